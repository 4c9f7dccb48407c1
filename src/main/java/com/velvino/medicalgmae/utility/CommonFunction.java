/*
 * Static helpers the app's screens call: they read the secure preferences held by MedicalGameAPIs,
 * show blocking popups and a yes/no logout prompt, keep at most one loading dialog in a shared
 * static field, sign the user out, and check emails, JSON text, blank strings and whole years
 * between dates. getSharedData and logoutFromApp both need MedicalGameAPIs.mPreferencesSecure to
 * be assigned before they are called.
 */
package com.velvino.medicalgmae.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.LogOutActivity;
import com.velvino.medicalgmae.callback.DefaultCallBack;
import com.velvino.medicalgmae.callback.PopupCallBack;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers shared by every screen: popups, the loading dialog, toasts, stored values, validators.
 */
public class CommonFunction {

    public static final String TAG = "MedicalGame";
    public static int mScoketTimeOut = 30000;
    public static int mMasterMindTimeUpSec = 60;
    /**
     * Index 0 is January, which lines up with the zero-based months that Calendar.MONTH returns.
     */
    public static String[] monthNameList = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};

    /**
     * Holds the one loading dialog that is open; it is static so any screen, and the tests'
     * clean-up, can dismiss it without a reference to the activity that opened it.
     */
    private static ProgressDialog mLoadingDialog;

    /**
     * Reads a value from the secure preferences; "" when it was never stored.
     */
    public static String getSharedData(String key) {
        // Throws a NullPointerException if mPreferencesSecure has not been set yet, so the
        // preferences must be opened before the first read.
        String value = MedicalGameAPIs.mPreferencesSecure.getString(key);
        return value == null ? "" : value;
    }

    public static void printLog(String message) {
        // String.valueOf turns a null message into the text "null" before it is logged.
        Log.d(TAG, String.valueOf(message));
    }

    public static void printToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Callers pass the message before the title here, unlike the other popup methods, and it is
     * reordered for showPopup.
     */
    public static void showPopUpDialog(Activity activity, String message, String title, PopupCallBack callBack, int requestCode) {
        showPopup(activity, title, message, callBack, requestCode);
    }

    public static void showPopUpDialogSucc(Activity activity, String title, String message, PopupCallBack callBack, int requestCode) {
        showPopup(activity, title, message, callBack, requestCode);
    }

    public static void showPopUpDialogSucc2(Activity activity, String title, String message, PopupCallBack callBack, int requestCode) {
        showPopup(activity, title, message, callBack, requestCode);
    }

    public static void showPopUpDialogQuiz(Activity activity, String title, String message, PopupCallBack callBack, int requestCode) {
        showPopup(activity, title, message, callBack, requestCode);
    }

    public static void showPopUpDialogOops(Activity activity, String title, String message, PopupCallBack callBack, int requestCode) {
        showPopup(activity, title, message, callBack, requestCode);
    }

    /**
     * Full-screen popup that only its OK button closes; OK hands the request code to the callback.
     */
    private static void showPopup(Activity activity, String title, String message, final PopupCallBack callBack, final int requestCode) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_popup);
        // Back presses and taps outside do nothing, so the callback below is the only way the
        // caller learns the popup closed.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.popupTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.popupMessage)).setText(message);
        dialog.findViewById(R.id.popupOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // The callback runs before the dismiss, so the dialog is still showing while
                    // it acts.
                    callBack.onClickOkay(requestCode);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showLogoutDialog(Activity activity, final DefaultCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.logout_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // callBack is used without a null check; the No button passes a null
                        // listener and so only closes the dialog.
                        callBack.onClickPositiveCallBack();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * Signs out on this device: clears the stored session but keeps the push id, then opens the
     * logged-out root screen.
     */
    public static void logoutFromApp(Activity activity) {
        // The push id is read first because clear() below wipes every stored key, and it is then
        // written back.
        String fcmID = getSharedData("fcmID");
        MedicalGameAPIs.mPreferencesSecure.clear();
        MedicalGameAPIs.mPreferencesSecure.put("fcmID", fcmID);
        Intent intent = new Intent(activity, LogOutActivity.class);
        // NEW_TASK together with CLEAR_TASK drops the whole back stack, so Back from
        // LogOutActivity cannot return to a signed-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void showLoadingDialog(Activity activity, String message) {
        // Closes any earlier dialog first; replacing the field without doing so would leave that
        // dialog showing with nothing left to dismiss it.
        dismissLaodingDialog();
        // Passes an empty title, indeterminate progress and cancelable false, so the user cannot
        // close it and only dismissLaodingDialog does.
        mLoadingDialog = ProgressDialog.show(activity, "", message, true, false);
    }

    public static void dismissLaodingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Nulling the field makes a second call do nothing.
            mLoadingDialog = null;
        }
    }

    public static void hideSoftkeyPad(EditText field, Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(field.getWindowToken(), 0);
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isValidJSON(String text) {
        // Accepts either form: "[1]" fails as an object, then parses as an array and returns true,
        // while "abc" fails both and returns false.
        try {
            new JSONObject(text);
        } catch (JSONException notObject) {
            try {
                new JSONArray(text);
            } catch (JSONException notArray) {
                return false;
            }
        }
        return true;
    }

    public static boolean isStringEmpty(String text) {
        // Whitespace-only text counts as empty.
        return text == null || text.trim().length() == 0;
    }

    /**
     * Whole years from the first date to the last.
     */
    public static int getDiffYears(Date first, Date last) {
        Calendar from = Calendar.getInstance();
        from.setTime(first);
        Calendar to = Calendar.getInstance();
        to.setTime(last);
        int years = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        // Takes one year off when the last date falls before the first date's month and day. For
        // example, 15 Mar 1980 to 14 Mar 2020 gives 40 - 1 = 39.
        if (to.get(Calendar.MONTH) < from.get(Calendar.MONTH) || (to.get(Calendar.MONTH) == from.get(Calendar.MONTH)
                && to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return years;
    }
}
