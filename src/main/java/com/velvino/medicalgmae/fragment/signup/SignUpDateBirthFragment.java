/*
 * Collects the date of birth during sign-up. The three fields are read-only text views filled by a
 * date picker. When the picker returns, onDateSet writes the day, month name and year, copies the
 * raw values into MedicalGameAPIs, and runs isValdiation. Both that path and the Next button
 * report the result to the SignUpNameActivity host as a "day-monthName-year" string. onStart
 * reverses that format to refill the fields from the host's stored value. updateFieldState keeps the
 * Next button, arrows and fonts in step with which fields are filled.
 */
package com.velvino.medicalgmae.fragment.signup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cuboid.cuboidcirclebutton.CuboidButton;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.HelpActivity;
import com.velvino.medicalgmae.activity.SignUpNameActivity;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SignUpDateBirthFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private View mRootView;
    private TextView mRightDateArrow;
    private TextView mRightMonthArrow;
    private TextView mRightYearArrow;
    private TextView mMonth;
    private TextView mDate;
    private TextView mYear;
    private TextView mFieldTitle;
    private TextView mPleaseEnterYour;
    private CuboidButton mNext;
    private CuboidButton mNextSelected;
    private ImageView mNextImage;
    /**
     * Month number kept from the last picker result for the age check, since mMonth shows a month
     * name, not a number. It starts at 1 until a date is picked.
     */
    private int mSelectedMonth=1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.datebirth_fragment, container, false);
        return mRootView;

    }

    @Override
    public void onStart() {
        super.onStart();
        // The widgets must be bound before listeners are attached and before the stored date is
        // written into them.
        initWedigts();
        setEventListeners();
        back();
        String DOB = ((SignUpNameActivity) getActivity()).getDOB();
        // The stored value uses the same "day-month-year" order that setDateOfBirth builds. For
        // example, "07-March-1990" splits into three parts and fills the fields.
        String dobParts[] = DOB.split("-");
        // Any other part count, such as 1 for an empty string, leaves the fields as they are.
        if(dobParts.length==3) {
            mDate.setText(dobParts[0]);
            mMonth.setText(dobParts[1]);
            mYear.setText(dobParts[2]);
            updateFieldState();
        }
    }

    private void back() {
        // Both the layout area and the image button go back to the previous slide in the host.
        mRootView.findViewById(R.id.relativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SignUpNameActivity) getActivity()).periveousSlide();
            }
        });
        mRootView.findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SignUpNameActivity) getActivity()).periveousSlide();

            }
        });

    }


    private void initWedigts() {
        ((TextView) mRootView.findViewById(R.id.textView119)).setTypeface(FontsUtility.getCalibriRegular(getActivity()));
        mPleaseEnterYour = (TextView) mRootView.findViewById(R.id.textView16);
        mFieldTitle = (TextView) mRootView.findViewById(R.id.textView9);
        mPleaseEnterYour.setTypeface(FontsUtility.getCalibriLight(getActivity()));
        mFieldTitle.setTypeface(FontsUtility.getCalibriLight(getActivity()));
        mRightDateArrow = (TextView) mRootView.findViewById(R.id.textView8912);
        mRightYearArrow = (TextView) mRootView.findViewById(R.id.textView8911);
        mRightMonthArrow = (TextView) mRootView.findViewById(R.id.textView89);
        mMonth = (TextView) mRootView.findViewById(R.id.emailIDEditText);
        mDate = (TextView) mRootView.findViewById(R.id.emailIDEditText12);
        mYear = (TextView) mRootView.findViewById(R.id.emailIDEditText11);
        mNext = (CuboidButton) mRootView.findViewById(R.id.cuboidButton);
        mNextSelected = (CuboidButton) mRootView.findViewById(R.id.cuboidButton12);
        mNextImage = (ImageView) mRootView.findViewById(R.id.imageView3);
        mMonth.setTypeface(FontsUtility.getCalibriLight(getActivity()));
        // Label and hint texts come from the MedicalGameAPIs.langvalues lookup, keyed by these
        // names.
        mPleaseEnterYour.setText(MedicalGameAPIs.langvalues.get("SCREEN_TITLE1_LBL"));
        mFieldTitle.setText(MedicalGameAPIs.langvalues.get("DOB_TITLE2_BOLD_TEXT_LBL"));
        mMonth.setHint(MedicalGameAPIs.langvalues.get("DOB_MONTH_LBL"));
        mDate.setHint(MedicalGameAPIs.langvalues.get("DOB_DATE_LBL"));
        mYear.setHint(MedicalGameAPIs.langvalues.get("DOB_YEAR_LBL"));
        mRootView.findViewById(R.id.helpButtom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HelpActivity.class));
            }
        });
        // Sets the first visual state before any stored date is applied. onStart calls this again
        // after filling the fields.
        updateFieldState();
    }


    private void updateFieldState() {

        // Next is offered only when all three trimmed fields are non-empty. The checks below then
        // style each field on its own.
        if (mMonth.getText().toString().trim().length() > 0 &&
                mYear.getText().toString().trim().length() > 0 &&
                mDate.getText().toString().trim().length() > 0) {
            mNextSelected.setVisibility(View.VISIBLE);
            mNext.setVisibility(View.INVISIBLE);
            mNextImage.setImageResource(R.drawable.right_arrow_bule);

        } else {
            mNextSelected.setVisibility(View.INVISIBLE);
            mNext.setVisibility(View.VISIBLE);
            mNextImage.setImageResource(R.drawable.arrow_right_yellow);
        }
        // A filled field hides its arrow and switches to the bold font. An empty one shows the
        // arrow and the light font.
        if(mYear.getText().toString().trim().length() > 0){
        mRightYearArrow.setVisibility(View.INVISIBLE);
            mYear.setTypeface(FontsUtility.getCalibriBold(getActivity()));
        }
        else {
            mRightYearArrow.setVisibility(View.VISIBLE);
            mYear.setTypeface(FontsUtility.getCalibriLight(getActivity()));
        }
        if(mMonth.getText().toString().trim().length() > 0){
            mRightMonthArrow.setVisibility(View.INVISIBLE);
            mMonth.setTypeface(FontsUtility.getCalibriBold(getActivity()));
        }
        else {
            mRightMonthArrow.setVisibility(View.VISIBLE);
            mMonth.setTypeface(FontsUtility.getCalibriLight(getActivity()));
        }
        if(mDate.getText().toString().trim().length() > 0){
            mRightDateArrow.setVisibility(View.INVISIBLE);
            mDate.setTypeface(FontsUtility.getCalibriBold(getActivity()));
        }
        else {
            mRightDateArrow.setVisibility(View.VISIBLE);
            mDate.setTypeface(FontsUtility.getCalibriLight(getActivity()));
        }
    }

    private void setEventListeners() {
        mNextSelected.setOnClickListener(this);
        mMonth.setOnClickListener(this);
        mDate.setOnClickListener(this);
        mYear.setOnClickListener(this);
    }

    public Boolean isValdiation(){

        // The age check runs only once all three fields are filled. Otherwise the empty-date
        // message is shown and false is returned.
        if(mMonth.getText().toString().trim().length() > 0 &&
                mDate.getText().toString().trim().length() > 0 &&
                mYear.getText().toString().trim().length() > 0){

            // Rejects any date for which getYearDiffre gives less than 23. Because getYearDiffre
            // returns 0 when parsing fails, an unparsable date is also rejected here.
            if(getYearDiffre() < 23){
                CommonFunction.printToast(getActivity(),MedicalGameAPIs.langvalues.get("EDIT_PROFILE_AGE_ELIGIBILITY_ALERT_MESSAGE"));
                return  false;
            }
            return true;
        }
        else {
            CommonFunction.printToast(getActivity(), MedicalGameAPIs.langvalues.get("EMPTY_DOB_ALERT_MESSAGE"));
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        if (mNextSelected.getId() == v.getId()) {
           // The stored date is sent to the host only when validation passes. A failed check has
           // already shown its own toast.
           if(isValdiation()){
               ((SignUpNameActivity) getActivity()).
                       setDateOfBirth(mDate.getText().toString()+"-"
                               +mMonth.getText().toString()+"-"
                               +mYear.getText());
           }

        } else if (mMonth.getId() == v.getId() || mYear.getId() == v.getId() || mDate.getId() == v.getId()) {
            // Tapping any of the three fields opens the same picker, which fills all of them at
            // once.
            datePicker();
        }
    }

    private void datePicker() {
        Calendar now = Calendar.getInstance();
        // The picker opens on today's date and calls back onDateSet on this fragment.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        // The dialog is shown through the host activity's platform FragmentManager, not the
        // support one this fragment belongs to.
        datePickerDialog.show(((SignUpNameActivity) getActivity()).getFragmentManager(), "Datepickerdialog");
    }

    private int getYearDiffre(){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            // The birth date is built from the year text, mSelectedMonth and the day text, as in
            // "1990-3-07". The pattern "yyyy-MM-dd" accepts a one-digit month.
            Date birthDate =sdf.parse(mYear.getText().toString()+"-"+
                    Integer.toString(mSelectedMonth)+"-"+ mDate.getText().toString());

            Calendar c = Calendar.getInstance();
            System.out.println("Current time => "+c.getTime());


            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            // Today is formatted and then parsed back, so the time of day is dropped and both
            // dates are compared at the start of their day.
            String formattedDate = df.format(c.getTime());

            Date today = sdf.parse(formattedDate);

            return  CommonFunction.getDiffYears(birthDate, today);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // This is reached only after a ParseException. The 0 makes isValdiation treat the date as
        // under age.
        return 0;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        // The picker values are also kept in shared static fields of MedicalGameAPIs, separate
        // from the text shown here; the picker's month is 0-based, the stored one 1-based.
        MedicalGameAPIs.mDay = ""+day;
        MedicalGameAPIs.mMonth=""+(month+1);
        MedicalGameAPIs.mYear =""+year;
        mSelectedMonth=month+1;
        // The month index picks a name from CommonFunction.monthNameList, so the field shows a
        // name while mSelectedMonth keeps the number.
        mMonth.setText(CommonFunction.monthNameList[month]);
        // Days below 10 get a leading zero: 7 becomes "07", and 15 stays "15".
        mDate.setText(day < 10 ? "0" + Integer.toString(day) : Integer.toString(day));
        mYear.setText(Integer.toString(year));
        // A failed check clears all three fields and gives the host an empty date, so a rejected
        // date is never kept. The check's toast explains why.
        if(!isValdiation()){
            mMonth.setText("");
            mDate.setText("");
            mYear.setText("");
            ((SignUpNameActivity) getActivity()).setDateOfBirthUsongValidation("");
        }
        else {
            ((SignUpNameActivity) getActivity()).
                    setDateOfBirthUsongValidation(mDate.getText().toString()+"-"
                            +mMonth.getText().toString()+"-"
                            +mYear.getText());
        }

        // Refreshes the buttons, arrows and fonts to match whether the fields are now filled or
        // cleared.
        updateFieldState();
    }
}
