/*
 * Runs an email-based password reset screen. Typing in the email field flips the next button
 * between an inactive and an active look, and tapping the active button or pressing Done validates
 * the address and sends a reset request through the Gigya accounts.resetPassword call. A success
 * popup with request code 101 reaches onClickOkay, which closes the screen. A second path through
 * MedicalGameAPIs posts to the forgot-password endpoint and handles its reply in
 * onVolleyStringSuccess. That path keeps the returned confirmation code in otpRecived and uses
 * mAPIStatus to tell a first send (0) from a resend (1). The confirmation dialog checks the typed
 * code against otpRecived on the device, and a match leads, through request code 21, to
 * ChangePasswordActivity with the stored email.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cuboid.cuboidcirclebutton.CuboidButton;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.callback.PopupCallBack;
import com.velvino.medicalgmae.callback.SilentAuthCallBack;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.libs.SecureSharedPreferences;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;
import com.velvino.medicalgmae.utility.SilentAuth;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActvivity extends Activity  implements TextWatcher,View.OnClickListener, volleyNetworkCallback, PopupCallBack{

    private TextView mTitleBoldText;
    private TextView mPleaseEnterYour;
    private EditText mEmailID;
    /**
     * Captured from the field in requestPasswordReset, then reused by the resend and silent-auth
     * retry posts and passed on as the "emailID" extra.
     */
    private String mEmailIDString="";
    private TextView mRightArrow;
    private CuboidButton mNext;
    private CuboidButton mNextSelected;
    private ImageView mNextImage;
    /**
     * Filled from the "OTP" key of a status-100 reply; stays empty until such a reply arrives.
     */
    private String otpRecived="";
    /**
     * 0 means the last request was the first send and 1 means a resend; the Volley reply handler
     * and the silent-auth retry branch on it.
     */
    private int mAPIStatus=0;
    Button contactus;
    /**
     * Null until showPopupOTPscreen builds the dialog, which is why onBackPressed checks it before
     * dismissing.
     */
    private Dialog dialogPop = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgotpassword_activity);
        // Replaces the shared secure-preferences instance held statically by MedicalGameAPIs,
        // using its stored name and key, each time the screen is created.
        MedicalGameAPIs.mPreferencesSecure = new SecureSharedPreferences(this, MedicalGameAPIs.spPreferenceName, MedicalGameAPIs.spSecureKey, true);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Order matters: initWedigts assigns mEmailID and the buttons, which setEventListeners and
        // back then use, so it must run first. All three run again on every start.
        initWedigts();
        setEventListeners();
        back();
    }
    private void initWedigts()
    {
        mPleaseEnterYour=(TextView)findViewById(R.id.textView95);
        mTitleBoldText=(TextView)findViewById(R.id.textView9);
        mPleaseEnterYour.setTypeface(FontsUtility.getCalibriLight(this));
        mTitleBoldText.setTypeface(FontsUtility.getCalibriLight(this));
        mRightArrow=(TextView)findViewById(R.id.textView96);

        mEmailID=(EditText)findViewById(R.id.emailIDEditText);
        contactus = (Button) findViewById(R.id.button15);
        mNext=(CuboidButton)findViewById(R.id.cuboidButton);
        mNextSelected=(CuboidButton)findViewById(R.id.cuboidButton12);
        mNextImage=(ImageView)findViewById(R.id.imageView3);
        mEmailID.setTypeface(FontsUtility.getCalibriLight(this));
        // Applies the empty-field look before the user has typed anything.
        updateNextButtons();
        mPleaseEnterYour.setText(MedicalGameAPIs.langvalues.get("SCREEN_TITLE1_LBL"));
        mTitleBoldText.setText(MedicalGameAPIs.langvalues.get("EMAIL_TEXT_LBL"));
        contactus.setText(MedicalGameAPIs.langvalues.get("CONTACT_US_TITLE"));

        findViewById(R.id.button15).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForgotPasswordActvivity.this,ContactUsActivity.class);
                startActivity(intent);
            }
        });
    }

    private void updateNextButtons()
    {
        // The length is trimmed, so "   " counts as empty here and keeps the inactive button
        // shown. isValdiation checks the untrimmed length.
        if(mEmailID.getText().toString().trim().length()>0)
        {
            mRightArrow.setVisibility(View.INVISIBLE);
            mNextSelected.setVisibility(View.VISIBLE);
            mNext.setVisibility(View.INVISIBLE);
            mNextImage.setImageResource(R.drawable.right_arrow_bule);
            mEmailID.setTypeface(FontsUtility.getCalibriBold(this));
            mEmailID.setCursorVisible(true);
        }
        else
        {
            mRightArrow.setVisibility(View.VISIBLE);
            mNextSelected.setVisibility(View.INVISIBLE);
            mNext.setVisibility(View.VISIBLE);
            mNextImage.setImageResource(R.drawable.arrow_right_yellow);
            mEmailID.setCursorVisible(false);
            mEmailID.setTypeface(FontsUtility.getCalibriLight(this));
        }

    }
    /**
     * Only the active button gets a click handler, so the inactive one shown for an empty field
     * does nothing on tap.
     */
    private void setEventListeners()
    {
        mEmailID.addTextChangedListener(this);
        mNextSelected.setOnClickListener(this);
    }
    private void showPopupOTPscreen(final Activity act)
    {
        // A full-screen translucent dialog; the back key can cancel it, but a touch outside
        // cannot.
        dialogPop = new Dialog(act, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialogPop.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPop.setContentView(R.layout.forogot_password_otp);
        dialogPop.setCancelable(true);
        dialogPop.setCanceledOnTouchOutside(false);

        final CuboidButton mPopNext=(CuboidButton)dialogPop.findViewById(R.id.cuboidButton);
        final CuboidButton mPopNextSelected=(CuboidButton)dialogPop.findViewById(R.id.cuboidButton12);
        final ImageView mPopNextImage=(ImageView)dialogPop.findViewById(R.id.imageView3);
        final TextView mPopRightArrow =(TextView) dialogPop.findViewById(R.id.textView96);
        mPopNextImage.setImageResource(R.drawable.arrow_right_yellow);

        // Resend the confirmation code
        dialogPop.findViewById(R.id.button14).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Map<String, String> postParam = new HashMap<>();
                    postParam.put("emailID",mEmailIDString);
                    // Set before posting so the reply handler shows the resend message and does
                    // not close the screen.
                    mAPIStatus=1;
                    // The reply arrives in onVolleyStringSuccess because this activity is passed
                    // as the network callback; the stored token goes with the request.
                    MedicalGameAPIs.postVolleyStringRequest(ForgotPasswordActvivity.this,ForgotPasswordActvivity.this,postParam,MedicalGameAPIs.mForgotPasswordAPI,CommonFunction.getSharedData("token"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        final EditText otpEditText=(EditText)dialogPop.findViewById(R.id.emailIDEditText);
        otpEditText.setTypeface(FontsUtility.getCalibriLight(ForgotPasswordActvivity.this));
        otpEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same visibility and typeface toggling as updateNextButtons, but applied to the
                // dialog's own views.
                if(otpEditText.getText().toString().trim().length()>0)
                {
                    mPopNextSelected.setVisibility(View.VISIBLE);
                    mPopNext.setVisibility(View.INVISIBLE);
                    mPopNextImage.setImageResource(R.drawable.right_arrow_bule);
                    mPopRightArrow.setVisibility(View.INVISIBLE);
                    otpEditText.setTypeface(FontsUtility.getCalibriBold(ForgotPasswordActvivity.this));
                    otpEditText.setCursorVisible(true);
                }
                else
                {
                    mPopNextSelected.setVisibility(View.INVISIBLE);
                    mPopNext.setVisibility(View.VISIBLE);
                    mPopNextImage.setImageResource(R.drawable.arrow_right_yellow);
                    mPopRightArrow.setVisibility(View.VISIBLE);
                    otpEditText.setTypeface(FontsUtility.getCalibriLight(ForgotPasswordActvivity.this));
                    otpEditText.setCursorVisible(false);
                }
            }
        });
        otpEditText.setCursorVisible(false);
        dialogPop.findViewById(R.id.cuboidButton12).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the untrimmed length, so a lone space passes this check and goes on to the
                // code comparison.
                if(otpEditText.getText().toString().length()<=0)
                {

                    CommonFunction.showPopUpDialog(ForgotPasswordActvivity.this, "Please enter the confirmation code.", "", null,2);
                }
                else
                {
                    // An exact, case-sensitive match against the stored code. If no code has
                    // arrived yet, otpRecived is "" and no non-empty input can match.
                    if(otpRecived.contentEquals(otpEditText.getText().toString()))
                    {
                        // Request code 21 leads onClickOkay to open ChangePasswordActivity.
                        CommonFunction.showPopUpDialogSucc(ForgotPasswordActvivity.this, "", "Confirmation code verified successfully.", ForgotPasswordActvivity.this, 21);
                    }
                    else
                    {
                        CommonFunction.showPopUpDialog(ForgotPasswordActvivity.this, "Invalid confirmation code.", "", null,2);
                    }
                }

            }
        });
        dialogPop.show();
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateNextButtons();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hide the keyboard when touching outside the focused email field
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mEmailID.isFocused()) {
                Rect outRect = new Rect();
                mEmailID.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int)ev.getRawX(), (int)ev.getRawY())) {
                    mEmailID.clearFocus();
                    InputMethodManager imm = (InputMethodManager) mEmailID.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEmailID.getWindowToken(), 0);
                }
            }
        }

        // Always delegates, so the tap still reaches whatever view it landed on.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Matches by view id, so only the active next button triggers validation and the request.
        if(mNextSelected.getId()==v.getId())
        {
            CommonFunction.hideSoftkeyPad(mEmailID,this);

            if (isValdiation())
            {
                requestPasswordReset();
            }

        }
    }

    /**
     * Runs when a Volley reply carries status "102". After a successful refresh it replays the
     * last request according to mAPIStatus: 0 reruns requestPasswordReset, which rereads the
     * field, and 1 reposts the resend with the stored email. A failed refresh hands off to the
     * login redirect with a callback that does nothing.
     */
    private void CallSilentAuthChecking()
    {
        SilentAuth.refereshAuth(this, new SilentAuthCallBack() {
            @Override
            public void onSuccssfullSilentAuth() {
                Log.d("Jordan","Got a new token");
                if(mAPIStatus==0)
                {
                    requestPasswordReset();
                }
                else
                {
                    if(mAPIStatus==1)
                    {
                        try {
                            Map<String, String> postParam = new HashMap<>();
                            postParam.put("emailID",mEmailIDString);
                            mAPIStatus=1;
                            MedicalGameAPIs.postVolleyStringRequest(ForgotPasswordActvivity.this,ForgotPasswordActvivity.this,postParam,MedicalGameAPIs.mForgotPasswordAPI,CommonFunction.getSharedData("token"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            @Override
            public void onUnSuccssfullSilentAuth() {
                SilentAuth.redirectToLoginPAge(ForgotPasswordActvivity.this, new PopupCallBack() {
                    @Override
                    public void onClickOkay(int requestCode) {

                    }
                });
            }
        });
    }

    private void requestPasswordReset()
    {
        try {
            // Rereads the field and resets mAPIStatus to 0 before each send, so a later Volley
            // reply is treated as a first send.
            mEmailIDString=mEmailID.getText().toString();
            mAPIStatus=0;
            restPass(mEmailIDString);
        }
        catch (Exception ex)
        {
            // Any exception thrown while starting the request is only logged, and no message is
            // shown to the user.
            ex.printStackTrace();
        }
    }
    /**
     * Checks run in order, so an empty field gets its own message before the format check. For
     * example, "" shows the enterEmailId string, while "abc" passes the first check and fails
     * isValidEmail.
     */
    Boolean isValdiation() {

        if (mEmailID.getText().toString().length() <= 0) {
            CommonFunction.printToast(this, getResources().getString(R.string.enterEmailId));
            return false;
        } else if (!CommonFunction.isValidEmail(mEmailID.getText().toString())) {
            CommonFunction.printToast(this, "Please enter valid Email ID");
            return false;
        }
        return true;
    }
    private void back() {
        CommonFunction.hideSoftkeyPad(mEmailID, ForgotPasswordActvivity.this);
        // The layout and the image button both go through onBackPressed, so the confirmation
        // dialog is also dismissed.
        findViewById(R.id.relativeLayout)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        });
        findViewById(R.id.imageButton)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        });

        mEmailID.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME Done action, or a hardware Enter only on key down, so the key-up
                // of the same press does not submit again.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    CommonFunction.hideSoftkeyPad(mEmailID, ForgotPasswordActvivity.this);
                    if (isValdiation()) {
                        requestPasswordReset();
                    }
                    // Returning true consumes the action, which stops the default editor handling
                    // for Done and Enter.
                    return true;
                }
                return false;
            }
        });

        findViewById(R.id.helpButtom)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent i = new Intent(ForgotPasswordActvivity.this, HelpActivity.class);
                                startActivity(i);
                            }
                        });
    }
    @Override
    public void onVolleyFalied(String response) {

    }

    @Override
    public void onVolleyStringSuccess(String response, Boolean isSuccess) throws JSONException, UnsupportedEncodingException {
        // Replies with isSuccess false are not parsed.
        if(isSuccess)
        {
            JSONObject jsonObject=new JSONObject(response);
            CommonFunction.printLog("From Activity : "+response.toString());
            // Status "100" stores the code, "101" shows the server's message and "102" triggers
            // the silent-auth refresh. Any other status shows nothing, and a reply with no status
            // key shows a generic error.
            if(jsonObject.has("status"))
            {
                if(jsonObject.getString("status").contentEquals("100"))
                {
                    otpRecived=jsonObject.getString("OTP");
                    if(mAPIStatus==0)
                    {
                        // This activity is passed with code 101, which onClickOkay maps to finish.
                        // The resend branch below passes null, so no callback is registered and
                        // the screen stays open.
                        CommonFunction.showPopUpDialogSucc(ForgotPasswordActvivity.this, "", "Successfully sent the confirmation code.", this, 101);
                    }
                    else
                    {
                        if(mAPIStatus==1)
                        {
                            CommonFunction.showPopUpDialogSucc(ForgotPasswordActvivity.this, "", "Successfully resend the confirmation code.", null, 101);
                        }
                    }
                }
                else
                {
                    if(jsonObject.getString("status").contentEquals("101"))
                    {
                        CommonFunction.showPopUpDialog(ForgotPasswordActvivity.this, jsonObject.getString("message"), "", null,2);
                    }
                    else
                    {
                        if(jsonObject.getString("status").contentEquals("102"))
                        {
                            CallSilentAuthChecking();
                        }
                    }
                }
            }
            else
            {
                CommonFunction.showPopUpDialog(this, "Error in server response. Please try again later.", "", null,2);
            }
        }

    }

    @Override
    public void onVolleySuccess(JSONObject response, Boolean isSuccess) throws JSONException {

    }

    @Override
    public void onClickOkay(int requestCode) {
        // 101 closes the screen after a code was sent. 21 follows a verified code, opening the
        // password change screen with the stored email and closing this one. Any other code is
        // ignored.
        if(requestCode==101)
        {
            CommonFunction.printLog("posistion 101: ");
            finish();
        }
        else
        {
            if(requestCode==21)
            {
                CommonFunction.printLog("posistion 21: ");
                Intent mCreateIntent = new Intent(ForgotPasswordActvivity.this,ChangePasswordActivity.class);
                mCreateIntent.putExtra("emailID",mEmailIDString);
                startActivity(mCreateIntent);
                finish();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // The dialog is dismissed before the activity goes back so its window does not stay
        // attached after the activity closes.
        if(dialogPop!=null)
            dialogPop.dismiss();
        super.onBackPressed();
    }
    /**
     * Shows a loading dialog and sends accounts.resetPassword through the Gigya SDK with the email
     * as loginID. The listener dismisses the loading dialog first in every outcome, including when
     * an exception is caught.
     */
    public void restPass(String email) {
        CommonFunction.printLog("notify: " + email);

        GSObject requestData = new GSObject();
        requestData.put("loginID", email);
        CommonFunction.showLoadingDialog(ForgotPasswordActvivity.this, "Please wait...");

        GSResponseListener listener = new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                try {
                    CommonFunction.printLog("rest pass here:  " + response.toString());
                    CommonFunction.dismissLaodingDialog();

                    // Only error code 0 counts as success. Every non-zero code, whatever its
                    // cause, shows the same no-such-user message.
                    if (response.getErrorCode() == 0) {
                            CommonFunction.printLog("rest pass:  " + response.toString());
                            // Uses the localized success text and code 101, so confirming the
                            // popup closes the screen through onClickOkay.
                            CommonFunction.showPopUpDialogSucc2(ForgotPasswordActvivity.this, "", MedicalGameAPIs.langvalues.get("FORGOT_PASSWORD_CODE_GENERATED_SUCCESS_ALERT_MESSAGE"), ForgotPasswordActvivity.this, 101);

                    } else {

                        CommonFunction.showPopUpDialog(ForgotPasswordActvivity.this, "There is no user with that username or email", "", null, 2);

                    }

                }
                catch (Exception ex) {
                    CommonFunction.dismissLaodingDialog();
                    ex.printStackTrace();
                }
            }
        };

        // The final null is the context object, which comes back as the listener's context
        // argument; the listener does not read it.
        GSAPI.getInstance().sendRequest("accounts.resetPassword", requestData, listener, null);
    }
}
