package com.velvino.medicalgmae.fragment.signup;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;

// SKELETON (compiles only): completed by the sign-up screens' work.
public class SignUpEmailIDFragment extends Fragment {

    public void hideKeyPadFunction(MotionEvent event) {
    }
}
