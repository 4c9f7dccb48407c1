/*
 * Shows the overall leaderboard: each start binds the header views and list, then posts an empty
 * JSON body with the stored token to the overall leaderboard endpoint. The reply comes back
 * through onVolleySuccess, which fills the header from the stored profile, rebuilds the entry
 * list, and overwrites the header with the user's own row when the list contains it. Status 102
 * starts a silent auth refresh that re-sends the same request on success, and status 101 shows the
 * server's message in a popup.
 */
package com.velvino.medicalgmae.fragment.leaderboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velvino.medicalgmae.R;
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

import org.json.JSONException;
import org.json.JSONObject;

public class OverAllLeaderBoardFragment extends Fragment implements volleyNetworkCallback {
    private View mRootView;
    private CircleImageView mProfilePic;
    private TextView mRank,mScore,mName,mInsti;
    private ListView mLeaderBoardList;
    private ArrayList<LeaderBoardPojo> mLeaderBoardEntries =new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView =inflater.inflate(R.layout.leaderboard_specilaity_fragment, container, false);
        return mRootView;
    }
    @Override
    public void onStart(){
        super.onStart();
        // initWedigts must run before the request because the response handler writes into the
        // bound views. Both run again on every start, so returning to this screen fetches the list
        // again.
        initWedigts();
        getLeaderBoradList();
    }
    /**
     * Reached on status 102. A successful refresh repeats the same request; a failed one goes to
     * the login redirect, whose okay callback does nothing here.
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
        JSONObject body=new JSONObject();
        // The body has no fields, so the server can identify the user only by the stored token
        // passed last. A JSONException raised here is only printed and is never shown to the user.
        MedicalGameAPIs.postVolleyRequest(getActivity(),this,body,
                MedicalGameAPIs.mOverAllLeaderBoreadAPI, CommonFunction.getSharedData("token"));

    } catch (JSONException e) {
        e.printStackTrace();
    }
}
    @Override
    public void onVolleySuccess(JSONObject response, Boolean isSuccess) throws JSONException {
        // If isSuccess is false, or the user has left the screen, nothing is shown and no error popup
        // appears.
        if(isSuccess && getActivity() != null){
            if(response.has("status")){
                if(response.getInt("status")==100){
                    // The header defaults are set before the loop so that a matching row found
                    // later overwrites them. If the user's ID is not in the body, the stored
                    // profile values stay.
                    mLeaderBoardEntries=new ArrayList<>();
                    setDefaultUserInfo();
                    // Each row must carry name, rank, score and userID. getString and getJSONArray
                    // throw JSONException on a missing key, which leaves this method before any
                    // adapter is set.
                    for (int i=0;i<response.getJSONArray("body").length();i++){
                        LeaderBoardPojo entry=new LeaderBoardPojo();
                        entry.setName(response.getJSONArray("body").getJSONObject(i).getString("name"));
                        entry.setRank(response.getJSONArray("body").getJSONObject(i).getString("rank"));
                        entry.setScore(response.getJSONArray("body").getJSONObject(i).getString("score"));
                        entry.setUserID(response.getJSONArray("body").getJSONObject(i).getString("userID"));
                        mLeaderBoardEntries.add(entry);
                        // Compares against the stored userID; if several rows match, each one
                        // overwrites the header, so the last match wins.
                        if(response.getJSONArray("body").getJSONObject(i).getString("userID").contentEquals(CommonFunction.getSharedData("userID"))){
                            updatedUserInfo(response.getJSONArray("body").getJSONObject(i));
                        }
                    }
                    // An empty body shows the popup and still sets an adapter with no rows, which
                    // clears any earlier list.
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
    @Override
    public void onVolleyStringSuccess(String bodyStr, Boolean isSuccess) throws JSONException, UnsupportedEncodingException {

    }


    private void initWedigts() {
        mLeaderBoardList=(ListView)mRootView.findViewById(R.id.winnerID);
        mInsti=(TextView)mRootView.findViewById(R.id.textView29);
        mRank=(TextView)mRootView.findViewById(R.id.textView60);
        mScore=(TextView)mRootView.findViewById(R.id.textView28);
        mName=(TextView)mRootView.findViewById(R.id.textView27);
        mProfilePic=(CircleImageView)mRootView.findViewById(R.id.profile_image);
    }


    private void noDataFound(){
        CommonFunction.showPopUpDialog(getActivity(),"No Data found.!","",null,2);
    }
    /**
     * Substitutes "0" for an empty rank, "00" for an empty score and "--" for an institute of one
     * character or fewer. A path longer than five characters is loaded with spaces turned into %20
     * and both caches bypassed, so a changed picture is fetched again; shorter paths show the
     * neutral icon.
     */
    private void setDefaultUserInfo() throws JSONException {
        mRank.setText(CommonFunction.getSharedData("overallRank").length()>0?
                CommonFunction.getSharedData("overallRank"):"0");
        mScore.setText(CommonFunction.getSharedData("score").length()>0?
                CommonFunction.getSharedData("score"):"00");
        mInsti.setText(CommonFunction.getSharedData("institute").length()>1?
                CommonFunction.getSharedData("institute"):"--");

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
     * The institute line shows the stored specialty rather than a value from the row. The image
     * reloads only when the encoded path is longer than six characters: "a b.png" becomes
     * "a%20b.png" (nine) and loads. Otherwise the image set by setDefaultUserInfo stays.
     */
    private void updatedUserInfo(JSONObject userEntry) throws JSONException {
        mRank.setText(userEntry.getString("rank"));
        mScore.setText(userEntry.getString("score"));
        mName.setText(userEntry.getString("name"));
        mInsti.setText(CommonFunction.getSharedData("specialty"));
        if(CommonFunction.getSharedData("imagePath").replace(" ","%20").length()>6){
            Picasso.with(getActivity())
                    .load(CommonFunction.getSharedData("imagePath").replace(" ","%20"))
                    .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.nutral_icon).error(R.drawable.nutral_icon).into(mProfilePic);
        }
    }
}
