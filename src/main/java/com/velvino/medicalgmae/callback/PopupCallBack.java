/*
 * Reports an OK tap together with the request code that opened the popup.
 */
package com.velvino.medicalgmae.callback;

public interface PopupCallBack {

    public void onClickOkay(int requestCode);

}
