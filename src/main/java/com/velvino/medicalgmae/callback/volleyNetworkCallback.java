package com.velvino.medicalgmae.callback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * isCache tells the listener whether the response came from cache or from the network.
 */
public interface volleyNetworkCallback {

    void onVolleySuccess(JSONObject response, Boolean isCache) throws JSONException;

    void onVolleyStringSuccess(String response, Boolean isCache) throws JSONException, UnsupportedEncodingException;

    void onVolleyFalied(String errorMessage);

}
