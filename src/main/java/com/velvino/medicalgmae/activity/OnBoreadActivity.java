/*
 * Runs the onboarding walk-through as an AppIntro screen of six custom fragment slides. On
 * creation it also shows a full-screen success popup with localized text over the slides. Pressing
 * back always opens the dashboard as a fresh task and closes this screen.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.github.paolorotolo.appintro.AppIntro;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.callback.PopupCallBack;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.fragment.onbored.OnBoreadFive;
import com.velvino.medicalgmae.fragment.onbored.OnBoreadFour;
import com.velvino.medicalgmae.fragment.onbored.OnBoreadOne;
import com.velvino.medicalgmae.fragment.onbored.OnBoreadSix;
import com.velvino.medicalgmae.fragment.onbored.OnBoreadThree;
import com.velvino.medicalgmae.fragment.onbored.OnBoreadTwo;

public class OnBoreadActivity extends AppIntro {

    /**
     * Passes a null callback, so OK only dismisses the popup and request code 101 is never
     * delivered.
     */
    private void registerBonusPoints(){

        showPopUpDialogOnlyOnboredSucc(OnBoreadActivity.this, MedicalGameAPIs.langvalues.get("CONFIRMATION_CODE_VERIFY_CODE_VERIFIED_SIGNUP_SUCCESS_ALERT_TITLE"),MedicalGameAPIs.langvalues.get("CONFIRMATION_CODE_VERIFY_CODE_VERIFIED_SIGNUP_SUCCESS_ALERT_MESSAGE"),null,101);
    }
    /**
     * Builds a non-cancelable, full-screen translucent dialog: back presses and outside touches do
     * not close it, only the OK button does, after first calling mPopupCallBack when it is not
     * null.
     */
    public void showPopUpDialogOnlyOnboredSucc(Activity mActivity, String mTitle, String Message, final PopupCallBack mPopupCallBack, final int mSelectedIndex) {

        final  Dialog dialogPop = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialogPop.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPop.setContentView(R.layout.only_onbored_success);
        dialogPop.setCancelable(false);

        dialogPop.setCanceledOnTouchOutside(false);

        Button mBtnOkay;
        TextView mPoupTitle,mRegisterSucc;

        mBtnOkay = (Button)dialogPop.findViewById(R.id.button10);
        mPoupTitle = (TextView)dialogPop.findViewById(R.id.textView116);
        mRegisterSucc = (TextView)dialogPop.findViewById(R.id.textView137);

        mBtnOkay.setText(MedicalGameAPIs.langvalues.get("OK_ALERT_BTN"));
        mPoupTitle.setText(mTitle);
        mRegisterSucc.setText(Message);
        mBtnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mPopupCallBack!=null){
                    mPopupCallBack.onClickOkay(mSelectedIndex);
                }
                dialogPop.dismiss();

            }
        });



        dialogPop.show();
    }
    @Override
    public void onBackPressed() {
        // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so back
        // from the dashboard does not return to onboarding.
        Intent mIntent = new Intent(OnBoreadActivity.this,DashbordActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntent);
        finish();
        super.onBackPressed();

    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    // Custom fragment slides
        addSlide(new OnBoreadOne());
        addSlide(new OnBoreadTwo());
        addSlide(new OnBoreadThree());
        addSlide(new OnBoreadFour());
        addSlide(new OnBoreadFive());
        addSlide(new OnBoreadSix());


        // Colors are given as ARGB; the bar and separator below use a zero alpha, which makes them
        // fully transparent.
        setIndicatorColor(Color.parseColor("#FFF5C623"), Color.parseColor("#FFFFFFFF"));
        setFadeAnimation();


    // Override colors
        setBarColor(Color.parseColor("#00000000"));
        setSeparatorColor(Color.parseColor("#00000000"));


    // Hide Skip/Done button
        showSkipButton(false);
        setProgressButtonEnabled(false);

    // Turn vibration off
        setVibrate(false);
        setVibrateIntensity(30);

        // Runs last, after the slides are set up, so the popup opens over the first slide.
        registerBonusPoints();
}

    /**
     * The skip, done and slide-change overrides only call the AppIntro defaults and add no
     * behavior.
     */
    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }
}
