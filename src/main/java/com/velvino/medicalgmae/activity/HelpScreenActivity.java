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
    BadgeView badge;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_screen_activity);
        mLeftImage = (ImageView)findViewById(R.id.imageView48);
         badge= new BadgeView(this);
        findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Toast.makeText(getApplicationContext(),"selected",Toast.LENGTH_LONG).show();
                // The previous badge is unbound before the field points at a new instance, which
                // is then bound to the same image.
                badge.unbind();
                 badge= new BadgeView(HelpScreenActivity.this);
                 badge.setTextColor(Color.BLUE);
                 badge.setWidthAndHeight(13,13);
                 badge.setBadgeBackground(getResources().getColor(R.color.master_yellow));
                 badge.setTextSize(10);
                 badge.setBadgeGravity(Gravity.TOP|Gravity.RIGHT);
                 badge.setBadgeCount(3);
                 badge.setShape(1);
                 badge.setSpace(5, 5);
                 badge.bind(mLeftImage);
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
        badge.setTextColor(Color.BLUE);
        badge.setWidthAndHeight(13,13);
        badge.setBadgeBackground(getResources().getColor(R.color.master_yellow));
        badge.setTextSize(10);
        badge.setBadgeGravity(Gravity.TOP|Gravity.RIGHT);
        badge.setBadgeCount(10);
        badge.setShape(1);
        badge.setSpace(5, 5);
        badge.bind(mLeftImage);
    }
}
