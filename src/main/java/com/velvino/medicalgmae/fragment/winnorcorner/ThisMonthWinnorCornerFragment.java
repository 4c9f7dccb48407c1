package com.velvino.medicalgmae.fragment.winnorcorner;

import android.support.v4.app.Fragment;

// SKELETON (compiles only): completed by the signed-in screens' work.
public class ThisMonthWinnorCornerFragment extends Fragment {

    public int getSelectedData() {
        return -1;
    }

    public void dissecectData() {
    }
}
