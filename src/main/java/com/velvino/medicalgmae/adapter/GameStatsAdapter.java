/*
 * Builds one statistics row per SpecialityPojo, with a rounded progress bar, a percentage label, a
 * localized name and an image loaded from a URL. For each position, getView reads the item, caps
 * its percentage at 100 and shows that capped number in both the bar and the label. Fonts come
 * from FontsUtility. Picasso loads the image asynchronously into the row's ImageView, so the row
 * is returned before the image arrives.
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

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.callback.SpecialityCallBack;
import com.velvino.medicalgmae.pojo.SpecialityPojo;
import com.velvino.medicalgmae.utility.FontsUtility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GameStatsAdapter extends BaseAdapter {
    ArrayList<SpecialityPojo> data = new ArrayList<SpecialityPojo>();
    private Context context;
    private LayoutInflater inflater;
    private SpecialityCallBack mSpecialityCallBack;
    
    
    public GameStatsAdapter(Context context, ArrayList<SpecialityPojo> data, SpecialityCallBack mSpecialityCallBack) {
        this.context = context;
        this.data =data;
        this.mSpecialityCallBack = mSpecialityCallBack;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final View rowView;
        rowView = inflater.inflate(R.layout.game_stats_new_row, parent, false);

        RoundCornerProgressBar progress1 = (RoundCornerProgressBar)rowView.findViewById(R.id.progress_1);
        // Eight-digit strings passed to Color.parseColor carry an alpha byte, so the bar's track
        // is drawn partly transparent.
        progress1.setProgressBackgroundColor(Color.parseColor("#33000000"));
        // With a max of 100, the capped percentage maps straight onto the bar's fill.
        progress1.setMax(100);
        int mProgress = 100;
        // Values at or above 100 become 100, and lower values pass through unchanged. For example,
        // 130 is drawn as 100 and 45 as 45. This check does not change negative values.
        if(data.get(position).getPersentage()>=100){
             mProgress = 100;
        }else{
             mProgress = data.get(position).getPersentage();
        }
        
        progress1.setProgress(mProgress);
        ImageView mMageView = (ImageView) rowView.findViewById(R.id.imageView26);
        TextView mName = (TextView) rowView.findViewById(R.id.textView103);
        TextView mPersentage = (TextView)rowView.findViewById(R.id.textView58);
        // The label uses the capped value, so it matches the bar, for example "100%" for a stored
        // 130.
        mPersentage.setText(Integer.toString(mProgress) + "%" );
        mName.setText(data.get(position).getmLocName());
        mName.setTypeface(FontsUtility.getCalibriRegular(context));
        mPersentage.setTypeface(FontsUtility.getCalibriRegular(context));

        // A null URL skips loading and leaves the ImageView as the layout defines it. Only spaces
        // are encoded, so "a b.png" becomes "a%20b.png" and other characters are left as they are.
        if (data.get(position).getmImageURL() != null) {
            Picasso.with(context).load(data.get(position).getmImageURL().replace(" ", "%20")).into(mMageView);
        }
        return rowView;
    }

}
