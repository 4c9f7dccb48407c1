/*
 * Shows a grid of specialities requested from the server with target QUIZ, and records the user's
 * choice in static fields shared across the app. The request is posted in onCreate with the
 * activity as its callback. The two success handlers route on status: 100 to parseData, 101 to a
 * message popup, and 102 to a silent re-authentication that then reissues the request. Tapping a
 * cell calls onSpecialiyOnClick, which updates the selection fields here and on DashbordActivity,
 * sets SpecialityLeaderBoardFragment.isopen and MedicalGameAPIs.mSpecialityChosen, and then leaves
 * via onBackPressed.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.adapter.SpecialityAdapter;
import com.velvino.medicalgmae.callback.PopupCallBack;
import com.velvino.medicalgmae.callback.SilentAuthCallBack;
import com.velvino.medicalgmae.callback.SpecialityCallBack;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.fragment.leaderboard.SpecialityLeaderBoardFragment;
import com.velvino.medicalgmae.pojo.SpecialityPojo;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;
import com.velvino.medicalgmae.utility.SilentAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's tap listener and as the receiver of the network reply.
 */
public class DashboradSpinnerActivity extends Activity implements SpecialityCallBack,volleyNetworkCallback {


    /**
     * Static and shared. A tap first writes the position here and then replaces it with the item's
     * category ID, which is what remains afterwards.
     */
    public static int selectedIndex=1;
    /**
     * Raw category name of the latest pick; keeps this default until a tap happens.
     */
    public static String mSelectedText="Cardiology";
    /**
     * Set from localizationName when a speciality is tapped; empty before that.
     */
    public static String mSelectedDisplay = ""; //Localization Texts

    private GridView mSpecialityGrid;
    /**
     * Taps are resolved by position against this list, so it must be the list the current adapter
     * was built from.
     */
    private ArrayList<SpecialityPojo> mSpecialityData = new ArrayList<SpecialityPojo>();
    private SpecialityAdapter mSpecialityAdapter;
    TextView title;

    /**
     * Used when the server answers 102. A refreshed token leads straight back into
     * callSpecialityAPI; a failed refresh shows the login redirect, whose OK handler is empty
     * here.
     */
    private void CallSilentAuthChecking(){
        SilentAuth.refereshAuth(DashboradSpinnerActivity.this, new SilentAuthCallBack() {
            @Override
            public void onSuccssfullSilentAuth() {
                Log.d("Tomas", "Got a new token");
                callSpecialityAPI();
            }

            @Override
            public void onUnSuccssfullSilentAuth() {

                SilentAuth.redirectToLoginPAge(DashboradSpinnerActivity.this, new PopupCallBack() {
                    @Override
                    public void onClickOkay(int pid) {

                    }
                });

            }
        });
    }



