/*
 * Robolectric tests that start the dashboard for a fresh signed-in user through QuizAppTest's
 * helpers, click its views and compare what they show with the test server's replies or with fixed
 * values. Data arrive from network requests that finish asynchronously, so most tests poll with
 * waitFor before they assert. The static helpers at the end are shared. QuizPlayTest calls
 * chooser, popupOk and text, so changing their signatures affects both classes.
 */
package com.velvino.medicalgmae.quiz;

import static com.velvino.medicalgmae.AppTestSupport.next;
import static com.velvino.medicalgmae.AppTestSupport.popup;
import static com.velvino.medicalgmae.AppTestSupport.popupMessage;
import static com.velvino.medicalgmae.AppTestSupport.post;
import static com.velvino.medicalgmae.AppTestSupport.signedInUser;
import static com.velvino.medicalgmae.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.velvino.medicalgmae.AppTestSupport;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.DashboradSpinnerActivity;
import com.velvino.medicalgmae.activity.DashbordActivity;
import com.velvino.medicalgmae.activity.ExploreActivity;
import com.velvino.medicalgmae.activity.GameStartActivtiy;
import com.velvino.medicalgmae.activity.LoginOptionActivity;
import com.velvino.medicalgmae.activity.QuestionsActivtiy;
import com.velvino.medicalgmae.adapter.ExploreAdapter;
import com.velvino.medicalgmae.controler.MasterMindAppController;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The dashboard from a signed-in start, its dialogs, the quiz speciality, game stats and Explore. */
public class DashboardTest extends QuizAppTest {

