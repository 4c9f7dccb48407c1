/*
 * Backs a leaderboard list with the caller's LeaderBoardPojo list, kept by reference. getCount,
 * getItem and getItemId read that list directly, and the id is the position.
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

import java.util.ArrayList;

/**
 * Adapter for LeaderBoardActivtiy's list, made like LeaderBoardOverAllAdapter: each row shows rank,
 * score and name of the caller's list.
 */
public class LeaderBoardAdapter extends BaseAdapter {

    ArrayList<LeaderBoardPojo> data = new ArrayList<LeaderBoardPojo>();
    private Activity context;
    private LayoutInflater inflater;

    public LeaderBoardAdapter(Activity context, ArrayList<LeaderBoardPojo> data) {
        this.context = context;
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
        // Ids are positions, so an entry's id changes whenever entries move in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses the overall leaderboard's row layout, so the ids refer to that layout: textView60
        // holds rank, textView28 score, textView27 name.
        View rowView = inflater.inflate(R.layout.leaderboard_overall_row, parent, false);
        ((TextView) rowView.findViewById(R.id.textView60)).setText(data.get(position).getRank());
        ((TextView) rowView.findViewById(R.id.textView28)).setText(data.get(position).getScore());
        ((TextView) rowView.findViewById(R.id.textView27)).setText(data.get(position).getName());
        return rowView;
    }
}