    /**
     * Gives the wrapper layout and the image button the same effect as the back key; no selection
     * is recorded on this path.
     */
    private void back()
    {
        findViewById(R.id.relativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Posts langCode and countryID from MedicalGameAPIs with target QUIZ to the speciality
     * endpoint. The reply comes back to this activity's success handlers.
     */
    private void callSpecialityAPI(){

        Map<String ,String> lParams = new HashMap<>();

        try {
            lParams.put("langCode", MedicalGameAPIs.mLangCode);
            // Concatenating with "" converts mCountryID into the string value the map requires.
            lParams.put("countryID", MedicalGameAPIs.mCountryID+"");
            lParams.put("target", "QUIZ");

            CommonFunction.printLog("special params: "+lParams);

            MedicalGameAPIs.postVolleyStringRequest(DashboradSpinnerActivity.this,DashboradSpinnerActivity.this,lParams,MedicalGameAPIs.mGetSpecialityAPI,"true");
        } catch (JSONException e) {
            // The exception is only printed, so the user sees no error and the grid is not
            // refilled.
            e.printStackTrace();
        }

    }

    /**
     * Reads every element of the body array; a missing key in any element throws JSONException up
     * to the handler that called it.
     */
    private void parseData(JSONObject mResultResopnse)throws JSONException{

        if (mResultResopnse.has("body"))
        {
            // Starts from an empty list so a retried request does not add duplicates to previous
            // results.
            mSpecialityData = new ArrayList<SpecialityPojo>();
            for (int i = 0 ; i < mResultResopnse.getJSONArray("body").length() ; i++)
            {
                SpecialityPojo speciality = new SpecialityPojo();
                speciality.setmID(mResultResopnse.getJSONArray("body").getJSONObject(i).getInt("categoryID"));
                // Preselects the entry whose categoryID equals
                // DashbordActivity.mSpecialitySelectedID. For example, a stored ID of 3 and body
                // IDs 1, 3 and 5 mark only the second entry.
                if(DashbordActivity.mSpecialitySelectedID==mResultResopnse.getJSONArray("body").getJSONObject(i).getInt("categoryID"))
                    speciality.setmIsSelected(true);
                else
                    speciality.setmIsSelected(false);
                speciality.setmName(mResultResopnse.getJSONArray("body").getJSONObject(i).getString("categoryName"));
                speciality.setmImageURL(mResultResopnse.getJSONArray("body").getJSONObject(i).getString("thumbnailPath"));
                speciality.setmBlueImageURL(mResultResopnse.getJSONArray("body").getJSONObject(i).getString("blueThumbnailPath"));
                // Every parsed item gets this one drawable regardless of its category.
                speciality.setmImageResource(R.drawable.sp_pediatrics);
                speciality.setmLocName(mResultResopnse.getJSONArray("body").getJSONObject(i).getString("localizationName"));
                mSpecialityData.add(speciality);
            }
            // The adapter is rebuilt on the new list so the positions it reports index the same
            // items.
            mSpecialityAdapter = new SpecialityAdapter(DashboradSpinnerActivity.this,mSpecialityData,DashboradSpinnerActivity.this);
            mSpecialityGrid.setAdapter(mSpecialityAdapter);
        }
        else {
            // A status 100 reply lacking body shows the generic error popup and leaves the grid
            // unchanged.
            CommonFunction.showPopUpDialog(DashboradSpinnerActivity.this, "Error in server response. Please try again later.", "", null, 2);
        }
    }

    private void setUpGridView(){

        mSpecialityGrid = (GridView)findViewById(R.id.dashboardSpinner);

        mSpecialityData = new ArrayList<SpecialityPojo>();
        SpecialityPojo mTemp = new SpecialityPojo();
        mTemp.setmID(1);
        mTemp.setmIsSelected(false);
        mTemp.setmName("CARDIOLOGY");
        mTemp.setmImageResource(R.drawable.sp_heart);
        mSpecialityData.add(mTemp);

        SpecialityPojo mTemp2 = new SpecialityPojo();
        mTemp2.setmID(1);
        mTemp2.setmIsSelected(false);
        mTemp2.setmName("DERMATOLOGY");
        mTemp2.setmImageResource(R.drawable.sp_human);
        mSpecialityData.add(mTemp2);

        SpecialityPojo mTemp3 = new SpecialityPojo();
        mTemp3.setmID(1);
        mTemp3.setmIsSelected(false);
        mTemp3.setmName("ENDOCRINOLOGY");
        mTemp3.setmImageResource(R.drawable.sp_endocrinology);
        mSpecialityData.add(mTemp3);

        SpecialityPojo mTemp4 = new SpecialityPojo();
        mTemp4.setmID(1);
        mTemp4.setmIsSelected(false);
        mTemp4.setmImageResource(R.drawable.sp_ent);
        mTemp4.setmName("ENT");
        mSpecialityData.add(mTemp4);

        SpecialityPojo mTemp5 = new SpecialityPojo();
        mTemp5.setmID(1);
        mTemp5.setmIsSelected(false);
        mTemp5.setmImageResource(R.drawable.sp_gynaecology);
        mTemp5.setmName("GYNAECOLOGY");
        mSpecialityData.add(mTemp5);

        SpecialityPojo mTemp6 = new SpecialityPojo();
        mTemp6.setmID(1);
        mTemp6.setmIsSelected(false);
        mTemp6.setmImageResource(R.drawable.sp_internalmedicen);
        mTemp6.setmName("INTERNAL MEDICINE");
        mSpecialityData.add(mTemp6);

        SpecialityPojo mTemp7 = new SpecialityPojo();
        mTemp7.setmID(1);
        mTemp7.setmIsSelected(false);
        mTemp7.setmImageResource(R.drawable.sp_nuralogy);
        mTemp7.setmName("NEUROLOGY");
        mSpecialityData.add(mTemp7);

        SpecialityPojo mTemp8 = new SpecialityPojo();
        mTemp8.setmID(1);
        mTemp8.setmIsSelected(false);
        mTemp8.setmName("PEDIATRICS");
        mTemp8.setmImageResource(R.drawable.sp_pediatrics);
        mSpecialityData.add(mTemp8);

        mSpecialityAdapter = new SpecialityAdapter(DashboradSpinnerActivity.this,mSpecialityData,DashboradSpinnerActivity.this);
        mSpecialityGrid.setAdapter(mSpecialityAdapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the layout, localized title and font, and back controls before the request goes
        // out, so the screen is usable while the list loads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboardspinner_activity);
        mSpecialityGrid         = (GridView)findViewById(R.id.dashboardSpinner);
        TextView mTextTitle =(TextView)findViewById(R.id.textView119);
        title               = (TextView)findViewById(R.id.textView43);
        title.setText( MedicalGameAPIs.loginlang.get("LEADERBOARD_CHOOSE_SPECIALITY_TITLE_LBL"));
        mTextTitle.setTypeface(FontsUtility.getCalibriRegular(DashboradSpinnerActivity.this));
        back();

        callSpecialityAPI();//api calling
    }



    @Override
    public void onSpecialiyOnClick(int pSelectedIndex) {


        DashboradSpinnerActivity.selectedIndex = pSelectedIndex;
        // Unmarks all items before marking the tapped one, keeping a single selection.
        for(int i=0;i<mSpecialityData.size();i++){
            mSpecialityData.get(i).setmIsSelected(false);
        }
        mSpecialityData.get(pSelectedIndex).setmIsSelected(true);
        mSpecialityAdapter.notifyDataSetChanged();

        // Overwrites the position stored a few lines above with the item's ID; the name fields
        // follow from the same item.
        DashboradSpinnerActivity.selectedIndex =mSpecialityData.get(pSelectedIndex).getmID();
        mSelectedText=mSpecialityData.get(pSelectedIndex).getmName();
        mSelectedDisplay = mSpecialityData.get(pSelectedIndex).getmLocName();


        SpecialityLeaderBoardFragment.isopen=true;

        // These DashbordActivity statics carry the pick to other screens. The ID is also what
        // parseData compares against when this screen loads again.
        DashbordActivity.mSpecialitySelectedID = mSpecialityData.get(pSelectedIndex).getmID();
        DashbordActivity.mSpecialitySelectedText = mSpecialityData.get(pSelectedIndex).getmLocName();
        DashbordActivity.mSpecialitySelectedImageURl = mSpecialityData.get(pSelectedIndex).getmImageURL();
        DashbordActivity.mSelectedBuleImageURL=mSpecialityData.get(pSelectedIndex).getmBlueImageURL();
        Log.d("Tomas","------------------------------------------------");
        Log.d("Tomas","ID : " + Integer.toString(DashbordActivity.mSpecialitySelectedID));
        Log.d("Tomas","Text : " + DashbordActivity.mSpecialitySelectedText);
        Log.d("Tomas","-----------------------------------------------");
        // Set just before the screen closes, and logged on both sides of onBackPressed.
        MedicalGameAPIs.mSpecialityChosen=true;
        CommonFunction.printLog("mcarteris: "+MedicalGameAPIs.mSpecialityChosen);
        // The screen is closed only after all shared fields have been updated.
        onBackPressed();
        CommonFunction.printLog("mcarteris22: "+MedicalGameAPIs.mSpecialityChosen);

    }

    @Override
    public void onVolleyFalied(String text) {

    }

    /**
     * Handles 100 by filling the grid, 101 by showing the server's message and 102 by refreshing
     * the token silently and retrying. Any other status does nothing on this path.
     */
    @Override
    public void onVolleyStringSuccess(String response, Boolean isSuceess) throws JSONException {
        // When the flag is false nothing happens at all.
        if (isSuceess) {

            // Throws JSONException if the response text is not a JSON object.
            JSONObject mResultResopnse = new JSONObject(response);
            System.out.println("response: "+mResultResopnse);
            if (mResultResopnse.has("status"))
            {
                if (mResultResopnse.getString("status").contentEquals("100"))
                {
                    parseData(mResultResopnse);
                }
                else if (mResultResopnse.getString("status").contentEquals("101"))
                {
                    CommonFunction.showPopUpDialog(DashboradSpinnerActivity.this, mResultResopnse.getString("message"),"", null, 1);
                }
                else if (mResultResopnse.getString("status").contentEquals("102"))
                {
                    CallSilentAuthChecking();
                }
            }
            else {
                // No status key leads to the generic server error popup.
                CommonFunction.showPopUpDialog(DashboradSpinnerActivity.this, "Error in server response. Please try again later.", "", null, 1);
            }
        }
    }

    /**
     * Same as the string path, for replies that arrive as JSON. Other unknown codes are dropped.
     */
    @Override
    public void onVolleySuccess(JSONObject mResultResopnse, Boolean isSuceess) throws JSONException {
        // Skipped entirely when the flag is false.
        if (isSuceess) {
            CommonFunction.printLog("From Activity : "+mResultResopnse.toString());

            // Checks status on the already parsed object, unlike the string handler, which parses
            // the text first.
            if (mResultResopnse.has("status"))
            {
                if (mResultResopnse.getString("status").contentEquals("100"))
                {
                    parseData(mResultResopnse);
                }
                else if (mResultResopnse.getString("status").contentEquals("101"))
                {
                    CommonFunction.showPopUpDialog(DashboradSpinnerActivity.this, mResultResopnse.getString("message"),"", null, 2);
                }
                else if (mResultResopnse.getString("status").contentEquals("102"))
                {
                    CallSilentAuthChecking();
                }

            }
            else {
                // Shows the generic error when status is absent, passing 2 as the last argument.
                CommonFunction.showPopUpDialog(DashboradSpinnerActivity.this, "Error in server response. Please try again later.", "", null, 2);
            }
        }
    }
}
