/*
 * Loads each of three typefaces from the app's assets the first time it is asked for and keeps it
 * in a static field, so later calls return the same Typeface object whatever context they pass.
 */
package com.velvino.medicalgmae.utility;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's three typefaces, loaded once from assets/fonts.
 */
public class FontsUtility {

    /**
     * Null until the matching getter first runs.
     */
    private static Typeface mCalibriBold, mCalibriLight, mCalibriRegular;

    public static Typeface getCalibriBold(Context context) {
        if (mCalibriBold == null) {
            mCalibriBold = Typeface.createFromAsset(context.getAssets(), "fonts/calibrib.ttf");
        }
        return mCalibriBold;
    }

    public static Typeface getCalibriLight(Context context) {
        if (mCalibriLight == null) {
            mCalibriLight = Typeface.createFromAsset(context.getAssets(), "fonts/calibril.ttf");
        }
        return mCalibriLight;
    }

    public static Typeface getCalibriRegular(Context context) {
        if (mCalibriRegular == null) {
            mCalibriRegular = Typeface.createFromAsset(context.getAssets(), "fonts/calibri.ttf");
        }
        return mCalibriRegular;
    }
}
