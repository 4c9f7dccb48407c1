/*
 * Runs the dashboard of the medical quiz game. On creation it opens the secure preference store,
 * requests the localized labels, the user's scores and the onboarding help images, and wires the
 * header, tabs and buttons to their screens or popups. Replies come back through Volley callbacks.
 * The score reply stores its numbers in the secure preferences, and setUserInfo() then redraws the
 * header from them. The labels reply fills MedicalGameAPIs.loginlang and only then builds the
 * 19-slide level pager. Both replies can move the pager to lvlpos, so the order in which they
 * arrive does not matter, and the Play button works only on the slide of the user's current level.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cuboid.cuboidcirclebutton.CuboidButton;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.callback.DefaultCallBack;
import com.velvino.medicalgmae.callback.PopupCallBack;
import com.velvino.medicalgmae.callback.SilentAuthCallBack;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.fragment.SlideFragment;
import com.velvino.medicalgmae.libs.ExpandingViewPagerTransformer;
import com.velvino.medicalgmae.libs.SecureSharedPreferences;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;
import com.velvino.medicalgmae.utility.SilentAuth;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for Play and Help and as the Volley callback for the score and
 * logout requests, with mAPIcall telling those replies apart. The labels, onboarding and
 * speciality requests use their own anonymous callbacks instead.
 */
public class DashbordActivity extends AppCompatActivity implements OnClickListener, volleyNetworkCallback {
    private Button mPlayButton;
    private CuboidButton mHelpButton;
    private TextView mScore, mRank;
    private TextView mHpScore;
    private TextView mUserName;
    private TextView mSpecility;
    private CircleImageView mUserImage;
    /**
     * These fields are public static, so their values outlive this activity instance.
     * mPresentLevel holds the 1-based level from the last score reply, and 0 means no reply has
     * been seen yet.
     */
    public static int mSpecialitySelectedID = 1, mPresentLevel = 0;
    private Button winner, exp;
    TextView lboard, stat, noti, lout, scre, hp;
    private TextView mSpinnerText;
    /**
     * Static display state for the speciality. parseDataSpecial() writes mSpecialitySelectedText,
     * and setUserInfo() and onResume() put it back into the spinner text. onResume() uses
     * mSelectedBuleImageURL to pick the dashboard icon.
     */
    public static String mSpecialitySelectedText = "", mSpecialitySelectedImageURl = "", mSelectedBuleImageURL = "";
    private ImageView mDashboredSpeIcon;
    private TextView mLevelLable;
    ViewPager pager;
    MyPageAdapter obj_adapter;
    /**
     * Screen bucket written by differentDensityAndScreenSize(), for example "normal-xhdpi". It
     * stays null unless the screen is normal-size, and initSlide() chooses the pager padding from
     * it.
     */
    String str_device;
    /**
     * One drawable per level slide, in level order. getFragments() makes one slide per entry, so
     * these 19 entries set the pager's page count, and Names in getFragments() needs at least as
     * many entries.
     */
    private int[] res = {R.drawable.dash_lab_cat, R.drawable.number_three, R.drawable.dash_prescription_pad, R.drawable.dash_medicin_pack, R.drawable.dash_clinck, R.drawable.dash_sphygmomanometer, R.drawable.dash_oxygen, R.drawable.dash_tools, R.drawable.dash_microspace, R.drawable.dash_multispecalityclinic, R.drawable.dash_stretchair, R.drawable.dash_wheel_chair, R.drawable.dash_ambulance, R.drawable.dash_beds, R.drawable.dash_assitence_doctor, R.drawable.dash_x_ray_machine, R.drawable.dash_mascot_operating_table, R.drawable.dash_medical_library, R.drawable.dash_multispeciality_hospital};
    /**
     * Display names that match res entry for entry. Within this class only the array's length is
     * read, in onPageSelected().
     */
    private String[] resNames = {"Doctor\u2019s Coat", "Stethoscope", "Prescription Pad", "Medicine Pack", "Clinic", "Sphygmomanometer", "Oxygen Tank", "Tools", "Microscope", "Multispecialty Clinic", "Stretcher", "Wheel Chair", "Ambulance", "Beds", "Assistant Doctor", "X-Ray machine", "Mascot Operating Table", "Medical Library", "Multispecialty Hospital"};
    /**
     * Records which request this activity's own callback is waiting for: 1 for the score request,
     * 2 for the logout request. Each request overwrites it just before sending, so a reply is
     * treated as belonging to whichever of the two was sent last.
     */
    private int mAPIcall = 0;
    /**
     * Ensures the daily-bonus popup is shown at most once per activity instance.
     */
    private Boolean mIsdailyLoginBonus = true;
    /**
     * Pager index of the user's level, equal to mPresentLevel - 1; level 4 gives index 3. It stays
     * 0 until a score reply arrives, and ViewPager clamps a negative index to 0.
     */
    int lvlpos = 0;

