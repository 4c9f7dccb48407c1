/*
 * Tests session renewal and the two Firebase services. The renewal test first lets the
 * token-refresh service store a push id. It then forces an expired token, so
 * NotificationsActvity's list request must renew the session and retry, and it checks that the
 * server received the new push id. The failure test seeds an unknown refresh token and an empty
 * stored password, then expects the expiry popup, a start of the root screen, a kept push id and a
 * removed refresh token. The push test calls the messaging service directly and inspects the
 * notification manager's shadow.
 */
package com.velvino.medicalgmae.signedin;

import static com.velvino.medicalgmae.AppTestSupport.popup;
import static com.velvino.medicalgmae.AppTestSupport.popupMessage;
import static com.velvino.medicalgmae.AppTestSupport.post;
import static com.velvino.medicalgmae.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.LoginOptionActivity;
import com.velvino.medicalgmae.activity.NotificationsActvity;
import com.velvino.medicalgmae.activity.SplashScreenActivtiy;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.firebase.MasterMIndFirebaseInstanceIdService;
import com.velvino.medicalgmae.firebase.MasterMindFirebaseMsgService;
import com.velvino.medicalgmae.utility.CommonFunction;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Session renewal on status 102, and push messages and the push id. */
public class SessionAndPushTest extends SignedInTest {

    @Test
    public void expiredTokenIsRenewedWithNewPushIdAndRequestRetried() throws Exception {
        // onTokenRefresh is called on a created service, and the next lines expect it to store the
        // current Firebase token under "fcmID".
        Robolectric.buildService(MasterMIndFirebaseInstanceIdService.class).create().get().onTokenRefresh();
        String pushID = FirebaseInstanceId.getInstance().getToken();
        assertEquals(pushID, CommonFunction.getSharedData("fcmID"));

        // Writing the secure store directly makes the next request carry this token; the list
        // reaching two rows shows the request was retried after renewal.
        MedicalGameAPIs.mPreferencesSecure.put("token", "expired-token-0001");
        NotificationsActvity screen = Robolectric.buildActivity(NotificationsActvity.class).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.notificationListView);
        waitFor("the list after the renewal", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // A different stored token afterwards shows that the renewal saved a new one.
        assertNotEquals("expired-token-0001", CommonFunction.getSharedData("token"));
        // the sign-in that renewed the session gave the server the new push id
        String uid = screen.getSharedPreferences("Gigya", 0).getString("UID", "");
        JSONObject body = post(MedicalGameAPIs.mSecureLoginAPI, new JSONObject().put("userName", uid)).getJSONObject("body");
        assertEquals(pushID, body.getString("deviceID"));
    }

    @Test
    public void failedRenewalShowsSessionExpiredAndOpensRootScreen() throws Exception {
        // The push id is seeded so the test can check it survives the forced sign-out, unlike the
        // refresh token.
        MedicalGameAPIs.mPreferencesSecure.put("fcmID", "push-id-2");
        MedicalGameAPIs.mPreferencesSecure.put("token", "expired-token-0002");
        MedicalGameAPIs.mPreferencesSecure.put("refreshToken", "unknown-refresh-token");
        // With an unknown refresh token and an empty stored password, the renewal fails, which the
        // expiry popup below confirms.
        MedicalGameAPIs.mPreferencesSecure.put(MedicalGameAPIs.mLoginPasswordKey, "");
        NotificationsActvity screen = Robolectric.buildActivity(NotificationsActvity.class).setup().get();
        waitFor("the expiry popup", () -> "Your session is expired, please re-login to continue your request.".equals(popupMessage()));
        popup().findViewById(R.id.popupOk).performClick();
        // Tapping OK must start LoginOptionActivity, read as the next intent the activity started.
        Intent root = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginOptionActivity.class.getName(), root.getComponent().getClassName());
        assertEquals("push-id-2", CommonFunction.getSharedData("fcmID"));
        assertFalse(MedicalGameAPIs.mPreferencesSecure.containsKey("refreshToken"));
    }

    @Test
    public void pushMessagePostsNotificationThatOpensSplash() throws Exception {
        MasterMindFirebaseMsgService service = Robolectric.buildService(MasterMindFirebaseMsgService.class).create().get();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A message with a null body posts no notification.
        service.onMessageReceived(new RemoteMessage("sender-1", null));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        service.onMessageReceived(new RemoteMessage("sender-1", "A new level is waiting for you."));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Medical Game", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new level is waiting for you.", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's content intent, read back from its shadow, must open
        // SplashScreenActivtiy.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivtiy.class.getName(), open.getComponent().getClassName());
    }
}
