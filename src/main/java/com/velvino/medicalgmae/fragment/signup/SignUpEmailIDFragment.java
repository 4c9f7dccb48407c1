/*
 * Drives the name slide of sign-up: every edit in either name field re-runs updateFieldState,
 * which swaps the grey and blue Next buttons, sets each field's font and copies the trimmed names
 * into MedicalGameAPIs.mFname and mLname before passing the first name to the host through
 * setNameUsingValidation. A tap on the blue Next, or the Done key on the last-name field, runs
 * isValdiation and, when both names are present, hands the first name to
 * SignUpNameActivity.setName. onCreateView only inflates, and onStart finds the views, attaches
 * the listeners and wires navigation, in that order. Every call on the host casts it to
 * SignUpNameActivity.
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
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;

/**
 * First sign-up slide: the first and last name. It follows the e-mail slide's pattern; the names
 * are kept in MedicalGameAPIs.mFname and mLname, which the account is created with, and the first
 * name goes to the activity.
 */
public class SignUpEmailIDFragment extends Fragment implements TextWatcher, OnClickListener {

	/**
	 * Set in onCreateView; the other view fields are only filled in onStart, so methods that read
	 * them need onStart to have run first, and only hideKeyPadFunction checks for null.
	 */
	private View mRootView;
	private EditText mFirstName, mLastName;
	private CuboidButton mNext, mNextSelected;
	private ImageView mNextImage;

