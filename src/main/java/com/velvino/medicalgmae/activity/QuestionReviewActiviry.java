/*
 * Builds a fixed list of review rows from the "userList" extra, each showing the question text,
 * the chosen option and the correct option. optionText turns an option code into its text for
 * both. back() then makes the title bar return to the results.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.pojo.QuestionsPojo;
import com.velvino.medicalgmae.utility.FontsUtility;

import java.util.ArrayList;

/**
 * Review of the level just played: each question of "userList" with the option the user chose
 * and the correct one.
 */
public class QuestionReviewActiviry extends Activity {

    /**
     * Both the layout and the image button go back to the results.
     */
    private void back() {
        findViewById(R.id.relativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * The text of option 1 to 4; any other answer (5 is "not answered") has none.
     */
    private String optionText(QuestionsPojo question, String option) {
        // Option codes are compared as strings; "3", for example, gives getOptionThree().
        if (option.contentEquals("1")) {
            return question.getOptionOne();
        } else if (option.contentEquals("2")) {
            return question.getOptionTwo();
        } else if (option.contentEquals("3")) {
            return question.getOptionThree();
        } else if (option.contentEquals("4")) {
            return question.getOptionFour();
        }
        return getString(R.string.review_not_answered);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_review_activity);

        TextView mTitle = (TextView) findViewById(R.id.textView119);
        mTitle.setText(R.string.review_title);
        mTitle.setTypeface(FontsUtility.getCalibriRegular(this));

        ViewGroup mList = (ViewGroup) findViewById(R.id.reviewList);
        // The caller must put an ArrayList of QuestionsPojo under "userList", because the cast is
        // unchecked.
        ArrayList<QuestionsPojo> mQuestionList = (ArrayList<QuestionsPojo>) getIntent().getSerializableExtra("userList");
        for (QuestionsPojo question : mQuestionList) {
            // The row is inflated against mList for its layout parameters but not attached, so
            // addView below adds it exactly once. All rows are built up front, none recycled.
            View row = getLayoutInflater().inflate(R.layout.question_review_row, mList, false);
            ((TextView) row.findViewById(R.id.reviewQuestion)).setText(question.getQuestion());
            ((TextView) row.findViewById(R.id.reviewChosen)).setText(getString(R.string.review_chosen, optionText(question, question.getUserSelectedAns())));
            ((TextView) row.findViewById(R.id.reviewCorrect)).setText(getString(R.string.review_correct, optionText(question, question.getCurrectAns())));
            mList.addView(row);
        }

        back();
    }
}
