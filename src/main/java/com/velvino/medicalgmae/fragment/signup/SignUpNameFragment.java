/*
 * Collects the sign-up email address on one slide of SignUpNameActivity, in the same way as the
 * mobile-number slide. Each onStart keeps the soft keyboard hidden, looks up widgets, applies
 * fonts and localized labels, registers the text watcher and wires the help, back and keyboard
 * actions. Every edit runs isEmailFound, which swaps the Next buttons and passes the text, or an
 * empty string, to setEmailIDUsingValidation. The active Next button or the Done action submits
 * through isValdiation, and only text that passes it reaches setEmailID.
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
import android.view.WindowManager;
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
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;

public class SignUpNameFragment extends Fragment implements TextWatcher,OnClickListener {

	private View mRootView;
	private TextView mPleaseEnterYour,mRightArrow,mFieldTitle; 
	private EditText mEmailID;

	private CuboidButton mNext,mNextSelected;
	private ImageView mNextImage;

	

	/**
	 * This runs on every onStart, and each set call replaces the earlier listener. Help opens
	 * HelpActivity. Both back controls call periveousSlide on the host, which must be a
	 * SignUpNameActivity.
	 */
	private void back() {
		mRootView.findViewById(R.id.helpButtom).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				startActivity(new Intent(getActivity(),HelpActivity.class));
			
			}
		});
		CommonFunction.hideSoftkeyPad(mEmailID,getActivity());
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
		
		
		mEmailID.setOnEditorActionListener(new OnEditorActionListener() {        
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {    
		       // With IME actions the event can be null, so it is checked before the Enter key test.
		       if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
		    	 
		    	   CommonFunction.hideSoftkeyPad(mEmailID,getActivity());
		    	   if (isValdiation()) {
						((SignUpNameActivity) getActivity()).setEmailID(mEmailID.getText().toString());
					}
		                   // Done or Enter is consumed even when validation fails. Other actions
		                   // return false.
		                   return true;
		       }
		    return false;
		    }
		});
		
	
		
	}

	/**
	 * isEmailFound reads the field, both buttons, the arrow image and mRightArrow, so all of them
	 * are assigned before it runs at the end.
	 */
	private void initWedigts() {
		((TextView) mRootView.findViewById(R.id.textView119)).setTypeface(FontsUtility.getCalibriRegular(getActivity()));
		
		
		mPleaseEnterYour = (TextView) mRootView.findViewById(R.id.textView95);
		mFieldTitle = (TextView) mRootView.findViewById(R.id.textView9);
		TextView orText = (TextView) mRootView.findViewById(R.id.textView99);
		mPleaseEnterYour.setTypeface(FontsUtility.getCalibriLight(getActivity()));
		mFieldTitle.setTypeface(FontsUtility.getCalibriLight(getActivity()));
		
		

		mRightArrow = (TextView) mRootView.findViewById(R.id.textView96);
		mEmailID = (EditText) mRootView.findViewById(R.id.emailIDEditText);
		mNext = (CuboidButton) mRootView.findViewById(R.id.cuboidButton);
		mNextSelected = (CuboidButton) mRootView
				.findViewById(R.id.cuboidButton12);
		mNextImage = (ImageView) mRootView.findViewById(R.id.imageView3);
		mEmailID.setTypeface(FontsUtility.getCalibriLight(getActivity()));

		// These two views stay invisible on this slide, and no code here uses them.
		mRootView.findViewById(R.id.button15).setVisibility(View.INVISIBLE);
		mRootView.findViewById(R.id.blay).setVisibility(View.INVISIBLE);
		
		
		mPleaseEnterYour.setText(MedicalGameAPIs.langvalues.get("SCREEN_TITLE1_LBL"));
		mFieldTitle.setText(MedicalGameAPIs.langvalues.get("EMAIL_TEXT_LBL"));
		orText.setText(MedicalGameAPIs.langvalues.get("ROOT_OR_TEXT_LBL"));
		
		isEmailFound();
	}

	/**
	 * Despite its name, this returns nothing and only syncs the UI. Text that is blank after
	 * trimming gets the plain Next button, the hint arrow, a light font and no cursor, and "" is
	 * sent. Otherwise the untrimmed text is sent, so " a@b " stays " a@b ".
	 */
	private void isEmailFound() {
		if (mEmailID.getText().toString().trim().length() > 0) {
			mNextSelected.setVisibility(View.VISIBLE);
			mNext.setVisibility(View.INVISIBLE);
			mNextImage.setImageResource(R.drawable.right_arrow_bule);
			mRightArrow.setVisibility(View.INVISIBLE);
			mEmailID.setTypeface(FontsUtility.getCalibriBold(getActivity()));
			mEmailID.setCursorVisible(true);
			((SignUpNameActivity) getActivity()).setEmailIDUsingValidation(mEmailID.getText().toString());

		} else {
			mNextSelected.setVisibility(View.INVISIBLE);
			mNext.setVisibility(View.VISIBLE);
			mNextImage.setImageResource(R.drawable.arrow_right_yellow);
			mRightArrow.setVisibility(View.VISIBLE);
			mEmailID.setTypeface(FontsUtility.getCalibriLight(getActivity()));
			mEmailID.setCursorVisible(false);
			((SignUpNameActivity) getActivity()).setEmailIDUsingValidation("");

		}

	}

	private void setEventLisenerForEmailID() {
		// Removing the watcher first keeps repeated onStart calls from adding it more than once.
		mEmailID.removeTextChangedListener(this);
		mEmailID.addTextChangedListener(this);
		mNextSelected.setOnClickListener(this);

	}

	

	@Override
	public void afterTextChanged(Editable s) {
		isEmailFound();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * A press outside the focused field's global visible rectangle clears focus and hides the
	 * keyboard. Presses inside it, or other actions, change nothing.
	 */
	public void hideKeyPadFunction(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && mEmailID.isFocused()) {
			Rect itemRect = new Rect();
			mEmailID.getGlobalVisibleRect(itemRect);
			if (!itemRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				mEmailID.clearFocus();
				((InputMethodManager) mEmailID.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						mEmailID.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Unlike the mobile slide, the empty check uses the untrimmed length. "   " passes it and goes
	 * on to the isValidEmail check, whose failure toast is a fixed English message rather than a
	 * localized one.
	 */
	public Boolean isValdiation() {
		if (mEmailID.getText().toString().length() <= 0) {
			CommonFunction.printToast(getActivity(), getResources()
					.getString(R.string.enterEmailId));
			return false;
		}else if (!CommonFunction.isValidEmail(mEmailID.getText().toString())) {
			CommonFunction.printToast(getActivity(), "Please enter valid Email ID");

			return false;	
		}
		
		return true;
	}

	/**
	 * Every click hides the keyboard, but only a click on mNextSelected, matched by id, leads to
	 * validation and setEmailID.
	 */
	@Override
	public void onClick(View v) {
		 CommonFunction.hideSoftkeyPad(mEmailID,getActivity());
		if (mNextSelected.getId()==v.getId()) {
			if (isValdiation()) {
				((SignUpNameActivity) getActivity()).setEmailID(mEmailID.getText().toString());
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater
				.inflate(
						R.layout.signup_name_fragment,
						container, false);
		return mRootView;
	}

	@Override
	public void onStart() {
		super.onStart();

		// The window is told to keep the keyboard hidden before the widgets and listeners are set
		// up.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initWedigts();
		setEventLisenerForEmailID();
		back();
	
	}


}
