/*
 * Feeds a Spinner with CountryCodePojo entries. getDropDownView draws each open-list row with the
 * country name and code, and getView draws the closed spinner with only the code. Position 0 acts
 * as a placeholder in both views: in the list, its code is hidden and its name is dimmed; in the
 * closed view, the word "Code" replaces its code. getItem returns null and getItemId returns 0 for
 * every position, so the selected entry is found by indexing the same list.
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

public class SpinnerCustomAdapter extends BaseAdapter {
    private ArrayList<CountryCodePojo> mCountryList;
    private Activity context;
    private LayoutInflater inflater;

    public SpinnerCustomAdapter(Activity context, ArrayList<CountryCodePojo> mCountryList) {
        this.context = context;
        this.mCountryList = mCountryList;
        // One inflater serves both the dropdown and the closed view.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mCountryList.size();
    }
    /**
     * Builds a new open-list row for each position from country_code_spiner_row, holding name and
     * code views.
     */
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        final View rowView;

        rowView = inflater.inflate(R.layout.country_code_spiner_row, parent, false);
        TextView mCt = (TextView) rowView.findViewById(R.id.textView101);
        TextView mCode = (TextView) rowView.findViewById(R.id.textView102);
        mCt.setText(mCountryList.get(position).getCountryName());

        // Row 0 gets a partly transparent text color (alpha byte in the eight-digit string) and
        // its code is GONE, so it takes no space. Other rows show the code in the same opaque
        // color as the name.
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
        // The code text is set for every row, including row 0, where it stays hidden.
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
     * Builds the closed spinner's face for the selected position from a single-text layout.
     */
    @Override
    public View getView(int positions, View convertView, ViewGroup parent) {
        final View rowView;
        rowView = inflater.inflate(R.layout.country_code_spiner_selected_row, parent, false);
        TextView mCode = (TextView) rowView.findViewById(R.id.textView101);
        // The code is written first. For position 0, it is then overwritten with "Code" in dimmed,
        // light text, while any other position shows the code in white bold.
        mCode.setText( mCountryList.get(positions).getCountryCode());
        if(positions==0){
            mCode.setText( "Code");
            mCode.setTextColor(Color.parseColor("#73FFFFFF"));
            mCode.setTypeface(FontsUtility.getCalibriLight(context));

        }else{
            mCode.setTextColor(Color.parseColor("#FFFFFF"));
            mCode.setTypeface(FontsUtility.getCalibriBold(context));
        }
        
        return rowView;
    }
}
