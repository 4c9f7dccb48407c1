package com.velvino.medicalgmae.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velvino.medicalgmae.object.CountryInfo;

import java.util.ArrayList;

// SKELETON (compiles only): completed by the sign-in screens' work.
public class CountryListAdapter extends BaseAdapter {

    private final ArrayList<CountryInfo> data;

    public CountryListAdapter(Activity activity, ArrayList<CountryInfo> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
