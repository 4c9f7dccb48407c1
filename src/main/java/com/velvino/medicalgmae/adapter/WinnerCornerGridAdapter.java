/*
 * Builds the grid cells for a list of BookPojo items. Each cell shows the item's title and a
 * Picasso-loaded thumbnail, plus a check image that reflects the item's checked flag. Tapping the
 * check image only passes the position to the BookListCallBack and leaves the flag unchanged, so
 * the caller must update the data and refresh the grid. The rank given at construction decides
 * whether check images show at all.
 */
package com.velvino.medicalgmae.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.callback.BookListCallBack;
import com.velvino.medicalgmae.pojo.BookPojo;
import com.velvino.medicalgmae.utility.FontsUtility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class WinnerCornerGridAdapter extends BaseAdapter {

    private ArrayList<BookPojo> data = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity context;
    private int lastSelected = -1;
    private BookListCallBack mBookListCallBack;
    /**
     * Rank fixed at construction; every cell's check-image visibility depends on it.
     */
    private int mSPrank;

    public WinnerCornerGridAdapter(Activity activity, ArrayList<BookPojo> books, BookListCallBack bookcallBack,int SPrank) {
        context = activity;
        // The adapter keeps a reference to the caller's list rather than a copy, so later edits to
        // it show up on the next redraw.
        data = books;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBookListCallBack = bookcallBack;
        mSPrank = SPrank;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift whenever items are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View rowView;
        // Each call inflates a fresh row instead of reusing the passed view, so every cell sets
        // its text, images and listener from scratch.
        rowView = inflater.inflate(R.layout.winnercorner_gird_row, viewGroup, false);
        final TextView title = (TextView) rowView.findViewById(R.id.textView106);
        final TextView oneliner = (TextView) rowView.findViewById(R.id.textView120);

        final ImageView thimbnail = (ImageView) rowView.findViewById(R.id.imageView41);
        final ImageView check_box = (ImageView) rowView.findViewById(R.id.imageView43);

        title.setTypeface(FontsUtility.getCalibriBold(context));
        oneliner.setTypeface(FontsUtility.getCalibriBold(context));
        // The logo stays in place until Picasso delivers the thumbnail, or if loading fails.
        thimbnail.setImageResource(R.drawable.new_logo_nov);
        oneliner.setText(data.get(position).getTitle());

        if(data.get(position).getChecked()){
            check_box.setImageResource(R.drawable.checked);
        }else{
            check_box.setImageResource(R.drawable.unchecked);
        }

        // Only spaces are escaped, so "a b.png" becomes "a%20b.png" and every other character is
        // left as is.
        Picasso.with(context).load(data.get(position).getThumbnail().replace(" ", "%20")).into(thimbnail);

        check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position is reported as-is, and the callback must look up and
                // toggle the item itself.
                mBookListCallBack.onClickBookGridSelected(position);
            }
        });

        // Check boxes are only shown for ranks 1 to 3
        if(mSPrank > 0 && mSPrank < 4 ){
            Log.d("AppTag", "VISIBLE");
            check_box.setVisibility(View.VISIBLE);
        }else{
            Log.d("AppTag", "INVISIBLE");
            // INVISIBLE still reserves the image's space, so cells keep the same layout whatever
            // the rank.
            check_box.setVisibility(View.INVISIBLE);
        }

        return rowView;
    }
}
