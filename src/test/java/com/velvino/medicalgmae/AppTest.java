/*
 * Base class for Robolectric tests. It starts the local game server once per test class, resets
 * the static state shared by MedicalGameAPIs, the dashboard activities and the leaderboard
 * fragment before each test, and stops the Volley queue and loading dialog after it. Statics
 * outlive a test under Robolectric, so without these resets one test's country, language or
 * selection would leak into the next.
 */
package com.velvino.medicalgmae;

import com.velvino.medicalgmae.activity.DashboardSpinnerAct;
import com.velvino.medicalgmae.activity.DashboradSpinnerActivity;
import com.velvino.medicalgmae.activity.DashbordActivity;
import com.velvino.medicalgmae.controler.MasterMindAppController;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.fragment.leaderboard.SpecialityLeaderBoardFragment;
import com.velvino.medicalgmae.utility.CommonFunction;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: the stand-in server runs, and each test leaves no request or loading
 * dialog behind for the next one (the app's statics outlive a test under Robolectric).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * startServer returns at once after the first start, so every subclass can share one server
     * process.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    /** A cold start: the app's shared state as the process begins. */
    @Before
    public void coldStart() {
        // The lists are cleared in place rather than replaced, so any code holding a reference to
        // them sees them empty.
        MedicalGameAPIs.langvalues.clear();
        MedicalGameAPIs.loginlang.clear();
        MedicalGameAPIs.helplist.clear();
        MedicalGameAPIs.onboardlist.clear();
        MedicalGameAPIs.languageList = new JSONArray();
        MedicalGameAPIs.mCountryID = 1;
        MedicalGameAPIs.mLangCode = "EN";
        MedicalGameAPIs.mCountryName = null;
        MedicalGameAPIs.mCountryCode = null;
        // Chained assignment sets all three flags to 0.
        MedicalGameAPIs.mFbFlag = MedicalGameAPIs.mGlFlag = MedicalGameAPIs.mLiFlag = 0;
        MedicalGameAPIs.mGigyaApikey = null;
        MedicalGameAPIs.mGigyaDataCentre = null;
        MedicalGameAPIs.mUID = "";
        MedicalGameAPIs.mSpecialityChosen = false;
        DashbordActivity.mSpecialitySelectedID = 1;
        DashbordActivity.mPresentLevel = 0;
        DashbordActivity.mSpecialitySelectedText = "";
        DashbordActivity.mSpecialitySelectedImageURl = "";
        DashbordActivity.mSelectedBuleImageURL = "";
        DashboradSpinnerActivity.selectedIndex = 1;
        DashboradSpinnerActivity.mSelectedText = "Cardiology";
        DashboradSpinnerActivity.mSelectedDisplay = "";
        DashboardSpinnerAct.selectedIndex = 1;
        DashboardSpinnerAct.mSelectedText = "Cardiology";
        DashboardSpinnerAct.mSelectedDisplay = "";
        SpecialityLeaderBoardFragment.isopen = false;
    }

    @After
    public void stopRequests() {
        // Stopping the queue keeps requests still in flight from replying into the next test's
        // fresh state.
        MasterMindAppController.getInstance().getRequestQueue().stop();
        // Closes a dialog a test may have left open through CommonFunction's static field.
        CommonFunction.dismissLaodingDialog();
    }
}
