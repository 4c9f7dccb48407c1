/*
 * Renders SpecialityPojo items as grid cells, each with a round image frame, a Picasso-loaded
 * image and a localized name. The item's selected flag decides the frame drawable, the text color
 * and the font weight together. The constructor takes no callback and sets no click listener on
 * any cell view. The constructor's list is read directly, so the caller changes that list and then
 * asks the grid to refresh.
 */
package com.velvino.medicalgmae.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.callback.SpecialityCallBack;
import com.velvino.medicalgmae.pojo.SpecialityPojo;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SpecialGridAdapter extends BaseAdapter {

     ArrayList<SpecialityPojo> data = new ArrayList<SpecialityPojo>();
    private Context mContext;
    private LayoutInflater inflater;
    private SpecialityCallBack mSpecialityCallBack;

    public SpecialGridAdapter(Context context, ArrayList<SpecialityPojo> data) {
        this.mContext = context;
        this.data = data;
        // The inflater is obtained once from the stored context and shared by all cells.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // Cell ids equal their positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView;

        rowView = inflater.inflate(R.layout.speciality_new_row, parent, false);

        ImageView icon = (ImageView) rowView.findViewById(R.id.imageView3);
        RelativeLayout frameImage = (RelativeLayout)rowView.findViewById(R.id.roundImageLayout);
        TextView mName = (TextView) rowView.findViewById(R.id.textView7);
        // A selected item gets the selected frame drawable, the highlight text color and a bold
        // font. Otherwise it gets the unselected drawable, white text and a light font. Both
        // branches set all three properties, so no style carries over from a previous item.
        if (data.get(position).getmIsSelected()) {
            mName.setTextColor(Color.parseColor("#ffc627"));
            frameImage.setBackgroundResource(R.drawable.round_specilaity_selected);
            mName.setTypeface(FontsUtility.getCalibriBold(mContext));
        } else {
            mName.setTextColor(Color.parseColor("#FFFFFF"));
            frameImage.setBackgroundResource(R.drawable.round_specilaity_unselected);
            mName.setTypeface(FontsUtility.getCalibriLight(mContext));

        }
        // Each built cell writes its name through CommonFunction.printLog.
        CommonFunction.printLog("name: "+ data.get(position).getmLocName());
        mName.setText(data.get(position).getmLocName());
        // Loading is skipped when the URL is null. Otherwise only spaces are replaced, so "x
        // y.png" is requested as "x%20y.png".
        if (data.get(position).getmImageURL() != null) {
            Picasso.with(mContext).load(data.get(position).getmImageURL().replace(" ", "%20")).into(icon);
        }
        return rowView;
    }

}
