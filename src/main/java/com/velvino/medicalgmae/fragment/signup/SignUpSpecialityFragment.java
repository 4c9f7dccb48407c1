/*
 * Runs the specialty step of sign-up: on each start it requests the category list for the current
 * language and country, turns the reply into grid items, and lets the user pick one. Grid taps
 * come back through onSpecialiyOnClick, which clears every other flag, switches the Next control
 * to its active look and records the chosen category's ID, name and localized name. The active
 * Next button checks that a pick exists and passes the ID and name to the host SignUpNameActivity.
 * Network failures or malformed replies reveal a try-again panel that sends the same request
 * again.
 */
package com.velvino.medicalgmae.fragment.signup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cuboid.cuboidcirclebutton.CuboidButton;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.DashbordActivity;
import com.velvino.medicalgmae.activity.HelpActivity;
import com.velvino.medicalgmae.activity.SignUpNameActivity;
import com.velvino.medicalgmae.adapter.SpecialityAdapter;
import com.velvino.medicalgmae.callback.SpecialityCallBack;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.pojo.SpecialityPojo;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three callbacks: SpecialityCallBack for grid taps, volleyNetworkCallback for request
 * results, and OnClickListener, which only the active Next button is given.
 */
public class SignUpSpecialityFragment extends Fragment implements SpecialityCallBack, volleyNetworkCallback, View.OnClickListener {
    private View mRootView;
    /**
     * Each parsed reply replaces this list. The adapter is built on the same list object, so flags
     * changed here show in the grid after notifyDataSetChanged.
     */
    private ArrayList<SpecialityPojo> mSpecialityData = new ArrayList<>();
    private TextView mPleaseEnterYour, mFieldTitle;
    /**
     * Two stacked buttons form one Next control: mNext is the inactive look and mNextSelected the
     * active one. Only mNextSelected gets a click listener, so Next does nothing while mNext is
     * the visible one.
     */
    private CuboidButton mNext, mNextSelected;
    private ImageView mNextImage;
    private GridView mSpecialityGrid;
    private SpecialityAdapter mSpecialityAdapter;
    /**
     * 99999 marks that nothing has been chosen yet, and isValdiation tests for exactly this value.
     */
    private int selectedIndex = 99999;
    private RelativeLayout mTryAgain;
    private String mSpecialtyName;
    private String mSpecialtyLoc;