    /**
     * Checks the header against the server's score body and the fresh user's values. Then it
     * checks that the Play button's label follows the carousel page, and that Play starts the quiz
     * only on the page of the user's level.
     */
    @Test
    public void autoLoginOpensDashboardWithServerDataAndPlayOnCurrentLevel() throws Exception {
        DashbordActivity dashboard = dashboard().get();
        // The rank is compared with the server's own overallRank rather than a literal, so this
        // assertion holds whatever rank the server gives the new account.
        JSONObject score = post(MedicalGameAPIs.mGetUserScoreAPI, "").getJSONObject("body");
        assertEquals("Asha Tester", text(dashboard, R.id.userName));
        assertEquals("Cardiology", text(dashboard, R.id.textView17));
        assertEquals(score.getString("overallRank"), text(dashboard, R.id.textView18));
        // 550 and 0 are the fresh account's values that dashboard() creates; the dialogs test
        // below reads the same 550 as health points.
        assertEquals("550", text(dashboard, R.id.textView1533));
        assertEquals("0", text(dashboard, R.id.textView153344));
        assertEquals("Cardiology", text(dashboard, R.id.textView19));

        ViewPager slides = (ViewPager) dashboard.findViewById(R.id.viewpager);
        assertEquals(19, slides.getAdapter().getCount());
        assertEquals(0, slides.getCurrentItem());
        assertEquals("Level 1", text(dashboard, R.id.SignUpButton));
        slides.setCurrentItem(1);
        assertEquals("Level 2", text(dashboard, R.id.SignUpButton));
        // Page 2 is above this user's level 1, so Play must start nothing. getNextStartedActivity
        // returns null when no intent is queued, and it removes the intent it returns, so the
        // check below sees only its own click.
        dashboard.findViewById(R.id.button4).performClick();
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        slides.setCurrentItem(0);
        dashboard.findViewById(R.id.button4).performClick();
        assertEquals(QuestionsActivtiy.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Recreating the dashboard sends the help-screen request twice, yet the static
     * MedicalGameAPIs.helplist must still hold 5 entries, so the second reply does not append a
     * duplicate set.
     */
    @Test
    public void dashboardMadeAgainKeepsOneSetOfHelpImages() throws Exception {
        // A one-element array lets the lambda, which can capture only effectively final locals,
        // count the finished requests whose URL is the help-screen API.
        final int[] helpReplies = {0};
        MasterMindAppController.getInstance().getRequestQueue().addRequestFinishedListener(
                request -> helpReplies[0] += request.getUrl().equals(MedicalGameAPIs.mGetHelpScreen) ? 1 : 0);
        dashboard().recreate();
        // Two replies are expected: one from the first instance and one from the recreated one.
        waitFor("both dashboards' help images", () -> helpReplies[0] == 2);
        assertEquals(5, MedicalGameAPIs.helplist.size());
    }

    @Test
    public void carouselOpensOnTheLevelOfALevelTwoDoctor() throws Exception {
        // A new account per run (System.nanoTime in the address); the two score(1) calls that
        // follow are what make this user a level-two doctor for the checks below.
        signedInUser("level2." + System.nanoTime() + "@example.com", "secret1");
        AppTestSupport.score(1);
        AppTestSupport.score(1);
        final DashbordActivity dashboard = openDashboard().get();
        final ViewPager slides = (ViewPager) dashboard.findViewById(R.id.viewpager);
        // Index 1 is the second page, labelled Level 2; the current page is polled, not read once,
        // before the label check.
        waitFor("the user's level", () -> slides.getCurrentItem() == 1);
        assertEquals("Level 2", text(dashboard, R.id.SignUpButton));
        FragmentPagerAdapter pages = (FragmentPagerAdapter) slides.getAdapter();
        // On the user's own level page imageView34 is INVISIBLE, while on the page above it (index
        // 2) it is VISIBLE.
        assertEquals(View.INVISIBLE, pages.getItem(1).getView().findViewById(R.id.imageView34).getVisibility());
        assertEquals(View.VISIBLE, pages.getItem(2).getView().findViewById(R.id.imageView34).getVisibility());
        // Even for a level-two user, Play on the first page (index 0) must start no activity.
        slides.setCurrentItem(0);
        dashboard.findViewById(R.id.button4).performClick();
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void dialogsExploreAndDailyBonusAfterSignIn() throws Exception {
        // Signed in from the root screen (its labels loaded), with a sign-in that earned the daily bonus.
        LoginOptionActivity root = AppTestSupport.rootScreen();
        // A distinct address per run, so no run reuses an account.
        signedInUser("bonus." + System.nanoTime() + "@example.com", "secret1");
        // isDailyLoginBonus=true on the start intent is what makes the dashboard show the bonus
        // popup read below.
        Intent signedIn = new Intent(root, DashbordActivity.class).putExtra("isDailyLoginBonus", true);
        // setup() runs create, start, postCreate, resume and visible, so the popup is already
        // showing when the next line reads it.
        final DashbordActivity dashboard = Robolectric.buildActivity(DashbordActivity.class, signedIn).setup().get();
        assertEquals("You have earned your daily login bonus of 5 points.", popupMessage());
        popupOk();
        // Besides the score, the wait needs MedicalGameAPIs.loginlang to be non-empty before any
        // header item is clicked.
        waitFor("the score", () -> text(dashboard, R.id.textView1533).equals("550") && MedicalGameAPIs.loginlang.size() > 0);

        // relativeLayout4 opens the HP dialog; ShadowDialog.getLatestDialog returns the one just
        // shown, and button9 closes it before the next dialog opens.
        dashboard.findViewById(R.id.relativeLayout4).performClick();
        Dialog hp = ShadowDialog.getLatestDialog();
        assertEquals("HP 550", dialogText(hp, R.id.textView131));
        assertEquals("You have 550 health points.", dialogText(hp, R.id.textView133));
        hp.findViewById(R.id.button9).performClick();
        // relativeLayout5 opens the score dialog; with a score of 0 it names 150 as the threshold
        // for the next level.
        dashboard.findViewById(R.id.relativeLayout5).performClick();
        Dialog score = ShadowDialog.getLatestDialog();
        assertEquals("Your score is 0", dialogText(score, R.id.textView133));
        assertEquals("Reach 150 points for the next level.", dialogText(score, R.id.textView134));
        score.findViewById(R.id.button9).performClick();

        // buttond only shows a coming-soon popup here; ExploreActivity itself is exercised
        // directly in exploreOpensWithItsList.
        dashboard.findViewById(R.id.buttond).performClick();
        assertEquals("Explore is coming soon.", popupMessage());
    }

    /**
     * The chooser's grid lists 4 specialities. Tapping position 1 (Neurology) finishes the
     * chooser, and the dashboard shows the choice once it has paused and resumed.
     */
    @Test
    public void quizSpecialityChosenFromServersListShowsOnDashboard() throws Exception {
        ActivityController<DashbordActivity> controller = dashboard();
        DashbordActivity dashboard = controller.get();
        final DashboradSpinnerActivity chooser = chooser(dashboard);
        GridView grid = (GridView) chooser.findViewById(R.id.dashboardSpinner);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("Cardiology", text(grid.getAdapter().getView(0, null, grid), R.id.textView7));
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.roundImageLayout).performClick();
        assertTrue(chooser.isFinishing());
        // pause().resume() mimics coming back from the chooser; the label below only updates after
        // this cycle.
        controller.pause().resume();
        assertEquals("Neurology", text(dashboard, R.id.textView19));
        // mSpecialitySelectedID is static, so the choice outlives this activity instance; grid
        // position 1 gives id 2.
        assertEquals(2, DashbordActivity.mSpecialitySelectedID);
    }

    @Test
    public void gameStatsShowServersPercentagePerSpeciality() throws Exception {
        DashbordActivity dashboard = dashboard().get();
        // A Neurology quiz with 3 of 5 right (201-205 answer 2, 4, 3, 1, 4).
        post(MedicalGameAPIs.mSubmitQuizAPI, "{\"categoryID\":2,\"levelID\":1,\"quizAnswerList\":[{\"questionID\":201,\"answer\":2,"
                + "\"attemptInSec\":30},{\"questionID\":202,\"answer\":4,\"attemptInSec\":30},{\"questionID\":203,\"answer\":1,"
                + "\"attemptInSec\":30},{\"questionID\":204,\"answer\":1,\"attemptInSec\":30},{\"questionID\":205,\"answer\":1,\"attemptInSec\":30}]}");
        // With the key 2, 4, 3, 1, 4 the submission above is right on 201, 202 and 204, so
        // Neurology reads 3 of 5 = 60%, as text and as the progress bar value. Cardiology (row 0),
        // which was not played, reads 0%.
        dashboard.findViewById(R.id.GmaeStartLaout).performClick();
        final GameStartActivtiy stats = next(dashboard, GameStartActivtiy.class);
        final ListView list = (ListView) stats.findViewById(R.id.dashboardSpinner);
        // The list's adapter is polled for, because rows can only be read once it exists.
        waitFor("the stats", () -> list.getAdapter() != null);
        assertEquals("Game stats", text(stats, R.id.textView43));
        assertEquals(4, list.getAdapter().getCount());
        View neurology = list.getAdapter().getView(1, null, list);
        assertEquals("Neurology", text(neurology, R.id.textView103));
        assertEquals("60%", text(neurology, R.id.textView58));
        assertEquals(60f, ((RoundCornerProgressBar) neurology.findViewById(R.id.progress_1)).getProgress(), 0f);
        assertEquals("0%", text(list.getAdapter().getView(0, null, list), R.id.textView58));
    }

    @Test
    public void exploreOpensWithItsList() {
        // Opens with no sign-in needed: an ExploreAdapter with no rows, and the back button
        // (imageButton) finishes the screen.
        ExploreActivity explore = Robolectric.setupActivity(ExploreActivity.class);
        ListView list = (ListView) explore.findViewById(R.id.notificationListView);
        assertTrue(list.getAdapter() instanceof ExploreAdapter);
        assertEquals(0, list.getAdapter().getCount());
        explore.findViewById(R.id.imageButton).performClick();
        assertTrue(explore.isFinishing());
    }

    /**
     * Clicks button2, takes the chooser that Robolectric recorded via next, and waits until its
     * grid has an adapter, so callers can read and tap rows at once.
     */
    static DashboradSpinnerActivity chooser(DashbordActivity dashboard) throws Exception {
        dashboard.findViewById(R.id.button2).performClick();
        final DashboradSpinnerActivity chooser = next(dashboard, DashboradSpinnerActivity.class);
        waitFor("the specialities", () -> ((GridView) chooser.findViewById(R.id.dashboardSpinner)).getAdapter() != null);
        return chooser;
    }

    /**
     * Taps OK on the popup that AppTestSupport.popup returns; callers assert its message first.
     */
    static void popupOk() {
        popup().findViewById(R.id.popupOk).performClick();
    }

    /**
     * Reads a TextView's text inside any view, such as a row built by getView. It throws
     * ClassCastException if the id names another view type, and NullPointerException if no view
     * has that id.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Same as text, but it looks the id up through the dialog, whose views are not reachable from
     * the activity's hierarchy.
     */
    static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