	/**
	 * Wires the help button, the two back controls and the keyboard action of the last-name field;
	 * it uses mFirstName and mLastName, so it must follow initWedigts.
	 */
	private void back() {
		mRootView.findViewById(R.id.helpButtom).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), HelpActivity.class));
			}
		});
		CommonFunction.hideSoftkeyPad(mFirstName, getActivity());
		// One listener is shared by the back layout and the back image, so both go to the previous
		// slide.
		OnClickListener previous = new OnClickListener() {
			@Override
			public void onClick(View v) {
				((SignUpNameActivity) getActivity()).periveousSlide();
			}
		};
		mRootView.findViewById(R.id.relativeLayout).setOnClickListener(previous);
		mRootView.findViewById(R.id.imageButton).setOnClickListener(previous);

		mLastName.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME actions can arrive with a null event, so the Done check comes first and the
				// Enter test guards against null; only key-down counts, so the matching key-up is
				// not handled again.
				if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
					CommonFunction.hideSoftkeyPad(mLastName, getActivity());
					// Validation trims only for its check; setName receives the first name as
					// typed, spaces included.
					if (isValdiation()) {
						((SignUpNameActivity) getActivity()).setName(mFirstName.getText().toString());
					}
					// True consumes the action; any other action returns false and gets the
					// default handling.
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Must run before setEventListeners and back, which use the fields found here.
	 */
	private void initWedigts() {
		((TextView) mRootView.findViewById(R.id.textView119)).setTypeface(FontsUtility.getCalibriRegular(getActivity()));
		TextView pleaseEnterYour = (TextView) mRootView.findViewById(R.id.textView95);
		TextView fullName = (TextView) mRootView.findViewById(R.id.textView9);
		pleaseEnterYour.setTypeface(FontsUtility.getCalibriLight(getActivity()));
		fullName.setTypeface(FontsUtility.getCalibriLight(getActivity()));
		pleaseEnterYour.setText(MedicalGameAPIs.langvalues.get("SCREEN_TITLE1_LBL"));

		mFirstName = (EditText) mRootView.findViewById(R.id.emailIDEditText);
		mLastName = (EditText) mRootView.findViewById(R.id.editText2);
		mNext = (CuboidButton) mRootView.findViewById(R.id.cuboidButton);
		mNextSelected = (CuboidButton) mRootView.findViewById(R.id.cuboidButton12);
		mNextImage = (ImageView) mRootView.findViewById(R.id.imageView3);
		// Runs before the text watchers are attached, so the buttons and the stored names match
		// whatever text is already in the fields when the slide starts.
		updateFieldState();
	}

	/**
	 * The blue Next shows once both names are filled; every change is handed on at once.
	 */
	private void updateFieldState() {
		// Trimmed, so a field of only spaces counts as empty: "  " gives length 0 and keeps the
		// yellow Next showing.
		String first = mFirstName.getText().toString().trim();
		String last = mLastName.getText().toString().trim();
		// Only mNextSelected gets a click listener from this class, so the grey mNext shown while
		// a name is missing does nothing here when tapped.
		if (first.length() > 0 && last.length() > 0) {
			mNextSelected.setVisibility(View.VISIBLE);
			mNext.setVisibility(View.INVISIBLE);
			mNextImage.setImageResource(R.drawable.right_arrow_bule);
		} else {
			mNextSelected.setVisibility(View.INVISIBLE);
			mNext.setVisibility(View.VISIBLE);
			mNextImage.setImageResource(R.drawable.arrow_right_yellow);
		}
		// A field with text shows bold, an empty one light.
		mFirstName.setTypeface(first.length() > 0 ? FontsUtility.getCalibriBold(getActivity()) : FontsUtility.getCalibriLight(getActivity()));
		mLastName.setTypeface(last.length() > 0 ? FontsUtility.getCalibriBold(getActivity()) : FontsUtility.getCalibriLight(getActivity()));
		// The shared static fields hold the trimmed names after every keystroke, whether or not
		// they pass validation.
		MedicalGameAPIs.mFname = first;
		MedicalGameAPIs.mLname = last;
		((SignUpNameActivity) getActivity()).setNameUsingValidation(first);
	}

	private void setEventListeners() {
		// Removing before adding keeps one watcher per field when onStart runs again on a restart;
		// a second copy would run updateFieldState twice per edit.
		mFirstName.removeTextChangedListener(this);
		mFirstName.addTextChangedListener(this);
		mLastName.removeTextChangedListener(this);
		mLastName.addTextChangedListener(this);
		mNextSelected.setOnClickListener(this);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Fires for either field, since this fragment watches both.
		updateFieldState();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Hides the keyboard when a press lands outside the focused name field.
	 */
	public void hideKeyPadFunction(MotionEvent ev) {
		// The null check allows calls before onStart has found the fields; only the focused field
		// on a fresh press is tested, against its visible bounds using the raw coordinates.
		for (EditText field : new EditText[]{mFirstName, mLastName}) {
			if (field != null && ev.getAction() == MotionEvent.ACTION_DOWN && field.isFocused()) {
				Rect itemRect = new Rect();
				field.getGlobalVisibleRect(itemRect);
				if (!itemRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
					field.clearFocus();
					((InputMethodManager) field.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(field.getWindowToken(), 0);
				}
			}
		}
	}

	/**
	 * Both names are needed: the account is created with the first and the last name.
	 */
	public Boolean isValdiation() {
		// An empty field after trimming, first or last, fails with the EMPTY_NAME_ALERT_MESSAGE
		// toast.
		if (mFirstName.getText().toString().trim().length() <= 0 || mLastName.getText().toString().trim().length() <= 0) {
			CommonFunction.printToast(getActivity(), MedicalGameAPIs.langvalues.get("EMPTY_NAME_ALERT_MESSAGE"));
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden for every click routed here, before the id is checked.
		CommonFunction.hideSoftkeyPad(mLastName, getActivity());
		// Matched by view id; the Boolean from isValdiation is unboxed for the condition.
		if (mNextSelected.getId() == v.getId() && isValdiation()) {
			((SignUpNameActivity) getActivity()).setName(mFirstName.getText().toString());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		mRootView = inflater.inflate(R.layout.signup_fullname_fragment, container, false);
		return mRootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Views are looked up again on each start, which is why setEventListeners removes its
		// watchers before adding them.
		initWedigts();
		setEventListeners();
		back();
	}
}
