/*
 * Shows the sixth onboarding page and lets the user close it. On start, a button is wired to the
 * host's back action. Then Picasso loads entry 5 of MedicalGameAPIs.onboardlist into the help
 * image, showing newbackground while loading and on failure.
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

public class OnBoreadSix extends Fragment {

    private View mRootView;
    ImageView iv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.onboread_six, container, false);
        return mRootView;
    }

    public void onStart() {
        super.onStart();
        // The listener is set again on each start and replaces the previous one. Pressing the
        // button leaves the screen the same way the system back key would.
        mRootView.findViewById(R.id.cuboidButton12).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnBoreadActivity) getActivity()).onBackPressed();
            }
        });
        // This runs on every start, so the image is requested again whenever the page returns.
        iv = (ImageView) mRootView.findViewById(R.id.imageViewhelp);
        getOnboarding();

    }

    private void getOnboarding() {
        // The host must be an OnBoreadActivity, or this cast throws ClassCastException.
        Picasso.with((OnBoreadActivity) getActivity())
                .load(MedicalGameAPIs.onboardlist.get(5))
                .placeholder(R.drawable.newbackground)
                .error(R.drawable.newbackground)
                .into(iv);
    }
}
