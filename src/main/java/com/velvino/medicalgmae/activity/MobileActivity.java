/*
 * Collects a mobile number and passes it on. initWedigts sets the labels, shows the country's dial
 * code in front of the field, and attaches a text watcher so isEmailFound swaps the two Next
 * buttons and the arrow as the field fills or empties. Only the highlighted button and the
 * keyboard's Done or Enter call next. next validates the length against
 * MedicalGameAPIs.mNumberLength before starting SpecialActivity.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cuboid.cuboidcirclebutton.CuboidButton;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;

/**
 * Completing a pending registration, after DobActivity: asks the mobile number as the sign-up
 * slide does and hands it on to SpecialActivity with everything DobActivity passed in.
 */
public class MobileActivity extends Activity implements TextWatcher {

    private EditText mPhoneNumber;
    private CuboidButton mNext, mNextSelected;
    private ImageView mNextImage;
    private TextView mRightPhoneArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_activity);
        initWedigts();
    }

    private void initWedigts() {
        ((TextView) findViewById(R.id.textView119)).setTypeface(FontsUtility.getCalibriRegular(this));
        TextView pleaseEnterYour = (TextView) findViewById(R.id.textView16);
        TextView mobileNumberLabel = (TextView) findViewById(R.id.textView9);
        pleaseEnterYour.setTypeface(FontsUtility.getCalibriLight(this));
        mobileNumberLabel.setTypeface(FontsUtility.getCalibriLight(this));
        pleaseEnterYour.setText(MedicalGameAPIs.langvalues.get("SCREEN_TITLE1_LBL"));
        mobileNumberLabel.setText(MedicalGameAPIs.langvalues.get("MOBILE_TITLE2_BOLD_TEXT_LBL"));
        ((TextView) findViewById(R.id.textView6)).setText(MedicalGameAPIs.mDialCode);

        mRightPhoneArrow = (TextView) findViewById(R.id.textView88);
        mPhoneNumber = (EditText) findViewById(R.id.emailIDEditText);
        mNext = (CuboidButton) findViewById(R.id.cuboidButton);
        mNextSelected = (CuboidButton) findViewById(R.id.cuboidButton12);
        mNextImage = (ImageView) findViewById(R.id.imageView3);
        // Runs once before the watcher is attached, so the empty-field look is drawn at start.
        isEmailFound();

        // afterTextChanged repeats the check on every edit; the other two watcher methods do
        // nothing.
        mPhoneNumber.addTextChangedListener(this);
        // Only mNextSelected gets a click listener here. It is visible only while the field has
        // text, so the plain mNext shown for an empty field triggers nothing.
        mNextSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        mPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions arrive with a null event, so the null check guards the Enter test.
                // Only the key-down of Enter counts, so one press runs next once, and returning
                // true consumes it.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    next();
                    return true;
                }
                return false;
            }
        });
    }

    private void isEmailFound() {
        // The text is trimmed, so spaces alone keep the empty look and the inactive button.
        boolean filled = mPhoneNumber.getText().toString().trim().length() > 0;
        mNextSelected.setVisibility(filled ? View.VISIBLE : View.INVISIBLE);
        mNext.setVisibility(filled ? View.INVISIBLE : View.VISIBLE);
        mNextImage.setImageResource(filled ? R.drawable.right_arrow_bule : R.drawable.arrow_right_yellow);
        mRightPhoneArrow.setVisibility(filled ? View.INVISIBLE : View.VISIBLE);
        mPhoneNumber.setTypeface(filled ? FontsUtility.getCalibriBold(this) : FontsUtility.getCalibriLight(this));
    }

    /**
     * The number must have the country's length, as on the sign-up slide.
     */
    private Boolean isValdiation() {
        int length = mPhoneNumber.getText().toString().trim().length();
        if (length <= 0) {
            CommonFunction.printToast(this, "" + MedicalGameAPIs.langvalues.get("EMPTY_MOBILE_ALERT_MESSAGE"));
            return false;
        } else if (length != MedicalGameAPIs.mNumberLength) {
            String msg = "" + MedicalGameAPIs.langvalues.get("MOBILE_MIN_DIGIT_ALERT_MESSAGE");
            // The label's "10" is replaced by the country's length; with a length of 9, the
            // message then names 9 digits.
            CommonFunction.printToast(this, msg.replace("10", "" + MedicalGameAPIs.mNumberLength));
            return false;
        }
        return true;
    }

    private void next() {
        // The keyboard is hidden before validation, so it closes even when a toast follows.
        CommonFunction.hideSoftkeyPad(mPhoneNumber, this);
        if (isValdiation()) {
            // regtoken, uid, fname, lname, email, gday, gmonth and gyear go on as they came
            Intent toSpecial = new Intent(this, SpecialActivity.class);
            // All extras of the incoming intent are copied before "mobile" is added, and this
            // screen stays on the stack beneath SpecialActivity.
            toSpecial.putExtras(getIntent());
            toSpecial.putExtra("mobile", mPhoneNumber.getText().toString().trim());
            startActivity(toSpecial);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        isEmailFound();
    }
}
