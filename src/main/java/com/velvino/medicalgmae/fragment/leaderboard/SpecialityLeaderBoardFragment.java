/*
 * Shows a per-specialty leaderboard: each start binds the views, labels the specialty button, and
 * posts the picked index as a form field to the category leaderboard endpoint. The string reply is
 * parsed in onVolleyStringSuccess, which fills the header from stored profile data, rebuilds the
 * list, and overwrites the header with the user's own row when present. Tapping the button opens
 * DashboardSpinnerAct; when this fragment starts again, the selection is read anew and the list is
 * fetched again. Status 102 leads to a silent auth refresh that repeats the request, and status
 * 101 shows the server's message.
 */
package com.velvino.medicalgmae.fragment.leaderboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.DashboardSpinnerAct;
import com.velvino.medicalgmae.adapter.LeaderBoardOverAllAdapter;
import com.velvino.medicalgmae.callback.PopupCallBack;
import com.velvino.medicalgmae.callback.SilentAuthCallBack;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.pojo.LeaderBoardPojo;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.SilentAuth;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Leaderboard for one specialty. The specialty is chosen in DashboardSpinnerAct and read back
 * through its static fields.
 */
public class SpecialityLeaderBoardFragment extends Fragment implements volleyNetworkCallback {
    private View mRootView;
    private CircleImageView mProfilePic;
    private TextView mRank,mScore,mName;
    private Button mSpinnerSpeciality;
    private TextView chose;
    private ListView mLeaderBoardList;
    /**
     * Static, so every instance shares it and it outlives the fragment. onStart clears it after
     * use, so it affects only the next start after it is set.
     */
    public static boolean isopen =false;
    private ArrayList<LeaderBoardPojo> mLeaderBoardEntries =new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView =inflater.inflate(R.layout.leaderboard_overall_fragment, container, false);
        return mRootView;
    }
    @Override
    public void onStart(){
        super.onStart();
        // Views are bound first because both the button label and the later response handler write
        // to them.
        initWedigts();
        // Otherwise the button shows the label of the speciality chosen before, which the request
        // uses through selectedIndex, or cardiology when none was chosen yet.
        if(isopen) {
            // Cleared at once so that only one start takes this branch. The label is then shown as
            // it is, even when empty, with no cardiology fallback.
            isopen = false;
            mSpinnerSpeciality.setText(DashboardSpinnerAct.mSelectedDisplay);
        }
        else
            mSpinnerSpeciality.setText(DashboardSpinnerAct.mSelectedDisplay.length() > 0 ? DashboardSpinnerAct.mSelectedDisplay : MedicalGameAPIs.loginlang.get("SPECIALTY_CARDIOLOGY"));
        // Runs on every start, so coming back from DashboardSpinnerAct fetches the list for
        // whatever index is left in selectedIndex.
        getLeaderBoradList();
    }
    /**
     * Handles status 102 from the string reply. A successful refresh re-sends the request with the
     * current selectedIndex; a failure goes to the login redirect with an empty okay callback.
     */
    private void CallSilentAuthChecking(){
        SilentAuth.refereshAuth(getActivity(), new SilentAuthCallBack() {
            @Override
            public void onSuccssfullSilentAuth() {
                getLeaderBoradList();
            }

            @Override
            public void onUnSuccssfullSilentAuth() {
                SilentAuth.redirectToLoginPAge(getActivity(), new PopupCallBack() {
                    @Override
                    public void onClickOkay(int requestCode) {

                    }
                });
            }
        });
    }
    private void getLeaderBoradList(){
        try {
            // Only the form map is sent, so the categoryID reaches the server as a string.
            Map<String,String> map=new HashMap<>();
            // The index is sent as the category ID unchanged: an index of 3 gives categoryID=3.
            // The label in mSelectedText is only logged.
            map.put("categoryID", Integer.toString(DashboardSpinnerAct.selectedIndex));
            Log.d("LeaderBoard","Index: "+ Integer.toString(DashboardSpinnerAct.selectedIndex)+" Name: "+ DashboardSpinnerAct.mSelectedText);
            MedicalGameAPIs.postVolleyStringRequest(getActivity(),this,map,
                    MedicalGameAPIs.mCatogoryLeaderBoreadAPI, CommonFunction.getSharedData("token"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onVolleyStringSuccess(String responseString, Boolean isSuccess) throws JSONException, UnsupportedEncodingException {
        // A false isSuccess or a detached fragment drops the reply silently, since the views, the
        // adapter and the dialogs need an activity.
        if(isSuccess && getActivity() != null){
            // The raw body must be JSON text; otherwise the JSONObject constructor throws
            // JSONException out of this callback.
            JSONObject response=new JSONObject(responseString);
            if(response.has("status")){
                if(response.getInt("status")==100){
                    mLeaderBoardEntries=new ArrayList<>();
                    // The defaults go in first so that a matching row can overwrite them. Without
                    // a match, the stored profile values remain.
                    setDefaultUserInfo();
                    for (int i=0;i<response.getJSONArray("body").length();i++){
                        LeaderBoardPojo entry=new LeaderBoardPojo();
                        entry.setName(response.getJSONArray("body").getJSONObject(i).getString("name"));
                        entry.setRank(response.getJSONArray("body").getJSONObject(i).getString("rank"));
                        entry.setScore(response.getJSONArray("body").getJSONObject(i).getString("score"));
                        entry.setUserID(response.getJSONArray("body").getJSONObject(i).getString("userID"));
                        mLeaderBoardEntries.add(entry);
                        // Each row that matches the stored userID overwrites the header, so the
                        // last match wins.
                        if(response.getJSONArray("body").getJSONObject(i).getString("userID").contentEquals(CommonFunction.getSharedData("userID"))){
                            updatedUserInfo(response.getJSONArray("body").getJSONObject(i));
                        }
                    }
                    // An empty body shows a popup and still sets an empty adapter, which clears
                    // rows left from a previous specialty.
                    if(mLeaderBoardEntries.size()<=0){
                        noDataFound();
                    }
                    mLeaderBoardList.setAdapter(new LeaderBoardOverAllAdapter(getActivity(),mLeaderBoardEntries));

                }else if(response.getInt("status")==102){
                    CallSilentAuthChecking();
                }else if (response.getInt("status")==101){
                    CommonFunction.showPopUpDialog(getActivity(),response.getString("message"),"",null,2);
                }
            }

        }
    }
    /**
     * Parses rows the same way as the string path, with these differences: it does not check for a
     * detached fragment, shows no popup for an empty list, ignores status 101, and on 102 calls
     * invalidToken instead of a silent refresh.
     */
    @Override
    public void onVolleySuccess(JSONObject response, Boolean isSuccess) throws JSONException {
        if(isSuccess){
            if(response.has("status")){
                if(response.getInt("status")==100){
                    mLeaderBoardEntries=new ArrayList<>();
                    setDefaultUserInfo();
                    for (int i=0;i<response.getJSONArray("body").length();i++){
                        LeaderBoardPojo entry=new LeaderBoardPojo();
                        entry.setName(response.getJSONArray("body").getJSONObject(i).getString("name"));
                        entry.setRank(response.getJSONArray("body").getJSONObject(i).getString("rank"));
                        entry.setScore(response.getJSONArray("body").getJSONObject(i).getString("score"));
                        entry.setUserID(response.getJSONArray("body").getJSONObject(i).getString("userID"));
                        mLeaderBoardEntries.add(entry);
                        if(response.getJSONArray("body").getJSONObject(i).getString("userID").contentEquals(CommonFunction.getSharedData("userID"))){
                            updatedUserInfo(response.getJSONArray("body").getJSONObject(i));
                        }
                    }
                    mLeaderBoardList.setAdapter(new LeaderBoardOverAllAdapter(getActivity(),mLeaderBoardEntries));

                }else if(response.getInt("status")==102){
                    MedicalGameAPIs.invalidToken(getActivity());
                }
            }

        }
    }

    /**
     * Wires the specialty button to open DashboardSpinnerAct. The choose-specialty caption is
     * looked up in the loginlang map.
     */
    private void initWedigts() {
        mSpinnerSpeciality=(Button) mRootView.findViewById(R.id.button);
        mLeaderBoardList=(ListView)mRootView.findViewById(R.id.winnerID);
        mRootView.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),
                        DashboardSpinnerAct.class));
            }
        });
        mRank=(TextView)mRootView.findViewById(R.id.textView60);
        mScore=(TextView)mRootView.findViewById(R.id.textView28);
        mName=(TextView)mRootView.findViewById(R.id.textView27);
        mProfilePic=(CircleImageView)mRootView.findViewById(R.id.profile_image);
        chose=(TextView)mRootView.findViewById(R.id.textView121);
        chose.setText(MedicalGameAPIs.loginlang.get("LEADERBOARD_CHOOSE_SPECIALITY_TITLE_LBL"));


    }


    private void noDataFound(){
        CommonFunction.showPopUpDialog(getActivity(),"No Data found.!","",null,2);
    }
    /**
     * Uses "0" for an empty rank and "00" for an empty score. The image is loaded when the path is
     * longer than five characters, with spaces turned into %20 and both caches bypassed; shorter
     * paths show the neutral icon. Unlike the overall board, this screen has no institute line.
     */
    private void setDefaultUserInfo() throws JSONException {
        mRank.setText(CommonFunction.getSharedData("overallRank").length()>0?
                CommonFunction.getSharedData("overallRank"):"0");
        mScore.setText(CommonFunction.getSharedData("score").length()>0?
                CommonFunction.getSharedData("score"):"00");
        if(CommonFunction.getSharedData("nameSuffix").trim().length()>1){
            mName.setText(CommonFunction.getSharedData("name"));
        }else {
            mName.setText(CommonFunction.getSharedData("name"));
        }
        if(CommonFunction.getSharedData("imagePath").length()>5){
            Picasso.with(getActivity())
                    .load(CommonFunction.getSharedData("imagePath").replace(" ","%20"))
                    .placeholder(R.drawable.nutral_icon)
                    .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                    .error(R.drawable.nutral_icon).into(mProfilePic);
        }else {
            mProfilePic.setImageResource(R.drawable.nutral_icon);
        }
    }
    @Override
    public void onVolleyFalied(String error) {

    }
    /**
     * Writes rank, score and name from the user's own row. The image reloads only when the encoded
     * path is longer than six characters: "ab c" becomes "ab%20c" (six) and is skipped, leaving
     * the image from setDefaultUserInfo.
     */
    private void updatedUserInfo(JSONObject userEntry) throws JSONException {
        mRank.setText(userEntry.getString("rank"));
        mScore.setText(userEntry.getString("score"));
        mName.setText(userEntry.getString("name"));
        if(CommonFunction.getSharedData("imagePath").replace(" ","%20").length()>6){
            Picasso.with(getActivity())
                    .load(CommonFunction.getSharedData("imagePath").replace(" ","%20"))
                    .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.nutral_icon).error(R.drawable.nutral_icon).into(mProfilePic);
        }
    }
}
