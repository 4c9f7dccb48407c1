/*
 * Reports which grid cell's check image was tapped, by position.
 */
package com.velvino.medicalgmae.callback;

public interface BookListCallBack {

    public void onClickBookGridSelected(int position);



}
