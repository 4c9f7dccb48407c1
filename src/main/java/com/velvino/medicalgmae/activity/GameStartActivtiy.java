/*
 * Shows the user's per-speciality game statistics in a list. onCreate posts a form request for the
 * quiz specialities. Its string reply is parsed into SpecialityPojo entries, and only then is a
 * JSON request for game stats sent. The stats body maps speciality names to numbers, which are
 * merged into the same entries before the list adapter is built. The isGameSatusAP flag is shared
 * state: it tells the JSON callback which request it is answering, and tells the token refresh
 * which request to repeat after a status 102 reply.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.adapter.GameStatsAdapter;
import com.velvino.medicalgmae.callback.PopupCallBack;
import com.velvino.medicalgmae.callback.SilentAuthCallBack;
import com.velvino.medicalgmae.callback.SpecialityCallBack;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.libs.SecureSharedPreferences;
import com.velvino.medicalgmae.pojo.SpecialityPojo;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;
import com.velvino.medicalgmae.utility.SilentAuth;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameStartActivtiy extends Activity implements SpecialityCallBack,volleyNetworkCallback
{
    private ListView mSpecialityGrid;
    /**
     * Filled by parseSpeclityData and later updated in place by setUpGridView; the adapter is
     * built from this same list.
     */
    private ArrayList<SpecialityPojo> mSpecialityData = new ArrayList<>();
    private ArrayList<String> mKeysList = new ArrayList<>();
    private GameStatsAdapter mGameStatsAdapter;
    private TextView mTitleText,mMasterGameText;
    /**
     * Set true by callGameStatsAPI and false by callSpecialityAPI, before each request is posted,
     * so replies and retries are routed to the matching parser.
     */
    private Boolean isGameSatusAP  = false;

    /**
     * Runs after a status 102 reply. On success it repeats whichever request was issued last,
     * chosen by isGameSatusAP; on failure it shows the login redirect, whose OK handler here does
     * nothing more.
     */
    private void CallSilentAuthChecking()
    {
       SilentAuth.refereshAuth(this, new SilentAuthCallBack() {
           @Override
           public void onSuccssfullSilentAuth()
           {
               Log.d("DevLog","Got a new token");
               if(isGameSatusAP)
               {
                   callGameStatsAPI();
               }else
               {
                   callSpecialityAPI();
               }
           }

           @Override
           public void onUnSuccssfullSilentAuth()
           {
               SilentAuth.redirectToLoginPAge(GameStartActivtiy.this, new PopupCallBack() {
                   @Override
                   public void onClickOkay(int mID)
                   {

                   }
               });
           }
       });
    }

    private void back()
    {
        findViewById(R.id.relativeLayout).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Sends an empty JSON body to the stats endpoint with the stored token; the flag is set first
     * so the reply goes to parseData.
     */
    private void callGameStatsAPI()
    {
        try
        {
            isGameSatusAP = true;
            JSONObject params = new JSONObject();
            MedicalGameAPIs.postVolleyRequest(this,this,params,MedicalGameAPIs.mGameStatsAPI, CommonFunction.getSharedData("token"));
        } catch (JSONException e1)
        {
            e1.printStackTrace();
        }
    }
    /**
     * Posts the language code, country id and the QUIZ target as form fields. The reply arrives
     * through onVolleyStringSuccess rather than onVolleySuccess.
     */
    private void callSpecialityAPI()
    {
        try
        {
            isGameSatusAP = false;
            Map<String, String> params = new HashMap<>();
            params.put("langCode", MedicalGameAPIs.mLangCode);
            params.put("countryID", "" + MedicalGameAPIs.mCountryID);
            params.put("target","QUIZ");

            System.out.println("print me params game: "+params);
            MedicalGameAPIs.postVolleyStringRequest(this, this, params, MedicalGameAPIs.mGetSpecialityAPI, "true");
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Only checks that a body exists before building the grid from it; otherwise a generic error
     * popup is shown.
     */
    private void parseData(JSONObject response) throws JSONException
    {
        if(response.has("body"))
        {
            setUpGridView(response);
        }
        else
        {
            CommonFunction.showPopUpDialog(GameStartActivtiy.this,"Error in server response. Please try again later.","",null,2);
        }
    }

    /**
     * Replaces the list with one entry per element of the body array, taking id, name, thumbnail
     * path and localized name from each. Every entry starts unselected and with the same drawable.
     * Stats are requested only after the list is complete, so setUpGridView always has the
     * specialities to match against; an empty array still leads to a stats request.
     */
    private void parseSpeclityData(JSONObject response) throws JSONException
    {
        if(response.has("body"))
        {
            mSpecialityData = new ArrayList<>();

            for(int i=0;i<response.getJSONArray("body").length();i++)
            {
                SpecialityPojo mPojo = new SpecialityPojo();
                mPojo.setmID(response.getJSONArray("body").getJSONObject(i).getInt("categoryID"));
                mPojo.setmIsSelected(false);
                mPojo.setmName(response.getJSONArray("body").getJSONObject(i).getString("categoryName"));
                mPojo.setmImageURL(response.getJSONArray("body").getJSONObject(i).getString("thumbnailPath"));
                mPojo.setmImageResource(R.drawable.sp_pediatrics);
                mPojo.setmLocName(response.getJSONArray("body").getJSONObject(i).getString("localizationName"));
                mSpecialityData.add(mPojo);
            }
            callGameStatsAPI();
        }else
        {
            CommonFunction.showPopUpDialog(GameStartActivtiy.this,"Error in server response. Please try again later.","",null,2);
        }
    }

    /**
     * Collects the keys of the body object, then gives every speciality whose name equals a key
     * that key's integer as its percentage. For example, body {"Cardiology": 40} gives the entry
     * named Cardiology a percentage of 40, while entries with no key keep their default.
     */
    private void setUpGridView(JSONObject response) throws JSONException
    {
        try {
            mKeysList = new ArrayList<>();

            Iterator iterator = response.getJSONObject("body").keys();
            // An empty body object, as for a user with no games yet, leaves every default.
            while (iterator.hasNext())
            {
                String key = iterator.next().toString();
                System.out.println(key);
                mKeysList.add(key);
            }

            for(int i = 0 ;i< mSpecialityData.size();i++) {
                for (int j = 0; j < mKeysList.size(); j++) {
                    // The match is exact and case sensitive, and it uses the category name, not
                    // the localized name.
                    if (mSpecialityData.get(i).getmName().contentEquals(mKeysList.get(j))) {
                        SpecialityPojo mPojo = mSpecialityData.get(i);
                        mPojo.setPersentage(response.getJSONObject("body").getInt(mKeysList.get(j)));
                        mSpecialityData.remove(i);
                        mSpecialityData.add(i, mPojo);
                    }
                }
            }
            mGameStatsAdapter = new GameStatsAdapter(this, mSpecialityData, this);
            mSpecialityGrid.setAdapter(mGameStatsAdapter);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            CommonFunction.showPopUpDialog(GameStartActivtiy.this,"Error in server response. Please try again later.","",null,2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gmaestart_activity);
        mSpecialityGrid = (ListView)findViewById(R.id.dashboardSpinner);
        mTitleText = (TextView) findViewById(R.id.textView43);
        mMasterGameText = (TextView) findViewById(R.id.textView119);

        // Replaces the shared static secure preferences with an instance bound to this activity
        // before the first request is sent.
        MedicalGameAPIs.mPreferencesSecure = new SecureSharedPreferences(this, MedicalGameAPIs.spPreferenceName, MedicalGameAPIs.spSecureKey, true);
        mTitleText.setTypeface(FontsUtility.getCalibriBold(this));
        mMasterGameText.setTypeface(FontsUtility.getCalibriRegular(this));

        mTitleText.setText(MedicalGameAPIs.loginlang.get("GAME_STATS_TITLE_LBL"));
        back();
        callSpecialityAPI();
    }

    @Override
    public void onSpecialiyOnClick(int mID)
    {

    }

    @Override
    public void onVolleySuccess(JSONObject response, Boolean isSuccess) throws JSONException
    {
        if (isSuccess) {
            CommonFunction.printLog("From Activity : " + response.toString());
            // Status 100 parses the reply, 101 shows the server's message and 102 refreshes the
            // token and retries. Any other status is ignored, and a reply without a status shows a
            // generic error.
            if (isGameSatusAP) {
                if (response.has("status")) {
                    if (response.getString("status").contentEquals("100")) {
                        parseData(response);
                    } else if (response.getString("status").contentEquals("101")) {
                        CommonFunction.showPopUpDialog(GameStartActivtiy.this, response.getString("message"), "", null, 2);
                    } else if (response.getString("status").contentEquals("102")) {
                        CallSilentAuthChecking();
                    }
                } else {
                    CommonFunction.showPopUpDialog(GameStartActivtiy.this, "Error in server response. Please try again later.", "", null, 2);
                }
            }else if(!isGameSatusAP)
            {
                if (response.has("status")) {
                    if (response.getString("status").contentEquals("100")) {
                        parseSpeclityData(response);
                    } else if (response.getString("status").contentEquals("101")) {
                        CommonFunction.showPopUpDialog(GameStartActivtiy.this, response.getString("message"), "", null, 2);
                    } else if (response.getString("status").contentEquals("102")) {
                        CallSilentAuthChecking();
                    }
                } else {
                    CommonFunction.showPopUpDialog(GameStartActivtiy.this, "Error in server response. Please try again later.", "", null, 2);
                }
            }
        }
    }

    @Override
    public void onVolleyFalied(String failed)
    {

    }

    /**
     * The reply text is parsed as JSON here, so malformed text throws JSONException to the caller.
     * Status handling matches onVolleySuccess, except that the popup's last argument is 1 instead
     * of 2.
     */
    @Override
    public void onVolleyStringSuccess(String response, Boolean isSuccess) throws JSONException, UnsupportedEncodingException
    {
        if (isSuccess) {
            JSONObject mRespnseObj = new JSONObject(response);
            CommonFunction.printLog("here is the respose" + mRespnseObj);
            if (mRespnseObj.has("status"))
            {
                if (mRespnseObj.getString("status").contentEquals("100")) {
                    parseSpeclityData(mRespnseObj);
                } else if (mRespnseObj.getString("status").contentEquals("101"))
                {
                    CommonFunction.showPopUpDialog(GameStartActivtiy.this, mRespnseObj.getString("message"), "", null, 1);
                } else if (mRespnseObj.getString("status").contentEquals("102")) {
                    CallSilentAuthChecking();
                }
            } else {
                CommonFunction.showPopUpDialog(GameStartActivtiy.this, "Error in server response. Please try again later.", "", null, 1);
            }
        }
    }

}
