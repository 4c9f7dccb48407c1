/*
 * Holds the game server's endpoint URLs, built once from a base URL, plus static fields that
 * screens read and write as shared state: labels, country settings and session values.
 * selectCountry copies one country row into that state and merges its language's labels into
 * langvalues, so languageList has to be filled first. The two post helpers build a Volley request
 * with headers from headers(token) and queue it through send, which shows the loading dialog. Each
 * response and error listener dismisses the dialog, then calls the screen's volleyNetworkCallback;
 * errors and some bad replies also show a popup.
 */
package com.velvino.medicalgmae.controler;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.callback.SilentAuthCallBack;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.libs.SecureSharedPreferences;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.SilentAuth;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game server's URLs, the state the screens share, and the two request helpers every screen
 * sends through. The server's base URL comes from the system property "medicalgame.server".
 */
public class MedicalGameAPIs {

    /* ---------------------------------------- Server ---------------------------------------- */

    public static final String mDomainName = withSlash(System.getProperty("medicalgame.server", "http://localhost:8080/"));
    /**
     * Must stay below mDomainName, because Java rejects a forward reference to it in a static
     * initializer. Since withSlash guarantees a trailing "/", each endpoint is the base, then
     * "api/", then its own path.
     */
    private static final String mAPIBase = mDomainName + "api/";

    public static final String mGetCountryAPI = mAPIBase + "country";
    public static final String mGetLanguageData = mAPIBase + "language";
    public static final String mGetGigyaConfig = mAPIBase + "gigyaConfig";
    public static final String mAccessCodeAPI = mAPIBase + "accessCode";
    public static final String mGetSpecialityAPI = mAPIBase + "speciality";
    public static final String mGetEmailOTP = mAPIBase + "emailOTP";
    public static final String mSecureRegisterUserAPI = mAPIBase + "secureRegister";
    public static final String mRegisterUserAPI = mAPIBase + "register";
    public static final String mGetOnboarding = mAPIBase + "onboarding";
    public static final String mSecureLoginAPI = mAPIBase + "secureLogin";
    public static final String mLoginAPI = mAPIBase + "login";
    public static final String mRefereshTokenAPI = mAPIBase + "refreshToken";
    public static final String mForgotPasswordAPI = mAPIBase + "forgotPassword";
    public static final String mResetPasswordAPI = mAPIBase + "resetPassword";
    public static final String mGetLoginLang = mAPIBase + "loginLang";
    public static final String mGetUserScoreAPI = mAPIBase + "userScore";
    public static final String mGetQuestionListAPI = mAPIBase + "questions";
    public static final String mHealthPointsAPI = mAPIBase + "healthPoints";
    public static final String mSubmitQuizAPI = mAPIBase + "submitQuiz";
    public static final String mGameStatsAPI = mAPIBase + "gameStats";
    public static final String mOverAllLeaderBoreadAPI = mAPIBase + "leaderboard/overall";
    public static final String mCatogoryLeaderBoreadAPI = mAPIBase + "leaderboard/category";
    public static final String mWinnorCornerAPI = mAPIBase + "winnersCorner";
    /**
     * Ends in "/", as mDeleteNotificationAPI does and the other endpoints do not, so text a caller
     * appends becomes a further path segment.
     */
    public static final String mSubmitBooks = mAPIBase + "submitBook/";
    public static final String mGetUserInfoAPI = mAPIBase + "userInfo";
    public static final String mGetNotificationListAPI = mAPIBase + "notifications";
    public static final String mDeleteNotificationAPI = mAPIBase + "deleteNotification/";
    public static final String mGetHelpScreen = mAPIBase + "helpScreen";

    public static final String mContentTypeKey = "Content-Type";
    public static final String mContentTypeValue = "application/json";
    public static final String mContentTypeURLencodedValue = "application/x-www-form-urlencoded";
    /**
     * headers() sends this header with the fixed value below on every request.
     */
    public static final String mXAuthorizationKey = "X-Authorization";
    public static final String mXAuthorizationValue = "medicalgame-android";
    /**
     * The header name under which headers() sends a session token.
     */
    public static final String mTokenKey = "token";

    /* ---------------------------------------- Preferences ---------------------------------------- */

    public static SecureSharedPreferences mPreferencesSecure;
    public static final String spPreferenceName = "MedicalGamePreferences";
    public static final String spSecureKey = "MedicalGameSecureKey";
    public static final String spAutoLoginKey = "autoLogin";
    public static final String spAutoLoginValue = "yes";
    public static final String mLoginUserNameKey = "loginID";
    public static final String mLoginPasswordKey = "password";

    /* ---------------------------------------- Labels and content ---------------------------------------- */

