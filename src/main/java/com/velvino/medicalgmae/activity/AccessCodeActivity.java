/*
 * Collects an access code from the user, checks it locally and submits it to a server before
 * moving to the sign-up name screen. Text changes drive updateNextButtons, which swaps between two next
 * buttons and restyles the field, while the checkbox toggles mIsChecked. The keyboard's done
 * action and a click on mNextSelected run the same sequence: isValdiation, then a three-letter
 * prefix check against MedicalGameAPIs.mCountryCode, then getAccessCode. When the server returns
 * status 100, its OID and access code are stored in MedicalGameAPIs statics, which later screens
 * share, and SignUpNameActivity starts.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cuboid.cuboidcirclebutton.CuboidButton;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the field's text watcher and as the click listener for mNextSelected only;
 * other views get their own listeners.
 */
public class AccessCodeActivity extends Activity implements TextWatcher, View.OnClickListener {

    private ImageView mCheckBoxImage, mNextImage;
    /**
     * Whether the terms checkbox is ticked; isValdiation refuses to proceed while it is false. It
     * starts false and flips on each checkbox tap.
     */
    private Boolean mIsChecked = false;
    private TextView mTitleBoldText, mRightArrow;
    private EditText mAccessCodeEdit;
    /**
     * Two overlapping buttons: mNext shows while the field is empty and mNextSelected once it has
     * text. Only mNextSelected has a click listener.
     */
    private CuboidButton mNext,mNextSelected;

