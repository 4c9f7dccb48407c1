/*
 * Runs the winners-corner screen. onCreate inflates the layout, opens the secure preferences store
 * into the shared MedicalGameAPIs field, styles the header and wires the back, tab, select and
 * deselect controls. A select click reads the chosen book id from the fragment in R.id.fragment
 * and posts it with the stored speciality rank through Volley, with this activity as the response
 * callback. Status "102" starts a silent re-auth whose success repeats the same lookup and submit.
 * "100" shows a thank-you popup and "101" shows the server's message. Other public methods let
 * callers read or set a rewards flag and swap the header between the logo and title and the
 * right-or-wrong layout.
 */
package com.velvino.medicalgmae.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.callback.PopupCallBack;
import com.velvino.medicalgmae.callback.SilentAuthCallBack;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.fragment.winnorcorner.LastMonthWinnorCornerFragment;
import com.velvino.medicalgmae.fragment.winnorcorner.ThisMonthWinnorCornerFragment;
import com.velvino.medicalgmae.libs.SecureSharedPreferences;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;
import com.velvino.medicalgmae.utility.SilentAuth;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the winners-corner screen; onCreate places LastMonthWinnorCornerFragment in R.id.fragment
 * on a fresh start.
 * When the server offers the user a reward, that fragment puts ThisMonthWinnorCornerFragment (the
 * books) in the slot, which the select and deselect handlers use; the last-month tab brings the
 * list back.
 */