    /**
     * The secure store is assigned before any request goes out, because the score reply callback
     * writes into MedicalGameAPIs.mPreferencesSecure. The level pager is not built here;
     * parseServerDataLang() builds it once the labels arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashbord_activity);
        mPlayButton = (Button) findViewById(R.id.button4);
        mHelpButton = (CuboidButton) findViewById(R.id.helpButtom);
        mHelpButton.setOnClickListener(this);
        mDashboredSpeIcon = (ImageView) findViewById(R.id.imageView9);
        mPlayButton.setOnClickListener(this);
        mSpinnerText = (TextView) findViewById(R.id.textView19);

        // The store is replaced on every creation, so other screens that use
        // MedicalGameAPIs.mPreferencesSecure see this new instance afterwards.
        MedicalGameAPIs.mPreferencesSecure = new SecureSharedPreferences(this, MedicalGameAPIs.spPreferenceName, MedicalGameAPIs.spSecureKey, true);
        getLang();
        setUserInfo();
        // Play starts with its enabled look; once the pager exists, onPageSelected() changes the
        // look and the listener per slide.
        mPlayButton.setBackgroundResource(R.drawable.button_selector);
        // Looks up views in the inflated layout, so it has to run after setContentView().
        this.callWinnerConrner();
        checkDailyLogin();
        // onResume() also requests the score and always follows onCreate(), so a fresh start sends
        // this request twice.
        getUpdatedScore();
        //onBoard get
        getOnboarding();
    }

    /**
     * Runs on every return to the dashboard, for example after a quiz, so the score is fetched
     * again and the header and speciality views are refreshed from the stored values.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.getUpdatedScore();
        // A URL longer than 10 characters counts as set; anything shorter, including the empty
        // default, shows the bundled cardio image. Spaces are escaped as %20 so the URL can be
        // loaded.
        if (mSelectedBuleImageURL.length() > 10) {
            Picasso.with(this).load(mSelectedBuleImageURL.replace(" ", "%20")).into(mDashboredSpeIcon);
        } else {
            mDashboredSpeIcon.setImageResource(R.drawable.cardio_blueimage);
        }
        // Runs before the new score reply arrives, so it first shows the stored values; the reply
        // calls it again with fresh ones.
        setUserInfo();
        CommonFunction.printLog("mcarteris there: " + MedicalGameAPIs.mSpecialityChosen);

        mSpinnerText.setText(mSpecialitySelectedText);
    }

    /**
     * Set User info
     */
    private void setUserInfo() {
        // Looks up the header and tab views again on each call and fills them from the stored user
        // data and the labels in MedicalGameAPIs.loginlang. It is called from onCreate(),
        // onResume() and after each successful score reply, so it always shows what the last reply
        // stored.
        mUserImage = (CircleImageView) findViewById(R.id.profile_image);
        mUserName = (TextView) findViewById(R.id.userName);
        mSpecility = (TextView) findViewById(R.id.textView17);
        mRank = (TextView) findViewById(R.id.textView18);
        mScore = (TextView) findViewById(R.id.textView153344);
        mHpScore = (TextView) findViewById(R.id.textView1533);
        mLevelLable = (TextView) findViewById(R.id.SignUpButton);
        winner = (Button) findViewById(R.id.button);
        exp = (Button) findViewById(R.id.buttond);
        lboard = (TextView) findViewById(R.id.textView8);
        stat = (TextView) findViewById(R.id.textView83);
        noti = (TextView) findViewById(R.id.textView81);
        lout = (TextView) findViewById(R.id.textView86);
        scre = (TextView) findViewById(R.id.textView1544);
        hp = (TextView) findViewById(R.id.textView15);
        mUserName.setTypeface(FontsUtility.getCalibriBold(this));
        mSpecility.setTypeface(FontsUtility.getCalibriLight(this));

        // A stored path of 5 characters or fewer counts as missing, and the neutral icon is shown
        // instead. Both Picasso caches are skipped so that a changed profile picture is downloaded
        // again rather than served from cache. The neutral icon also appears while loading and on
        // error.
        if (CommonFunction.getSharedData("imagePath").length() > 5) {
            Log.d("Naveen", "Dash bored: " + CommonFunction.getSharedData("imagePath").replace(" ", "%20"));
            Picasso.with(this).load(CommonFunction.getSharedData("imagePath").replace(" ", "%20"))
                    .placeholder(R.drawable.nutral_icon)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .error(R.drawable.nutral_icon)
                    .into(mUserImage);
        } else {
            mUserImage.setImageResource(R.drawable.nutral_icon);

        }

        if (CommonFunction.getSharedData("nameSuffix").trim().length() > 1){
            mUserName.setText(CommonFunction.getSharedData("name"));
        }else {
            mUserName.setText(CommonFunction.getSharedData("name"));
        }

        // Empty stored values fall back to placeholders: "00" for the two scores and "--" for
        // speciality and rank.
        mHpScore.setText(CommonFunction.getSharedData("hpScore").length() > 0 ? CommonFunction.getSharedData("hpScore") : "00");
        mScore.setText(CommonFunction.getSharedData("score").length() > 0 ? CommonFunction.getSharedData("score") : "00");

        //speciality
        mSpecility.setText(CommonFunction.getSharedData("specialty").length() > 1 ? CommonFunction.getSharedData("specialty") : "--");
        mRank.setText(CommonFunction.getSharedData("overallRank").length() > 0 ? CommonFunction.getSharedData("overallRank") : "--");

        // Shows the level label followed by the stored currentLevel, for example label + " 3".
        // With no stored level it shows label + " 01".
        mLevelLable.setText(CommonFunction.getSharedData("currentLevel").length() > 0 ? MedicalGameAPIs.loginlang.get("DASHBOARD_LEVEL_TEXT_LBL") + " " + CommonFunction.getSharedData("currentLevel") : MedicalGameAPIs.loginlang.get("DASHBOARD_LEVEL_TEXT_LBL") + " 01");


        // Button and tab captions come from loginlang, so they show only labels that have arrived
        // by the time of this call.
        mPlayButton.setText(MedicalGameAPIs.loginlang.get("DASHBOARD_PLAY_BTN"));
        winner.setText(MedicalGameAPIs.loginlang.get("WINNERS_CORNER_TITLE_TXT"));

        exp.setText(MedicalGameAPIs.loginlang.get("DASHBOARD_EXPLORE_BTN"));
        lboard.setText(MedicalGameAPIs.loginlang.get("DASHBOARD_LEADERBOARD_TAB_TITLE_LBL"));
        stat.setText(MedicalGameAPIs.loginlang.get("DASHBOARD_GAMESTATS_TAB_TITLE_LBL"));
        noti.setText(MedicalGameAPIs.loginlang.get("DASHBOARD_NOTIFICATIONS_TAB_TITLE_LBL"));
        lout.setText(MedicalGameAPIs.loginlang.get("DASHBOARD_LOGOUT_TAB_TITLE_LBL"));
        scre.setText(MedicalGameAPIs.loginlang.get("SCORE_TEXT_LBL"));
        hp.setText(MedicalGameAPIs.loginlang.get("HP_TEXT_LBL"));
        CommonFunction.printLog("dashboard winner corner: " + MedicalGameAPIs.loginlang.get("WINNERS_CORNER_TITLE_TXT"));
        CommonFunction.printLog("dashboard leaderboard: " + MedicalGameAPIs.loginlang.get("DASHBOARD_LEADERBOARD_TAB_TITLE_LBL"));
        CommonFunction.printLog("dashboard stats: " + MedicalGameAPIs.loginlang.get("GAME_STATS_TITLE_LBL"));
        CommonFunction.printLog("mcarteris here: " + MedicalGameAPIs.mSpecialityChosen);
        // The speciality list is fetched only while mSpecialityChosen is false. This method runs from
        // onCreate, onResume and after each score reply, so the request may be sent several times.
        if (!MedicalGameAPIs.mSpecialityChosen) {
            callSpecialityAPI();
        }
        // Restores the speciality name from the static field.
        mSpinnerText.setText(mSpecialitySelectedText);
    }


