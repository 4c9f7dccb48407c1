/*
 * Feeds an edit-profile Spinner whose entries are CountryCodePojo objects read through
 * getmLocName. The open list uses the special_row_dropdown layout with black bold names. The
 * closed spinner reuses the country selected-row layout, with the name in white bold at size 15.
 * Neither view replaces position 0 with placeholder text. getItem returns null and getItemId
 * returns 0 for every position, so the chosen entry is read from the list by index.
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

public class SpinnerSpecialityEditProfileAdapter extends BaseAdapter {
    private ArrayList<CountryCodePojo> mSpecialityList;
    private Activity context;
    private LayoutInflater inflater;

    public SpinnerSpecialityEditProfileAdapter(Activity context, ArrayList<CountryCodePojo> mSpecialityList) {
        this.context = context;
        this.mSpecialityList = mSpecialityList;
        // The inflater is taken once from the activity and reused.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mSpecialityList.size();
    }
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        final View rowView;

        // Each open-list row is inflated new from special_row_dropdown and has only a name view.
        rowView = inflater.inflate(R.layout.special_row_dropdown, parent, false);
        TextView mName = (TextView) rowView.findViewById(R.id.textView101);
        
        // The row shows the item's localized name.
        mName.setText(mSpecialityList.get(position).getmLocName());

        if(position==0){
            mName.setTextColor(Color.parseColor("#000000"));
            mName.setTypeface(FontsUtility.getCalibriBold(context));
        }else{
            mName.setTextColor(Color.parseColor("#000000"));
            mName.setTypeface(FontsUtility.getCalibriBold(context));
        }
    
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
     * Draws the closed spinner's face for the selected position in the shared selected-row layout.
     */
    @Override
    public View getView(int positions, View convertView, ViewGroup parent) {
        final View rowView;
        rowView = inflater.inflate(R.layout.country_code_spiner_selected_row, parent, false);
        TextView mName = (TextView) rowView.findViewById(R.id.textView101);
        mName.setText( mSpecialityList.get(positions).getmLocName());
        // A text size of 15 is in scaled pixels. The color and bold font are the same for every
        // position.
        mName.setTextSize(15);
        mName.setTextColor(Color.parseColor("#FFFFFF"));
        mName.setTypeface(FontsUtility.getCalibriBold(context));
      
        
        return rowView;
    }
}
