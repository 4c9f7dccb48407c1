/*
 * Shows a numeric badge on an image. The badge is created in onCreate, then styled with a count of
 * 10 and bound in onStart; the button swaps it for a new badge showing 3.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.allenliu.badgeview.BadgeView;
import com.velvino.medicalgmae.R;

public class HelpScreenActivity extends Activity
{
    ImageView mLeftImage;
    /**
     * Always holds the current badge; onStart and the click handler both restyle whatever instance
     * it points to.
     */
    BadgeView test;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_screen_activity);
        mLeftImage = (ImageView)findViewById(R.id.imageView48);
         test= new BadgeView(this);
        findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Toast.makeText(getApplicationContext(),"selected",Toast.LENGTH_LONG).show();
                // The previous badge is unbound before the field points at a new instance, which
                // is then bound to the same image.
                test.unbind();
                 test= new BadgeView(HelpScreenActivity.this);
                 test.setTextColor(Color.BLUE);
                 test.setWidthAndHeight(13,13);
                 test.setBadgeBackground(getResources().getColor(R.color.master_yellow));
                 test.setTextSize(10);
                 test.setBadgeGravity(Gravity.TOP|Gravity.RIGHT);
                 test.setBadgeCount(3);
                 test.setShape(1);
                 test.setSpace(5, 5);
                 test.bind(mLeftImage);
            }
        });
    }

    /**
     * onStart also runs on every return to the foreground, so it restyles the current badge,
     * including one created by the click, and sets its count back to 10.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        test.setTextColor(Color.BLUE);
        test.setWidthAndHeight(13,13);
        test.setBadgeBackground(getResources().getColor(R.color.master_yellow));
        test.setTextSize(10);
        test.setBadgeGravity(Gravity.TOP|Gravity.RIGHT);
        test.setBadgeCount(10);
        test.setShape(1);
        test.setSpace(5, 5);
        test.bind(mLeftImage);
    }
}
