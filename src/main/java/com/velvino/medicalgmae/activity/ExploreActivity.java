/*
 * Shows a list screen with a bold header and a back action. onCreate styles two titles, attaches
 * an ExploreAdapter built on a new empty list, and calls back() so that both a layout area and an
 * image button return through onBackPressed.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.adapter.ExploreAdapter;
import com.velvino.medicalgmae.utility.FontsUtility;

import java.util.ArrayList;

public class ExploreActivity extends Activity {

    private ListView mNotifcationLsit;

    private TextView mNotifcationText, mMasterGameText;


    /**
     * Gives both views the same behavior, so either one closes this screen in the same way as the
     * system back key.
     */
    private void back() {

        (findViewById(R.id.relativeLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        (findViewById(R.id.imageButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explore_activtiy);

        mNotifcationText = (TextView) findViewById(R.id.textView53);
        mMasterGameText = (TextView) findViewById(R.id.textView119);
        mNotifcationText.setTypeface(FontsUtility.getCalibriBold(ExploreActivity.this));
        mMasterGameText.setTypeface(FontsUtility.getCalibriRegular(ExploreActivity.this));


        mNotifcationLsit = (ListView) findViewById(R.id.notificationListView);
        // The adapter starts with an empty list, so the ListView shows no rows unless
        // ExploreAdapter fills it.
        ExploreAdapter mNotificationAdapter = new ExploreAdapter(ExploreActivity.this, new ArrayList<>());
        mNotifcationLsit.setAdapter(mNotificationAdapter);

        back();
    }
}
