/*
 * Turns incoming push messages that carry a notification payload into a local status-bar
 * notification whose tap opens SplashScreenActivtiy. onMessageReceived logs the sender, drops
 * messages without a payload, and hands the body text to createNotification, which builds and
 * posts the notification.
 */
package com.velvino.medicalgmae.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.SplashScreenActivtiy;

public class MasterMindFirebaseMsgService extends FirebaseMessagingService {

    private static final String TAG = "Jordan";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Data-only messages carry no notification payload
        if (remoteMessage.getNotification() == null) {
            return;
        }
        Log.d(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());
        createNotification(remoteMessage.getNotification().getBody());

    }



    /**
     * Posts a notification with a fixed title, the given body text and the default notification
     * sound. Auto-cancel removes it from the status bar once it is tapped.
     */
    private void createNotification(String message) {
        Intent myIntent = new Intent(MasterMindFirebaseMsgService.this,SplashScreenActivtiy.class);
        // CLEAR_TOP closes the activities above an existing splash screen in the task instead of
        // stacking a new one on top of them.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_ONE_SHOT, this pending intent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(MasterMindFirebaseMsgService.this, 0, myIntent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(MasterMindFirebaseMsgService.this)
                .setContentTitle("Medical Game")
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setSmallIcon(R.mipmap.master_app_icon)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Because the id is fixed, each new message replaces the notification already shown
        // instead of adding another.
        int notificationId = 0;
        notificationManager.notify(notificationId, nBuilder.build());

    }
}
