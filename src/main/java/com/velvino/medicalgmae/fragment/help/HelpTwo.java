/*
 * Shows help image 4 from the shared MedicalGameAPIs.helplist and lets three controls
 * (cuboidButton12, closeNew and imageView46) close help through HelpActivity's back action. Unlike
 * HelpFive it never fetches the list, so helplist must already hold at least five entries when
 * this fragment starts.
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
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.squareup.picasso.Picasso;

public class HelpTwo  extends Fragment
{
    private View mRootView;
    ImageView iv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.help_fragment_two, container, false);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Views and listeners are bound in onStart, so they are looked up and set again each time
        // the fragment starts.
        iv = (ImageView) mRootView.findViewById(R.id.imageViewhelp);
        mRootView.findViewById(R.id.cuboidButton12).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HelpActivity)getActivity()).onBackPressed();
            }
        });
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
        loadHelpImage();
    }

    private void loadHelpImage(){
        // Index 4 is read directly. Both the loading placeholder and the error fallback use the
        // background drawable.
        Picasso.with((HelpActivity) getActivity()).load(MedicalGameAPIs.helplist.get(4)).placeholder(R.drawable.newbackground)
                .error(R.drawable.newbackground).into(iv);
    }
}
