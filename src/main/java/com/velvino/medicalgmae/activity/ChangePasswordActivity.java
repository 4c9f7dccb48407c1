/*
 * Drives the screen where a user sets a new password and sends it to the server. Text changes on
 * the two password fields go to updateFieldStates, which restyles the fields and swaps the two
 * Next buttons. The Next button or the keyboard's Done action runs isValdiation and then
 * sendChangePassword. That method posts a form request through requestPasswordReset. Its Volley
 * listeners dismiss the loading dialog and hand the body to onVolleyStringSuccess, which on status
 * 100 restarts at LoginOptionActivity.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.android.volley.toolbox.StringRequest;
import com.cuboid.cuboidcirclebutton.CuboidButton;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.callback.PopupCallBack;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MasterMindAppController;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.libs.SecureSharedPreferences;
import com.velvino.medicalgmae.utility.CommonFunction;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends Activity implements TextWatcher, View.OnClickListener, volleyNetworkCallback {


    private EditText mPassword;
    private EditText mConfirmPassword;
    private TextView mPleaseEnterYour;
    private TextView mTitleBoldText;
    private TextView mRightArrow;



    /**
     * Two stacked buttons, only one visible at a time: mNext shows while either field is empty and
     * mNextSelected once both have text. Only mNextSelected gets a click listener, so the form
     * cannot be submitted from the inactive state.
     */
    private CuboidButton mNext;
    private CuboidButton mNextSelected;
    private ImageView mNextImage;



    private RelativeLayout mIsShowPassowrd;
    private ImageView mShowPassword;
    /**
     * True while the password field shows plain text; read by updateFieldStates to pick the eye
     * icon and flipped in onClick.
     */
    private Boolean mIsSelectedPasswordShow = false;


    private TextView mConfirmPassArrow;



    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_activity);
        // Assigns a static shared field on MedicalGameAPIs, so every other user of
        // mPreferencesSecure sees the instance built with this activity as context.
        MedicalGameAPIs.mPreferencesSecure = new SecureSharedPreferences(this, MedicalGameAPIs.spPreferenceName, MedicalGameAPIs.spSecureKey, true);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Widget lookup runs before setEventListeners and back(), which dereference the fields it
        // fills; calling them earlier would throw NullPointerException.
        initWedigts();
        setEventListeners();
        back();
    }

    private void initWedigts() {
        mConfirmPassArrow = (TextView)findViewById(R.id.textView122);
        mConfirmPassword = (EditText)findViewById(R.id.editText2);
        TextView layoutText = (TextView)findViewById(R.id.textView119);
        layoutText.setTypeface(com.velvino.medicalgmae.utility.FontsUtility.getCalibriRegular(ChangePasswordActivity.this));
        mPleaseEnterYour = ((TextView)findViewById(R.id.textView93));
        mTitleBoldText = ((TextView)findViewById(R.id.textView9));
        mPleaseEnterYour.setTypeface(com.velvino.medicalgmae.utility.FontsUtility.getCalibriLight(ChangePasswordActivity.this));
        mTitleBoldText.setTypeface(com.velvino.medicalgmae.utility.FontsUtility.getCalibriLight(ChangePasswordActivity.this));
        mRightArrow = (TextView)findViewById(R.id.textView94);
        mPassword = ((EditText)findViewById(R.id.emailIDEditText));
        mNext = ((CuboidButton)findViewById(R.id.cuboidButton));
        mNextSelected = ((CuboidButton)findViewById(R.id.cuboidButton12));
        mNextImage = ((ImageView)findViewById(R.id.imageView3));
        mShowPassword = ((ImageView)findViewById(R.id.imageView5));
        mIsShowPassowrd = (RelativeLayout)findViewById(R.id.showPasswordLayout);
        mPassword.setTypeface(com.velvino.medicalgmae.utility.FontsUtility.getCalibriLight(ChangePasswordActivity.this));
        mConfirmPassword.setTypeface(com.velvino.medicalgmae.utility.FontsUtility.getCalibriLight(ChangePasswordActivity.this));

        // Applies the styling for the fields' current contents, since no text change has fired yet
        // to trigger it.
        updateFieldStates();
    }
    private void updateFieldStates() {
        // Length is measured after trim, so a field holding only spaces counts as empty: arrow
        // hint shown, light font, cursor hidden.
        if (mConfirmPassword.getText().toString().trim().length() > 0) {
            mConfirmPassArrow.setVisibility(View.INVISIBLE);
            mConfirmPassword.setTypeface(com.velvino.medicalgmae.utility.FontsUtility.getCalibriBold(ChangePasswordActivity.this));
            mConfirmPassword.setCursorVisible(true);
        }else{
            mConfirmPassArrow.setVisibility(View.VISIBLE);
            mConfirmPassword.setTypeface(com.velvino.medicalgmae.utility.FontsUtility.getCalibriLight(ChangePasswordActivity.this));
            mConfirmPassword.setCursorVisible(false);
        }
        if (mPassword.getText().toString().trim().length() > 0) {
            mShowPassword.setVisibility(View.VISIBLE);
            mRightArrow.setVisibility(View.INVISIBLE);
            mPassword.setTypeface(com.velvino.medicalgmae.utility.FontsUtility.getCalibriBold(ChangePasswordActivity.this));
            mPassword.setCursorVisible(true);
        }else{
            mShowPassword.setVisibility(View.INVISIBLE);
            mRightArrow.setVisibility(View.VISIBLE);
            mPassword.setTypeface(com.velvino.medicalgmae.utility.FontsUtility.getCalibriLight(ChangePasswordActivity.this));
            mPassword.setCursorVisible(false);
        }

        // The active Next button appears only when both trimmed fields are non-empty, e.g.
        // "abc123" and "a" qualifies while "abc123" and "  " does not.
        if (mPassword.getText().toString().trim().length() > 0 && mConfirmPassword.getText().toString().trim().length() > 0) {
            mNextSelected.setVisibility(View.VISIBLE);
            mNext.setVisibility(View.INVISIBLE);
            mNextImage.setImageResource(R.drawable.right_arrow_bule);

        }else{
            mNextSelected.setVisibility(View.INVISIBLE);
            mNext.setVisibility(View.VISIBLE);
            mNextImage.setImageResource(R.drawable.arrow_right_yellow);
        }

        if (mIsSelectedPasswordShow) {
            mShowPassword.setImageResource(R.drawable.eye_open);

        }
        else{
            mShowPassword.setImageResource(R.drawable.close_eye);}
    }

    private void setEventListeners() {
        // The activity itself is the watcher for both fields, so any edit in either one restyles
        // the whole form through afterTextChanged.
        mPassword.addTextChangedListener(this);
        mConfirmPassword.addTextChangedListener(this);
        mNextSelected.setOnClickListener(this);
        mIsShowPassowrd.setOnClickListener(this);
    }

    @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override public void afterTextChanged(Editable editable) {
        updateFieldStates();
    }

    /**
     * On a finger-down outside whichever password field has focus, that field loses focus and the
     * soft keyboard is hidden. The event is still passed to super, so the tapped view receives it
     * as normal.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            if(mConfirmPassword.isFocused()){
                Rect outRect = new Rect();
                mConfirmPassword.getGlobalVisibleRect(outRect);
                if(!outRect.contains((int)event.getRawX(), (int)event.getRawY())){
                    mConfirmPassword.clearFocus();
                    InputMethodManager imm = (InputMethodManager) mConfirmPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mConfirmPassword.getWindowToken(), 0);
                }
            }
        }
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            if(mPassword.isFocused()){
                Rect outRect = new Rect();
                mPassword.getGlobalVisibleRect(outRect);
                if(!outRect.contains((int)event.getRawX(), (int)event.getRawY())){
                    mPassword.clearFocus();
                    InputMethodManager imm = (InputMethodManager) mPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mPassword.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent( event );
    }



    /**
     * Matches only strings made wholly of ASCII letters and digits that contain at least one
     * letter and at least one digit. "abc123" passes, "abcdef" fails for lacking a digit, "abc12!"
     * fails on the symbol, and the empty string fails the letter lookahead.
     */
    public boolean isAlphaNumeric(String tobeValidate)
    {
        String pattern= "(?=(?:.*[a-zA-Z]){1,})(?=(?:.*[0-9]){1,})^[a-zA-Z0-9]*$";
        return tobeValidate.matches(pattern);
    }
    /**
     * Checks run in a fixed order and stop at the first failure, showing one toast. The order is
     * empty password, empty confirmation, trimmed length under 6, then mismatch and format on the
     * untrimmed text. For "abc12" the length check fires first, and " abc123" passes the length
     * check but fails the format check because of the space.
     */
    Boolean isValdiation(){

        if (mPassword.getText().toString().trim().length() <= 0) {
            CommonFunction.printToast(this, "Please enter your password");
            return false;
        }else if (mConfirmPassword.getText().toString().trim().length() <= 0) {
            CommonFunction.printToast(this, "Please enter confirm your password");
            return false;
        }else if (mPassword.getText().toString().trim().length() > 0 && mPassword.getText().toString().trim().length() < 6) {
            CommonFunction.printToast(this, "Password length should be min 6.");
            return false;
        }else if (!mConfirmPassword.getText().toString().contentEquals(mPassword.getText().toString()) ) {
            CommonFunction.printToast(this, "Password does not match");
            return false;
        }else if (!isAlphaNumeric(mPassword.getText().toString())){
            CommonFunction.printToast(this, "Password does not match the alpha numeric format");
            return false;
        }
        else{
            return true;
        }
    }

    @Override public void onClick(View view) {

        // Hides the keyboard for both fields before acting, whichever view was clicked.
        CommonFunction.hideSoftkeyPad(mPassword, ChangePasswordActivity.this);
        CommonFunction.hideSoftkeyPad(mConfirmPassword, ChangePasswordActivity.this);

        if (mNextSelected.getId() == view.getId()) {


           if(isValdiation()){
               sendChangePassword();
           }

        }
        else if (mIsShowPassowrd.getId() == view.getId()) {
            // The visibility toggle acts only when the password has text. Otherwise it just hides
            // the eye icon, which updateFieldStates also keeps hidden for an empty field.
            if (mPassword.getText().toString().trim().length() > 0) {
                if (mIsSelectedPasswordShow) {
                    mIsSelectedPasswordShow = false;
                    // Switching the input type between TYPE_TEXT_VARIATION_PASSWORD and
                    // VISIBLE_PASSWORD masks or reveals the characters; the flag and icon are
                    // updated alongside so updateFieldStates redraws the same state.
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mShowPassword.setImageResource(R.drawable.close_eye);
                }else{
                    mIsSelectedPasswordShow = true;
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mShowPassword.setImageResource(R.drawable.eye_open);
                }
            }else{
                mShowPassword.setVisibility(View.INVISIBLE);
            }
        }
    }


    private void sendChangePassword() {
        try {
            Map<String, String> mHashMap = new HashMap<>();
            // The address comes from the launching Intent's "emailID" extra, so this screen must
            // be started with that extra present.
            mHashMap.put("emailID", this.getIntent().getExtras().getString("emailID"));
            // The password is sent exactly as typed, untrimmed; isValdiation has already confirmed
            // it has no whitespace.
            mHashMap.put("password", mPassword.getText().toString());
            requestPasswordReset(ChangePasswordActivity.this, ChangePasswordActivity.this, mHashMap, MedicalGameAPIs.mResetPasswordAPI,"true");

        } catch (JSONException mException) {
            mException.printStackTrace();
        }
    }
    /**
     * The password request is a StringRequest, so results arrive through onVolleyStringSuccess and
     * not here.
     */
    @Override public void onVolleySuccess(JSONObject mJsonObject, Boolean mMode) throws JSONException {

    }

    @Override public void onVolleyStringSuccess(String response, Boolean mMode) throws JSONException, UnsupportedEncodingException {
        JSONObject mJsonResponse = new JSONObject(response);
        // A body without a "status" key produces no popup and no navigation.
        if(mJsonResponse.has("status")){
            int mStatus = mJsonResponse.getInt("status");
            // A status of 100 is taken as success; any other status shows the server's "message"
            // text.
            if(mStatus == 100){
                CommonFunction.showPopUpDialogSucc2(ChangePasswordActivity.this, "", "Reset password successful", new PopupCallBack() {
                        @Override
                        public void onClickOkay(int callType) {
                            Intent intent = new Intent(ChangePasswordActivity.this, LoginOptionActivity.class);
                            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back
                            // from the login screen cannot return to this form.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    },0);

            }
            else{
                CommonFunction.showPopUpDialog(ChangePasswordActivity.this,mJsonResponse.getString("message"), "", null, 1);
            }
        }
    }

    /**
     * Failures need nothing here because requestPasswordReset's error listener calls this and then
     * shows its own popup for the error type.
     */
    @Override public void onVolleyFalied(String mFaliedMessage) {

    }

    /**
     * Builds a form-encoded POST to mPutURI carrying mParems, shows a loading dialog, and enqueues
     * it on the app-wide queue. Both listeners dismiss that dialog first. Responses go to the
     * given callback's onVolleyStringSuccess with true only for a non-empty, valid-JSON body, and
     * errors go to onVolleyFalied followed by a popup.
     */
    public void requestPasswordReset(final Activity mActivtiy, final volleyNetworkCallback localVolleyNetworkCallback, final Map<String, String> mParems, String mPutURI, String mIsCache) throws JSONException {
        StringRequest localStringRequest = new StringRequest(Request.Method.POST, mPutURI, new Response.Listener<String>() {
            @Override public void onResponse(String mResponse) {
                CommonFunction.dismissLaodingDialog();
                CommonFunction.printLog(mResponse);
                try {
                    if (!CommonFunction.isStringEmpty(mResponse)) {
                        if(CommonFunction.isValidJSON(mResponse)) {
                            localVolleyNetworkCallback.onVolleyStringSuccess(mResponse,true );
                        }else{
                            localVolleyNetworkCallback.onVolleyStringSuccess(mResponse,false );
                            CommonFunction.showPopUpDialog(mActivtiy, mActivtiy.getResources().getString(R.string.invalidJSONResponse), "",null, 2);
                        }
                    } else {
                        localVolleyNetworkCallback.onVolleyStringSuccess(mResponse,false );
                        CommonFunction.showPopUpDialog(mActivtiy,mActivtiy.getResources().getString(R.string.emptyResponse), "", null, 2);
                    }
                }catch (JSONException mException) {
                    try {
                        localVolleyNetworkCallback.onVolleyStringSuccess(mResponse,false );
                    } catch (JSONException mE) {
                        mE.printStackTrace();
                    } catch (UnsupportedEncodingException mE) {
                        mE.printStackTrace();
                    }
                    CommonFunction.showPopUpDialog(mActivtiy,mActivtiy.getResources().getString(R.string.json_error), "", null, 2);
                } catch (UnsupportedEncodingException mException) {
                    mException.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError mVolleyError) {
                CommonFunction.dismissLaodingDialog();
                CommonFunction.printLog(mVolleyError.getMessage());
                localVolleyNetworkCallback.onVolleyFalied(mVolleyError.getMessage());
                // Order matters: in Volley, NoConnectionError is a subclass of NetworkError, so
                // testing it first gives offline failures the timeout message and not the generic
                // network one.
                if ((mVolleyError instanceof TimeoutError) || (mVolleyError instanceof NoConnectionError)) {
                    CommonFunction.showPopUpDialog(mActivtiy, mActivtiy.getResources().getString(R.string.timeOutError), "",null, 2);
                } else if (mVolleyError instanceof AuthFailureError) {
                    CommonFunction.showPopUpDialog(mActivtiy,mActivtiy.getResources().getString(R.string.authFailureError), "",null, 2);
                } else if (mVolleyError instanceof ServerError) {
                    CommonFunction.showPopUpDialog(mActivtiy, mActivtiy.getResources().getString(R.string.serverError), "",null, 2);
                } else if (mVolleyError instanceof NetworkError) {
                    CommonFunction.showPopUpDialog(mActivtiy, mActivtiy.getResources().getString(R.string.networkError), "",null, 2);
                } else if (mVolleyError instanceof ParseError) {
                    CommonFunction.showPopUpDialog(mActivtiy, mActivtiy.getResources().getString(R.string.parserError), "",null, 2);
                } else {
                    CommonFunction.showPopUpDialog(mActivtiy,mActivtiy.getResources().getString(R.string.api_response_error), "", null, 2);
                }

            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // Volley builds the body from getParams, and this Content-Type matches that form
                // encoding; the authorization header pair comes from constants in MedicalGameAPIs.
                headers.put(MedicalGameAPIs.mContentTypeKey, "application/x-www-form-urlencoded");
                headers.put(MedicalGameAPIs.mXAuthorizationKey,MedicalGameAPIs.mXAuthorizationValue);

                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return mParems;
            }

            @Override
            public Priority getPriority() {
                return Priority.HIGH;
            }
        };

        // Caching is off, so each submission reaches the server.
        localStringRequest.setShouldCache(false);
        // Each attempt times out after CommonFunction.mScoketTimeOut milliseconds, with Volley's
        // default retry count and backoff multiplier.
        localStringRequest.setRetryPolicy(new DefaultRetryPolicy(CommonFunction.mScoketTimeOut, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        CommonFunction.showLoadingDialog(mActivtiy,mActivtiy.getResources().getString(R.string.please_wait));

        // The URL doubles as the request's tag in the queue.
        MasterMindAppController.getInstance().addToRequestQueue(localStringRequest, mPutURI);
    }

    private void back() {
        findViewById(R.id.helpButtom).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                startActivity(new Intent(ChangePasswordActivity.this, HelpActivity.class));
            }
        });
        CommonFunction.hideSoftkeyPad(mPassword, ChangePasswordActivity.this);
        mConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft keyboards deliver IME_ACTION_DONE with a null event, and hardware Enter
                // delivers a KeyEvent, so the null check lets either path through. Only key-down
                // counts, so one Enter press submits once.
                if ((actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    CommonFunction.hideSoftkeyPad(mPassword, ChangePasswordActivity.this);
                    CommonFunction.hideSoftkeyPad(mConfirmPassword, ChangePasswordActivity.this);

                    if(isValdiation()){
                        sendChangePassword();
                    }

                    // Returning true consumes the action so the keyboard does not run its default
                    // Done handling as well.
                    return true;
                }
                return false;
            }
        });
    }
}
