/*
 * Stores each refreshed Firebase Cloud Messaging token in the app's secure preferences under
 * "fcmID" and in a static field. onTokenRefresh accepts only a non-null token longer than one
 * character. A null or one-character token is only logged or answered with a long toast asking the
 * user to retry.
 */
package com.velvino.medicalgmae.firebase;

import android.util.Log;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.libs.SecureSharedPreferences;

public class MasterMIndFirebaseInstanceIdService extends FirebaseInstanceIdService {

    private static final String TAG = "Jordan";
   /**
    * Holds the last token accepted by onTokenRefresh and is readable from anywhere. It starts
    * empty and is only ever overwritten, never cleared.
    */
   public static String finalRefershToken = "";
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "FCM token: " + refreshedToken);
        if (refreshedToken != null) {
            if (refreshedToken.length() > 1){
                // Assigns a new instance, built from this service's context, to the shared
                // MedicalGameAPIs.mPreferencesSecure, so code that reads that field afterwards
                // uses this one.
                MedicalGameAPIs.mPreferencesSecure = new SecureSharedPreferences(MasterMIndFirebaseInstanceIdService.this, MedicalGameAPIs.spPreferenceName,
                        MedicalGameAPIs.spSecureKey,true);
                finalRefershToken = refreshedToken;
                MedicalGameAPIs.mPreferencesSecure.put("fcmID",finalRefershToken);
            }else {
                Toast.makeText(getApplicationContext(),"Error while getting FCM ID, Please try again",Toast.LENGTH_LONG).show();
            }

        }else {
            Log.d(TAG, "Refreshed token: " + refreshedToken);
            Toast.makeText(getApplicationContext(),"Error while getting FCM ID, Please try again",Toast.LENGTH_LONG).show();
        }
    }

    private void sendRegistrationToServer(String token) {
    }
}