    public static Map<String, String> langvalues = new HashMap<>();
    public static Map<String, String> loginlang = new HashMap<>();
    public static JSONArray languageList = new JSONArray();
    public static List<String> helplist = new ArrayList<>();
    public static List<String> onboardlist = new ArrayList<>();
    public static String TERMS_OF_USE_FILE_LINK_ANDROID;
    public static String PRIVACY_POLICY_FILE_LINK_ANDROID;

    /* ---------------------------------------- Session and country ---------------------------------------- */

    public static String mUID = "";
    /**
     * Stays 1 until selectCountry runs; EditProfileActivity sends it with the speciality list
     * request.
     */
    public static Integer mCountryID = 1;
    public static String mCountryName;
    public static String mCountryCode;
    public static String mLangCode = "EN";
    /**
     * Default 10. MobileActivity requires numbers of exactly this length and writes it into its
     * error message.
     */
    public static int mNumberLength = 10;
    public static String mAccesscodeSource;
    public static String mDialCode;
    public static int mFbFlag, mGlFlag, mLiFlag;
    public static String mGigyaDataCentre, mGigyaApikey;
    public static String mOID, mAccessCode, mAccCode, mSpecial, mFirstname, mRegSource, mEmail;
    public static String mFname, mLname;
    public static String mDay, mMonth, mYear;
    public static boolean isSocial;
    public static boolean mSpecialityChosen;

    /**
     * Makes a row of the country list (mGetCountryAPI) the app's country, as the root screen's pick
     * does: its values go into the country fields, and its language's labels (from languageList) into
     * langvalues.
     */
    public static void selectCountry(JSONObject country) throws JSONException {
        // Each getString or getInt throws JSONException on a missing key. Fields set before that
        // point keep their new values and later ones keep the old; a row without "dialCode", for
        // example, updates the name, ID, code, language and phone length only.
        mCountryName = country.getString("countryName");
        mCountryID = country.getInt("countryID");
        mCountryCode = country.getString("countryCode");
        mLangCode = country.getString("langCode");
        mNumberLength = country.getInt("phoneNoLen");
        mDialCode = country.getString("dialCode");
        mAccesscodeSource = country.getString("accesscodeSource");
        mFbFlag = country.getInt("fbFlag");
        mGlFlag = country.getInt("glFlag");
        mLiFlag = country.getInt("liFlag");
        // Language entries must match mLangCode exactly, case included. If none matches,
        // langvalues is left as it was; if several do, later ones overwrite earlier keys.
        for (int i = 0; i < languageList.length(); i++) {
            if (languageList.getJSONObject(i).getString("lang").equals(mLangCode)) {
                JSONArray labels = languageList.getJSONObject(i).getJSONArray("labelsList");
                for (int j = 0; j < labels.length(); j++) {
                    langvalues.put(labels.getJSONObject(j).getString("key"), labels.getJSONObject(j).getString("value"));
                }
            }
        }
        // Read after the merge so they follow the newly merged labels; each is null if its label
        // has never been loaded.
        TERMS_OF_USE_FILE_LINK_ANDROID = langvalues.get("TERMS_OF_USE_FILE_LINK_ANDROID");
        PRIVACY_POLICY_FILE_LINK_ANDROID = langvalues.get("PRIVACY_POLICY_FILE_LINK_ANDROID");
    }

