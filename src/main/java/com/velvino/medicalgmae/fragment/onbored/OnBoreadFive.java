/*
 * Shows the fifth onboarding page. Each time the fragment starts, it finds the help image and has
 * Picasso load entry 4 of MedicalGameAPIs.onboardlist into it, showing newbackground while loading
 * and on failure.
 */
package com.velvino.medicalgmae.fragment.onbored;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.OnBoreadActivity;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.squareup.picasso.Picasso;

public class OnBoreadFive extends Fragment {

    private View mRootView;
    ImageView iv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.onboread_five, container, false);
        return mRootView;
    }

    public void onStart() {
        super.onStart();
        // This runs on every start, so the image is requested again whenever the page comes back
        // into view. mRootView is set by onCreateView, which always runs first.
        iv = (ImageView) mRootView.findViewById(R.id.imageViewhelp);
        getOnboarding();

    }


    private void getOnboarding() {
        // The host must be an OnBoreadActivity, or this cast throws ClassCastException.
        Picasso.with((OnBoreadActivity) getActivity())
                .load(MedicalGameAPIs.onboardlist.get(4))
                .placeholder(R.drawable.newbackground)
                .error(R.drawable.newbackground)
                .into(iv);
    }
}
