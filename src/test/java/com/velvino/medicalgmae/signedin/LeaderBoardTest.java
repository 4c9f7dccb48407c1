/*
 * Tests the leaderboard host activity, whose boards are fragments found by tag: Frag_Top_tag for
 * the speciality board at start, then ThisMonth after the Overall tab and LastMonth after the
 * Speciality tab. Each board is a ListView filled from the server, so board() waits for its
 * adapter before any row is read. scoreOf finds a player's score by name, so the checks do not
 * depend on row order. Choosing another speciality goes through DashboardSpinnerAct, built by hand
 * from the intent the board fires, while the host is paused and stopped around it.
 */
package com.velvino.medicalgmae.signedin;

import static com.velvino.medicalgmae.AppTestSupport.popupMessage;
import static com.velvino.medicalgmae.AppTestSupport.score;
import static com.velvino.medicalgmae.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvino.medicalgmae.AppTestSupport;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.DashboardSpinnerAct;
import com.velvino.medicalgmae.activity.LeaderBoardActivtiy;
import com.velvino.medicalgmae.activity.LeaderBoardFragmentActivity;
import com.velvino.medicalgmae.activity.WinnersCorenrActivity;
import com.velvino.medicalgmae.activity.WinnersCorenrGridActivity;
import com.velvino.medicalgmae.adapter.LeaderBoardAdapter;
import com.velvino.medicalgmae.pojo.SpecialityPojo;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The speciality and overall leaderboards, and the tab screens nothing starts yet. */
public class LeaderBoardTest extends SignedInTest {

    /**
     * The fragment must already have a view, or getView() returns null; the returned list is only
     * read after its adapter is set.
     */
    private ListView board(Fragment fragment) throws Exception {
        final ListView list = (ListView) fragment.getView().findViewById(R.id.winnerID);
        waitFor("the board", () -> list.getAdapter() != null);
        return list;
    }