    Button tnc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accesscode_activity);
        // Views must be found before setEventListeners attaches listeners to them, or
        // those calls would hit null fields.
        initWedigts();
        setEventListeners();

    }

    private void initWedigts() {
        mCheckBoxImage = (ImageView) findViewById(R.id.imageView47);
        mTitleBoldText = (TextView) findViewById(R.id.textView9);
        mTitleBoldText.setTypeface(FontsUtility.getCalibriLight(this));
        TextView emptyAlertText = (TextView) findViewById(R.id.textView90);
        TextView termsText = (TextView) findViewById(R.id.textView151);
        mRightArrow = (TextView) findViewById(R.id.textView92);
        mAccessCodeEdit = (EditText) findViewById(R.id.emailIDEditText);
        mNext = (CuboidButton) findViewById(R.id.cuboidButton);
        mNextSelected = (CuboidButton) findViewById(R.id.cuboidButton12);
        mNextImage = (ImageView) findViewById(R.id.imageView3);
        tnc=(Button)findViewById(R.id.button18);

        mIsChecked = false;
        mCheckBoxImage.setImageResource(R.drawable.unchecked);
        // Sets the initial button and field styling before the text watcher is registered, so an
        // empty field starts with mNext visible and the cursor hidden.
        updateNextButtons();


        mAccessCodeEdit.setSingleLine();
        mAccessCodeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Accepts either the keyboard's done action or a hardware Enter key-down.
                // Returning true consumes the event, while other actions fall through to default
                // handling.
                if ((actionId == EditorInfo.IME_ACTION_DONE) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    CommonFunction.hideSoftkeyPad(mAccessCodeEdit,AccessCodeActivity.this );
                    if (isValdiation()) {
                        String accessCode = mAccessCodeEdit.getText().toString().trim();
                        // Takes the first three characters of the trimmed input, or all of it when
                        // shorter. For example, "abc123" yields "abc", which matches a country
                        // code of "ABC" because the comparison ignores case.
                        String prefix = accessCode.length() >= 3 ? accessCode.substring(0, 3) : accessCode;
                        System.out.println("test: " + accessCode);
                        System.out.println("sss: " + prefix);
                        if (prefix.equalsIgnoreCase(MedicalGameAPIs.mCountryCode)) {
                            System.out.println("equal:");

                            getAccessCode();

                        } else {
                            System.out.println("not equal:");
                            CommonFunction.showPopUpDialog(AccessCodeActivity.this, MedicalGameAPIs.langvalues.get
                                    ("GIGYA_COUNTRY_CODE_MISMATCH_MESSAGE"), "", null, 1);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // Labels come from the MedicalGameAPIs.langvalues map, so that map must be populated
        // before this screen is created.
        emptyAlertText.setText(MedicalGameAPIs.langvalues.get("ACCESS_CODE_EMPTY_ALERT_MESSAGE"));
        termsText.setText(MedicalGameAPIs.langvalues.get("ACCESS_CODE_HEREBY_ACCEPT_TEXT_LBL"));
        mTitleBoldText.setText(MedicalGameAPIs.langvalues.get("ACCESS_CODE_TITLE2_BOLD_LBL"));
        tnc.setText(MedicalGameAPIs.langvalues.get("ACCESS_CODE_TERMS_CONDITIONS_TITLE_BTN"));
        mAccessCodeEdit.setHint(MedicalGameAPIs.langvalues.get("ACCESS_CODE_PLACEHOLDER_TFIELD"));
    }

    /**
     * Returns nothing and only restyles the screen according to whether the trimmed field is
     * non-empty, so whitespace-only input is treated as empty.
     */
    private void updateNextButtons() {
        if (mAccessCodeEdit.getText().toString().trim().length() > 0) {
            mNextSelected.setVisibility(View.VISIBLE);
            mNext.setVisibility(View.INVISIBLE);
            mNextImage.setImageResource(R.drawable.right_arrow_bule);
            mRightArrow.setVisibility(View.INVISIBLE);
            mAccessCodeEdit.setTypeface(Typeface.DEFAULT_BOLD);
            mAccessCodeEdit.setCursorVisible(true);
        } else {
            mNextSelected.setVisibility(View.INVISIBLE);
            mNext.setVisibility(View.VISIBLE);
            mNextImage.setImageResource(R.drawable.arrow_right_yellow);
            mRightArrow.setVisibility(View.VISIBLE);
            mAccessCodeEdit.setTypeface(Typeface.DEFAULT);
            mAccessCodeEdit.setCursorVisible(false);
        }
    }

    private void setEventListeners() {
        // Each edit reaches afterTextChanged, which reruns updateNextButtons to keep the buttons in
        // step with the field.
        mAccessCodeEdit.addTextChangedListener(this);
        mNextSelected.setOnClickListener(this);

        mCheckBoxImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flag and the image together, so the shown state always matches what
                // isValdiation checks.
                if (mIsChecked) {
                    mIsChecked = false;
                    mCheckBoxImage.setImageResource(R.drawable.unchecked);

                } else {
                    mIsChecked = true;
                    mCheckBoxImage.setImageResource(R.drawable.checked_full);
                }
            }
        });

        //Terms and Conditions
        findViewById(R.id.button18).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccessCodeActivity.this, TermsUseActivity.class));
            }
        });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateNextButtons();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A tap outside the focused field drops focus and hides the keyboard. The event is still
        // passed to super, so the tapped view also receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN && mAccessCodeEdit.isFocused()) {
            Rect outRect = new Rect();
            mAccessCodeEdit.getGlobalVisibleRect(outRect);
            if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                mAccessCodeEdit.clearFocus();
                InputMethodManager imm = (InputMethodManager) mAccessCodeEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mAccessCodeEdit.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Checks for an empty field before the checkbox, so an empty field shows only the empty alert
     * even when the terms are unchecked. Each failure shows a dialog and returns false.
     */
    Boolean isValdiation() {
        if (mAccessCodeEdit.getText().toString().trim().length() > 0) {
            if (mIsChecked) {
                return true;
            } else {
                CommonFunction.showPopUpDialog(this, MedicalGameAPIs.langvalues.get("ACCESS_CODE_TERMS_UNCHECKED_ALERT_MESSAGE"), "", null, 0);
                return false;
            }
        } else {
            CommonFunction.showPopUpDialog(this, MedicalGameAPIs.langvalues.get("ACCESS_CODE_EMPTY_ALERT_MESSAGE"), "", null, 0);
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on any click that reaches this listener, before the id check.
        CommonFunction.hideSoftkeyPad(mAccessCodeEdit ,this);
        if (mNextSelected.getId() == v.getId()) {
            if (isValdiation()) {
                String accessCode = mAccessCodeEdit.getText().toString().trim();
                String prefix = accessCode.length() >= 3 ? accessCode.substring(0, 3) : accessCode;
                System.out.println("test: " + accessCode);
                System.out.println("sss: " + prefix);
                // Uses the same prefix rule as the editor action handler; a mismatch shows the
                // country-code dialog and sends nothing.
                if (prefix.equalsIgnoreCase(MedicalGameAPIs.mCountryCode)) {
                    System.out.println("equal:");

                    getAccessCode();

                } else {
                    System.out.println("not equal:");
                    CommonFunction.showPopUpDialog(this, MedicalGameAPIs.langvalues.get
                            ("GIGYA_COUNTRY_CODE_MISMATCH_MESSAGE"), "", null, 1);
                }

            }
        }
    }

    private void getAccessCode() {
        try {
            Map<String, String> param = new HashMap<>();
            // The trimmed text is sent and stored, as the prefix check used it.
            param.put("accessCode", mAccessCodeEdit.getText().toString().trim());
            param.put("countryID", "" + MedicalGameAPIs.mCountryID);
            // Recorded before the request; a status 100 reply overwrites it with the server's own
            // accessCode value.
            MedicalGameAPIs.mAccessCode=mAccessCodeEdit.getText().toString().trim();
            System.out.println("params accesscode: " + param);
            System.out.println("api aceess code: " + MedicalGameAPIs.mAccessCodeAPI);
            MedicalGameAPIs.postVolleyStringRequest(AccessCodeActivity.this, new volleyNetworkCallback() {
                @Override
                public void onVolleyFalied(String result) {

                }
                @Override
                public void onVolleySuccess(JSONObject result, Boolean statusCode) throws JSONException {
                    //Do Nothing
                }
                @Override
                public void onVolleyStringSuccess(String result, Boolean statusCode) throws JSONException,
                        UnsupportedEncodingException {
                    // The reply is parsed as JSON; a reply without a status field produces no
                    // dialog and no navigation.
                    JSONObject response = new JSONObject(result);
                    if (response.has("status")) {
                        // Only status 100 counts as success. Its body must contain OID and
                        // accessCode, otherwise getString throws JSONException out of this
                        // callback.
                        if (response.getInt("status")==100) {
                            MedicalGameAPIs.mOID = response.getJSONObject("body").getString("OID");
                            MedicalGameAPIs.mAccessCode=response.getJSONObject("body").getString("accessCode");
                            startActivity(new Intent(AccessCodeActivity.this, SignUpNameActivity.class));
                        } else {
                            // Any other status shows the invalid access code dialog and leaves the
                            // user on this screen.
                            CommonFunction.showPopUpDialog(AccessCodeActivity.this, MedicalGameAPIs.langvalues.get
                                    ("INVALID_ACCESS_CODE"), "", null, 1);
                        }
                    }
                }
            }, param, MedicalGameAPIs.mAccessCodeAPI, CommonFunction.getSharedData("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
