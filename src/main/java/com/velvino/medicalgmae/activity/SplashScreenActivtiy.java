package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.callback.PopupCallBack;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.libs.SecureSharedPreferences;
import com.velvino.medicalgmae.utility.FontsUtility;

/**
 * Activity used display splash screen
 */

public class SplashScreenActivtiy extends Activity implements PopupCallBack {

    /**
     * splash time set 3000 means 3 sec display splash screen
     */
    private static int SPLASH_TIME_OUT = 3000;
    private TextView mMedialGame;

    /**
     * Method(callLoginScreen) used to call loginscreen, or the dashboard when auto login is set
     */
    private void callLoginScreen() {
        Intent intent;
        // Auto login needs the key present and its value equal to spAutoLoginValue; a missing key
        // or any other value goes to the login options.
        if (MedicalGameAPIs.mPreferencesSecure.containsKey(MedicalGameAPIs.spAutoLoginKey)) {
            if (MedicalGameAPIs.mPreferencesSecure.getString(MedicalGameAPIs.spAutoLoginKey).contentEquals(MedicalGameAPIs.spAutoLoginValue)) {
                intent = new Intent(SplashScreenActivtiy.this, DashbordActivity.class);
            } else {
                intent = new Intent(SplashScreenActivtiy.this, LoginOptionActivity.class);
            }
        } else {
            intent = new Intent(SplashScreenActivtiy.this, LoginOptionActivity.class);
        }
        // CLEAR_TASK with NEW_TASK empties the back stack, so Back from the next screen exits
        // instead of returning here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Method(splashScreen) used to dispaly splash screen
     */
    private void splashScreen() {
        // The Handler is bound to the main looper and is never cancelled, so leaving the splash
        // early still starts the next screen after 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                callLoginScreen();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    public void onClickOkay(int requestCode) {
        Toast.makeText(this.getApplicationContext(), "Got mesage", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen_activity);

        // The shared secure preferences are created here, before the delayed callback runs,
        // because callLoginScreen reads them; opening the app any other way leaves them as
        // whatever was last assigned.
        MedicalGameAPIs.mPreferencesSecure = new SecureSharedPreferences(
                SplashScreenActivtiy.this, MedicalGameAPIs.spPreferenceName,
                MedicalGameAPIs.spSecureKey, true);

        mMedialGame = (TextView) findViewById(R.id.imageView8);
        mMedialGame.setTypeface(FontsUtility.getCalibriRegular(this));
        splashScreen();
    }
}
