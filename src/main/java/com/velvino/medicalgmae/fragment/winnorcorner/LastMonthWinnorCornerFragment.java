/*
 * Shows last month's leaderboard. On each start it fills a header from the stored profile, then
 * posts the previous month's first and last day to the winners endpoint with the stored token. A
 * status 100 reply fills the list, and if the stored userID appears in it, that row overwrites the
 * header and its rank goes into lastMonthUserRank. Status 102 runs a silent refresh that repeats
 * the request on success or sends the user to login. The rewardsFlag in each reply is pushed to
 * the host WinnerCronerFragmentActivity and can swap this fragment out.
 */
package com.velvino.medicalgmae.fragment.winnorcorner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.WinnerCronerFragmentActivity;
import com.velvino.medicalgmae.adapter.WinnerCornerAdapter;
import com.velvino.medicalgmae.callback.PopupCallBack;
import com.velvino.medicalgmae.callback.SilentAuthCallBack;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.libs.SecureSharedPreferences;
import com.velvino.medicalgmae.pojo.WinnorCornnerPojo;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.SilentAuth;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LastMonthWinnorCornerFragment extends Fragment implements volleyNetworkCallback{
    private View mRootView;
    private ListView mWinnerCorner;
    private ArrayList<WinnorCornnerPojo>mWinnerList=new ArrayList<>();
    private TextView mName,mRank,mScore;
    /**
     * Public and static, so it can be read without an instance. It is reset to 0 at the start of
     * each handled reply, so 0 means the user was not in the list or no reply has arrived yet.
     */
    public static int lastMonthUserRank =0;

    private CircleImageView mProfilePic;

    /**
     * Called for status 102. A successful refresh repeats getWinnerList, and a failed one shows
     * the login redirect with an empty OK handler.
     */
    private void CallSilentAuthChecking() {
        SilentAuth.refereshAuth(getActivity(), new SilentAuthCallBack() {
            @Override
            public void onSuccssfullSilentAuth() {
                getWinnerList();
            }

            @Override
            public void onUnSuccssfullSilentAuth() {
                SilentAuth.redirectToLoginPAge(getActivity(), new PopupCallBack() {
                    @Override
                    public void onClickOkay(int buttonID) {

                    }
                });

            }
        });


    }


    private void getWinnerList() {

        try {

            Map<String, String> params = new HashMap<String, String>();
            // startDate and endDate are both sent in dd-MM-yyyy form.
            SimpleDateFormat dateformat=new SimpleDateFormat("dd-MM-yyyy");
            // Date range covering the whole previous month
            Calendar aCalendar = Calendar.getInstance();
            // Day 1 of the current month minus one day rolls back to the last day of the previous
            // month, which is the 28th to the 31st and falls in the previous year during the first
            // month. Setting DATE to 1 again then gives that month's first day, so the end date
            // must be taken before the start date.
            aCalendar.set(Calendar.DATE, 1);
            aCalendar.add(Calendar.DATE, -1);
            String endDate=dateformat.format(aCalendar.getTime());
            Log.d("DevTag", "Last month last date: " + endDate);
            aCalendar.set(Calendar.DATE, 1);
            String startDate=dateformat.format(aCalendar.getTime());
            Log.d("DevTag", "Last month first date: " + startDate);
            params.put("startDate", startDate);
            params.put("endDate", endDate);
            // The stored token goes in the last argument, and the reply comes back to
            // onVolleyStringSuccess.
            MedicalGameAPIs.postVolleyStringRequest(getActivity(), this, params, MedicalGameAPIs.mWinnorCornerAPI, CommonFunction.getSharedData("token"));

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView=inflater.inflate(R.layout.winnerscorrenr_lastmonth_fragment,container,false);
        return mRootView;
    }

    /**
     * Also calls the host's disableRightWrong. The cast requires the host to be
     * WinnerCronerFragmentActivity.
     */
    private void initWedigts() {
        mName=(TextView)mRootView.findViewById(R.id.textView27);
        mRank=(TextView)mRootView.findViewById(R.id.textView60);
        mScore=(TextView)mRootView.findViewById(R.id.textView28);
        mWinnerCorner=(ListView)mRootView.findViewById(R.id.winnerID);
        ((WinnerCronerFragmentActivity)getActivity()).disableRightWrong();
        mProfilePic=(CircleImageView)mRootView.findViewById(R.id.profile_image);

    }
    /**
     * Shown when a status 100 reply has an empty body.
     */
    private void noDataFound() {
        CommonFunction.showPopUpDialog(getActivity(), "No Data found.!", "", null, 2);
    }

    @Override
    public void onStart() {
        // Order matters here: the preferences are rebuilt first, and the views must be found
        // before updateUserInfo and the later reply write to them. The stored header shows at once
        // until a matching row replaces it.
        super.onStart();
        // Recreates the shared secure preferences before any getSharedData reads in this method.
        MedicalGameAPIs.mPreferencesSecure = new SecureSharedPreferences(getActivity(), MedicalGameAPIs.spPreferenceName, MedicalGameAPIs.spSecureKey, true);
        initWedigts();
        getWinnerList();
        updateUserInfo();
        ((WinnerCronerFragmentActivity)getActivity()).disableRightWrong();


    }
    /**
     * Fills the header from stored profile values, falling back to "--" for an empty rank and "00"
     * for an empty score. Every getSharedData result must be non-null, because length() is called
     * on it.
     */
    private void updateUserInfo() {
        if(CommonFunction.getSharedData("nameSuffix").trim().length()>1)
            mName.setText(CommonFunction.getSharedData("name"));
        else
            mName.setText(CommonFunction.getSharedData("name"));

        mRank.setText(CommonFunction.getSharedData("overallRank").length()>0?CommonFunction.getSharedData("overallRank"):"--");
        mScore.setText(CommonFunction.getSharedData("score").length()>0?CommonFunction.getSharedData("score"):"00");

        // The photo loads only when the path, with spaces encoded as %20, is longer than six
        // characters. Memory and network caches are bypassed, so each start fetches the image
        // again, and nutral_icon shows while it loads and on error.
        if(CommonFunction.getSharedData("imagePath").replace(" ", "%20").length()>6)
            Picasso.with(getActivity())
                    .load(CommonFunction.getSharedData("imagePath").replace(" ", "%20"))
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.nutral_icon)
                    .error(R.drawable.nutral_icon)
                    .into(mProfilePic);


    }

    @Override
    public void onVolleyFalied(String error) {

    }

    @Override
    public void onVolleyStringSuccess(String response, Boolean isSucssfull) throws JSONException, UnsupportedEncodingException {
        // Skipped when the call failed or the fragment is detached.
        if (isSucssfull && getActivity() != null) {
            lastMonthUserRank =0;
            JSONObject jsonObject = new JSONObject(response);
            // Only the exact string "true" turns rewards on. "false", any other value or a missing
            // flag turns them off.
            if(jsonObject.has("rewardsFlag")) {
                if (jsonObject.getString("rewardsFlag").contentEquals("false")) {
                    ((WinnerCronerFragmentActivity) getActivity()).setRewardsSectionStatus(false);
                }
                else if (jsonObject.getString("rewardsFlag").contentEquals("true")) {
                    // A winner offered a reward goes on to the books, once: the last-month tab
                    // brings this list back.
                    if (!((WinnerCronerFragmentActivity) getActivity()).getRewardsSectionStatus()) {
                        // The replacement happens only when the status changes from false to true,
                        // because the status is set to true right after. Later true replies leave
                        // the fragment in place. The rest of this reply is still processed after
                        // the commit.
                        getFragmentManager().beginTransaction().replace(R.id.fragment, new ThisMonthWinnorCornerFragment()).commit();
                    }
                    ((WinnerCronerFragmentActivity) getActivity()).setRewardsSectionStatus(true);

                } else {
                    ((WinnerCronerFragmentActivity) getActivity()).setRewardsSectionStatus(false);
                }
            }
            else{
                ((WinnerCronerFragmentActivity)getActivity()).setRewardsSectionStatus(false);
            }
            // getString throws JSONException if status is missing.
            if (jsonObject.getString("status").contentEquals("102")) {

                CallSilentAuthChecking();


            } else if (jsonObject.getString("status").contentEquals("101")) {
                CommonFunction.showPopUpDialog(getActivity(), jsonObject.getString("message"), "", null, 2);
            } else if (jsonObject.getString("status").contentEquals("100")) {
                mWinnerList = new ArrayList<>();

                // Each row's userID, rank and score must be integers, and they are stored on the
                // pojo as strings.
                for (int i = 0; i < jsonObject.getJSONArray("body").length(); i++) {
                    WinnorCornnerPojo pojo = new WinnorCornnerPojo();
                    pojo.setName(jsonObject.getJSONArray("body").getJSONObject(i).getString("name"));
                    pojo.setUserID(Integer.toString(jsonObject.getJSONArray("body").getJSONObject(i).getInt("userID")));
                    pojo.setRank(Integer.toString(jsonObject.getJSONArray("body").getJSONObject(i).getInt("rank")));
                    pojo.setScore(Integer.toString(jsonObject.getJSONArray("body").getJSONObject(i).getInt("score")));
                    mWinnerList.add(pojo);

                   // The stored userID must parse as an integer, or parseInt throws
                   // NumberFormatException. For example, a stored ID of 42 that matches a row with
                   // rank 3 puts that row in the header and sets lastMonthUserRank to 3.
                   if(Integer.parseInt(CommonFunction.getSharedData("userID"))==
                    jsonObject.getJSONArray("body").getJSONObject(i).getInt("userID")){
                        mName.setText(pojo.getName());
                        mRank.setText(pojo.getRank());
                        mScore.setText(pojo.getScore());
                       lastMonthUserRank =Integer.parseInt(pojo.getRank());
                   }


                }
                // The adapter is set even when the list is empty, so earlier rows are cleared
                // before the no-data popup appears.
                WinnerCornerAdapter adapter=new WinnerCornerAdapter(getActivity(),mWinnerList);
                mWinnerCorner.setAdapter(adapter);
                if(mWinnerList.size()<=0){
                    noDataFound();
                }
            }
        }
    }

    @Override
    public void onVolleySuccess(JSONObject jsonObject, Boolean isSucssfull) throws JSONException {

    }
}
