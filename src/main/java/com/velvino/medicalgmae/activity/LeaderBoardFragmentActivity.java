/*
 * Hosts two leaderboard fragments behind a pair of tabs. onCreate sets the header and tab labels
 * from the loginlang map, styles the tabs in their initial true state, and adds a
 * SpecialityLeaderBoardFragment to the fragment container on a fresh start. Tapping mThisMonth
 * switches the styling to false and puts an OverAllLeaderBoardFragment in the container; tapping
 * mLastMonth switches back and puts a new SpecialityLeaderBoardFragment there.
 */
package com.velvino.medicalgmae.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.fragment.leaderboard.OverAllLeaderBoardFragment;
import com.velvino.medicalgmae.fragment.leaderboard.SpecialityLeaderBoardFragment;
import com.velvino.medicalgmae.utility.FontsUtility;

public class LeaderBoardFragmentActivity extends FragmentActivity implements View.OnClickListener
{
    private TextView mThisMonth,mLastMonth,mTitleText,mMasterGameText;
    /**
     * Reassigned on every tab switch, because a committed transaction cannot be reused.
     */
    FragmentTransaction transaction;
    FragmentManager manager;
    private void back()
    {
        findViewById(R.id.relativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    private void initWedgits()
    {
        mTitleText = (TextView) findViewById(R.id.textView14);
        mMasterGameText = (TextView) findViewById(R.id.textView119);
        mTitleText.setTypeface(FontsUtility.getCalibriBold(this));
        mMasterGameText.setTypeface(FontsUtility.getCalibriRegular(this));

        mThisMonth = (TextView)findViewById(R.id.textView20);
        mLastMonth = (TextView)findViewById(R.id.textView21);
        // Each label is looked up by key in loginlang, so the text shown follows whatever language
        // map was loaded.
        mTitleText.setText(MedicalGameAPIs.loginlang.get("LEADERBOARD_TITLE_LBL"));
        mThisMonth.setText(MedicalGameAPIs.loginlang.get("LEADERBOARD_SEGMENT1_TITLE"));
        mLastMonth.setText(MedicalGameAPIs.loginlang.get("LEADERBOARD_SEGMEN2_TITLE"));

    }

    private void setEvenListener()
    {
        mThisMonth.setOnClickListener(this);
        mLastMonth.setOnClickListener(this);
        setTabLesiner(true);
    }

    /**
     * Both labels stay at 15sp. True gives mThisMonth the white text, light font and stock
     * drawable, and false gives them to mLastMonth. The other label gets blue bold text on a
     * corner drawable.
     */
    private void setTabLesiner(Boolean mBoolean)
    {
        if(mBoolean)
        {
            mThisMonth.setTextSize(15);
            mThisMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_stock_winncorner));
            mThisMonth.setTextColor(Color.WHITE);
            mThisMonth.setTypeface(FontsUtility.getCalibriLight(this));
            mLastMonth.setTextSize(15);
            mLastMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_corner_ld));
            mLastMonth.setTextColor(Color.parseColor("#007eb5"));
            mLastMonth.setTypeface(FontsUtility.getCalibriBold(this));
        }else
        {
            mLastMonth.setTextSize(15);
            mLastMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_stock_winncorner));
            mLastMonth.setTextColor(Color.WHITE);
            mLastMonth.setTypeface(FontsUtility.getCalibriLight(this));
            mThisMonth.setTextSize(15);
            mThisMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_corner_winner));
            mThisMonth.setTextColor(Color.parseColor("#007eb5"));
            mThisMonth.setTypeface(FontsUtility.getCalibriBold(this));
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaderboard_fragmentactivty);
        initWedgits();
        setEvenListener();
        back();
        // This starting speciality fragment matches the true tab style set in setEvenListener, so
        // label and content agree at launch. A recreated screen gets its shown fragment back, and
        // the tabs are styled to match it.
        SpecialityLeaderBoardFragment specialityFragment = new SpecialityLeaderBoardFragment();
        manager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            transaction = manager.beginTransaction();
            transaction.add(R.id.fragment,specialityFragment,"Frag_Top_tag");
            transaction.commit();
        } else {
            setTabLesiner(manager.findFragmentById(R.id.fragment) instanceof SpecialityLeaderBoardFragment);
        }
    }

    @Override
    public void onClick(View v)
    {
        if(mThisMonth.getId() == v.getId())
        {
          setTabLesiner(false);
            OverAllLeaderBoardFragment overallFragment = new OverAllLeaderBoardFragment();
            manager = getSupportFragmentManager();
            transaction = manager.beginTransaction();
            // Replaces whatever the container shows, so only the tapped tab's fragment stays.
            transaction.replace(R.id.fragment,overallFragment,"ThisMonth");
            transaction.commit();

        }else if(mLastMonth.getId() == v.getId())
        {
            setTabLesiner(true);
            SpecialityLeaderBoardFragment specialityFragment = new SpecialityLeaderBoardFragment();
            manager = getSupportFragmentManager();
            transaction = manager.beginTransaction();
            // Same pattern as above; the speciality view is put in under the tag LastMonth.
            transaction.replace(R.id.fragment,specialityFragment,"LastMonth");
            transaction.commit();
        }
    }


}