    /** The score of the named player's row, or null when the board has no such row. */
    private static String scoreOf(ListView list, String name) {
        // A linear scan of the name column, textView27; if a name repeats, the first row wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (row(list, i, R.id.textView27).equals(name)) {
                return row(list, i, R.id.textView28);
            }
        }
        return null;
    }

    @Test
    public void specialityBoardShowsUsersCardAndRankedList() throws Exception {
        // The user scores first, so the user's card and row exist and read 100.
        score(1);
        LeaderBoardFragmentActivity host = Robolectric.buildActivity(LeaderBoardFragmentActivity.class).setup().get();
        View page = host.getSupportFragmentManager().findFragmentByTag("Frag_Top_tag").getView();
        ListView list = board(host.getSupportFragmentManager().findFragmentByTag("Frag_Top_tag"));
        assertEquals("Leaderboard", text(host.getWindow().getDecorView(), R.id.textView14));
        assertEquals("Cardiology", text(page, R.id.button));
        // The top row's rank is 1.
        assertEquals("1", row(list, 0, R.id.textView60));
        assertEquals("240", scoreOf(list, "Dr. Asha Rao"));
        // the card: the user's own row of the board
        assertEquals("Asha Tester", text(page, R.id.textView27));
        assertEquals("100", text(page, R.id.textView28));
        // The card's textView60 is the user's 1-based rank, so minus 1 gives the list position.
        // For example, rank 3 is row 2, whose name and score must match the card.
        int own = Integer.parseInt(text(page, R.id.textView60)) - 1;
        assertEquals("Asha Tester", row(list, own, R.id.textView27));
        assertEquals("100", row(list, own, R.id.textView28));
    }

    @Test
    public void leavingTheBoardBeforeItArrives() throws Exception {
        AppTestSupport.leaveBeforeTheReply(LeaderBoardFragmentActivity.class);
    }

    /** Picks a speciality in the chooser the board opens and comes back to the board. */
    private void choose(ActivityController<LeaderBoardFragmentActivity> host, View page, String speciality) throws Exception {
        // The board's button only records an intent, because Robolectric starts no activity
        // itself. So the chooser is built from that intent, extras included, after the host is
        // paused and stopped.
        page.findViewById(R.id.button).performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(DashboardSpinnerAct.class.getName(), intent.getComponent().getClassName());
        host.pause().stop();
        DashboardSpinnerAct chooser = Robolectric.buildActivity(DashboardSpinnerAct.class, intent).setup().get();
        final GridView grid = (GridView) chooser.findViewById(R.id.dashboardSpinner);
        waitFor("the specialities", () -> grid.getAdapter() != null);
        // Taps each entry whose name matches; if none matches, nothing is tapped and the
        // isFinishing check fails.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((SpecialityPojo) grid.getAdapter().getItem(i)).getmName().equals(speciality)) {
                grid.getAdapter().getView(i, null, grid).findViewById(R.id.roundImageLayout).performClick();
            }
        }
        assertTrue(chooser.isFinishing());
        // restart().resume() brings the host back so the board can pick up the choice.
        host.restart().resume();
    }

    @Test
    public void changingSpecialityReloadsBoardAndEmptyBoardSaysNoData() throws Exception {
        ActivityController<LeaderBoardFragmentActivity> host = Robolectric.buildActivity(LeaderBoardFragmentActivity.class).setup();
        Fragment fragment = host.get().getSupportFragmentManager().findFragmentByTag("Frag_Top_tag");
        // The seeded player scores 90 on Cardiology and 150 on Neurology, so 150 tells the wait
        // that the reload arrived.
        assertEquals("90", scoreOf(board(fragment), "Dr. Karan Mehta"));

        choose(host, fragment.getView(), "Neurology");
        final ListView list = (ListView) fragment.getView().findViewById(R.id.winnerID);
        waitFor("the neurology board", () -> "150".equals(scoreOf(list, "Dr. Karan Mehta")));
        assertEquals("Neurology", text(fragment.getView(), R.id.button));
        // A full stop and restart must keep Neurology on the button rather than go back to
        // Cardiology.
        host.pause().stop().restart().resume();
        assertEquals("Neurology", text(fragment.getView(), R.id.button));

        choose(host, fragment.getView(), "Dermatology");
        // Dermatology has no rows: a No Data popup and an adapter with 0 entries.
        waitFor("the empty board", () -> "No Data found.!".equals(popupMessage()));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void overallTabShowsOverallBoard() throws Exception {
        score(2);
        LeaderBoardFragmentActivity host = Robolectric.buildActivity(LeaderBoardFragmentActivity.class).setup().get();
        TextView overall = (TextView) host.findViewById(R.id.textView20);
        TextView speciality = (TextView) host.findViewById(R.id.textView21);
        assertEquals("Overall", overall.getText().toString());
        assertEquals("Speciality", speciality.getText().toString());
        // The tab swaps in the ThisMonth fragment; idling the main looper lets the fragment
        // transaction run before the tag lookup.
        overall.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment fragment = host.getSupportFragmentManager().findFragmentByTag("ThisMonth");
        ListView list = board(fragment);
        // Once Overall is chosen, the other tab, Speciality, turns white.
        assertEquals(Color.WHITE, speciality.getCurrentTextColor());
        // Dr. Asha Rao has 280 points over all specialities; the user's card comes from the user's row
        assertEquals("280", scoreOf(list, "Dr. Asha Rao"));
        assertEquals("100", text(fragment.getView(), R.id.textView28));
        assertEquals("Asha Tester", text(fragment.getView(), R.id.textView27));
        // The overall card also names the user's speciality.
        assertEquals("Cardiology", text(fragment.getView(), R.id.textView29));
    }

    /**
     * After both tab switches and a recreation, the manager must hold exactly one fragment, so
     * each tab replaces the board instead of adding one.
     */
    @Test
    public void tabsAndRecreationKeepOneBoardInTheContainer() throws Exception {
        ActivityController<LeaderBoardFragmentActivity> host = Robolectric.buildActivity(LeaderBoardFragmentActivity.class).setup();
        FragmentManager fragments = host.get().getSupportFragmentManager();
        board(fragments.findFragmentByTag("Frag_Top_tag"));
        host.get().findViewById(R.id.textView20).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        board(fragments.findFragmentByTag("ThisMonth"));
        host.get().findViewById(R.id.textView21).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        board(fragments.findFragmentByTag("LastMonth"));
        assertEquals(1, fragments.getFragments().size());
        host.recreate();
        assertEquals(1, host.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void tabScreensOpenWithTheirTabs() throws Exception {
        // On each of the three screens, This month starts white; clicking it turns Last month
        // white and This month some other colour.
        for (Class<? extends Activity> type : new Class[]{LeaderBoardActivtiy.class, WinnersCorenrActivity.class,
                WinnersCorenrGridActivity.class}) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            TextView thisMonth = (TextView) screen.findViewById(R.id.textView20);
            TextView lastMonth = (TextView) screen.findViewById(R.id.textView21);
            assertEquals("This month", thisMonth.getText().toString());
            assertEquals(Color.WHITE, thisMonth.getCurrentTextColor());
            thisMonth.performClick();
            assertEquals(Color.WHITE, lastMonth.getCurrentTextColor());
            assertNotEquals(Color.WHITE, thisMonth.getCurrentTextColor());
        }
        // LeaderBoardActivtiy's list is backed by a LeaderBoardAdapter.
        LeaderBoardActivtiy board = Robolectric.buildActivity(LeaderBoardActivtiy.class).setup().get();
        assertTrue(((ListView) board.findViewById(R.id.winnerID)).getAdapter() instanceof LeaderBoardAdapter);
    }
}
