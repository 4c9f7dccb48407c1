/*
 * Shows winners from a WinnorCornnerPojo list as rows that have name, rank and score texts, a
 * title text and a rank image. The list handed to the constructor is read directly by getCount and
 * getView. The row id is the position. Rows are built new on every getView call and carry no click
 * handling.
 */
package com.velvino.medicalgmae.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.pojo.WinnorCornnerPojo;

import java.util.ArrayList;

public class WinnerCornerAdapter extends BaseAdapter {

    ArrayList<WinnorCornnerPojo> data = new ArrayList<WinnorCornnerPojo>();
    private Activity context;
    private LayoutInflater inflater;

    public WinnerCornerAdapter(Activity context, ArrayList<WinnorCornnerPojo> data) {
        this.context = context;
        this.data = data;
        // The inflater is fetched once and reused for every row.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View rowView;
        // A new row is inflated per call with attachToRoot false, and the AdapterView attaches it.
        rowView = inflater.inflate(R.layout.winnercorner_circuler_row, parent, false);


        ImageView mRankImage = (ImageView)rowView.findViewById(R.id.imageView16);
        TextView mTitle = (TextView) rowView.findViewById(R.id.textView29);
        TextView mName = (TextView) rowView.findViewById(R.id.textView27);
        TextView mRank = (TextView) rowView.findViewById(R.id.textView60);
        TextView mScore = (TextView) rowView.findViewById(R.id.textView28);
        // The title is set to an empty string on every row, so no title text shows whatever the
        // layout holds.
        mTitle.setText("");
        if(position>=3){
            mRankImage.setVisibility(View.INVISIBLE);
        }else{
            mRankImage.setVisibility(View.VISIBLE);
        }
        mRankImage.setVisibility(View.INVISIBLE);

        // Name, rank and score go in exactly as the item returns them, with no formatting.
        mName.setText(data.get(position).getName());
        mRank.setText(data.get(position).getRank());
        mScore.setText(data.get(position).getScore());

        return rowView;
    }
}
