package com.velvino.medicalgmae.activity;

import android.app.Activity;

// SKELETON (compiles only): completed by the signed-in screens' work.
public class EditProfileActivity extends Activity {
}
