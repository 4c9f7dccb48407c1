/*
 * Single hook run when a dialog's positive action is chosen.
 */
package com.velvino.medicalgmae.callback;

public interface DefaultCallBack {

    public void onClickPositiveCallBack();

}