    /**
     * Wires both back controls to the host's periveousSlide. The cast requires the fragment to sit
     * inside SignUpNameActivity, or a tap throws ClassCastException.
     */
    private void back() {
        mRootView.findViewById(R.id.relativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SignUpNameActivity) getActivity()).periveousSlide();
            }
        });

        mRootView.findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SignUpNameActivity) getActivity()).periveousSlide();
            }
        });
    }

    /**
     * Posts langCode, countryID and target REG to the specialty endpoint with this fragment as the
     * callback, so the reply arrives in one of the onVolley methods below. countryID is joined to
     * an empty string to put the number into the map as a String.
     */
    private void callSpecialityAPI() {
        try {
            System.out.println("special activity 9");
            Map<String, String> params = new HashMap<>();
            params.put("langCode", MedicalGameAPIs.mLangCode);
            params.put("countryID", "" + MedicalGameAPIs.mCountryID);
            params.put("target", "REG");
            System.out.println("special activity 10" + params);
            // The last argument is the literal string "true", where the winners fragment passes
            // the stored token.
            MedicalGameAPIs.postVolleyStringRequest(getActivity(), this, params, MedicalGameAPIs.mGetSpecialityAPI, "true");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every onStart. It looks up the views again, hides the try-again panel, applies fonts
     * and the localized labels from MedicalGameAPIs.langvalues, and attaches the click handlers.
     */
    private void initWedigts() {
        System.out.println("special activity 6");
        ((TextView) mRootView.findViewById(R.id.textView119)).setTypeface(FontsUtility.getCalibriRegular(getActivity()));
        mTryAgain = (RelativeLayout) mRootView.findViewById(R.id.tryAgain);
        mTryAgain.setVisibility(View.GONE);
        mPleaseEnterYour = (TextView) mRootView.findViewById(R.id.textView98);
        mFieldTitle = (TextView) mRootView.findViewById(R.id.textView9);
        mPleaseEnterYour.setTypeface(FontsUtility.getCalibriLight(getActivity()));
        mFieldTitle.setTypeface(FontsUtility.getCalibriLight(getActivity()));
        mNext = (CuboidButton) mRootView.findViewById(R.id.cuboidButton);
        mNextSelected = (CuboidButton) mRootView.findViewById(R.id.cuboidButton12);
        mSpecialityGrid = (GridView) mRootView.findViewById(R.id.specialitygrid);
        mNextImage = (ImageView) mRootView.findViewById(R.id.imageView3);
        mNextSelected.setOnClickListener(this);
        mPleaseEnterYour.setText(MedicalGameAPIs.langvalues.get("PLEASE_SELECT_TEXT_LBL"));
        mFieldTitle.setText(MedicalGameAPIs.langvalues.get("SPECIALITY_TITLE2_BOLD_TEXT_LBL"));

        // Retry handler: hides the try-again panel, shows the grid again and sends the same
        // request.
        mRootView.findViewById(R.id.SignUpButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTryAgain.setVisibility(View.GONE);
                mSpecialityGrid.setVisibility(View.VISIBLE);
                System.out.println("special activity 7");
                callSpecialityAPI();
            }
        });

        mRootView.findViewById(R.id.helpButtom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("special activity 8");
                startActivity(new Intent(getActivity(), HelpActivity.class));
            }
        });

    }

    /**
     * Expects a body array whose entries each carry categoryID, categoryName, thumbnailPath,
     * blueThumbnailPath and localizationName. If a key is missing, getInt or getString throws
     * JSONException out to the caller. Every item starts unselected and gets the same local
     * drawable, sp_pediatrics. A new adapter is set on the grid, and then setNextButton shows the
     * inactive Next because nothing is selected. An empty body leaves an empty grid and does not
     * touch the buttons.
     */
    private void parseData(JSONObject response) throws JSONException {
        System.out.println("special activity 16: " + response);
        if (response.has("body")) {
            System.out.println("special activity 17");
            mSpecialityData = new ArrayList<>();
            for (int i = 0; i < response.getJSONArray("body").length(); i++) {
                SpecialityPojo pojo = new SpecialityPojo();
                pojo.setmID(response.getJSONArray("body").getJSONObject(i).getInt("categoryID"));
                pojo.setmIsSelected(false);
                pojo.setmName(response.getJSONArray("body").getJSONObject(i).getString("categoryName"));
                pojo.setmImageURL(response.getJSONArray("body").getJSONObject(i).getString("thumbnailPath"));
                pojo.setmImageResource(R.drawable.sp_pediatrics);
                pojo.setmBlueImageURL(response.getJSONArray("body").getJSONObject(i).getString("blueThumbnailPath"));
                pojo.setmLocName(response.getJSONArray("body").getJSONObject(i).getString("localizationName"));
                mSpecialityData.add(pojo);
            }
            System.out.println("special activity 18");
            mSpecialityAdapter = new SpecialityAdapter(getActivity(), mSpecialityData, this);
            mSpecialityGrid.setAdapter(mSpecialityAdapter);
            setNextButton();
        } else {
            System.out.println("special activity 19");
            CommonFunction.showPopUpDialog(getActivity(), "Error in server response. Please try again later.", "", null, 2);
        }
    }

    /**
     * Scans up to the first selected item: each unselected item before it applies the inactive
     * look, and a selected item applies the active look and stops the loop. For flags [false,
     * true, false], steps 0 and 1 run and the loop breaks, leaving Next active. With no flag set,
     * the last step leaves Next inactive. An empty list changes nothing.
     */
    private void setNextButton() {
        System.out.println("special activity 2");
        for (int i = 0; i < mSpecialityData.size(); i++) {
            if (!mSpecialityData.get(i).getmIsSelected()) {
                System.out.println("special activity 4");
                mNextSelected.setVisibility(View.INVISIBLE);
                mNext.setVisibility(View.VISIBLE);
                mNextImage.setImageResource(R.drawable.arrow_right_yellow);
            } else {
                System.out.println("special activity 3");
                mNextSelected.setVisibility(View.VISIBLE);
                mNext.setVisibility(View.INVISIBLE);
                mNextImage.setImageResource(R.drawable.right_arrow_bule);
                break;
            }
        }
    }

    /**
     * Passes once a tap has replaced the 99999 sentinel. Otherwise it shows a toast and returns
     * false.
     */
    Boolean isValdiation() {
        if(selectedIndex==99999){
            CommonFunction.printToast(getActivity(),"Please select your speciality");
            return false;
        }

        return true;
    }


    @Override
    public void onClick(View view) {
        // Compares view IDs. On a valid choice it sends the category ID as a string, together with
        // mSpecialtyName, to the host, which must be SignUpNameActivity.
        if (mNextSelected.getId() == view.getId()) {
            System.out.println("why here");
            if(isValdiation()) {
                System.out.println("why here 2 "+mSpecialtyName);
                ((SignUpNameActivity) getActivity()).setCategoryID("" + selectedIndex, mSpecialtyName);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. Views are looked up in onStart through initWedigts, which
        // reads them from mRootView.
        mRootView = inflater.inflate(R.layout.signup_speciality_fragment, container, false);
        return mRootView;
    }

    @Override
    public void onSpecialiyOnClick(int onClickIndex) {
        selectedIndex = onClickIndex;
        for (int i = 0; i < mSpecialityData.size(); i++) {
            mSpecialityData.get(i).setmIsSelected(false);
        }
        System.out.println("special activity 1"+mSpecialityData);
        mSpecialityData.get(onClickIndex).setmIsSelected(true);
        setNextButton();
        System.out.println("special activity 5");
        mSpecialityAdapter.notifyDataSetChanged();
        // From here on selectedIndex holds the category ID rather than the grid position
        selectedIndex = mSpecialityData.get(onClickIndex).getmID();
        mSpecialtyName = mSpecialityData.get(onClickIndex).getmName();
        mSpecialtyLoc=  mSpecialityData.get(onClickIndex).getmLocName();
        System.out.println("special activity select index "+selectedIndex);
        System.out.println("special activity specialty name "+mSpecialtyName);
        System.out.println("special activity specilty loc "+mSpecialtyLoc);
        // Shares the localized name through the secure preferences key specialtyloc, and the name
        // and blue image URL through static fields of DashbordActivity.
        MedicalGameAPIs.mPreferencesSecure.put("specialtyloc", mSpecialtyLoc);
        DashbordActivity.mSpecialitySelectedText=mSpecialtyLoc;
        DashbordActivity.mSpecialitySelectedImageURl=mSpecialityData.get(onClickIndex).getmBlueImageURL();

    }

    @Override
    public void onStart() {
        super.onStart();
        initWedigts();
        callSpecialityAPI();
        back();
    }

    @Override
    public void onVolleyFalied(String error) {
        mTryAgain.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVolleyStringSuccess(String response, Boolean isSucssfull) throws JSONException {
        // Skipped when the call failed or the fragment is no longer attached to an activity.
        if (isSucssfull && getActivity() != null) {
            JSONObject jsonObject = new JSONObject(response);
            System.out.println("special activity 11");
            // Any reply that has a status hides the panel first. Status 100 is parsed, 101 shows
            // the server's message and brings the panel back, and any other code leaves the grid
            // as it is with no message.
            if (jsonObject.has("status")) {
                System.out.println("special activity 12");
                mTryAgain.setVisibility(View.GONE);
                mSpecialityGrid.setVisibility(View.VISIBLE);
                if (jsonObject.getString("status").contentEquals("100")) {
                    System.out.println("special activity 13");
                    parseData(jsonObject);
                } else if (jsonObject.getString("status").contentEquals("101")) {
                    System.out.println("special activity 14");
                    CommonFunction.showPopUpDialog((SignUpNameActivity) getActivity(), jsonObject.getString("message"), "", null, 1);
                    mTryAgain.setVisibility(View.VISIBLE);
                }
            } else {
                // A reply without a status shows a generic error and hides the grid behind the
                // try-again panel.
                System.out.println("special activity 15");
                CommonFunction.showPopUpDialog((SignUpNameActivity) getActivity(), "Error in server response. Please try again later.", "", null, 1);
                mTryAgain.setVisibility(View.VISIBLE);
                mSpecialityGrid.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onVolleySuccess(JSONObject jsonObject, Boolean isSucssfull) throws JSONException {
        System.out.println("special activity 20");
        if (isSucssfull) {
            System.out.println("special activity 21"+jsonObject.toString());
            CommonFunction.printLog("From Activity : " + jsonObject.toString());
            if (jsonObject.has("status")) {
                System.out.println("special activity 22");
                mTryAgain.setVisibility(View.GONE);
                mSpecialityGrid.setVisibility(View.VISIBLE);
                if (jsonObject.getString("status").contentEquals("100")) {
                    System.out.println("special activity 23");
                    parseData(jsonObject);
                } else if (jsonObject.getString("status").contentEquals("101")) {
                    System.out.println("special activity 24");
                    CommonFunction.showPopUpDialog(getActivity(), jsonObject.getString("message"), "", null, 2);
                    mTryAgain.setVisibility(View.VISIBLE);
                }
            } else {
                System.out.println("special activity 25");
                CommonFunction.showPopUpDialog(getActivity(), "Error in server response. Please try again later.", "", null, 2);
                mTryAgain.setVisibility(View.VISIBLE);
                mSpecialityGrid.setVisibility(View.INVISIBLE);
            }
        }

    }
}
