/*
 * Turns each CountryInfo of the caller's list into one row showing the country name in bold.
 * Count, item and id all come straight from that list, and the id is the row's position.
 */
package com.velvino.medicalgmae.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.object.CountryInfo;
import com.velvino.medicalgmae.utility.FontsUtility;

import java.util.ArrayList;

/**
 * Adapter for SelectCountry's list. It keeps the caller's list by reference, and each row shows the
 * country's name; the activity handles a tap by position.
 */
public class CountryListAdapter extends BaseAdapter {

    ArrayList<CountryInfo> data = new ArrayList<CountryInfo>();
    private Activity context;
    private LayoutInflater inflater;

    public CountryListAdapter(Activity context, ArrayList<CountryInfo> data) {
        this.context = context;
        // Only the reference is stored, so rows reflect whatever the caller's list holds when the
        // list view next asks.
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        View rowView;
        // Inflated with the parent for its layout parameters but not attached; the list view
        // attaches the returned row.
        rowView = inflater.inflate(R.layout.country_list_row, parent, false);

        TextView mName = (TextView) rowView.findViewById(R.id.countryListName);

        mName.setText(data.get(position).getCountryname());
        mName.setTypeface(FontsUtility.getCalibriBold(context));

        return rowView;
    }
}
