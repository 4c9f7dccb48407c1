/*
 * Feeds the edit-profile country Spinner with CountryCodePojo entries. The open list shows name
 * and code per row, while the closed spinner shows the country name at text size 15. Position 0 is
 * a placeholder in both views: in the list its code is hidden and its name dimmed, and in the
 * closed view it reads "Country". getItem returns null and getItemId returns 0 for every position,
 * so the chosen country is looked up in the list by index.
 */
package com.velvino.medicalgmae.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.pojo.CountryCodePojo;
import com.velvino.medicalgmae.utility.FontsUtility;

import java.util.ArrayList;

public class SpinnerCustomEditProfileAdapter extends BaseAdapter {
    private ArrayList<CountryCodePojo> mCountryList;
    private Activity context;
    private LayoutInflater inflater;

    public SpinnerCustomEditProfileAdapter(Activity context, ArrayList<CountryCodePojo> mCountryList) {
        this.context = context;
        this.mCountryList = mCountryList;
        // The inflater is obtained once and used by both view methods.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mCountryList.size();
    }
    /**
     * Inflates a new open-list row for the position, with a country name view and a code view.
     */
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        final View rowView;

        rowView = inflater.inflate(R.layout.country_code_spiner_row, parent, false);
        TextView mCt = (TextView) rowView.findViewById(R.id.textView101);
        TextView mCode = (TextView) rowView.findViewById(R.id.textView102);
        mCt.setText(mCountryList.get(position).getCountryName());

        // For row 0, an alpha byte in the eight-digit color dims the name, and GONE hides the code
        // without leaving space. Every other row makes the code VISIBLE again and colors name and
        // code alike.
        if(position==0){
            mCt.setTextColor(Color.parseColor("#73000000"));
            mCode.setVisibility(View.GONE);
            mCt.setTypeface(FontsUtility.getCalibriBold(context));
        }else{
            mCode.setVisibility(View.VISIBLE);
            mCt.setTextColor(Color.parseColor("#000000"));
            mCode.setTextColor(Color.parseColor("#000000"));
            mCt.setTypeface(FontsUtility.getCalibriBold(context));
        }
        // Every row, row 0 included, is given its code text, which row 0 keeps hidden.
        mCode.setText( mCountryList.get(position).getCountryCode());
    
        return rowView;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Builds the closed spinner's face for the selected position, showing the name instead of the
     * code.
     */
    @Override
    public View getView(int positions, View convertView, ViewGroup parent) {
        final View rowView;
        rowView = inflater.inflate(R.layout.country_code_spiner_selected_row, parent, false);
        TextView mName = (TextView) rowView.findViewById(R.id.textView101);
        mName.setText( mCountryList.get(positions).getCountryName());
        // setTextSize with one float uses scaled pixels, so 15 follows the user's font-size
        // setting.
        mName.setTextSize(15);
        // The placeholder position replaces the name with "Country" in dimmed light text. Any real
        // country shows its name in white bold.
        if(positions==0){
            mName.setText( "Country");
            mName.setTextColor(Color.parseColor("#73FFFFFF"));
            mName.setTypeface(FontsUtility.getCalibriLight(context));

        }else{
            mName.setTextColor(Color.parseColor("#FFFFFF"));
            mName.setTypeface(FontsUtility.getCalibriBold(context));
        }
        
        return rowView;
    }
}
