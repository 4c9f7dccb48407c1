/*
 * Shows SpecialityPojo items in the same round-frame cell layout as the grid adapter, styled by
 * each item's selected flag, with the image loaded by Picasso. It adds a click listener on the
 * image frame, which hands the position to the SpecialityCallBack. The receiver is given only an
 * index, so it works against the same list the adapter holds. Any change to the selected flags
 * shows only after the AdapterView refreshes.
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
import com.velvino.medicalgmae.utility.FontsUtility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SpecialityAdapter extends BaseAdapter {
    ArrayList<SpecialityPojo> data = new ArrayList<SpecialityPojo>();
    private Context mContext;
    private LayoutInflater inflater;
    private SpecialityCallBack mSpecialityCallBack;

    public SpecialityAdapter(Context context, ArrayList<SpecialityPojo> data, SpecialityCallBack mSpecialityCallBack) {
        this.mContext = context;
        this.data = data;
        this.mSpecialityCallBack = mSpecialityCallBack;
        // The inflater is fetched once here and reused for every cell.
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
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView;

        // The cell is inflated new on each call with attachToRoot false, and the AdapterView adds
        // it to its parent.
        rowView = inflater.inflate(R.layout.speciality_new_row, parent, false);

        ImageView icon = (ImageView) rowView.findViewById(R.id.imageView3);
        RelativeLayout frameImage = (RelativeLayout)rowView.findViewById(R.id.roundImageLayout);
        TextView mName = (TextView) rowView.findViewById(R.id.textView7);
        // Selection switches three things together: the frame drawable, the text color, and a bold
        // rather than light font. Each branch sets all of them.
        if (data.get(position).getmIsSelected()) {
            mName.setTextColor(Color.parseColor("#ffc627"));
            frameImage.setBackgroundResource(R.drawable.round_specilaity_selected);
            mName.setTypeface(FontsUtility.getCalibriBold(mContext));
        } else {
            mName.setTextColor(Color.parseColor("#FFFFFF"));
            frameImage.setBackgroundResource(R.drawable.round_specilaity_unselected);
            mName.setTypeface(FontsUtility.getCalibriLight(mContext));

        }
        mName.setText(data.get(position).getmLocName());
        // A null URL leaves the icon as the layout defines it. Spaces become %20 before Picasso
        // loads the image asynchronously.
        if (data.get(position).getmImageURL() != null) {
            Picasso.with(mContext).load(data.get(position).getmImageURL().replace(" ", "%20")).into(icon);
        }

        // Only the round frame listens, so taps on the name text outside it are not reported. The
        // position is the final parameter captured when the cell was built.
        frameImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSpecialityCallBack.onSpecialiyOnClick(position);
            }
        });
        return rowView;
    }
}
