/*
 * Lists NotificationPojo items as rows that show a title and a body and contain a close area.
 * Tapping the close area passes the row position to a SpecialityCallBack, the same callback type
 * the speciality lists use. What a close does is left entirely to the receiver. The list passed to
 * the constructor is read directly on every getCount and getView call.
 */
package com.velvino.medicalgmae.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.callback.SpecialityCallBack;
import com.velvino.medicalgmae.pojo.NotificationPojo;
import com.velvino.medicalgmae.utility.FontsUtility;

import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {
    private ArrayList<NotificationPojo> data = new ArrayList<NotificationPojo>();
    private Activity context;
    private LayoutInflater inflater;
    private SpecialityCallBack mCallBack;
    public NotificationAdapter(Activity context, ArrayList<NotificationPojo> data, SpecialityCallBack mCallBack) {
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The callback is stored for the close listeners created in getView.
        this.mCallBack = mCallBack;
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
        rowView = inflater.inflate(R.layout.notification_row, parent, false);


        TextView mTitle = (TextView) rowView.findViewById(R.id.textView55);
        TextView mBody = (TextView) rowView.findViewById(R.id.textView54);
        TextView mTime = (TextView) rowView.findViewById(R.id.textView57);
        RelativeLayout mCloseNotification = (RelativeLayout)rowView.findViewById(R.id.closeNotification);

        // The title uses the regular font and the body the bold font. Both are set again each time
        // a row is built.
        mTitle.setTypeface(FontsUtility.getCalibriRegular(context));
        mBody.setTypeface(FontsUtility.getCalibriBold(context));
        // Only the close area carries a listener, so taps elsewhere on the row do not reach the
        // callback. The captured position is fixed when the row is built, so it refers to the list
        // as it was then.
        mCloseNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.onSpecialiyOnClick(position);
            }
        });
        mTitle.setText(data.get(position).getTitle());
        mBody.setText(data.get(position).getBody());

        return rowView;
    }
}
