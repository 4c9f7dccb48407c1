/*
 * Shows the signed-in user's notifications in a list and lets a row be deleted. onStart fetches
 * the list with a GET built in this class, and a delete is posted through
 * MedicalGameAPIs.postVolleyRequest. Both replies come back to onVolleySuccess, which tells them
 * apart by mAPIstatus (0 for the list, 1 for a delete). A reply status of 102 starts a silent
 * token refresh that resends whichever call mAPIstatus names, using mSilentAuthSelectedRow for the
 * row. Popups report results, and their request codes drive onClickOkay: 2 leaves the screen and
 * 21 reloads the list.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.adapter.NotificationAdapter;
import com.velvino.medicalgmae.callback.PopupCallBack;
import com.velvino.medicalgmae.callback.SilentAuthCallBack;
import com.velvino.medicalgmae.callback.SpecialityCallBack;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MasterMindAppController;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.libs.SecureSharedPreferences;
import com.velvino.medicalgmae.pojo.NotificationPojo;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;
import com.velvino.medicalgmae.utility.SilentAuth;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsActvity extends Activity implements volleyNetworkCallback, PopupCallBack, SpecialityCallBack {
    private TextView mNotifcationText;
    private TextView mMasterGameText;
    private ListView mNotifcationLsit;
    /**
     * Rebuilt from each successful list reply; positions passed to onSpecialiyOnClick index into
     * it, so it must match what the adapter shows.
     */
    private ArrayList<NotificationPojo> mNotificationList = new ArrayList<>();
    /**
     * Which call is in flight: 0 means the list fetch and 1 means a delete. It is set just before
     * each request so the shared reply and refresh handlers know which call to act on.
     */
    private int mAPIstatus = 0;
    /**
     * Position of the row last chosen for deletion, kept so the delete can be resent after a token
     * refresh; 9999 is only the value before any row has been chosen.
     */
    private int mSilentAuthSelectedRow = 9999;
    /**
     * Asks SilentAuth for a new token, then resends the interrupted call with the token read again
     * from shared data. If the refresh fails, the user is sent to the login page and that popup's
     * OK does nothing more.
     */
    private void CallSilentAuthChecking() {
        SilentAuth.refereshAuth(this, new SilentAuthCallBack() {
            @Override
            public void onSuccssfullSilentAuth() {
                Log.d("DevTag","Got a new token");
                // mAPIstatus still holds what the failed call set, so a delete that got status 102
                // is resent for the same stored row.
                if(mAPIstatus==0){
                    getNotificationList();
                }else if(mAPIstatus==1){
                    try{
                        JSONObject params = new JSONObject();
                        mAPIstatus = 1;
                        MedicalGameAPIs.postVolleyRequest(NotificationsActvity.this, NotificationsActvity.this, params, MedicalGameAPIs.mDeleteNotificationAPI+ Integer.toString(mNotificationList.get(mSilentAuthSelectedRow).getNotificationID()), CommonFunction.getSharedData("token"));
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onUnSuccssfullSilentAuth() {
                SilentAuth.redirectToLoginPAge(NotificationsActvity.this, new PopupCallBack() {
                    @Override
                    public void onClickOkay(int mRequestCode) {
                    }
                });
            }
        });

    }
    /**
     * Resets mAPIstatus to 0 so the reply is parsed as the list rather than as a delete result.
     */
    private void getNotificationList(){
        try{
            JSONObject params = new JSONObject();
            mAPIstatus = 0;
            requestNotificationList(NotificationsActvity.this,NotificationsActvity.this, params, MedicalGameAPIs.mGetNotificationListAPI, CommonFunction.getSharedData("token"));
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so the list is fetched again each time the
        // screen comes back to the front.
        getNotificationList();
    }
    /**
     * Both the header layout and the image button act as the back control.
     */
    private void back() {
        findViewById(R.id.relativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
        findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
    }

    /**
     * Handles replies from both the list fetch and the delete; nothing happens when status is
     * false, because the request code has already shown a popup. The server's status string picks
     * the branch: 100 is success, 101 shows the server's message and closes on OK, 102 refreshes
     * the token and retries, and any other value is ignored.
     */
    @Override
    public void onVolleySuccess(JSONObject result, Boolean status) throws JSONException {
        if(status){
            CommonFunction.printLog("From Activity : "+result.toString());
            if(result.has("status")){
                if(result.getString("status").contentEquals("100")){
                    if(mAPIstatus==0){
                        // An empty body array shows a popup whose OK (code 2) closes the screen.
                        if(result.getJSONArray("body").length()<=0){
                            CommonFunction.showPopUpDialog(NotificationsActvity.this,"No data found.","",NotificationsActvity.this,2);
                        }else {

                            // A new list replaces the old one, so deleted rows disappear on reload
                            // and the adapter gets the same list that the delete handler indexes.
                            mNotificationList = new ArrayList<>();
                            for (int i = 0; i < result.getJSONArray("body").length(); i++) {
                                NotificationPojo notification = new NotificationPojo();
                                notification.setBody(result.getJSONArray("body").getJSONObject(i).getString("body"));
                                notification.setNotificationID(result.getJSONArray("body").getJSONObject(i).getInt("notificationID"));
                                notification.setStatus(result.getJSONArray("body").getJSONObject(i).getInt("status"));
                                notification.setTitle(result.getJSONArray("body").getJSONObject(i).getString("title"));
                                notification.setType(result.getJSONArray("body").getJSONObject(i).getString("type"));
                                mNotificationList.add(notification);
                            }

                            // The activity is passed as the adapter's callback, so row taps arrive
                            // at onSpecialiyOnClick.
                            mNotifcationLsit.setAdapter(new NotificationAdapter(NotificationsActvity.this, mNotificationList, NotificationsActvity.this));
                        }
                    }else{

                        // Any non-zero mAPIstatus is treated as a finished delete; code 21 makes
                        // OK reload the list.
                        CommonFunction.showPopUpDialogSucc(NotificationsActvity.this,"",""+MedicalGameAPIs.loginlang.get("NOTIFICATION_DELETE_SUCCESS_ALERT_MESSAGE"),NotificationsActvity.this,21);
                    }
                }else if(result.getString("status").contentEquals("101")){
                    CommonFunction.showPopUpDialog(NotificationsActvity.this,result.getString("message"),"",NotificationsActvity.this,2);
                }else if(result.getString("status").contentEquals("102")){
                    CallSilentAuthChecking();
                }
            }else {
                // A reply with no status field is reported as a server error, and OK closes the
                // screen.
                CommonFunction.showPopUpDialog(NotificationsActvity.this, "Error in server response. Please try again later.", "", NotificationsActvity.this, 2);

            }
        }
    }

    @Override
    public void onVolleyFalied(String msg) {
    }

    @Override
    public void onVolleyStringSuccess(String result, Boolean status) throws JSONException, UnsupportedEncodingException {

    }

    /**
     * Code 2 is used by every error popup in this class, so dismissing any of them leaves the
     * screen; code 21 follows a successful delete.
     */
    @Override
    public void onClickOkay(int mRequestCode) {
        if(mRequestCode==2) {
            onBackPressed();
        }else if(mRequestCode==21){
            getNotificationList();
        }
    }
    /**
     * Builds the GET for the notification list with the given token and queues it on the app's
     * shared Volley queue, tagged with mAPI. A loading dialog opens before queuing and each
     * listener closes it first. A valid JSON reply is passed on with status true; otherwise an
     * error popup (code 2) is shown and the callback gets status false.
     */
    public void requestNotificationList(final Activity mActivtiy, final volleyNetworkCallback localVolleyNetworkCallback, JSONObject params, String mAPI, final String mLocalToken) throws JSONException {

        CommonFunction.printLog("Parames : " + params.toString());


        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, mAPI, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {


                        CommonFunction.dismissLaodingDialog();
                        CommonFunction.printLog("Server Response : " + response.toString());
                        try {

                            if (CommonFunction.isValidJSON(response.toString())) {
                                localVolleyNetworkCallback.onVolleySuccess(response, true);
                            } else {
                                CommonFunction.showPopUpDialog(mActivtiy, mActivtiy.getResources().getString(R.string.invalidJSONResponse), "", NotificationsActvity.this, 2);
                                localVolleyNetworkCallback.onVolleySuccess(response, false);
                            }
                        } catch (JSONException e) {
                            // A JSONException thrown by the callback itself also lands here, so a
                            // parse failure inside onVolleySuccess shows the JSON error popup.
                            CommonFunction.showPopUpDialog(mActivtiy, mActivtiy.getResources().getString(R.string.json_error), "", NotificationsActvity.this, 2);

                            try {
                                localVolleyNetworkCallback.onVolleySuccess(response, false);
                            } catch (JSONException e1) {
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonFunction.dismissLaodingDialog();
                // The callback is told of the failure first, then the error type picks the
                // message.
                localVolleyNetworkCallback.onVolleyFalied(error.getMessage());

                // NoConnectionError is a subclass of Volley's NetworkError, so it must be tested
                // before the NetworkError branch below or it would get the network message instead
                // of the time-out one.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                    CommonFunction.showPopUpDialog(mActivtiy, mActivtiy.getResources().getString(R.string.timeOutError), "", NotificationsActvity.this, 2);

                } else if (error instanceof AuthFailureError) {
                    CommonFunction.showPopUpDialog(mActivtiy, mActivtiy.getResources().getString(R.string.authFailureError), "", NotificationsActvity.this, 2);
                } else if (error instanceof ServerError) {
                    CommonFunction.showPopUpDialog(mActivtiy, mActivtiy.getResources().getString(R.string.serverError), "", NotificationsActvity.this, 2);
                } else if (error instanceof NetworkError) {
                    CommonFunction.showPopUpDialog(mActivtiy, mActivtiy.getResources().getString(R.string.networkError), "", NotificationsActvity.this, 2);
                } else if (error instanceof ParseError) {
                    CommonFunction.showPopUpDialog(mActivtiy, mActivtiy.getResources().getString(R.string.parserError), "", NotificationsActvity.this, 2);

                } else
                    CommonFunction.showPopUpDialog(mActivtiy, mActivtiy.getResources().getString(R.string.api_response_error), "", NotificationsActvity.this, 2);

            }
        }) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // A token equal to the literal text "true" switches the content type to the
                // URL-encoded value; any other token uses the default content type.
                if(mLocalToken.contentEquals("true")) {
                    headers.put(MedicalGameAPIs.mContentTypeKey, MedicalGameAPIs.mContentTypeURLencodedValue);
                }else{
                    headers.put(MedicalGameAPIs.mContentTypeKey, MedicalGameAPIs.mContentTypeValue);
                }
                headers.put(MedicalGameAPIs.mXAuthorizationKey, MedicalGameAPIs.mXAuthorizationValue);
                // The token header is added only for a token longer than five characters after
                // trimming, so blank or short values send no token.
                if (mLocalToken != null && mLocalToken.trim().length() > 5) {
                    headers.put(MedicalGameAPIs.mTokenKey, mLocalToken);

                    CommonFunction.printLog("Header Token : set");
                }
                return headers;
            }
        };

        // Caching is off so each start fetches the current list from the server.
        jsObjRequest.setShouldCache(false);

        // One retry with a backoff multiplier of 1.0, so the second attempt waits the same socket
        // time-out as the first.
        RetryPolicy policy = new DefaultRetryPolicy(CommonFunction.mScoketTimeOut, 1, 1.0f);
        jsObjRequest.setRetryPolicy(policy);


        CommonFunction.showLoadingDialog(mActivtiy, mActivtiy.getResources().getString(R.string.please_wait));

        // Adding request to volley request queue
        MasterMindAppController.getInstance().addToRequestQueue(jsObjRequest, mAPI);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity);
        // Replaces the shared secure preferences instance before any token is read through
        // CommonFunction.getSharedData.
        MedicalGameAPIs.mPreferencesSecure = new SecureSharedPreferences(this, MedicalGameAPIs.spPreferenceName, MedicalGameAPIs.spSecureKey, true);

        mNotifcationText=(TextView)findViewById(R.id.textView53);
        mMasterGameText=(TextView)findViewById(R.id.textView119);
        mNotifcationText.setTypeface(FontsUtility.getCalibriBold(this));
        mMasterGameText.setTypeface(FontsUtility.getCalibriRegular(this));
        mNotifcationLsit=(ListView)findViewById(R.id.notificationListView);
        back();

        //Language
        mNotifcationText.setText(MedicalGameAPIs.loginlang.get("NOTIFICATION_TITLE_LBL"));

    }

    /**
     * Called by the adapter with the tapped row's position; posts a delete whose URL is the delete
     * endpoint with that row's notification ID appended. The position is stored first so a token
     * refresh can resend the same delete.
     */
    @Override
    public void onSpecialiyOnClick(int postion) {
        try{
            mSilentAuthSelectedRow = postion;
            JSONObject params = new JSONObject();
            mAPIstatus = 1;
            MedicalGameAPIs.postVolleyRequest(NotificationsActvity.this, NotificationsActvity.this, params, MedicalGameAPIs.mDeleteNotificationAPI+ Integer.toString(mNotificationList.get(postion).getNotificationID()), CommonFunction.getSharedData("token"));
        }catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
