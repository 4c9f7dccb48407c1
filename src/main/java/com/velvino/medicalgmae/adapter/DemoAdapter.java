/*
 * Supplies one row per SpecialityPojo to an Android AdapterView, drawing each row as a circular
 * button with an icon and a name. The constructor keeps the caller's list itself, so getCount and
 * getView read whatever that list holds at the moment they run. After changing the list, the
 * caller must call notifyDataSetChanged to redraw the rows. Each item's selected flag picks a
 * highlighted or plain style. A tap on the button reports the row position to the
 * SpecialityCallBack.
 */
package com.velvino.medicalgmae.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cuboid.cuboidcirclebutton.CuboidButton;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.callback.SpecialityCallBack;
import com.velvino.medicalgmae.pojo.SpecialityPojo;

import java.util.ArrayList;

public class DemoAdapter extends BaseAdapter {
    /**
     * The empty initializer is replaced in the constructor, so this field always ends up as the
     * caller's list.
     */
    ArrayList<SpecialityPojo> data = new ArrayList<SpecialityPojo>();
    private Context context;
    private LayoutInflater inflater;
    private SpecialityCallBack mSpecialityCallBack;
    
    
    public DemoAdapter(Context context, ArrayList<SpecialityPojo> data, SpecialityCallBack mSpecialityCallBack) {
        this.context = context;
        this.data =data;
        this.mSpecialityCallBack = mSpecialityCallBack;
        // The inflater is fetched once from the context and reused for every row.
        inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // The row id is just the position, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final View rowView;
        // Each call inflates a new row with attachToRoot false, because the AdapterView adds the
        // returned view to the parent itself.
        rowView = inflater.inflate(R.layout.speciality_row, parent, false);

        CuboidButton btnCircle1  = (CuboidButton) rowView.findViewById(R.id.cuboidButton);
        ImageView icon = (ImageView) rowView.findViewById(R.id.imageView3);
        TextView mName = (TextView) rowView.findViewById(R.id.textView7);
        
        // A selected item gets border radius 6 and one color on both border and text. An
        // unselected item gets radius 1 and the other color, so both branches set every styled
        // property.
        if(data.get(position).getmIsSelected()){
            btnCircle1.setCircle_border_color(Color.parseColor("#F5C623"));
            btnCircle1.setCircle_border_radius(6);
            mName.setTextColor(Color.parseColor("#F5C623"));

        }else{
            btnCircle1.setCircle_border_color(Color.parseColor("#FFFFFF"));
            btnCircle1.setCircle_border_radius(1);
            mName.setTextColor(Color.parseColor("#FFFFFF"));
        }
        mName.setText(data.get(position).getmName());
        icon.setImageResource(data.get(position).getmImageResource());
        // The position is final so the anonymous listener can capture it. The callback receives an
        // index, not the item, and must resolve it against the same list.
        btnCircle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSpecialityCallBack.onSpecialiyOnClick(position);
            }
        });

        return rowView;
    }

}
