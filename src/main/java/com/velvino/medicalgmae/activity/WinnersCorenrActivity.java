/*
 * Shows a winners-corner screen with a list and two tabs, this month and last month. Clicking a
 * tab only restyles the two tab texts. The header layout and the image button both go back. The
 * list is looked up but given no adapter or data in this class.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.utility.FontsUtility;

public class WinnersCorenrActivity extends Activity implements View.OnClickListener {
    private TextView mNotifcationText,  mMasterGameText,mThisMonth,mLastMonth;
    private ListView mWinnerCorner;



    private void back(){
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

    /**
     * Must run after setContentView, because every field comes from findViewById.
     */
    private void initWedgits() {
        mNotifcationText=(TextView)findViewById(R.id.textView14);
        mMasterGameText=(TextView)findViewById(R.id.textView119);
        mNotifcationText.setTypeface(FontsUtility.getCalibriBold(this));
        mMasterGameText.setTypeface(FontsUtility.getCalibriRegular(this));
        mWinnerCorner=(ListView)findViewById(R.id.winnerID);
        mThisMonth=(TextView)findViewById(R.id.textView20);
        mLastMonth=(TextView)findViewById(R.id.textView21);

    }

    private void setEvenListener() {
        mThisMonth.setOnClickListener(this);
        mLastMonth.setOnClickListener(this);
        // Starts with last month shown as the active tab.
        setTabLesiner(true);
    }
    /**
     * true makes last month active (15sp, bold, blue, right_corner_ld) and this month inactive
     * (13sp, light, white). false swaps the sizes, colours and typefaces and uses
     * right_stock_winncorner and right_corner_winner.
     */
    private void setTabLesiner(Boolean stata){
        if(stata){
            mThisMonth.setTextSize(13f);
            mThisMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_stock_winncorner));
            mThisMonth.setTextColor(Color.WHITE);
            mThisMonth.setTypeface(FontsUtility.getCalibriLight(this));

            mLastMonth.setTextSize(15f);
            mLastMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_corner_ld));
            mLastMonth.setTextColor(Color.parseColor("#007eb5"));
            mLastMonth.setTypeface(FontsUtility.getCalibriBold(this));

        }else{
            mLastMonth.setTextSize(13f);
            mLastMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_stock_winncorner));
            mLastMonth.setTextColor(Color.WHITE);
            mLastMonth.setTypeface(FontsUtility.getCalibriLight(this));
            mThisMonth.setTextSize(15f);
            mThisMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_corner_winner));
            mThisMonth.setTextColor(Color.parseColor("#007eb5"));
            mThisMonth.setTypeface(FontsUtility.getCalibriBold(this));
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on this month passes false and a tap on last month passes true, so each tap
        // highlights the tab that was tapped.
        if (mThisMonth.getId() ==v.getId()){
            setTabLesiner(false);
        }else if(mLastMonth.getId()==v.getId()){
            setTabLesiner(true);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initWedgits looks up its views.
        setContentView(R.layout.winnerscorrenr_activity);
        initWedgits();
        setEvenListener();

        back();
    }
}
