package com.velvino.medicalgmae.activity;

import android.app.Activity;

// SKELETON (compiles only): completed by the dashboard and quiz screens' work.
public class QuestionReviewActiviry extends Activity {
}