    private static String withSlash(String url) {
        // Appends "/" only when missing, so a base given with or without it yields the same
        // endpoint URLs.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Posts a JSON body; the reply reaches onVolleySuccess with true when it is valid JSON. A token
     * of "true" marks a public call; a longer token is sent in the token header.
     */
    public static void postVolleyRequest(final Activity activity, final volleyNetworkCallback callback,
                                         JSONObject params, final String url, final String token) throws JSONException {
        CommonFunction.printLog("Parames : " + params + " url : " + url);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog opened by send is dismissed before the callback runs.
                        CommonFunction.dismissLaodingDialog();
                        CommonFunction.printLog("Server Response : " + response);
                        try {
                            // isSuccess comes from re-checking the parsed reply's text with
                            // isValidJSON, and no popup is shown here when it is false.
                            callback.onVolleySuccess(response, CommonFunction.isValidJSON(response.toString()));
                        } catch (JSONException e) {
                            // A JSONException from the callback leads to a second call with false,
                            // whose own exceptions are ignored, and then the JSON error popup.
                            // Callbacks therefore see two calls for one such reply.
                            try {
                                callback.onVolleySuccess(response, false);
                            } catch (JSONException ignored) {
                            }
                            showError(activity, R.string.json_error);
                        }
                    }
                }, errorListener(activity, callback)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers are built per request from the token given to postVolleyRequest.
                return headers(token);
            }
        };
        send(activity, request, url);
    }

    /**
     * Posts the params as a form; the reply reaches onVolleyStringSuccess with true when it is
     * non-empty valid JSON.
     */
    public static void postVolleyStringRequest(final Activity activity, final volleyNetworkCallback callback,
                                               final Map<String, String> params, final String url, final String token) throws JSONException {
        CommonFunction.printLog("Parames : " + params + " url : " + url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonFunction.dismissLaodingDialog();
                CommonFunction.printLog("Server Response : " + response);
                try {
                    // Three outcomes: an empty reply and one that is not valid JSON each reach the
                    // callback with false and then show their own popup, while valid JSON goes
                    // through with true and no popup.
                    if (CommonFunction.isStringEmpty(response)) {
                        callback.onVolleyStringSuccess(response, false);
                        showError(activity, R.string.emptyResponse);
                    } else if (CommonFunction.isValidJSON(response)) {
                        callback.onVolleyStringSuccess(response, true);
                    } else {
                        callback.onVolleyStringSuccess(response, false);
                        showError(activity, R.string.invalidJSONResponse);
                    }
                } catch (JSONException e) {
                    // As in postVolleyRequest, a throwing callback is called once more with false,
                    // and then the JSON error popup is shown.
                    try {
                        callback.onVolleyStringSuccess(response, false);
                    } catch (JSONException | UnsupportedEncodingException ignored) {
                    }
                    showError(activity, R.string.json_error);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }, errorListener(activity, callback)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers(token);
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // StringRequest sends this map form-encoded as the request body.
                return params;
            }

            @Override
            public Priority getPriority() {
                // HIGH lets the queue dispatch this request ahead of normal-priority ones still
                // waiting.
                return Priority.HIGH;
            }
        };
        send(activity, request, url);
    }

    /**
     * An expired token on a screen with no retry of its own: renews the session and reloads the
     * screen, or sends the user back to sign in.
     */
    public static void invalidToken(final Activity activity) {
        SilentAuth.refereshAuth(activity, new SilentAuthCallBack() {
            @Override
            public void onSuccssfullSilentAuth() {
                // recreate runs the screen's onCreate again, so its first requests are sent anew.
                activity.recreate();
            }

            @Override
            public void onUnSuccssfullSilentAuth() {
                SilentAuth.redirectToLoginPAge(activity, null);
            }
        });
    }

    private static Map<String, String> headers(String token) {
        Map<String, String> headers = new HashMap<>();
        // The token "true" selects the form content type and any other token the JSON type.
        // EditProfileActivity's country call with "true", for example, gets the form type and no
        // token header.
        headers.put(mContentTypeKey, token.contentEquals("true") ? mContentTypeURLencodedValue : mContentTypeValue);
        headers.put(mXAuthorizationKey, mXAuthorizationValue);
        // Only tokens of six or more characters after trimming are sent, so "true" (four
        // characters) and an empty token never reach the token header.
        if (token.trim().length() > 5) {
            headers.put(mTokenKey, token);
        }
        return headers;
    }

    private static Response.ErrorListener errorListener(final Activity activity, final volleyNetworkCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonFunction.dismissLaodingDialog();
                CommonFunction.printLog(error.getMessage());
                // The callback runs before the popup and receives error.getMessage(), which may be
                // null.
                callback.onVolleyFalied(error.getMessage());
                // In Volley, NoConnectionError extends NetworkError, so it has to be tested before
                // NetworkError or it would get the generic network message.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    showError(activity, R.string.timeOutError);
                } else if (error instanceof AuthFailureError) {
                    showError(activity, R.string.authFailureError);
                } else if (error instanceof ServerError) {
                    showError(activity, R.string.serverError);
                } else if (error instanceof NetworkError) {
                    showError(activity, R.string.networkError);
                } else if (error instanceof ParseError) {
                    showError(activity, R.string.parserError);
                } else {
                    showError(activity, R.string.api_response_error);
                }
            }
        };
    }

    private static void showError(Activity activity, int messageId) {
        CommonFunction.showPopUpDialog(activity, activity.getResources().getString(messageId), "", null, 2);
    }

    private static void send(Activity activity, Request<?> request, String url) {
        // With caching off, every call reaches the server.
        request.setShouldCache(false);
        // The first attempt waits CommonFunction.mScoketTimeOut, and retries and backoff follow
        // Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(CommonFunction.mScoketTimeOut,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The dialog is shown before the request is queued, and the response and error listeners
        // above dismiss it.
        CommonFunction.showLoadingDialog(activity, activity.getResources().getString(R.string.please_wait));
        // The url is passed along with the request to the app controller's queue.
        MasterMindAppController.getInstance().addToRequestQueue(request, url);
    }
}
