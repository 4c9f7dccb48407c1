/*
 * Drives the information screens through Robolectric: the help slides opened from the root screen
 * and from a signed-in state, the contact screen's mail intent, the terms page reached from the
 * access-code screen, and the badge screen. Each test builds its activities against static state
 * in MedicalGameAPIs, such as the help image list and the domain name, so what the app loads is
 * what the assertions read. Background loading is awaited with waitFor, and the main looper is
 * then idled so that posted UI work runs before any view is inspected.
 */
package com.velvino.medicalgmae.signin;

import static com.velvino.medicalgmae.AppTestSupport.next;
import static com.velvino.medicalgmae.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.allenliu.badgeview.BadgeView;
import com.velvino.medicalgmae.AppTestSupport;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.AccessCodeActivity;
import com.velvino.medicalgmae.activity.ContactUsActivity;
import com.velvino.medicalgmae.activity.HelpActivity;
import com.velvino.medicalgmae.activity.HelpScreenActivity;
import com.velvino.medicalgmae.activity.LoginOptionActivity;
import com.velvino.medicalgmae.activity.TermsUseActivity;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Help, contact us, terms of use and the badge screen. */
public class InfoScreensTest extends SignInTestBase {

    /**
     * The help button on the root screen starts HelpActivity, and its intent is replayed into a
     * built controller so the activity runs with the same extras.
     */
    @Test
    public void helpBeforeSignInLoadsItsImagesThenShowsFiveSlides() throws Exception {
        LoginOptionActivity root = root();
        root.findViewById(R.id.helpButtom).performClick();
        ActivityController<HelpActivity> help = Robolectric.buildActivity(HelpActivity.class,
                shadowOf(root).getNextStartedActivity()).setup();
        // The image list fills in the background, so the test polls until it holds five paths and
        // then idles the main looper so the pager's slides are made from them.
        waitFor("the help images", () -> MedicalGameAPIs.helplist.size() == 5);
        shadowOf(Looper.getMainLooper()).idle();

        HelpActivity slides = help.get();
        assertEquals(5, slides.getSlides().size());
        // The first entry is the domain name plus a relative image path, so the screen stores
        // absolute URLs.
        assertEquals(MedicalGameAPIs.mDomainName + "images/help1.png", MedicalGameAPIs.helplist.get(0));
        // Moving to index 4, the last of the five slides, makes that slide's view exist before its
        // finish button is clicked.
        slides.getPager().setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        slides.getSlides().get(4).getView().findViewById(R.id.cuboidButton12).performClick();
        assertTrue(slides.isFinishing());
    }

    @Test
    public void helpFromASignedInScreenShowsTheLoadedImagesAndCloses() throws Exception {
        // Here the images are fetched straight from the help endpoint and pushed into helplist
        // before the activity starts, so the screen is shown with a list that is already loaded.
        AppTestSupport.signedInUser("lena.help@example.com", "skin2024");
        JSONArray images = AppTestSupport.post(MedicalGameAPIs.mGetHelpScreen, new JSONObject()).getJSONArray("body");
        for (int i = 0; i < images.length(); i++) {
            MedicalGameAPIs.helplist.add(images.getJSONObject(i).getString("imagePathAndroid"));
        }
        HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
        assertEquals(5, help.getSlides().size());
        help.getSlides().get(0).getView().findViewById(R.id.imageView46).performClick();
        assertTrue(help.isFinishing());
        // A fresh activity is needed because the first one is finishing; this one checks the close
        // control on the second slide.
        help = Robolectric.setupActivity(HelpActivity.class);
        help.getSlides().get(1).getView().findViewById(R.id.closeNew).performClick();
        assertTrue(help.isFinishing());
        // The list must still hold five entries after two launches, so starting the screen with a
        // loaded list must not add to it.
        assertEquals(5, MedicalGameAPIs.helplist.size());
    }

    @Test
    public void contactUsAsksTheMailAppToWriteToTheCountrysAddress() throws Exception {
        LoginOptionActivity root = root();
        // button1 on the root screen opens the contact screen, whose text view shows the address
        // the mail intent later uses.
        root.findViewById(R.id.button1).performClick();
        ContactUsActivity contact = next(root, ContactUsActivity.class);
        assertEquals("quiz.india@example.com", ((TextView) contact.findViewById(R.id.textView51)).getText().toString());
        // Clicking logout_settings on this screen starts a mailto view intent.
        contact.findViewById(R.id.logout_settings).performClick();
        Intent mail = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:quiz.india@example.com", mail.getDataString());
        // Only the end of the subject is checked, so any prefix before the query title is allowed.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Medical Game Query"));
    }

    @Test
    public void termsOfUseFromTheAccessCodeScreenShowItsTextAndTheServersTermsPage() throws Exception {
        LoginOptionActivity root = root();
        // SignUpButton leads to the access-code screen, whose button18 then opens the terms.
        root.findViewById(R.id.SignUpButton).performClick();
        AccessCodeActivity code = next(root, AccessCodeActivity.class);
        AppTestSupport.tap(code.findViewById(R.id.button18));
        TermsUseActivity terms = next(code, TermsUseActivity.class);
        assertEquals("Terms of use", ((TextView) terms.findViewById(R.id.textView43)).getText().toString());
        assertTrue(((TextView) terms.findViewById(R.id.textView46)).getText().toString().startsWith("This End User License"));
        WebView page = (WebView) terms.findViewById(R.id.webView1);
        // The WebView's shadow records the last URL loaded, which must be the terms page under the
        // server's domain name.
        assertEquals(MedicalGameAPIs.mDomainName + "medicalgame/terms.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void badgeScreenShowsItsCountBadgeAndChangesIt() {
        // setupActivity runs the whole create, start and resume cycle, after which the badge shows
        // its first count of 10.
        HelpScreenActivity badges = Robolectric.setupActivity(HelpScreenActivity.class);
        assertEquals("10", badge(badges).getText().toString());
        // button21 changes the count to 3 and shows a toast.
        badges.findViewById(R.id.button21).performClick();
        assertEquals("3", badge(badges).getText().toString());
        assertEquals("selected", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Finds the one BadgeView attached directly under the activity's content frame. It returns
     * null when there is none, and fails the test if it meets a second one, because badge must
     * still be null whenever a BadgeView is found.
     */
    private static BadgeView badge(HelpScreenActivity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        BadgeView badge = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof BadgeView) {
                assertEquals(null, badge);
                badge = (BadgeView) content.getChildAt(i);
            }
        }
        return badge;
    }
}
