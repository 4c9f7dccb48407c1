/*
 * Collects a new password and its confirmation on a sign-up step hosted by SignUpNameActivity, and
 * checks them. onStart looks up the widgets, sets their fonts and labels from
 * MedicalGameAPIs.langvalues, and attaches listeners. Every text change reruns updateFieldState,
 * which restyles the fields, switches which Next button shows and passes both strings to the
 * activity. The Next button and the keyboard Done action both run isValdiation and the
 * letter-and-digit check before calling setPassword on the activity, with a toast for each failed
 * rule. A shared flag records whether the password is shown as plain text.
 */
package com.velvino.medicalgmae.fragment.signup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cuboid.cuboidcirclebutton.CuboidButton;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.HelpActivity;
import com.velvino.medicalgmae.activity.SignUpNameActivity;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;

import java.util.regex.Pattern;

/**
 * Acts as its own TextWatcher and click listener, so one instance is registered on both fields and
 * on two views, and onClick tells the views apart by id.
 */
public class SignUpPasswordFragment extends Fragment implements
		TextWatcher, View.OnClickListener {
	/**
	 * Kept after inflation so that onStart and later callbacks can find widgets in it.
	 */
	private View mRootView;
	private EditText mPassword,mConfirmPassword;
	private TextView mRightArrow,mPleaseEnterYour,mFieldTitle,mConfirmPassArrow;
	/**
	 * Two stacked buttons: updateFieldState shows mNextSelected only when both fields have text,
	 * and only that one gets a click listener.
	 */
	private CuboidButton mNext, mNextSelected;
	private ImageView mNextImage,mShowPassword;
	private RelativeLayout mShowPasswordLayout;
	/**
	 * True while the password is shown as plain text; onClick flips it and updateFieldState picks
	 * the eye icon from it.
	 */
	private Boolean mIsSelectedPasswordShow = false;

	



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		mRootView = inflater.inflate(R.layout.signup_password_fragment,
				container, false);

		return mRootView;
	}

	@Override
	public void onStart() {
		// Widgets are looked up and listeners attached on every onStart. On a return to this
		// fragment, this watcher is removed from each field before it is added again.
		super.onStart();

		// Widgets must be found first, because setEventListeners and back use these fields
		// straight away.
		initWedigts();
		setEventListeners();
		back();
	}
	

	private void back() {
		
		// The help view opens HelpActivity on top of the sign-up flow.
		mRootView.findViewById(R.id.helpButtom).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),HelpActivity.class));
				
			}
		});

		CommonFunction.hideSoftkeyPad(mPassword, getActivity());

		// Both this layout and the image button step back a slide. The cast assumes the host is
		// SignUpNameActivity; any other host throws ClassCastException.
		mRootView.findViewById(R.id.relativeLayout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						((SignUpNameActivity) getActivity())
								.periveousSlide();
					}
				});


		mRootView.findViewById(R.id.imageButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						((SignUpNameActivity) getActivity())
								.periveousSlide();
					}
				});


		mConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Handles the Done action and also a hardware Enter key-down, where event is
				// non-null; any other action returns false so the system handles it.
				if (actionId == EditorInfo.IME_ACTION_DONE ||
						(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
								event.getAction() == KeyEvent.ACTION_DOWN)) {
					// Hide the keyboard.
					CommonFunction.hideSoftkeyPad(mPassword, getActivity());
					CommonFunction.hideSoftkeyPad(mConfirmPassword, getActivity());
					// After isValdiation passes, the text must also satisfy isAlphaNumeric, as on
					// the Next button, before it goes to the activity. Each failure shows its own toast.
					if (isValdiation()) {
						if (isAlphaNumeric(mPassword.getText().toString())) {
							if (mPassword.getText().toString().trim().length() >= 6) {
								((SignUpNameActivity) getActivity()).setPassword(mPassword
										.getText().toString());
							} else {
								CommonFunction
										.printToast(getActivity(),
												MedicalGameAPIs.langvalues
														.get("PASSWORD_MIN_CHAR_LIMIT_ALERT_MESSAGE"));
							}
						}else {
							CommonFunction.printToast(getActivity(), MedicalGameAPIs.langvalues.get("PASSWORD_PASSWORD_POLICY_ALERT_MESSAGE"));
						}
					}

					// Returning true marks the action as handled, so the editor does not apply its
					// own default for it.
					return true;
				}
				return false;
			}
		});

	}

	/**
	 * Looks up every widget and sets its font, then runs updateFieldState once so arrows, cursors
	 * and Next buttons match any text already in the fields, then fills labels and hints from the
	 * language map.
	 */
	private void initWedigts() {
		mConfirmPassArrow = (TextView) mRootView.findViewById(R.id.textView122);



		TextView mPasswordPolilcy = (TextView) mRootView.findViewById(R.id.textView149);
		TextView mConfirmPassPolicy = (TextView) mRootView.findViewById(R.id.textView150);


		mConfirmPassword = (EditText) mRootView.findViewById(R.id.editText2);
		TextView mConfirmPasswordTitle = (TextView) mRootView.findViewById(R.id.textView119);
		mConfirmPasswordTitle.setTypeface(
				FontsUtility.getCalibriRegular(getActivity()));

		mPleaseEnterYour = (TextView) mRootView.findViewById(R.id.textView93);
		mFieldTitle = (TextView) mRootView.findViewById(R.id.textView9);
		mPleaseEnterYour.setTypeface(FontsUtility.getCalibriLight(getActivity()));
		mFieldTitle.setTypeface(FontsUtility.getCalibriLight(getActivity()));
		mRightArrow = (TextView) mRootView.findViewById(R.id.textView94);

		mPassword = (EditText) mRootView.findViewById(R.id.emailIDEditText);
		mNext = (CuboidButton) mRootView.findViewById(R.id.cuboidButton);
		mNextSelected = (CuboidButton) mRootView
				.findViewById(R.id.cuboidButton12);
		mNextImage = (ImageView) mRootView.findViewById(R.id.imageView3);
		
		mShowPassword = (ImageView)mRootView.findViewById(R.id.imageView5);
		mShowPasswordLayout = (RelativeLayout) mRootView.findViewById(R.id.showPasswordLayout);
		mPassword.setTypeface(FontsUtility.getCalibriLight(getActivity()));
		mConfirmPassword.setTypeface(FontsUtility.getCalibriLight(getActivity()));

		updateFieldState();
		mPleaseEnterYour.setText(MedicalGameAPIs.langvalues.get("SCREEN_TITLE1_LBL"));
		mFieldTitle.setText(MedicalGameAPIs.langvalues.get("PASSWORD_TITLE2_BOLD_TEXT_LBL"));
		mPassword.setHint(MedicalGameAPIs.langvalues.get("PASSWORD_PASSWORD_PLACEHOLDER_TFIELD"));
		mConfirmPassword.setHint(MedicalGameAPIs.langvalues.get("PASSWORD_CONFIRM_PASSWORD_PLACEHOLDER_TFIELD"));

		// Both policy labels get a leading asterisk in front of the localized text.
		mPasswordPolilcy.setText("*"+MedicalGameAPIs.langvalues.get("PASSWORD_PASSWORD_POLICY_TEXT_LBL"));
		mConfirmPassPolicy.setText("*"+MedicalGameAPIs.langvalues.get("PASSWORD_MIN_CHAR_LIMIT_TEXT_LBL"));
	}
	/**
	 * The lookaheads need at least one letter and one digit anywhere, and the main part allows
	 * only ASCII letters and digits. For example, "abc123" matches, "abcdef" fails for lack of a
	 * digit, "abc12!" fails on the symbol, and an empty string fails. A null argument throws
	 * NullPointerException.
	 */
	public static boolean isAlphaNumeric(String s){
		String pattern = "(?=(?:.*[a-zA-Z]){1,})(?=(?:.*[0-9]){1,})^[a-zA-Z0-9]*$";
		return s.matches(pattern);
	}

	/**
	 * A field counts as filled when its trimmed text is non-empty, so a field of only spaces keeps
	 * the empty style, with a hidden cursor and the arrow hint showing.
	 */
	private void updateFieldState() {
		if (mConfirmPassword.getText().toString().trim().length() > 0) {
			mConfirmPassArrow.setVisibility(View.INVISIBLE);
			mConfirmPassword.setTypeface(
					FontsUtility.getCalibriBold(getActivity()));
			mConfirmPassword.setCursorVisible(true);
		} else {
			mConfirmPassArrow.setVisibility(View.VISIBLE);
			mConfirmPassword.setTypeface(
					FontsUtility.getCalibriLight(getActivity()));
			mConfirmPassword.setCursorVisible(false);
		}
		// The eye toggle shows only once the password field has text.
		if (mPassword.getText().toString().trim().length() > 0) {
			mShowPassword.setVisibility(View.VISIBLE);
			mRightArrow.setVisibility(View.INVISIBLE);
			mPassword.setTypeface(
					FontsUtility.getCalibriBold(getActivity()));
			mPassword.setCursorVisible(true);
		} else {
			mShowPassword.setVisibility(View.INVISIBLE);
			mRightArrow.setVisibility(View.VISIBLE);
			mPassword.setTypeface(
					FontsUtility.getCalibriLight(getActivity()));
			mPassword.setCursorVisible(false);
		}
		// Both branches pass the raw, untrimmed texts to the activity on every change, so the
		// activity always holds the current pair, even when a field is empty.
		if (mPassword.getText().toString().trim().length() > 0 &&
				mConfirmPassword.getText().toString().trim().length() > 0) {
			mNextSelected.setVisibility(View.VISIBLE);
			mNext.setVisibility(View.INVISIBLE);
			mNextImage.setImageResource(R.drawable.right_arrow_bule);

			((SignUpNameActivity) getActivity()).setPasswordUsingValidation(
					mPassword.getText().toString(),mConfirmPassword.getText().toString());

		} else {
			mNextSelected.setVisibility(View.INVISIBLE);
			mNext.setVisibility(View.VISIBLE);
			mNextImage.setImageResource(R.drawable.arrow_right_yellow);

			((SignUpNameActivity) getActivity()).setPasswordUsingValidation(
					mPassword.getText().toString(),mConfirmPassword.getText().toString());
		}

		if (mIsSelectedPasswordShow) {
			mShowPassword.setImageResource(R.drawable.eye_open);
		}else {
			mShowPassword.setImageResource(R.drawable.close_eye);
		}
	}

	/**
	 * A stricter rule than isAlphaNumeric: it needs a lower-case letter, an upper-case letter, a
	 * digit and one of @$!%*?&, allows only those characters, and needs at least six. For example,
	 * "Abc1@x" matches while "abc123" does not. Empty or null input returns false before the
	 * matcher runs.
	 */
	public static boolean isValidPasswordnew(String password) {

		Pattern pattern;
		final String PASSWORD_PATTERN = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[@$!%*?&])[A-Za-z\\d@$!%*?&]{6,}$";
		pattern = Pattern.compile(PASSWORD_PATTERN);

		if (!TextUtils.isEmpty(password)) {
			return pattern.matcher(password).matches();
		}
		return false;
	}
	

	private void setEventListeners() {
		mPassword.removeTextChangedListener(this);
		mPassword.addTextChangedListener(this);
		mConfirmPassword.removeTextChangedListener(this);
		mConfirmPassword.addTextChangedListener(this);
		// Only the selected Next button and the eye layout get clicks; mNext has no listener here.
		mNextSelected.setOnClickListener(this);
		mShowPasswordLayout.setOnClickListener(this);
	}

	@Override
	public void afterTextChanged(Editable arg0) {

		// Runs after each edit in either field, because the same watcher is on both.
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
	 * Compares raw screen coordinates with getGlobalVisibleRect, which uses the same space. A
	 * touch-down outside the focused field clears its focus and hides the keyboard; a touch inside
	 * leaves it alone. Both fields are checked in turn.
	 */
	public void hideKeyPadFunction(MotionEvent event) {
		// Hide softkeypad on event tuch tocuch on other view
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& mConfirmPassword.isFocused()) {
			Rect outRect = new Rect();
			mConfirmPassword.getGlobalVisibleRect(outRect);
			if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
				mConfirmPassword.clearFocus();
				InputMethodManager imm = (InputMethodManager) mConfirmPassword
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mConfirmPassword.getWindowToken(),
						0);
			}
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& mPassword.isFocused()) {
			Rect outRect = new Rect();
			mPassword.getGlobalVisibleRect(outRect);
			if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
				mPassword.clearFocus();
				InputMethodManager imm = (InputMethodManager) mPassword
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mPassword.getWindowToken(), 0);
			}
		}

	}

	/**
	 * Checks run in a fixed order and only the first failure shows a toast: either field empty
	 * (same message for both), then a mismatch, then trimmed length under six, then the
	 * letter-and-digit rule. For example, "abc12" in both fields gives the minimum-length toast,
	 * and "abcdef" in both gives the policy toast.
	 */
	public Boolean isValdiation() {

		if (mPassword.getText().toString().trim().length() > 0) {
			if (mConfirmPassword.getText().toString().trim().length() > 0) {
				// Compares untrimmed text, so a trailing space in only one field counts as a
				// mismatch.
				if (mConfirmPassword.getText().toString().contentEquals(mPassword.getText().toString())) {
					if (mPassword.getText().toString().trim().length() > 0
							&& mPassword.getText().toString().trim().length() < 6) {
						CommonFunction.printToast(getActivity(),MedicalGameAPIs.langvalues.get("PASSWORD_MIN_CHAR_LIMIT_ALERT_MESSAGE"));
						return false;
					} else if (!isAlphaNumeric(mPassword.getText().toString())) {
						CommonFunction.printToast(getActivity(), MedicalGameAPIs.langvalues.get("PASSWORD_PASSWORD_POLICY_ALERT_MESSAGE"));
						return false;
					}
					return true;
				} else {
					CommonFunction.printToast(getActivity(),
							MedicalGameAPIs.langvalues
									.get("PASSWORD_PASSWORD_MISSMATCH_ALERT_MESSAGE"));
					return false;
				}
			}else{
				CommonFunction.printToast(getActivity(),MedicalGameAPIs.langvalues.get("EMPTY_PASSWORD_ALERT_MESSAGE"));
				return false;
			}
		} else {
			CommonFunction.printToast(getActivity(),MedicalGameAPIs.langvalues.get("EMPTY_PASSWORD_ALERT_MESSAGE"));
			return false;
		}

	}

	@Override
	public void onClick(View v) {

		// The keyboard is hidden on every click, before the view id is checked.
		CommonFunction.hideSoftkeyPad(mPassword, getActivity());
		CommonFunction.hideSoftkeyPad(mConfirmPassword, getActivity());
		if (mNextSelected.getId() == v.getId()) {

			if (isValdiation()) {
				// After isValdiation passes, the length and policy rules are checked again in the
				// opposite order before the password goes to the activity.
				if (mPassword.getText().toString().trim().length() >= 6) {
					if (isAlphaNumeric(mPassword.getText().toString())) {
						((SignUpNameActivity) getActivity()).setPassword(mPassword
								.getText().toString());
					}else {
						CommonFunction.printToast(getActivity(), MedicalGameAPIs.langvalues.get("PASSWORD_PASSWORD_POLICY_ALERT_MESSAGE"));
					}

				} else {
					CommonFunction
							.printToast(getActivity(),
									MedicalGameAPIs.langvalues
											.get("PASSWORD_MIN_CHAR_LIMIT_ALERT_MESSAGE"));
				}

			}
		} else if (mShowPasswordLayout.getId() == v.getId()) {

			// With an empty password the toggle only hides the eye icon; updateFieldState shows it
			// again once text is typed.
			if (mPassword.getText().toString().trim().length() > 0) {
				if (mIsSelectedPasswordShow) {
					mIsSelectedPasswordShow = false;
					// Goes back to the masked variation, and the flag and icon change with it, so
					// updateFieldState later draws the same icon.
					mPassword.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					mShowPassword.setImageResource(R.drawable.close_eye);
				} else {
					mIsSelectedPasswordShow = true;
					// The visible variation also needs the text class.
					mPassword.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					mShowPassword.setImageResource(R.drawable.eye_open);
				}
			}else{
				mShowPassword.setVisibility(View.INVISIBLE);
			}
		}
	}
}