    @Override
    public void onClick(View button) {
        // Matches on view id because one listener serves both buttons. Play opens the quiz only
        // while it still holds this listener; onPageSelected() removes the listener on every slide
        // except the current level.
        if (mPlayButton.getId() == button.getId()) {
            Intent intent = new Intent(this, QuestionsActivtiy.class);
            startActivity(intent);
        } else if (mHelpButton.getId() == button.getId()) {
            Intent intent = new Intent(this, HelpActivity.class);
            startActivity(intent);
        }

    }

    /**
     * A failed score request leaves the header showing the previously stored values.
     */
    @Override
    public void onVolleyFalied(String errorMessage) {

    }

    /**
     * Handles string replies to the score request (mAPIcall 1) and to the logout request (mAPIcall
     * 2). For the score, status 100 stores the body fields and 102 starts a silent
     * re-authentication. Any other status, or a reply with isSuccess false, changes nothing.
     */
    @Override
    public void onVolleyStringSuccess(String response, Boolean isSuccess) throws JSONException {
        if (isSuccess) {
            JSONObject jsonObj = new JSONObject(response);
            if (mAPIcall == 1) {
                if (jsonObj.getInt("status") == 100) {
                    // Each body field is read with getInt and stored as a decimal string. A
                    // missing field throws JSONException out of this callback, and the fields
                    // after it are not stored.
                    MedicalGameAPIs.mPreferencesSecure.put("thresholdScore", Integer.toString(jsonObj.getJSONObject("body").getInt("thresholdScore")));
                    MedicalGameAPIs.mPreferencesSecure.put("score", Integer.toString(jsonObj.getJSONObject("body").getInt("score")));
                    MedicalGameAPIs.mPreferencesSecure.put("hpScore", Integer.toString(jsonObj.getJSONObject("body").getInt("hpScore")));
                    MedicalGameAPIs.mPreferencesSecure.put("bonusPoints", Integer.toString(jsonObj.getJSONObject("body").getInt("bonusPoints")));
                    MedicalGameAPIs.mPreferencesSecure.put("quizScore", Integer.toString(jsonObj.getJSONObject("body").getInt("quizScore")));
                    MedicalGameAPIs.mPreferencesSecure.put("currentLevel", Integer.toString(jsonObj.getJSONObject("body").getInt("currentLevel")));
                    // Kept in the static field so that onPageSelected() and the slides can compare
                    // pages against it. lvlpos turns it into a 0-based pager index, so level 1
                    // becomes page 0.
                    mPresentLevel = jsonObj.getJSONObject("body").getInt("currentLevel");
                    lvlpos = mPresentLevel-1;
                    // When the labels' reply came first, the slides are built already: build their
                    // views again (the marker reads mPresentLevel) and move to the user's level.
                    if (obj_adapter != null) {
                        obj_adapter.notifyDataSetChanged();
                        pager.setCurrentItem(lvlpos);
                    }

                    MedicalGameAPIs.mPreferencesSecure.put("specialityRank", Integer.toString(jsonObj.getJSONObject("body").getInt("specialityRank")));
                    MedicalGameAPIs.mPreferencesSecure.put("overallRank", Integer.toString(jsonObj.getJSONObject("body").getInt("overallRank")));
                    MedicalGameAPIs.mPreferencesSecure.put("totalQuizAttended", Integer.toString(jsonObj.getJSONObject("body").getInt("totalQuizAttended")));
                    // The overall rank is stored under two keys, "overallRank" and "rank".
                    MedicalGameAPIs.mPreferencesSecure.put("rank", Integer.toString(jsonObj.getJSONObject("body").getInt("overallRank")));
                    // Refreshes the visible labels from the values just stored. setUserInfo() can
                    // also call callSpecialityAPI() again while mSpecialityChosen is false.
                    setUserInfo();

                } else if (jsonObj.getString("status").contentEquals("102")) {
                    // Status 102 starts a token refresh; if it succeeds, CallSilentAuthChecking()
                    // sends the score request again.
                    CallSilentAuthChecking();
                }
            } else if (mAPIcall == 2) {
                // Any successful string reply while mAPIcall is 2 ends the session locally,
                // whatever the reply contains.
                logOut();
            }
        }
    }

