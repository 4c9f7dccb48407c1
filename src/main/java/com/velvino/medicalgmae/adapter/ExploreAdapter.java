/*
 * Shows NotificationPojo items, one row each, with the title in the regular font. Rows and
 * positions map one to one onto the caller's list, which is kept by reference.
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
import com.velvino.medicalgmae.pojo.NotificationPojo;
import com.velvino.medicalgmae.utility.FontsUtility;

import java.util.ArrayList;

/**
 * Adapter for the Explore list: one row per item, showing its title.
 */
public class ExploreAdapter extends BaseAdapter {
    private ArrayList<NotificationPojo> data = new ArrayList<NotificationPojo>();
    private Activity context;
    private LayoutInflater inflater;

    public ExploreAdapter(Activity context, ArrayList<NotificationPojo> data) {
        this.context = context;
        // The adapter reads the caller's list directly, so getCount and getView see its current
        // contents.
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
        // The id is the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View rowView;
        // Inflated without attaching; the list view attaches the returned row.
        rowView = inflater.inflate(R.layout.explore_row, parent, false);

        TextView mTitle = (TextView) rowView.findViewById(R.id.textView55);
        mTitle.setTypeface(FontsUtility.getCalibriRegular(context));
        mTitle.setText(data.get(position).getTitle());

        return rowView;
    }
}
