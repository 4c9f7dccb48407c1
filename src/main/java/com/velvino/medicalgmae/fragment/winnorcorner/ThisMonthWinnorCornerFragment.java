package com.velvino.medicalgmae.fragment.winnorcorner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.WinnerCronerFragmentActivity;
import com.velvino.medicalgmae.adapter.WinnerCornerGridAdapter;
import com.velvino.medicalgmae.callback.BookListCallBack;
import com.velvino.medicalgmae.pojo.BookPojo;

import java.util.ArrayList;

/**
 * The reward books of the winners' corner: a winner (speciality rank 1 to 3) ticks one book in
 * the grid, and WinnerCronerFragmentActivity submits it (getSelectedData) or clears the choice
 * (clearSelection). A book's id is its place in the list of offered books, counted from 1.
 */
public class ThisMonthWinnorCornerFragment extends Fragment implements BookListCallBack {
    private ArrayList<BookPojo> mBookList = new ArrayList<>();
    private WinnerCornerGridAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.winnerscorrenr_thismonth_fragment, container, false);
        String[] titles = getResources().getStringArray(R.array.winnercorner_book_titles);
        mBookList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            BookPojo book = new BookPojo();
            book.setBookID(i + 1);
            book.setTitle(titles[i]);
            book.setThumbnail("android.resource://" + getActivity().getPackageName() + "/" + R.drawable.new_logo_nov);
            mBookList.add(book);
        }
        WinnerCronerFragmentActivity host = (WinnerCronerFragmentActivity) getActivity();
        String rank = host.getSpecilityRank();
        mAdapter = new WinnerCornerGridAdapter(getActivity(), mBookList, this,
                rank != null && rank.matches("\\d+") ? Integer.parseInt(rank) : 0);
        grid.setAdapter(mAdapter);
        // The select / deselect bar only shows while the server offers this user a reward.
        if (host.getRewardsSectionStatus()) {
            host.enableRightWrong();
        } else {
            host.disableRightWrong();
        }
        return grid;
    }

    /** Ticks the tapped book alone, or unticks it when it was the ticked one. */
    @Override
    public void onClickBookGridSelected(int position) {
        boolean tick = !mBookList.get(position).getChecked();
        clearSelection();
        mBookList.get(position).setChecked(tick);
        mAdapter.notifyDataSetChanged();
    }

    /** The ticked book's id, or -1 when none is ticked. */
    public int getSelectedData() {
        for (BookPojo book : mBookList) {
            if (book.getChecked()) {
                return book.getBookID();
            }
        }
        return -1;
    }

    public void clearSelection() {
        for (BookPojo book : mBookList) {
            book.setChecked(false);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
