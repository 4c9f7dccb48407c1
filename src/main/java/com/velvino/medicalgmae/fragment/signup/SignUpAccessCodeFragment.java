/*
 * Drives the access-code sign-up screen. On start it binds the widgets and sets the next-button
 * state from the field's current text. The TextWatcher callbacks then re-check that state after
 * every edit. updateFieldState is the one place that switches between the idle state (plain button,
 * yellow arrow, arrow label shown, cursor hidden) and the ready state (selected button, blue
 * arrow, cursor shown).
 */
package com.velvino.medicalgmae.fragment.signup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cuboid.cuboidcirclebutton.CuboidButton;
import com.velvino.medicalgmae.R;

public class SignUpAccessCodeFragment extends Fragment implements TextWatcher, View.OnClickListener {

    private View mRootView;
    private EditText mAccessCode;
    private CuboidButton mNext, mNextSelected;
    private TextView mRightArrow;
    private ImageView mNextImage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.accesscode_fragment, container, false);
        return mRootView;

    }

    @Override
    public void onStart() {
        super.onStart();
        // initWedigts must run before setEventListeners, because the listener setup uses
        // the fields it assigns.
        initWedigts();
        setEventListeners();

    }

    private void initWedigts() {
        mRightArrow = (TextView) mRootView.findViewById(R.id.textView92);
        mAccessCode = (EditText) mRootView.findViewById(R.id.emailIDEditText);
        mNext = (CuboidButton) mRootView.findViewById(R.id.cuboidButton);
        mNextSelected = (CuboidButton) mRootView.findViewById(R.id.cuboidButton12);
        mNextImage = (ImageView) mRootView.findViewById(R.id.imageView3);
        // Sets the starting state, so text already in the field when the fragment restarts shows
        // correctly before any edit.
        updateFieldState();
    }


    private void updateFieldState() {

        // The text is trimmed, so a field holding only spaces counts as empty and keeps the idle
        // state.
        if (mAccessCode.getText().toString().trim().length() > 0) {
            Log.d("DebugTag", ">0");
            mRightArrow.setVisibility(View.INVISIBLE);
            mNextSelected.setVisibility(View.VISIBLE);
            mNext.setVisibility(View.INVISIBLE);
            mNextImage.setImageResource(R.drawable.right_arrow_bule);
            mAccessCode.setCursorVisible(true);

        } else {
            Log.d("DebugTag", "<0");
            mRightArrow.setVisibility(View.VISIBLE);
            mNextSelected.setVisibility(View.INVISIBLE);
            mNext.setVisibility(View.VISIBLE);
            mNextImage.setImageResource(R.drawable.arrow_right_yellow);
            mAccessCode.setCursorVisible(false);
        }
    }

    private void setEventListeners() {
        mAccessCode.removeTextChangedListener(this);
        mAccessCode.addTextChangedListener(this);
        mNextSelected.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.d("DebugTag", "afterTextChanged");
        // Only the finished text matters, so the other two TextWatcher callbacks stay empty.
        updateFieldState();


    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view id. Only the selected button is registered, and it only logs.
        if (mNextSelected.getId() == v.getId()) {
            Log.d("DebugTag", "Next");
        }
    }
}