public class WinnerCronerFragmentActivity extends FragmentActivity implements
        View.OnClickListener, volleyNetworkCallback {
    private TextView mMedicalGame;
    private TextView mNotifcationText, mMasterGameText, mLastMonth;
    private ImageView mAbbotLogo;
    private LinearLayout mCheckedLayout;
    private RelativeLayout mDisSelect, mSelect;
    /**
     * Both are only used in onCreate to add the first fragment.
     */
    private FragmentTransaction transaction;
    private FragmentManager manager;
    /**
     * Starts false and changes only through setRewardsSectionStatus; nothing in this class reads
     * it except the getter.
     */
    private Boolean mIsEnableRewardsSection = false;

    /**
     * Reached when a submit response has status "102". After a successful refresh it repeats the
     * select-click path; after a failed refresh it sends the user to login.
     */
    private void CallSilentAuthChecking() {
        SilentAuth.refereshAuth(this, new SilentAuthCallBack() {
            @Override
            public void onSuccssfullSilentAuth() {
                // The cast assumes R.id.fragment holds a ThisMonthWinnorCornerFragment; any other
                // fragment there throws ClassCastException, and an empty slot makes booksFragment null.
                ThisMonthWinnorCornerFragment booksFragment = (ThisMonthWinnorCornerFragment) getSupportFragmentManager().
                        findFragmentById(R.id.fragment);
                // A value of -1 is taken to mean no book is chosen.
                int bookID = booksFragment.getSelectedData();
                if (bookID != -1) {
                    // For example, bookID 42 and a stored rank "3" give mSubmitBooks + "42/3".
                    String url = MedicalGameAPIs.mSubmitBooks + Integer.toString(bookID)+"/"+MedicalGameAPIs.mPreferencesSecure.getString("specialityRank");
                    Log.d("Tomas", url);
                    submitBooks(url);
                } else {
                    CommonFunction.showPopUpDialog(WinnerCronerFragmentActivity.this,
                            "Please select any one book.!", "", null, 1);
                }
            }

            @Override
            public void onUnSuccssfullSilentAuth() {
                // The okay callback passed here does nothing itself.
                SilentAuth.redirectToLoginPAge(WinnerCronerFragmentActivity.this, new PopupCallBack() {
                    @Override
                    public void onClickOkay(int which) {
                    }
                });
            }
        });
    }

    /**
     * Both the header layout and the image button act as the back control.
     */
    private void back() {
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
     * Needs setContentView to have run first, because every field comes from findViewById. The
     * titles are localized strings read from MedicalGameAPIs.loginlang by key.
     */
    private void initWedgits() {
        mNotifcationText = (TextView) findViewById(R.id.textView14);
        mMasterGameText = (TextView) findViewById(R.id.textView119);
        mNotifcationText.setTypeface(FontsUtility.getCalibriBold(this));
        mMasterGameText.setTypeface(FontsUtility.getCalibriRegular(this));
        mLastMonth = (TextView) findViewById(R.id.textView21);
        mCheckedLayout = (LinearLayout) findViewById(R.id.rightorwrong);
        mAbbotLogo = (ImageView) findViewById(R.id.imageView40);
        // Binds the same view as mMasterGameText (textView119), so enableRightWrong and
        // disableRightWrong hide and show the title styled above.
        mMedicalGame = (TextView) findViewById(R.id.textView119);
        mSelect = (RelativeLayout) findViewById(R.id.select);
        mDisSelect = (RelativeLayout) findViewById(R.id.disselect);
        mNotifcationText.setText(MedicalGameAPIs.loginlang.get("WINNERS_CORNER_TITLE_TXT"));
        mLastMonth.setText(MedicalGameAPIs.loginlang.get("WINNERS_CORNER_LASTMONTH_TITLE_BTN"));

    }

    private void setEvenListener() {
        mLastMonth.setOnClickListener(this);
        mDisSelect.setOnClickListener(this);
        mSelect.setOnClickListener(this);
        // Starts with the last-month tab styled as the active one.
        setTabLesiner(true);
    }

    /**
     * true gives the tab the new_last_month background with blue bold text; false gives
     * right_stock_winncorner with white light text. Only true is passed in this class.
     */
    private void setTabLesiner(Boolean stata) {
        if (stata) {
            mLastMonth.setTextSize(15f);
            mLastMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_last_month));
            mLastMonth.setTextColor(Color.parseColor("#007eb5"));
            mLastMonth.setTypeface(FontsUtility.getCalibriBold(this));

        } else {
            mLastMonth.setTextSize(15f);
            mLastMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_stock_winncorner));
            mLastMonth.setTextColor(Color.WHITE);
            mLastMonth.setTypeface(FontsUtility.getCalibriLight(this));
        }
    }

    @Override
    public void onClick(View v) {
        // The last-month tab shows last month's list again (after the reward books).
        if (mLastMonth.getId() == v.getId()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new LastMonthWinnorCornerFragment(), "Frag_Top_tag").commit();
        } else if (mSelect.getId() == v.getId()) {
            // Same cast and -1 check as the silent-auth retry, so both submit paths build the same
            // URL.
            ThisMonthWinnorCornerFragment booksFragment = (ThisMonthWinnorCornerFragment) getSupportFragmentManager().
                    findFragmentById(R.id.fragment);
            int bookID = booksFragment.getSelectedData();
            if (bookID != -1) {
                String url = MedicalGameAPIs.mSubmitBooks + Integer.toString(bookID)+"/"+MedicalGameAPIs.mPreferencesSecure.getString("specialityRank");
                Log.d("Tomas", url);
                submitBooks(url);
            } else {
                CommonFunction.showPopUpDialog(WinnerCronerFragmentActivity.this,
                        "Please select any one book.!", "", null, 1);
            }

        } else if (mDisSelect.getId() == v.getId()) {
            // Relies on the same fragment type in R.id.fragment as the select path and asks it to
            // drop the current choice.
            ThisMonthWinnorCornerFragment booksFragment = (ThisMonthWinnorCornerFragment) getSupportFragmentManager().
                    findFragmentById(R.id.fragment);
            booksFragment.clearSelection();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winnercornerragmentactivty);
        // Replaces the shared preferences object each time the activity is created. The submit URL
        // and getSpecilityRank read specialityRank from it, so it must be set before those run.
        MedicalGameAPIs.mPreferencesSecure = new SecureSharedPreferences(this, MedicalGameAPIs.spPreferenceName,
                MedicalGameAPIs.spSecureKey, true);
        initWedgits();
        setEvenListener();
        back();

        // The fragment is added on a fresh start only; a restore from savedInstanceState brings
        // back the one R.id.fragment held.
        LastMonthWinnorCornerFragment topfrag = new LastMonthWinnorCornerFragment();
        manager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            transaction = manager.beginTransaction();
            transaction.add(R.id.fragment, topfrag, "Frag_Top_tag");
            transaction.commit();
        }
    }

    public Boolean getRewardsSectionStatus() {
        return mIsEnableRewardsSection;
    }

    /**
     * Returns the same value that is appended to the submit URL.
     */
    public String getSpecilityRank(){
        return MedicalGameAPIs.mPreferencesSecure.getString("specialityRank");
    }

    public void setRewardsSectionStatus(Boolean status) {
        this.mIsEnableRewardsSection = status;
    }

    /**
     * Posts an empty JSON body with the stored "token" value. A JSONException is only printed, and
     * no request is made in that case.
     */
    private void submitBooks(String url) {
        try {
            MedicalGameAPIs.postVolleyRequest(this, this, new JSONObject(), url,
                    CommonFunction.getSharedData("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when status is false. A "status" code other than 100, 101 or 102 is ignored. A
     * response without "status" shows a generic error.
     */
    @Override
    public void onVolleySuccess(JSONObject result, Boolean status) throws JSONException {
        if (status) {
            if (result.has("status")) {
                if (result.getString("status").contentEquals("102")) {
                    CallSilentAuthChecking();
                } else if (result.getString("status").contentEquals("100")) {
                    CommonFunction.showPopUpDialogSucc(WinnerCronerFragmentActivity.this,
                            "Thank you for choosing your reward. Our support team will get back to you for further information.", "Happy Gaming!!", null, 1);
                } else if (result.getString("status").contentEquals("101")) {
                    CommonFunction.showPopUpDialog(WinnerCronerFragmentActivity.this, result.getString("message"), "", null, 1);
                }
            } else {
                CommonFunction.showPopUpDialog(WinnerCronerFragmentActivity.this,
                        "Error in server response. Please try again later.", "", null, 1);
            }
        }
    }

    @Override
    public void onVolleyFalied(String result) {

    }

    @Override
    public void onVolleyStringSuccess(String result, Boolean status) throws JSONException, UnsupportedEncodingException {

    }

    /**
     * Shows the logo and title and hides the right-or-wrong layout; enableRightWrong does the
     * reverse.
     */
    public void disableRightWrong() {
        mCheckedLayout.setVisibility(View.GONE);
        mAbbotLogo.setVisibility(View.VISIBLE);
        mMedicalGame.setVisibility(View.VISIBLE);
    }

    public void enableRightWrong() {
        mCheckedLayout.setVisibility(View.VISIBLE);
        mAbbotLogo.setVisibility(View.GONE);
        mMedicalGame.setVisibility(View.GONE);
    }

    /**
     * Opens a full-screen translucent dialog that back and outside touches cannot close. Only its
     * button13 dismisses it.
     */
    public void showPopUpDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.book_succ_popup);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button dialogButton = (Button) dialog.findViewById(R.id.button13);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();


    }
}