    /**
     * Within this class only logOutAPI() sends a JSON request with this activity as callback. Any
     * such reply, whatever isSuccess says, ends the session locally.
     */
    @Override
    public void onVolleySuccess(JSONObject jsonObject, Boolean isSuccess) throws JSONException {
        logOut();
    }

    /**
     * slide code
     */

    private void initSlide() {
        // Builds the level pager once the labels are known. It picks the side padding from the
        // screen bucket, creates the slide adapter, adds the expanding transformer and links the
        // Play button to the selected page.
        pager = (ViewPager) findViewById(R.id.viewpager);
        // Only the str_device side effect is used here; the returned size is not read.
        this.differentDensityAndScreenSize(getApplicationContext());
        List fragments = getFragments();
        pager.setAdapter(obj_adapter);
        // With clipToPadding off and equal side padding, the neighbouring slides show at the
        // edges; for example, a normal xxhdpi screen gets 180 px on each side. Buckets with no
        // branch below, such as normal-ldpi and normal-tvmdpi, get no padding, and neither do
        // screens that are not normal-size.
        pager.setClipToPadding(false);
        // str_device is only set for normal-size screens
        if ("normal-hdpi".equals(str_device))
            pager.setPadding(160, 0, 160, 0);
        else if ("normal-mdpi".equals(str_device))
            pager.setPadding(160, 0, 160, 0);
        else if ("normal-xhdpi".equals(str_device))
            pager.setPadding(160, 0, 160, 0);
        else if ("normal-xxhdpi".equals(str_device))
            pager.setPadding(180, 0, 180, 0);
        else if ("normal-xxxhdpi".equals(str_device))
            pager.setPadding(180, 0, 180, 0);
        else if ("normal-unknown".equals(str_device))
            pager.setPadding(160, 0, 160, 0);

        // The adapter holds the fragments built above, and the setAdapter call after it makes the
        // pager show them.
        obj_adapter = new MyPageAdapter(getSupportFragmentManager(), fragments);
        pager.setPageTransformer(true, new ExpandingViewPagerTransformer());
        pager.setAdapter(obj_adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Shows the 1-based level of the selected page; page 4 shows the level label plus
                // " 5". The other branch applies only when the page index runs past the end of
                // resNames.
                if (i + 1 > resNames.length) {
                    mLevelLable.setText(MedicalGameAPIs.loginlang.get("DASHBOARD_LEVEL_TEXT_LBL") + " " + Integer.toString(i));
                } else {
                    mLevelLable.setText(MedicalGameAPIs.loginlang.get("DASHBOARD_LEVEL_TEXT_LBL") + " " + Integer.toString(i + 1));
                }

                Log.d("Naveen", "position : " + Integer.toString(i));
                Log.d("Naveen", "mPresentLevel : " + Integer.toString(mPresentLevel));
                Log.d("Naveen", "position : " + Integer.toString(i));

                // Play works only on the user's current level. With mPresentLevel 3, page 2
                // restores the selector background and the click listener. Every other page greys
                // the button and clears its listener, so taps do nothing.
                if ((mPresentLevel-1) == i) {
                    mPlayButton.setBackgroundResource(R.drawable.button_selector);
                    mPlayButton.setOnClickListener(DashbordActivity.this);
                } else {
                    mPlayButton.setBackgroundResource(R.drawable.dashbored_button_not_play);
                    mPlayButton.setOnClickListener(null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Serves a fixed list of prebuilt slide fragments by index. FragmentPagerAdapter keeps the
     * fragments it creates in the FragmentManager and detaches pages scrolled out of range instead
     * of destroying them.
     */
    class MyPageAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public MyPageAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // The position comes from the pager and runs from 0 to getCount() - 1.
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        /** Every slide's view is made again on notifyDataSetChanged, so its marker reads the level anew. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * Builds one SlideFragment per entry of res, pairing the label DASHBOARD_MILESTONE_NAMEn with
     * the drawable at the same index and the 1-based level number. For example, index 0 gives
     * NAME1, res[0] and level 1.
     */
    private List<Fragment> getFragments() {

        String Names[] = {MedicalGameAPIs.loginlang.get("DASHBOARD_MILESTONE_NAME1"),
                MedicalGameAPIs.loginlang.get("DASHBOARD_MILESTONE_NAME2"),
                MedicalGameAPIs.loginlang.get("DASHBOARD_MILESTONE_NAME3"),
                MedicalGameAPIs.loginlang.get("DASHBOARD_MILESTONE_NAME4"),
                MedicalGameAPIs.loginlang.get("DASHBOARD_MILESTONE_NAME5"),
                MedicalGameAPIs.loginlang.get("DASHBOARD_MILESTONE_NAME6"),
                MedicalGameAPIs.loginlang.get("DASHBOARD_MILESTONE_NAME7"),
                MedicalGameAPIs.loginlang.get("DASHBOARD_MILESTONE_NAME8"),
                MedicalGameAPIs.loginlang.get("DASHBOARD_MILESTONE_NAME9"),
                MedicalGameAPIs.loginlang.get("DASHBOARD_MILESTONE_NAME10"),
                MedicalGameAPIs.loginlang.get("DASHBOARD_MILESTONE_NAME11"),
                MedicalGameAPIs.loginlang.get("DASHBOARD_MILESTONE_NAME12"),
                MedicalGameAPIs.loginlang.get("DASHBOARD_MILESTONE_NAME13"),
                MedicalGameAPIs.loginlang.get("DASHBOARD_MILESTONE_NAME14"),
                MedicalGameAPIs.loginlang.get("DASHBOARD_MILESTONE_NAME15"),
                MedicalGameAPIs.loginlang.get("DASHBOARD_MILESTONE_NAME16"),
                MedicalGameAPIs.loginlang.get("DASHBOARD_MILESTONE_NAME17"),
                MedicalGameAPIs.loginlang.get("DASHBOARD_MILESTONE_NAME18"),
                MedicalGameAPIs.loginlang.get("DASHBOARD_MILESTONE_NAME19")
        };
        List fList = new ArrayList();

        // The loop bound is res.length, so Names needs an entry for every drawable; both arrays
        // hold 19.
        for (int i = 0; i < res.length; i++)
            fList.add(SlideFragment.newInstance((Names[i]), res[i], i + 1));

        return fList;

    }


    /**
     * Picks a size value for the screen; str_device is set only for normal-size screens.
     */

    public int differentDensityAndScreenSize(Context context) {

        // Maps the screen size class and density bucket to a size value. Small screens and
        // unmatched size classes return 20, normal screens 82 to 96, large screens 78 or 125, and
        // extra-large screens always 125. The density must match a bucket exactly, so a 420 dpi
        // normal screen falls to the default branch: it is recorded as "normal-unknown" and
        // returns 82.
        int fontSize = 20;
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            switch (context.getResources().getDisplayMetrics().densityDpi) {
                default:
                    break;
            }
        } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            switch (context.getResources().getDisplayMetrics().densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    str_device = "normal-ldpi";
                    fontSize = 82;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    str_device = "normal-mdpi";
                    fontSize = 82;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    str_device = "normal-hdpi";
                    fontSize = 82;
                    break;
                case DisplayMetrics.DENSITY_TV:
                    str_device = "normal-tvmdpi";
                    fontSize = 96;
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    str_device = "normal-xhdpi";
                    fontSize = 90;
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    str_device = "normal-xxhdpi";
                    fontSize = 96;
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    str_device = "normal-xxxhdpi";
                    fontSize = 96;
                    break;
                default:
                    str_device = "normal-unknown";
                    fontSize = 82;
                    break;

            }
        } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            switch (context.getResources().getDisplayMetrics().densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    fontSize = 78;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    fontSize = 78;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    fontSize = 78;
                    break;
                case DisplayMetrics.DENSITY_TV:
                    fontSize = 125;
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    fontSize = 125;
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    fontSize = 125;
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    fontSize = 125;
                    break;
                default:
                    fontSize = 78;
                    break;

            }
        } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            switch (context.getResources().getDisplayMetrics().densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    fontSize = 125;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    fontSize = 125;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    fontSize = 125;
                    break;
                case DisplayMetrics.DENSITY_TV:
                    fontSize = 125;
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    fontSize = 125;
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    fontSize = 125;
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    fontSize = 125;
                    break;
                default:
                    fontSize = 125;
                    break;

            }
        }
        return fontSize;
    }

