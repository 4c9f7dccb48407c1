/*
 * Reports whether a silent authentication attempt succeeded or failed.
 */
package com.velvino.medicalgmae.callback;

public interface SilentAuthCallBack {

    void onSuccssfullSilentAuth();

    void onUnSuccssfullSilentAuth();

}
