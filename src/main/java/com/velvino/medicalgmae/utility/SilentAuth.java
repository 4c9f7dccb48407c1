/*
 * Recovers an expired session for the calling Activity by getting new tokens, logging in again in
 * the background with stored credentials, or sending the user back to the login screen.
 * refereshAuth posts the stored refresh token; whatever that call returns, it then calls
 * userAutoLogin. userAutoLogin posts the saved credentials and device details, and reports the
 * result through SilentAuthCallBack. redirectToLoginPAge shows a popup, and its Okay handler wipes
 * the session. All three methods read and write the static MedicalGameAPIs.mPreferencesSecure
 * store, so userAutoLogin called on its own needs that store already set up.
 */
package com.velvino.medicalgmae.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.velvino.medicalgmae.activity.LoginOptionActivity;
import com.velvino.medicalgmae.callback.PopupCallBack;
import com.velvino.medicalgmae.callback.SilentAuthCallBack;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MasterMindAppController;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.libs.SecureSharedPreferences;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class SilentAuth {
    /**
     * The popup uses request code 1, and nothing happens until the user presses Okay. The
     * mPopupCallBack argument is not passed on.
     */
    public static void redirectToLoginPAge(final Activity activity, PopupCallBack mPopupCallBack) {
        CommonFunction.showPopUpDialog(activity, "Your session is expired, please re-login to continue your request.", "", new PopupCallBack() {
            @Override
            public void onClickOkay(int requestCode) {
                // Every pending request is cancelled, so none finishes after the logout.
                MasterMindAppController.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
                    @Override
                    public boolean apply(Request<?> request) {
                        // Matching every request empties the whole shared Volley queue, not only
                        // this screen's requests.
                        return true;
                    }
                });

                // The shared secure store is rebuilt with this Activity before it is read, so the
                // clear below runs on a store bound here.
                MedicalGameAPIs.mPreferencesSecure = new SecureSharedPreferences(activity, MedicalGameAPIs.spPreferenceName, MedicalGameAPIs.spSecureKey, true);
                Intent intent = new Intent(activity, LoginOptionActivity.class);
                // NEW_TASK together with CLEAR_TASK makes the login screen the only Activity left
                // in the task, so Back cannot return to a screen that was logged in.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Keep the FCM id across the logout
                String fcmID = MedicalGameAPIs.mPreferencesSecure.containsKey("fcmID")? MedicalGameAPIs.mPreferencesSecure.getString("fcmID") : "";
                // The clear removes the token, refresh token and saved credentials; only the FCM
                // id is written back afterwards, and it becomes "" if none was stored.
                MedicalGameAPIs.mPreferencesSecure.clear();
                MedicalGameAPIs.mPreferencesSecure.put("fcmID",fcmID);
                activity.startActivity(intent);
                activity.finish();
            }
        }, 1);
    }

    /**
     * If no "refreshToken" key is stored, no request is sent and neither callback method is ever
     * called.
     */
    public static void refereshAuth(final Activity activity, final SilentAuthCallBack mSilentAuthCallBack) {
        MedicalGameAPIs.mPreferencesSecure = new SecureSharedPreferences(activity, MedicalGameAPIs.spPreferenceName, MedicalGameAPIs.spSecureKey, true);
        if (MedicalGameAPIs.mPreferencesSecure.containsKey("refreshToken")) {
            try {
                JSONObject jsonBody = new JSONObject();
                // The body is an empty JSON object; the stored refresh token read through
                // getSharedData goes in the last argument instead.
                MedicalGameAPIs.postVolleyRequest(activity, new volleyNetworkCallback() {
                    @Override
                    public void onVolleyStringSuccess(String response, Boolean isSuccess) throws JSONException, UnsupportedEncodingException {

                    }

                    @Override
                    public void onVolleySuccess(JSONObject response, Boolean isSuccess) throws JSONException {
                        // Every branch goes on to userAutoLogin. Only status 100 first saves the
                        // new token pair, so a failed refresh still falls back to a login with
                        // credentials.
                        if (response.has("status")) {
                            int status = response.getInt("status");
                            if (status == 100) {
                                // For example, status 100 with body {token, refreshToken}
                                // overwrites both keys before the login below, so that login sends
                                // the new token.
                                MedicalGameAPIs.mPreferencesSecure.put("token", response.getJSONObject("body").getString("token"));
                                MedicalGameAPIs.mPreferencesSecure.put("refreshToken", response.getJSONObject("body").getString("refreshToken"));
                                SilentAuth.userAutoLogin(activity, mSilentAuthCallBack);
                            } else {
                                SilentAuth.userAutoLogin(activity, mSilentAuthCallBack);
                            }
                        } else {
                            SilentAuth.userAutoLogin(activity, mSilentAuthCallBack);
                        }
                    }

                    @Override
                    public void onVolleyFalied(String errorMessage) {
                        // A network failure also falls back to a login with credentials rather
                        // than failing straight away.
                        SilentAuth.userAutoLogin(activity, mSilentAuthCallBack);
                    }


                }, jsonBody, MedicalGameAPIs.mRefereshTokenAPI, CommonFunction.getSharedData("refreshToken"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A JSONException while building the body is only printed, and then no callback method is
     * called.
     */
    public static void userAutoLogin(final Activity activity, final SilentAuthCallBack mSilentAuthCallBack) {
        try {
            WifiManager wifiMan = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            String macAddress = wifiInf.getMacAddress();
            JSONObject jsonBody = new JSONObject();
            // The username and password come from keys saved in the secure store and are resent in
            // full.
            jsonBody.put(MedicalGameAPIs.mLoginUserNameKey, MedicalGameAPIs.mPreferencesSecure.getString(MedicalGameAPIs.mLoginUserNameKey));
            jsonBody.put(MedicalGameAPIs.mLoginPasswordKey, MedicalGameAPIs.mPreferencesSecure.getString(MedicalGameAPIs.mLoginPasswordKey));
            // The FCM id is sent as "" when none is stored, so the field is always present.
            jsonBody.put("fcmID", MedicalGameAPIs.mPreferencesSecure.containsKey("fcmID") ? MedicalGameAPIs.mPreferencesSecure.getString("fcmID") : "");
            jsonBody.put("deviceOS", "Android");
            jsonBody.put("deviceVersion", Build.VERSION.RELEASE);
            jsonBody.put("deviceMac", macAddress);
            MedicalGameAPIs.postVolleyRequest(activity, new volleyNetworkCallback() {
                @Override
                public void onVolleyStringSuccess(String response, Boolean isSuccess) throws JSONException, UnsupportedEncodingException {
                }

                @Override
                public void onVolleySuccess(JSONObject response, Boolean isSuccess) throws JSONException {
                    // Success requires all three of userID, token and refreshToken in body. If
                    // body is missing, getJSONObject throws JSONException out of this handler.
                    if (response.getJSONObject("body").has("userID") && response.getJSONObject("body").has("token") && response.getJSONObject("body").has("refreshToken")) {
                        MedicalGameAPIs.mPreferencesSecure.put("token", response.getJSONObject("body").has("token") ? response.getJSONObject("body").getString("token") : "");
                        MedicalGameAPIs.mPreferencesSecure.put("refreshToken", response.getJSONObject("body").has("refreshToken") ? response.getJSONObject("body").getString("refreshToken") : "");
                        // The popup appears only when dailyLoginBonus is present and not an empty
                        // string.
                        if (response.getJSONObject("body").has("dailyLoginBonus") && response.getJSONObject("body").getString("dailyLoginBonus").length() > 0) {
                            CommonFunction.showPopUpDialogSucc(activity, "", "You have earned your daily login bonus of 5 Points", null, 0);
                        }
                        // The success callback runs after the new tokens are saved, so the caller
                        // can retry its request with them.
                        mSilentAuthCallBack.onSuccssfullSilentAuth();
                    } else {
                        mSilentAuthCallBack.onUnSuccssfullSilentAuth();
                    }
                }

                @Override
                public void onVolleyFalied(String errorMessage) {
                    mSilentAuthCallBack.onUnSuccssfullSilentAuth();
                }
            }, jsonBody, MedicalGameAPIs.mLoginAPI, CommonFunction.getSharedData("token"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
