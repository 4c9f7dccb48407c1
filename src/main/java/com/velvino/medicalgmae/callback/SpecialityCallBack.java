/*
 * Reports the position of the speciality item that was clicked.
 */
package com.velvino.medicalgmae.callback;

public interface SpecialityCallBack {

    void onSpecialiyOnClick(int position);

}
