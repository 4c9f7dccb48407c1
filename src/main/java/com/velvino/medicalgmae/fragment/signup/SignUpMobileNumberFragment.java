/*
 * Collects the sign-up mobile number on one slide of SignUpNameActivity. onCreateView only
 * inflates the layout. Each onStart looks up the widgets, applies fonts and localized labels,
 * registers listeners and wires the back controls. Every edit runs updateFieldState, which swaps
 * the two Next buttons and passes the current text, or an empty string, to
 * setMobileNumberUisngValidation. The active Next button or the keyboard Done action runs
 * isValdiation, and only then does setMobileNumber receive the text.
 */
package com.velvino.medicalgmae.fragment.signup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.cuboid.cuboidcirclebutton.CuboidButton;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.HelpActivity;
import com.velvino.medicalgmae.activity.SignUpNameActivity;
import com.velvino.medicalgmae.adapter.SpinnerCustomAdapter;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.pojo.CountryCodePojo;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;

import java.util.ArrayList;

public class SignUpMobileNumberFragment extends Fragment implements
		TextWatcher, OnClickListener {

	private View mRootView;
	private TextView mPleaseEnterYour, mFieldTitle;

	private TextView mRightPhoneArroww,mRightCodeArrow;

	private EditText mPhoneNumber;

	/**
	 * These two buttons overlap. updateFieldState shows mNext while the field is blank and
	 * mNextSelected once it has text, and only mNextSelected gets this fragment's click listener.
	 */
	private CuboidButton mNext, mNextSelected;


	private ArrayList<CountryCodePojo> mCountryList ;

	private ImageView mNextImage;
	private TextView ccode;


	/**
	 * Despite its name, this wires both back controls and the keyboard submit action. It runs on
	 * every onStart, and each set call replaces the previous listener rather than adding another.
	 */
	private void back() {
		CommonFunction.hideSoftkeyPad(mPhoneNumber,getActivity());
		// Both controls call periveousSlide on the host, which must be a SignUpNameActivity or the
		// cast throws ClassCastException.
		mRootView.findViewById(R.id.relativeLayout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((SignUpNameActivity) getActivity()).periveousSlide();


			}
		});


		mRootView.findViewById(R.id.imageButton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((SignUpNameActivity) getActivity()).periveousSlide();


			}
		});
		
		
		mPhoneNumber.setOnEditorActionListener(new OnEditorActionListener() {        
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {    
		       // For IME actions the event can be null, so it is checked before the Enter key test.
		       if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
		    	 
		    	   CommonFunction.hideSoftkeyPad(mPhoneNumber,getActivity());
		    	   if (isValdiation()) {
						((SignUpNameActivity) getActivity()).setMobileNumber(mPhoneNumber.getText().toString());
					}
		                   // Done or Enter is consumed even when validation fails. Any other
		                   // action returns false and is left to the framework.
		                   return true;
		       }
		    return false;
		    }
		});

	}


	private void getCountryCodeList() {

		mCountryList = new ArrayList<CountryCodePojo>();
		CountryCodePojo fCountryCodePojo = new CountryCodePojo();
		fCountryCodePojo.setCountryCode("Country Name");
		fCountryCodePojo.setCountryName("Country Code");
		mCountryList.add(fCountryCodePojo);

		fCountryCodePojo = new CountryCodePojo();
		fCountryCodePojo.setCountryCode(MedicalGameAPIs.mDialCode);
		fCountryCodePojo.setCountryName(MedicalGameAPIs.mCountryName);
		mCountryList.add(fCountryCodePojo);

		new SpinnerCustomAdapter(getActivity(),mCountryList);

	}
	/**
	 * Every widget that updateFieldState reads is assigned before it runs, so the UI matches any
	 * text already in the field, for example when the fragment starts again.
	 */
	private void initWedigts() {
		mPleaseEnterYour = (TextView) mRootView
				.findViewById(R.id.textView16);
		mFieldTitle = (TextView) mRootView.findViewById(R.id.textView9);

		mPleaseEnterYour.setTypeface(FontsUtility.getCalibriLight(getActivity()));
		mFieldTitle.setTypeface(FontsUtility.getCalibriLight(getActivity()));
		((TextView) mRootView.findViewById(R.id.textView119)).setTypeface(FontsUtility.getCalibriRegular(getActivity()));


		mRightPhoneArroww = (TextView) mRootView.findViewById(R.id.textView88);
		mRightCodeArrow = (TextView) mRootView.findViewById(R.id.textView87);

		mPhoneNumber = (EditText) mRootView.findViewById(R.id.emailIDEditText);
		ccode =  (TextView) mRootView.findViewById(R.id.textView6);
		mNext = (CuboidButton) mRootView.findViewById(R.id.cuboidButton);
		mNextSelected = (CuboidButton) mRootView
				.findViewById(R.id.cuboidButton12);

		mNextImage = (ImageView) mRootView.findViewById(R.id.imageView3);
		updateFieldState();

		
		mPleaseEnterYour.setText(MedicalGameAPIs.langvalues.get("SCREEN_TITLE1_LBL"));
		mFieldTitle.setText(MedicalGameAPIs.langvalues.get("MOBILE_TITLE2_BOLD_TEXT_LBL"));
		
		
		mRootView.findViewById(R.id.helpButtom).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				startActivity(new Intent(getActivity(),HelpActivity.class));
			
			}
		});
		
		// The dial code is shown beside the field but is never part of the text that is validated
		// or passed on.
		ccode.setText(MedicalGameAPIs.mDialCode);
	}

	/**
	 * Blankness is judged on the trimmed text. "   " counts as empty, so the plain Next button,
	 * the yellow arrow and the hint arrow show, and "" is passed on. Non-blank text is passed
	 * untrimmed, so " 98 " stays " 98 ".
	 */
	private void updateFieldState() {
		if (mPhoneNumber.getText().toString().trim().length() > 0) {
			mNextSelected.setVisibility(View.VISIBLE);
			mNext.setVisibility(View.INVISIBLE);
			mNextImage.setImageResource(R.drawable.right_arrow_bule);
		} else {
			mNextSelected.setVisibility(View.INVISIBLE);
			mNext.setVisibility(View.VISIBLE);
			mNextImage.setImageResource(R.drawable.arrow_right_yellow);

		}

		if (mPhoneNumber.getText().toString().trim().length() > 0) {
			mRightPhoneArroww.setVisibility(View.INVISIBLE);
			mPhoneNumber.setTypeface(FontsUtility.getCalibriBold(getActivity()));
			mPhoneNumber.setCursorVisible(true);
					
			((SignUpNameActivity) getActivity()).setMobileNumberUisngValidation(mPhoneNumber.getText().toString());

		} else {
			mRightPhoneArroww.setVisibility(View.VISIBLE);
			mPhoneNumber.setTypeface(FontsUtility.getCalibriLight(getActivity()));
			mPhoneNumber.setCursorVisible(false);
			((SignUpNameActivity) getActivity()).setMobileNumberUisngValidation("");

		}
		


	}

	private void setEventListeners() {
		// Removing the watcher first stops repeated onStart calls from registering it twice, which
		// would run updateFieldState twice per edit.
		mPhoneNumber.removeTextChangedListener(this);
		mPhoneNumber.addTextChangedListener(this);
		mNextSelected.setOnClickListener(this);



	}

	@Override
	public void afterTextChanged(Editable s) {
		updateFieldState();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * A press while the field has focus is tested against the field's global visible rectangle. A
	 * press outside it clears focus and hides the keyboard. A press inside, or any other action,
	 * changes nothing.
	 */
	public void hideKeyPadFunction(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && mPhoneNumber.isFocused()) {
			Rect itemRect = new Rect();
			mPhoneNumber.getGlobalVisibleRect(itemRect);
			if (!itemRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				mPhoneNumber.clearFocus();
				((InputMethodManager) mPhoneNumber.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						mPhoneNumber.getWindowToken(), 0);
			}
		}
	}

	/**
	 * The first failing rule shows a toast and returns false. With mNumberLength 10, "  12345 "
	 * trims to 5 characters and gets the length message, while "1234567890" passes. A missing
	 * language key makes the toast read "null", because the value is concatenated to "".
	 */
	public Boolean isValdiation() {
		if (mPhoneNumber.getText().toString().trim().length() <= 0) {
			CommonFunction.printToast(getActivity(), "" + MedicalGameAPIs.langvalues
					.get("EMPTY_MOBILE_ALERT_MESSAGE"));

			return false;
		} else if (!(mPhoneNumber.getText().toString().trim().length() == MedicalGameAPIs.mNumberLength)) {
			String msg = "" + MedicalGameAPIs.langvalues
					.get("MOBILE_MIN_DIGIT_ALERT_MESSAGE");
			
			// the message text names a length of 10; show the configured length instead
			CommonFunction.printToast(getActivity(), msg.replace("10", "" + MedicalGameAPIs.mNumberLength));

			return false;
		} 
		return true;
	}

	/**
	 * Any click hides the keyboard, but only a click on mNextSelected, matched by id, with a valid
	 * number submits.
	 */
	@Override
	public void onClick(View v) {
		CommonFunction.hideSoftkeyPad(mPhoneNumber,getActivity());
		if (mNextSelected.getId()==v.getId()) {
			if (isValdiation()) {
				((SignUpNameActivity) getActivity()).setMobileNumber(mPhoneNumber.getText().toString());
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.signup_mobilenumber_fragment,
				container, false);
		return mRootView;
	}

	/**
	 * Setup runs here, so it repeats each time the fragment starts. initWedigts must run first
	 * because the other two methods use the fields it assigns.
	 */
	@Override
	public void onStart() {
		super.onStart();
		initWedigts();
		setEventListeners();
		back();
	
	}

}
