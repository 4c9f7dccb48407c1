/*
 * Shows the verification-code layout, and its button ends sign-up by opening the login options
 * screen in a fresh task that clears the back stack.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvino.medicalgmae.R;

public class SignUpVerifcationCodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_verifcationcode_fragment);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The click listener is attached in onStart, so it is set again each time the activity
        // becomes visible.
        View completeRegistration = findViewById(R.id.cuboidButton12);

        completeRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(SignUpVerifcationCodeActivity.this,LoginOptionActivity.class);
                // Clearing the task means the user cannot navigate back into sign-up from the
                // login screen.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(i);
                finish();
            }
        });
    }
}
