/*
 * Shows help image 0 from the shared MedicalGameAPIs.helplist, and both close controls leave
 * through HelpActivity's back action. When the list is still empty, onStart skips the image and
 * calls fetchHelpList. Its JSON success callback passes any response with a "status" key to
 * parseData, which fills the list and recreates the activity so every help page starts again with
 * its image present. HelpThree, HelpOne, HelpFour and HelpTwo read entries 1 to 4 of the same list
 * without fetching it.
 */
package com.velvino.medicalgmae.fragment.help;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.HelpActivity;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpFive extends Fragment
{

    private View mRootView;
    ImageView iv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.help_fragment_five, container, false);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Views and listeners are bound in onStart, so they are looked up and set again each time
        // the fragment starts, including after the recreate in parseData.
        iv = (ImageView) mRootView.findViewById(R.id.imageViewhelp);
        mRootView.findViewById(R.id.closeNew).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HelpActivity)getActivity()).onBackPressed();
            }
        });
        mRootView.findViewById(R.id.imageView46).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HelpActivity)getActivity()).onBackPressed();
            }
        });
        // Help opened before sign-in finds helplist empty: the loader below fills it first.
        if (MedicalGameAPIs.helplist.isEmpty()) {
            fetchHelpList();
            return;
        }
        // The same background drawable serves as the placeholder while loading and as the fallback
        // on error.
        Picasso.with((HelpActivity) getActivity()).load(MedicalGameAPIs.helplist.get(0)).placeholder(R.drawable.newbackground)
                .error(R.drawable.newbackground).into(iv);
    }
    /**
     * Posts an empty JSON body to the help-screen endpoint and, on success, fills helplist.
     * onStart calls it when helplist is still empty.
     */
    private void fetchHelpList(){
        try {
            CommonFunction.printLog("onboard get");
            JSONObject jsonObject = new JSONObject();
            // The request body is an empty JSON object. The saved "token" value is sent along with
            // the help-screen endpoint.
            MedicalGameAPIs.postVolleyRequest((HelpActivity)getActivity(),
                    new volleyNetworkCallback() {
                        @Override
                        public void onVolleyFalied(String response) {
                            // A failure is only logged. helplist stays empty, so the next onStart
                            // tries the fetch again.
                            CommonFunction.printLog(
                                    "server response lang fail: " + response.toString());
                            //Error
                        }

                        @Override
                        public void onVolleyStringSuccess(String stringResponse, Boolean status)
                                throws JSONException, UnsupportedEncodingException {
                            // A plain-string reply is only logged and leaves helplist untouched.
                            CommonFunction.printLog(
                                    "server response onboard string : " + stringResponse.toString());

                            //Sucess
                        }

                        @Override
                        public void onVolleySuccess(JSONObject resobj, Boolean status)
                                throws JSONException {
                            CommonFunction.printLog("on board response " + resobj.toString());
                            // The callback can arrive after the fragment has left its activity;
                            // with no activity the response is dropped, since parseData needs the
                            // activity to load the image and recreate. A false status is also
                            // ignored.
                            if (status && getActivity() != null) {
                                CommonFunction.printLog("From  onboard : " + resobj.toString());
                                if (resobj.has("status")) {
                                    parseData(resobj);
                                }
                            }
                        }

                    }, jsonObject, MedicalGameAPIs.mGetHelpScreen,
                    CommonFunction.getSharedData("token"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds every "imagePathAndroid" from the "body" array to helplist, loads the first one and
     * opens help again, now with every slide. Entries are appended, so calling this again
     * produces duplicates.
     */
    private void parseData(JSONObject response) throws JSONException {
        if (response.has("body")) {
            CommonFunction.printLog("here 1");
            // getJSONArray and getString throw JSONException when "body" is not an array or an
            // entry lacks "imagePathAndroid". The exception leaves through onVolleySuccess, which
            // declares it.
            JSONArray jsonArray = response.getJSONArray("body");
            for (int i = 0; i < jsonArray.length(); i++){

                MedicalGameAPIs.helplist.add(jsonArray.getJSONObject(i).getString("imagePathAndroid"));

            }
            CommonFunction.printLog("full jarry: "+ MedicalGameAPIs.helplist.get(0));

            // Unlike onStart, this load skips Picasso's memory and network caches, so image 0 is
            // fetched fresh.
            Picasso.with((HelpActivity) getActivity()).load(MedicalGameAPIs.helplist.get(0))
                    .placeholder(R.drawable.nutral_icon).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                    .error(R.drawable.newbackground).into(iv);
            // Recreating the activity rebuilds its fragments, whose onStart now finds helplist
            // filled and loads their images.
            getActivity().recreate();
        }


    }
}
