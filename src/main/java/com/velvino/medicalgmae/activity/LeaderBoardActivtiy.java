/*
 * Shows a leaderboard screen with a winners list and two tabs. The list starts with an empty
 * adapter and nothing here fills it. Tapping a tab only restyles the two tab labels, and both the
 * header layout and the image button act as back controls.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.adapter.LeaderBoardAdapter;

import java.util.ArrayList;

public class LeaderBoardActivtiy extends Activity implements View.OnClickListener
{

    private ListView mWinnerCorner;
    private TextView mThisMonth,mLastMonth;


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
        mWinnerCorner = (ListView)findViewById(R.id.winnerID);
        mThisMonth = (TextView)findViewById(R.id.textView20);
        mLastMonth = (TextView)findViewById(R.id.textView21);

         mWinnerCorner.setAdapter(new LeaderBoardAdapter(LeaderBoardActivtiy.this,new ArrayList<>()));
    }

    private void setEvenListener()
    {
        mThisMonth.setOnClickListener(this);
        mLastMonth.setOnClickListener(this);
        setTabLesiner(true);
    }

    /**
     * For true, mThisMonth gets white 12sp text on the left-stock drawable and mLastMonth gets
     * 15sp blue text on the right-corner drawable. False mirrors this, with the right-stock
     * drawable on mLastMonth, so only one label has white text after each call.
     */
    private void setTabLesiner(Boolean mBoolean)
    {
        if(mBoolean)
        {
            mThisMonth.setTextSize(12);
            mThisMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_stock_winncorner));
            mThisMonth.setTextColor(Color.WHITE);
            mLastMonth.setTextSize(15);
            mLastMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_corner_ld));
            mLastMonth.setTextColor(Color.parseColor("#024967"));
        }else
        {
            mLastMonth.setTextSize(12);
            mLastMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_stock_winncorner));
            mLastMonth.setTextColor(Color.WHITE);
            mThisMonth.setTextSize(15);
            mThisMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_corner_winner));
            mThisMonth.setTextColor(Color.parseColor("#024967"));
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaderboard_activity);
        initWedgits();
        // The initial true style is applied here, after initWedgits has looked up the labels it
        // styles.
        setEvenListener();
        back();
    }

    @Override
    public void onClick(View v)
    {
        // Tapping mThisMonth applies the false style and tapping mLastMonth the true style; clicks
        // on any other view change nothing.
        if(mThisMonth.getId() == v.getId())
        {
          setTabLesiner(false);
        }else if(mLastMonth.getId() == v.getId())
        {
            setTabLesiner(true);
        }
    }
}
