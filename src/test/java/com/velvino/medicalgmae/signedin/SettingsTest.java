/*
 * Tests the rows of SettingsActivity for a signed-in user. started() takes the next started intent
 * from the activity's shadow, so each click is checked against exactly one start, in order. The
 * privacy check follows the intent into PrivecyPolicyActivity, reads the URL its WebView loaded
 * and fetches that page over the network. The logout test confirms the dialog and drains the main
 * looper. It then checks the local session keys and, through GSAPI, that the sign-in service's
 * session has ended.
 */
package com.velvino.medicalgmae.signedin;

import static com.velvino.medicalgmae.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.gigya.socialize.GSResponse;
import com.gigya.socialize.android.GSAPI;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.ContactUsActivity;
import com.velvino.medicalgmae.activity.LogOutActivity;
import com.velvino.medicalgmae.activity.PrivecyPolicyActivity;
import com.velvino.medicalgmae.activity.SettingsActivity;
import com.velvino.medicalgmae.activity.TermsUseActivity;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.utility.CommonFunction;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings: sound, privacy policy, terms, contact, and logging out. */
public class SettingsTest extends SignedInTest {

    /**
     * Each call consumes one intent from the shadow's queue, so calls must follow the clicks one
     * by one; it returns null when no activity was started.
     */
    private static String started(SettingsActivity settings) {
        Intent intent = shadowOf(settings).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void settingsRows() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Settings", text(settings.getWindow().getDecorView(), R.id.textView43));
        // One click on the sound row flips its label from Sound Off to Sound On.
        assertEquals("Sound Off", text(settings.getWindow().getDecorView(), R.id.textView47));
        settings.findViewById(R.id.sound_settings).performClick();
        assertEquals("Sound On", text(settings.getWindow().getDecorView(), R.id.textView47));

        settings.findViewById(R.id.terms_settings).performClick();
        assertEquals(TermsUseActivity.class.getName(), started(settings));
        settings.findViewById(R.id.countactus_settings).performClick();
        assertEquals(ContactUsActivity.class.getName(), started(settings));

        settings.findViewById(R.id.privacy_settings).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivecyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        // Passing the captured intent gives the policy screen whatever extras settings put in it.
        PrivecyPolicyActivity policy = Robolectric.buildActivity(PrivecyPolicyActivity.class, intent).setup().get();
        assertEquals("Privacy policy", text(policy.getWindow().getDecorView(), R.id.textView43));
        assertTrue(text(policy.getWindow().getDecorView(), R.id.textView46).contains("INFORMATION WE COLLECT FROM YOU"));
        String page = shadowOf((WebView) policy.findViewById(R.id.webView1)).getLastLoadedUrl();
        // The URL is mDomainName plus a fixed path; the next lines open it with URL.openStream, so
        // the server must be reachable from the test.
        assertEquals(MedicalGameAPIs.mDomainName + "medicalgame/privacy.html", page);
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Privacy policy</h1>"));
        }
    }

    @Test
    public void logoutFromSettings() throws Exception {
        MedicalGameAPIs.mPreferencesSecure.put("fcmID", "push-id-1");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.logout_settings).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to log out?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the positive button posted before the checks read
        // the results.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LogOutActivity.class.getName(), started(settings));
        assertTrue(settings.isFinishing());
        // Logging out keeps the push id but removes the session token and the auto-login flag.
        assertEquals("push-id-1", CommonFunction.getSharedData("fcmID"));
        assertFalse(MedicalGameAPIs.mPreferencesSecure.containsKey("token"));
        assertFalse(MedicalGameAPIs.mPreferencesSecure.containsKey(MedicalGameAPIs.spAutoLoginKey));
        // the sign-in service's session has ended
        final GSResponse[] user = new GSResponse[1];
        // The callback stores the response in a one-element array because the lambda cannot assign
        // a local; the wait then polls that slot.
        GSAPI.getInstance().sendRequest("socialize.getUserInfo", null, (method, response, context) -> user[0] = response, null);
        waitFor("the sign-in service", () -> user[0] != null);
        assertEquals(403005, user[0].getErrorCode());
    }
}
