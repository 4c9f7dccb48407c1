package com.velvino.medicalgmae.callback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * isValidJson tells the listener whether the response is non-empty valid JSON; it is also false on
 * the repeat call that follows a JSONException thrown by the listener.
 */
public interface volleyNetworkCallback {

    void onVolleySuccess(JSONObject response, Boolean isValidJson) throws JSONException;

    void onVolleyStringSuccess(String response, Boolean isValidJson) throws JSONException, UnsupportedEncodingException;

    void onVolleyFalied(String errorMessage);

}
