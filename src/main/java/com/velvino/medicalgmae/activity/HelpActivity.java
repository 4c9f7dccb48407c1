/*
 * Runs a five-page help walkthrough on the AppIntro library. The pages appear in the order the
 * help fragments are added: five, three, one, four, two. It uses a yellow and white page
 * indicator, a fade between pages, a transparent bottom bar and separator, no skip or progress
 * buttons, and no vibration.
 */
package com.velvino.medicalgmae.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.fragment.help.HelpFive;
import com.velvino.medicalgmae.fragment.help.HelpFour;
import com.velvino.medicalgmae.fragment.help.HelpOne;
import com.velvino.medicalgmae.fragment.help.HelpThree;
import com.velvino.medicalgmae.fragment.help.HelpTwo;

public class HelpActivity extends AppIntro
{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addSlide(new HelpFive());
        // Before sign-in the images are not loaded yet: HelpFive loads them, then help opens again.
        if (!MedicalGameAPIs.helplist.isEmpty()) {
            addSlide(new HelpThree());
            addSlide(new HelpOne());
            addSlide(new HelpFour());
            addSlide(new HelpTwo());
        }

        setIndicatorColor( Color.parseColor("#FFF5C623") ,Color.parseColor("#FFFFFFFF"));
        setFadeAnimation();
        setBarColor(Color.parseColor("#00000000"));
        setSeparatorColor(Color.parseColor("#00000000"));
        showSkipButton(false);
        setProgressButtonEnabled(false);
        setVibrate(false);
        setVibrateIntensity(30);
    }

    /**
     * The done, skip and slide-change hooks only defer to AppIntro's own handling.
     */
    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }

}
