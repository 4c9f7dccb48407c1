/*
 * Shows a grid version of the winners-corner screen, with this-month and last-month tabs and a
 * bold subtitle. A tab click only restyles the two tab texts. The header layout and the image
 * button both go back. The grid is looked up but gets no adapter or data here.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.utility.FontsUtility;

public class WinnersCorenrGridActivity extends Activity implements View.OnClickListener {
    private TextView mNotifcationText,  mMasterGameText,mThisMonth,mLastMonth,mSubTtile;
    private GridView mWinnerCorner;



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
     * Must follow setContentView. textView56 is the subtitle, styled bold like the main title.
     */
    private void initWedgits() {
        mNotifcationText=(TextView)findViewById(R.id.textView14);
        mMasterGameText=(TextView)findViewById(R.id.textView119);
        mSubTtile=(TextView)findViewById(R.id.textView56);
        mNotifcationText.setTypeface(FontsUtility.getCalibriBold(this));
        mMasterGameText.setTypeface(FontsUtility.getCalibriRegular(this));
        mSubTtile.setTypeface(FontsUtility.getCalibriBold(this));
        mWinnerCorner=(GridView)findViewById(R.id.winnerID);
        mThisMonth=(TextView)findViewById(R.id.textView20);
        mLastMonth=(TextView)findViewById(R.id.textView21);

    }

    private void setEvenListener() {
        mThisMonth.setOnClickListener(this);
        mLastMonth.setOnClickListener(this);
        // Starts with last month styled as the active tab.
        setTabLesiner(true);
    }
    /**
     * Every branch keeps 15sp text, so only the background, colour and typeface change. true makes
     * last month bold blue on right_corner_ld and this month white light. false makes this month
     * bold blue on right_corner_winner and last month white on right_stock_winncorner.
     */
    private void setTabLesiner(Boolean stata){
        if(stata){
            mThisMonth.setTextSize(15f);
            mThisMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_stock_winncorner));
            mThisMonth.setTextColor(Color.WHITE);
            mThisMonth.setTypeface(FontsUtility.getCalibriLight(this));

            mLastMonth.setTextSize(15f);
            mLastMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_corner_ld));
            mLastMonth.setTextColor(Color.parseColor("#007eb5"));
            mLastMonth.setTypeface(FontsUtility.getCalibriBold(this));

        }else{
            mLastMonth.setTextSize(15f);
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
        // Tapping this month passes false and tapping last month passes true, so the tapped tab
        // becomes the highlighted one.
        if (mThisMonth.getId() ==v.getId()){
            setTabLesiner(false);
        }else if(mLastMonth.getId()==v.getId()){
            setTabLesiner(true);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the grid layout before initWedgits looks up its views.
        setContentView(R.layout.winnerscorrenr_gridactivity);
        initWedgits();
        setEvenListener();

        back();
    }
}
