/*
 * Shows one leaderboard row per LeaderBoardPojo, filling rank, score and name text fields from the
 * item at each position. The list given to the constructor is the one read by getCount and
 * getView. Changes to it appear only after the AdapterView is told to refresh. The rows have no
 * click handling of their own.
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
import com.velvino.medicalgmae.pojo.LeaderBoardPojo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class LeaderBoardOverAllAdapter extends BaseAdapter {

    ArrayList<LeaderBoardPojo> data = new ArrayList<LeaderBoardPojo>();
    private Activity context;
    private LayoutInflater inflater;

    public LeaderBoardOverAllAdapter(Activity context, ArrayList<LeaderBoardPojo> data) {
        this.context = context;
        this.data = data;
        // The inflater is taken from the activity once and reused for every row.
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
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        // Each call inflates a new row, and the AdapterView attaches it, hence attachToRoot false.
        rowView = inflater.inflate(R.layout.leaderboard_overall_row, parent, false);

        TextView mRank = (TextView) rowView.findViewById(R.id.textView60);
        TextView mScore = (TextView) rowView.findViewById(R.id.textView28);
        TextView mName = (TextView) rowView.findViewById(R.id.textView27);

       
        CircleImageView mCircleImage = (CircleImageView)rowView.findViewById(R.id.profile_image);
        
        // The three getter results go straight into the text views, with no formatting or null
        // check.
        mRank.setText(data.get(position).getRank());
        mScore.setText(data.get(position).getScore());
        mName.setText(data.get(position).getName());


        return rowView;
    }
}