    /**
     * Attaches the click handlers for the header, tabs and score panels. The profile image, name
     * and speciality text all open UserProfileActivity, and the spinner picture, button2 and the
     * speciality icon all open DashboradSpinnerActivity.
     */
    private void callWinnerConrner() {

        findViewById(R.id.button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashbordActivity.this,
                        WinnerCronerFragmentActivity.class));
            }
        });

        findViewById(R.id.profile_image).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashbordActivity.this,
                        UserProfileActivity.class));
            }
        });
        findViewById(R.id.userName).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashbordActivity.this,
                        UserProfileActivity.class));
            }
        });
        findViewById(R.id.textView17).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashbordActivity.this,
                        UserProfileActivity.class));
            }
        });

        findViewById(R.id.button2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashbordActivity.this,
                        DashboradSpinnerActivity.class));
            }
        });

        findViewById(R.id.spinerPic).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashbordActivity.this,
                        DashboradSpinnerActivity.class));
            }
        });
        findViewById(R.id.imageView9).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashbordActivity.this,
                        DashboradSpinnerActivity.class));
            }
        });

        // This view opens the logout confirmation. On the positive answer the Gigya logout request
        // is sent and the local logout runs immediately, without waiting for the Gigya reply.
        findViewById(R.id.notifcation).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonFunction.showLogoutDialog(DashbordActivity.this, new DefaultCallBack() {
                    @Override
                    public void onClickPositiveCallBack() {
                        DashbordActivity.this.logoutgigya();
                        DashbordActivity.this.logOut();

                    }
                });
                CommonFunction.printLog("here print log out");

            }
        });

        findViewById(R.id.buttond).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The explore button shows only a popup with the localized explore message and
                // request code 2.
                CommonFunction.showPopUpDialogSucc(DashbordActivity.this, "", MedicalGameAPIs.loginlang.get("DASHBOARD_EXPLORE_ACTION_ALERT_MESSAGE"), null, 2);

            }
        });

        findViewById(R.id.GmaeStartLaout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashbordActivity.this, GameStartActivtiy.class));
            }
        });

        findViewById(R.id.leaderboardLayout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashbordActivity.this, LeaderBoardFragmentActivity.class));
            }
        });

        findViewById(R.id.badgesLayout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashbordActivity.this, NotificationsActvity.class));
            }
        });
        // The two score panels open the HP and score explanation popups, built from the stored
        // values.
        findViewById(R.id.relativeLayout4).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showHPDialog(DashbordActivity.this);
            }
        });
        findViewById(R.id.relativeLayout5).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showScoreDialog(DashbordActivity.this);
            }
        });
    }

    /**
     * Refreshes the token without user input. On success, only a pending score request (mAPIcall
     * 1) is sent again. On failure the user is sent to the login page, and the popup's OK does
     * nothing further here.
     */
    private void CallSilentAuthChecking() {
        //call Silent Auth
        SilentAuth.refereshAuth(this, new SilentAuthCallBack() {
            @Override
            public void onSuccssfullSilentAuth() {

                Log.d("Naveen", "Got a new token");
                // Case 1 has no break and continues into case 2, which only breaks, so the result
                // is the same.
                switch (mAPIcall) {
                    case 1:
                        //call get the  data
                        DashbordActivity.this.getUpdatedScore();


                    case 2:
                        break;
                    case 3:

                        break;
                }

            }

            @Override
            public void onUnSuccssfullSilentAuth() {
                SilentAuth.redirectToLoginPAge(DashbordActivity.this, new PopupCallBack() {
                    @Override
                    public void onClickOkay(int requestCode) {

                    }
                });
            }
        });
    }

    /**
     * Ends the Gigya account session for the UID stored in the "Gigya" preferences, falling back
     * to MedicalGameAPIs.mUID when none is stored there. The reply goes to the listener below,
     * which prints only errors.
     */
    public void logoutgigya() {
        SharedPreferences perGigya = getSharedPreferences("Gigya",
                Context.MODE_PRIVATE);
        String uid = perGigya.getString("UID", MedicalGameAPIs.mUID);
        GSObject params = new GSObject();
        params.put("UID", uid);
        CommonFunction.printLog("params: " + params);
        GSResponseListener gigyalogoutResponlisiner = new GSResponseListener() {

            @Override
            public void onGSResponse(String methodName, GSResponse response,
                                     Object context) {
                try {
                    // An error code of 0 means success and needs no action.
                    if (response.getErrorCode() == 0) {
                    } else {
                        System.out.println("Got error on setStatus: "
                                + response.getLog());
                    }
                } catch (Exception ex) {
                    // A failure while reading the response is printed and otherwise ignored.
                    ex.printStackTrace();
                }
            }
        };

        GSAPI.getInstance().sendRequest("accounts.logout", params,
                gigyalogoutResponlisiner, null);
    }


    /**
     * Shows a full-screen translucent popup with the stored user name and fixed first-level text
     * and the number 1. The button dismisses it, Back cancels it, and taps outside are ignored.
     */
    public void showLevelCompletedDialog(Activity activity) {
        Log.d("Naveen", "Level Completed: Show popup");
        final Dialog dialog = new Dialog(activity,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.level_completed_actitivity);

        Button submit = (Button) dialog.findViewById(R.id.SignUpButton);
        TextView user_name = (TextView) dialog.findViewById(R.id.textView146);
        TextView level_txt = (TextView) dialog.findViewById(R.id.textView148);
        TextView level_int = (TextView) dialog.findViewById(R.id.textView60);

        if (CommonFunction.getSharedData("nameSuffix").trim().length() > 1) {
            user_name.setText(CommonFunction.getSharedData("name"));
        }else {
            user_name.setText(CommonFunction.getSharedData("name"));
        }
        level_txt.setText("your first level");
        level_int.setText("1");

        submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });


        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Explains the HP value. The title, message parts and button caption come from loginlang and
     * are joined around the stored hpScore. For example, hpScore "45" gives MESSAGE1 + " 45 " +
     * MESSAGE2, and an empty value shows "00". Back closes the popup; taps outside do not.
     */
    public void showHPDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dashbored_pop);
        TextView hpScoreText = (TextView) dialog.findViewById(R.id.textView131);
        TextView dia_title = (TextView) dialog.findViewById(R.id.textView132);
        Button submit = (Button) dialog.findViewById(R.id.button9);

        TextView dia_mes = (TextView) dialog.findViewById(R.id.textView133);
        TextView dia_mes2 = (TextView) dialog.findViewById(R.id.textView134);

        hpScoreText.setText(CommonFunction.getSharedData("hpScore").length() > 0 ? MedicalGameAPIs.loginlang.get("HP_TEXT_LBL") +" "+CommonFunction.getSharedData("hpScore") : MedicalGameAPIs.loginlang.get("HP_TEXT_LBL") + " 00");
        dia_mes.setText(CommonFunction.getSharedData("hpScore").length() > 0 ?
                MedicalGameAPIs.loginlang.get("HPPOPUP_ALERT_MESSAGE1") + " " + CommonFunction.getSharedData("hpScore") + " " + MedicalGameAPIs.loginlang.get("HPPOPUP_ALERT_MESSAGE2")
                : MedicalGameAPIs.loginlang.get("HPPOPUP_ALERT_MESSAGE1") + " 00 " + MedicalGameAPIs.loginlang.get("HPPOPUP_ALERT_MESSAGE2"));
        dia_mes2.setText(MedicalGameAPIs.loginlang.get("HPPOPUP_ALERT_MESSAGE3"));
        dia_title.setText(MedicalGameAPIs.loginlang.get("HPPOPUP_TITLE"));
        submit.setText(MedicalGameAPIs.loginlang.get("GOT_IT_TITLE_TXT"));
        submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });


        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Follows the same pattern as showHPDialog(), for the score. The first message ends with the
     * stored score, and the second puts thresholdScore between MESSAGE2 and MESSAGE3. For example,
     * score "120" and threshold "200" read MESSAGE1 + " 120" and MESSAGE2 + " 200 " + MESSAGE3.
     * Empty values show "00".
     */
    public void showScoreDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dashbored_score);
        TextView scoreText = (TextView) dialog.findViewById(R.id.textView131);
        TextView dia_mes2 = (TextView) dialog.findViewById(R.id.textView134);
        Button submit = (Button) dialog.findViewById(R.id.button9);

        TextView dia_mes = (TextView) dialog.findViewById(R.id.textView133);
        TextView dia_title = (TextView) dialog.findViewById(R.id.textView132);
        dia_title.setText( MedicalGameAPIs.loginlang.get("SCORE_TEXT_LBL"));
        submit.setText(MedicalGameAPIs.loginlang.get("GOT_IT_TITLE_TXT"));
        scoreText.setText( CommonFunction.getSharedData("score").length() > 0 ? MedicalGameAPIs.loginlang.get("SCORE_TEXT_LBL") +" "+CommonFunction.getSharedData("score") : MedicalGameAPIs.loginlang.get("SCORE_TEXT_LBL") + " 00");
        dia_mes.setText(CommonFunction.getSharedData("score").length() > 0 ?
                 MedicalGameAPIs.loginlang.get("SCOREPPOPUP_ALERT_MESSAGE1") + " " + CommonFunction.getSharedData("score")
                :  MedicalGameAPIs.loginlang.get("SCOREPPOPUP_ALERT_MESSAGE1") + " 00");
        dia_mes2.setText(CommonFunction.getSharedData("thresholdScore").length() > 0 ?
                  MedicalGameAPIs.loginlang.get("SCOREPPOPUP_ALERT_MESSAGE2") + " " + CommonFunction.getSharedData("thresholdScore") + " " +  MedicalGameAPIs.loginlang.get("SCOREPPOPUP_ALERT_MESSAGE3")
                :  MedicalGameAPIs.loginlang.get("SCOREPPOPUP_ALERT_MESSAGE2") + " 00 " +  MedicalGameAPIs.loginlang.get("SCOREPPOPUP_ALERT_MESSAGE3"));

        submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });


        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Call Speciality API
     */
    private void callSpecialityAPI() {
        // Posts the language code, the country id and the fixed target "QUIZ" to the speciality
        // endpoint. The reply goes to an anonymous callback, so mAPIcall is not changed and a
        // pending score reply is still routed correctly. Network failures are ignored.
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("langCode", MedicalGameAPIs.mLangCode);
            params.put("countryID", MedicalGameAPIs.mCountryID + "");
            params.put("target", "QUIZ");
            CommonFunction.printLog("special params: " + params);
            MedicalGameAPIs.postVolleyStringRequest(this, new volleyNetworkCallback() {
                @Override
                public void onVolleyFalied(String error) {

                }

                @Override
                public void onVolleyStringSuccess(String result, Boolean isSuccess) throws JSONException, UnsupportedEncodingException {

                    JSONObject mainObj = new JSONObject(result);
                    System.out.println("response: " + mainObj);
                    if (mainObj.has("status")) {
                        // Status 100 reads the list, 101 shows the server's own message, and any
                        // other status does nothing. A reply with no status shows a generic error.
                        if (mainObj.getString("status").contentEquals("100")) {
                            parseDataSpecial(mainObj);

                        } else if (mainObj.getString("status").contentEquals("101")) {
                            CommonFunction.showPopUpDialog(DashbordActivity.this, mainObj.getString("message"), "", null, 1);
                        }
                    } else {
                        CommonFunction.showPopUpDialog(DashbordActivity.this, "Error in server response. Please try again later.", "", null, 1);
                    }
                }

                @Override
                public void onVolleySuccess(JSONObject jsonObject, Boolean isSuccess) throws JSONException {

                }
            }, params, MedicalGameAPIs.mGetSpecialityAPI, "true");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses only the first entry of the body array: its localizationName becomes the displayed
     * speciality and is kept in the static field so that onResume() and setUserInfo() can restore
     * it. An empty array throws JSONException out of the reply callback.
     */
    private void parseDataSpecial(JSONObject mainObj) throws JSONException {
        if (mainObj.has("body")) {
            mSpecialitySelectedText = mainObj.getJSONArray("body").getJSONObject(0).getString("localizationName");
            mSpinnerText.setText(mSpecialitySelectedText);
        } else {
            CommonFunction.showPopUpDialog(this, "Error in server response. Please try again later.", "", null, 2);
        }
    }

    /**
     * volley post Login Laog
     */
    private void getLang() {
        // Requests the localized labels with an empty JSON body and the stored token. A successful
        // JSON reply with a status goes to parseServerDataLang(), which also builds the level
        // pager. A reply without a status shows a generic error, and failures are only logged.
        try {
            CommonFunction.printLog("language get");
            JSONObject jsonObj = new JSONObject();

            MedicalGameAPIs.postVolleyRequest(this, new volleyNetworkCallback() {
                @Override
                public void onVolleyFalied(String errorMessage) {
                    CommonFunction.printLog("server response lang fail: " + errorMessage.toString());
                }

                @Override
                public void onVolleyStringSuccess(String result, Boolean isSuccess) throws JSONException, UnsupportedEncodingException {
                    CommonFunction.printLog("server response lang string : " + result.toString());
                }

                @Override
                public void onVolleySuccess(JSONObject jsonObject, Boolean isSuccess) throws JSONException {
                    CommonFunction.printLog("server response lang: " + jsonObject.toString());
                    if (isSuccess) {

                        CommonFunction.printLog("From  select country : " + jsonObject.toString());
                        if (jsonObject.has("status")) {
                            parseServerDataLang(jsonObject);
                        } else {
                            CommonFunction.showPopUpDialog(DashbordActivity.this, "Error in server response. Please try again later.", "", null, 2);
                        }
                    }
                }
            }, jsonObj, MedicalGameAPIs.mGetLoginLang, CommonFunction.getSharedData("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * volley post Onboard Help
     */
    private void getOnboarding() {
        // Requests the help-screen image list in the same way. A successful reply with a status is
        // parsed into MedicalGameAPIs.helplist; anything else is only logged or ignored.
        try {
            CommonFunction.printLog("onboard get");
            JSONObject jsonObj = new JSONObject();

            MedicalGameAPIs.postVolleyRequest(this, new volleyNetworkCallback() {
                @Override
                public void onVolleyFalied(String errorMessage) {
                    CommonFunction.printLog("server response lang fail: " + errorMessage.toString());
                }

                @Override
                public void onVolleyStringSuccess(String result, Boolean isSuccess) throws JSONException, UnsupportedEncodingException {
                    CommonFunction.printLog("server response onboard string : " + result.toString());
                }

                @Override
                public void onVolleySuccess(JSONObject jsonObject, Boolean isSuccess) throws JSONException {
                    CommonFunction.printLog("on board response " + jsonObject.toString());
                    if (isSuccess) {

                        CommonFunction.printLog("From  onboard : " + jsonObject.toString());
                        if (jsonObject.has("status")) {
                            parseData(jsonObject);
                        }
                    }
                }
            }, jsonObj, MedicalGameAPIs.mGetHelpScreen, CommonFunction.getSharedData("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parse onboarding help image paths
     *
     * @param jsonObj
     * @throws JSONException
     */
    private void parseData(JSONObject jsonObj) throws JSONException {
        // Clears helplist before refilling it, so repeated replies do not add duplicate entries,
        // and appends the paths in body order. A body item without imagePathAndroid throws
        // JSONException and leaves only the items before it in the list. A reply without a body
        // leaves the old list as it was.
        if (jsonObj.has("body")) {
            CommonFunction.printLog("here 1");
            JSONArray fullJarry = jsonObj.getJSONArray("body");

            MedicalGameAPIs.helplist.clear();
            for (int i = 0; i < fullJarry.length(); i++) {
                JSONObject jsonObject = fullJarry.getJSONObject(i);
                String imgurl = jsonObject.getString("imagePathAndroid");
                MedicalGameAPIs.helplist.add(imgurl);
            }
            CommonFunction.printLog("full jarry: "+ MedicalGameAPIs.helplist);

        }
    }

    /**
     * Store language labels and build the slides
     */

    private void parseServerDataLang(JSONObject fullData) throws JSONException {
        // On status 100, copies every label into loginlang, where a later entry with the same key
        // overwrites an earlier one, keeps the two Android document links and then builds the
        // pager. Any exception inside is printed and dropped, so a malformed body leaves the pager
        // unbuilt. Status 101 and any other value change nothing.
        if (fullData.getString("status").contentEquals("100")) {
            try {
                JSONObject jsonObj = fullData.getJSONObject("body");
                CommonFunction.printLog("From paraserr login : " + jsonObj);
                JSONArray labels = jsonObj.getJSONArray("labelsList");
                CommonFunction.printLog("jarrylang: " + labels);
                for(int i=0; i<labels.length(); i++){
                    JSONObject js = labels.getJSONObject(i);
                    String key = js.getString("key");
                    String value = js.getString("value");
                    // Labels from earlier replies that this reply does not contain stay in the
                    // map.
                    MedicalGameAPIs.loginlang.put(key, value);
                }

                MedicalGameAPIs.TERMS_OF_USE_FILE_LINK_ANDROID = MedicalGameAPIs.loginlang.get("TERMS_OF_USE_FILE_LINK_ANDROID");
                MedicalGameAPIs.PRIVACY_POLICY_FILE_LINK_ANDROID = MedicalGameAPIs.loginlang.get("PRIVACY_POLICY_FILE_LINK_ANDROID");

                initSlide();
                Log.d("Naveen", "Postion : " + Integer.toString(lvlpos));
                // Runs only after the labels have arrived and initSlide() has built the adapter.
                // lvlpos is whatever the last score response set; if the score reply has not yet
                // arrived, it is 0 here and that reply moves the pager.
                pager.setCurrentItem(lvlpos);
            } catch (Exception e) {e.printStackTrace();}
        } else if (fullData.getString("status").contentEquals("101")) {
        }
    }

    /**
     * Check Daily login
     */
    private void checkDailyLogin() {
        // Shows the bonus popup only when the launch intent carries isDailyLoginBonus set to true
        // and this instance has not shown it yet. The message comes from
        // MedicalGameAPIs.langvalues, not from loginlang. This method is called only from
        // onCreate().
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("isDailyLoginBonus")) {
                if (getIntent().getExtras().getBoolean("isDailyLoginBonus") && mIsdailyLoginBonus) {
                    mIsdailyLoginBonus = false;
                    CommonFunction.showPopUpDialogSucc(this, "", MedicalGameAPIs.langvalues.get("LOGIN_BONUS_EARNED_POINTS_ALERT_MESSAGE"), null, 0);
                }

            }
        }
    }

    /**
     * Get Updated data
     */
    private void getUpdatedScore() {
        // mAPIcall is set before sending so that onVolleyStringSuccess() treats the reply as a
        // score reply. The request body is an empty map, and the stored token is passed as the
        // last argument.
        try {
            mAPIcall = 1;
            Map<String, String> params = new HashMap<String, String>();

            MedicalGameAPIs.postVolleyStringRequest(this, this, params, MedicalGameAPIs.mGetUserScoreAPI, CommonFunction.getSharedData("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Log out form the app
     */

    private void logOut() {
        // Local logout, delegated to CommonFunction.logoutFromApp() with this activity. Every
        // reply to the logout request also ends up here.
        CommonFunction.printLog("logout :");
        CommonFunction.logoutFromApp(this);
    }


    /**
     * Sends the stored fcmID, or an empty string when none is stored, to the login endpoint with
     * mAPIcall set to 2. A successful string reply or any JSON reply then runs logOut().
     */
    private void logOutAPI() {
        try {
            JSONObject params = new JSONObject();
            params.put("fcmID", MedicalGameAPIs.mPreferencesSecure.containsKey("fcmID") ? MedicalGameAPIs.mPreferencesSecure.getString("fcmID") : "");
            mAPIcall = 2;
            MedicalGameAPIs.postVolleyRequest(this, this, params, MedicalGameAPIs.mLoginAPI, CommonFunction.getSharedData("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
