/*
 * Collects a date of birth during sign-up and forwards it, with the identity extras received from
 * the previous screen, to MobileActivity. onCreate builds the widgets, seeds mYear, mMonth and
 * mDay with today's date and reads the incoming extras. Tapping the date row opens a managed
 * DatePickerDialog whose listener stores the picked values and writes them into the three text
 * fields. The Next button then checks that all three fields are filled and that the age is at
 * least 23 before starting the next activity.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cuboid.cuboidcirclebutton.CuboidButton;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DobActivity extends Activity {

    private TextView mMontht;
    private TextView mDatet;
    private TextView mYeart;

    private int mYear;
    private int mMonth;
    private int mDay;
    static final int DATE_DIALOG_ID = 0;
    /**
     * One-based month number (1 to 12), kept apart from the zero-based mMonth that Calendar and
     * DatePickerDialog use; it is what gets parsed for the age check and sent onward.
     */
    private int mSelectedMonth = 1;

    private CuboidButton mNext,mNextSelected;

    private ImageView mNextImage;

    LinearLayout doblay;

    private TextView mPleaseEnterYour;
    private TextView mTitleBoldText;

    String dob="";
    String gday,gmonth, gyear;
    String regtoken ="";
    String uid;
    String fname,lname,email;

    private TextView mRightDateArrow,mRightMonthArrow,mRightYearArrow;

    private View mRootView;

    /**
     * Binds views, sets fonts and localized texts from MedicalGameAPIs.langvalues, and wires the
     * click listeners; it must run after setContentView so findViewById can find the views.
     */
    private void  initWedigts(){

        TextView apptitle = (TextView) findViewById(R.id.textView119);
        apptitle.setTypeface(FontsUtility.getCalibriRegular(DobActivity.this));

        mPleaseEnterYour = (TextView) findViewById(R.id.textView16);
        mTitleBoldText = (TextView) findViewById(R.id.textView9);

        mPleaseEnterYour.setTypeface(FontsUtility.getCalibriLight(DobActivity.this));
        mTitleBoldText.setTypeface(FontsUtility.getCalibriLight(DobActivity.this));

        mRightDateArrow = (TextView) findViewById(R.id.textView8912);
        mRightYearArrow = (TextView) findViewById(R.id.textView8911);
        mRightMonthArrow = (TextView) findViewById(R.id.textView89);

        mMontht = (TextView) findViewById(R.id.month);
        mDatet = (TextView) findViewById(R.id.date);
        mYeart = (TextView) findViewById(R.id.year);

        mNext = (CuboidButton) findViewById(R.id.cuboidButton);
        mNextSelected = (CuboidButton) findViewById(R.id.cuboidButton12);
        mNextImage = (ImageView) findViewById(R.id.imageView3);
        mMontht.setTypeface(FontsUtility.getCalibriLight(DobActivity.this));

        mPleaseEnterYour.setText(MedicalGameAPIs.langvalues.get("SCREEN_TITLE1_LBL"));
        mTitleBoldText.setText(MedicalGameAPIs.langvalues.get("DOB_TITLE2_BOLD_TEXT_LBL"));
        mMontht.setHint(MedicalGameAPIs.langvalues.get("DOB_MONTH_LBL"));
        mDatet.setHint(MedicalGameAPIs.langvalues.get("DOB_DATE_LBL"));
        mYeart.setHint(MedicalGameAPIs.langvalues.get("DOB_YEAR_LBL"));


        doblay = (LinearLayout)findViewById(R.id.dateofbirthLayout);

        doblay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first call reaches onCreateDialog; later calls reuse the dialog the Activity
                // keeps, so its starting date stays the one it was first built with.
                showDialog(DATE_DIALOG_ID);
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    CommonFunction.printLog(" clicked ");

                    if (isValdiation()) {

                        CommonFunction.printLog(" validate ");
                        // Builds a day-month-year string such as 7-3-1990 that is only logged; the
                        // next activity gets the parts separately as gday, gmonth and gyear.
                        dob = "" + mDay + "-" + mSelectedMonth + "-" + mYear;
                        gday = "" + mDay;
                        gmonth = "" + mSelectedMonth;
                        gyear = "" + mYear;
                        CommonFunction.printLog("dob: "+dob);
                        Intent toMobile = new Intent(DobActivity.this, MobileActivity.class);
                        toMobile.putExtra("regtoken",regtoken);
                        toMobile.putExtra("uid", uid);
                        toMobile.putExtra("fname", fname);
                        toMobile.putExtra("lname",lname);
                        toMobile.putExtra("email",email);
                        toMobile.putExtra("gday", gday);
                        toMobile.putExtra("gmonth", gmonth);
                        toMobile.putExtra("gyear", gyear);
                        startActivity(toMobile);

                    }

            }
        });

        // Runs once while the fields are still empty, so the plain Next button, the yellow arrow
        // and the per-field arrows start visible.
        updateFieldStates();

    }

    /**
     * For each field, a non-empty value hides its arrow and makes its text bold; when all three
     * are filled, the highlighted Next button and blue arrow replace the plain ones.
     */
    private void updateFieldStates(){

        if (mMontht.getText().toString().trim().length()>0
                && mYeart.getText().toString().trim().length()>0
                && mDatet.getText().toString().trim().length()>0){

            mNextSelected.setVisibility(View.VISIBLE);
            mNext.setVisibility(View.INVISIBLE);
            mNextImage.setImageResource(R.drawable.right_arrow_bule);
        }else{
            mNextSelected.setVisibility(View.INVISIBLE);
            mNext.setVisibility(View.VISIBLE);
            mNextImage.setImageResource(R.drawable.arrow_right_yellow);
        }

        if (mYeart.getText().toString().trim().length()>0){
            mRightYearArrow.setVisibility(View.INVISIBLE);
            mYeart.setTypeface(FontsUtility.getCalibriBold(DobActivity.this));
        }else{
            mRightYearArrow.setVisibility(View.VISIBLE);
            mYeart.setTypeface(FontsUtility.getCalibriLight(DobActivity.this));
        }

        if (mMontht.getText().toString().trim().length()>0){
            mRightMonthArrow.setVisibility(View.INVISIBLE);
            mMontht.setTypeface(FontsUtility.getCalibriBold(DobActivity.this));
        }else{
            mRightMonthArrow.setVisibility(View.VISIBLE);
            mMontht.setTypeface(FontsUtility.getCalibriLight(DobActivity.this));
        }

        if (mDatet.getText().toString().trim().length()>0){
            mRightDateArrow.setVisibility(View.INVISIBLE);
            mDatet.setTypeface(FontsUtility.getCalibriBold(DobActivity.this));
        }else{
            mRightDateArrow.setVisibility(View.VISIBLE);
            mDatet.setTypeface(FontsUtility.getCalibriLight(DobActivity.this));
        }

    }

    private void updateDisplay(){

        // Calendar months start at 0, so picking March gives mMonth 2 and mSelectedMonth 3; the
        // month name is looked up with the zero-based index.
        mSelectedMonth = mMonth+1;
        CommonFunction.printLog("selected month: "+mSelectedMonth);
        mMontht.setText(CommonFunction.monthNameList[mMonth]);
        mDatet.setText(""+mDay);
        mYeart.setText(""+ mYear);

    }

    /**
     * Returns the whole years between the entered date and today, as computed by
     * CommonFunction.getDiffYears.
     */
    private int getYearDiffre() {

        try {
            CommonFunction.printLog(" inside diff ");
            SimpleDateFormat  mDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            // The text is assembled as year-month-day, for example 1990-3-7; with dashes between
            // the fields, SimpleDateFormat still reads one-digit months and days against MM and
            // dd.
            Date dateSpecified = mDateFormat.parse(mYeart.getText().toString()+"-"+Integer.toString(mSelectedMonth)+"-"+mDatet.getText().toString());

            Calendar  mCalendarCurrent = Calendar.getInstance();
            System.out.println("Current time => " + mCalendarCurrent.getTime());

            // Formatting and reparsing today's date drops the time of day, so both dates are
            // compared at midnight.
            Date dateCurrent = mDateFormat.parse(mDateFormat.format(mCalendarCurrent.getTime()));

            return CommonFunction.getDiffYears(dateSpecified, dateCurrent);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached only on a parse failure; 0 is below 23, so isValdiation then shows the age alert
        // instead of letting the user proceed.
        return 0;
    }
    public Boolean isValdiation(){
        CommonFunction.printLog(" inside validate ");
        if (mMontht.getText().toString().trim().length()>0
                && mDatet.getText().toString().trim().length()>0
                && mYeart.getText().toString().trim().length()>0){

            // For example, a birth date 20 years ago gives 20, so the eligibility toast appears
            // and false is returned; 23 or more passes.
            if(getYearDiffre()<23){
                CommonFunction.printLog(" differe ");
                CommonFunction.printToast(DobActivity.this,MedicalGameAPIs.langvalues.get("EDIT_PROFILE_AGE_ELIGIBILITY_ALERT_MESSAGE"));
                return false;
            }else
        return true;
        }else {
            // Any empty field reaches this branch and shows the empty date-of-birth message.
            CommonFunction.printLog(" leanth ");
            CommonFunction.printToast(DobActivity.this, MedicalGameAPIs.langvalues.get("EMPTY_DOB_ALERT_MESSAGE"));

            return false;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dob_activity);

        initWedigts();

        // The current date becomes the date picker's starting value; it is read after initWedigts,
        // which does not depend on it.
        Calendar  mCalendar = Calendar.getInstance();
        mYear = mCalendar.get(Calendar.YEAR);
        mMonth = mCalendar.get(Calendar.MONTH);
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        Intent fromload = getIntent();
        // getStringExtra returns null for a missing extra, and these values are passed to
        // MobileActivity unchanged.
        regtoken = fromload.getStringExtra("regtoken");
        uid = fromload.getStringExtra("uid");
        fname = fromload.getStringExtra("fname");
        lname = fromload.getStringExtra("lname");
        email = fromload.getStringExtra("email");
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // DATE_DIALOG_ID is the only id handled; any other id yields null, so no dialog is
                // shown.
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        }
        return null;
    }


    /**
     * Created with the instance, before onCreate, so it is ready when the dialog is first built.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // Stores the zero-based month as given, then updateDisplay derives the
                    // one-based month and fills the fields.
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    updateDisplay();
                }
            };

}
