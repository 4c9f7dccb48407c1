/*
 * Shows one slide of an image pager: an image, a caption, and a leaf marker that appears only on
 * slides beyond the player's present level. newInstance packs the caption, image resource id and
 * position into the arguments, and onCreateView reads them back. Instances must therefore come
 * from newInstance, or getArguments() returns null.
 */
package com.velvino.medicalgmae.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.DashbordActivity;

public class SlideFragment extends Fragment {
    View view;
    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    public static final String IMAGE = "EXTRA_IMAGE";
    public static final String ID_MESSAGE = "EXTRA_ID";
    ImageView iv_image;

    /**
     * Bundle(1) only sets the starting capacity; the bundle grows to hold all three entries.
     */
    public static final SlideFragment newInstance(String message, int image, int position) {
        SlideFragment f = new SlideFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString(EXTRA_MESSAGE, message);
        bundle.putInt(IMAGE, image);
        bundle.putInt(ID_MESSAGE, position);
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String message = getArguments().getString(EXTRA_MESSAGE);
        int image = getArguments().getInt(IMAGE);


        view = inflater.inflate(R.layout.image_pager, container, false);

        ImageView iv_img = (ImageView) view.findViewById(R.id.imageView28);

        iv_img.setImageResource(image);
        ImageView leaf = (ImageView) view.findViewById(R.id.imageView34);
        TextView text = (TextView) view.findViewById(R.id.textView136);
        text.setText(message);
        // Accessing the position from the arguments

        int position = getArguments().getInt(ID_MESSAGE);
        // Compares against the static DashbordActivity.mPresentLevel at the moment the view is
        // created. For example, with a level of 3, positions 0 to 3 hide the leaf and positions 4
        // and up show it. INVISIBLE keeps the leaf's space, so the layout does not shift.
        if (position <= DashbordActivity.mPresentLevel) {
            leaf.setVisibility(View.INVISIBLE);
        } else {
            leaf.setVisibility(View.VISIBLE);
        }

        return view;
    }

}
