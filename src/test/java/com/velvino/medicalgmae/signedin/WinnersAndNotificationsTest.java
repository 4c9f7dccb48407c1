/*
 * Tests the winners' corner and the notifications screen for a signed-in user. The first test
 * reads the "Frag_Top_tag" fragment's server-filled list, comparing rows made by row() and the
 * user's own row above the list. The reward test switches to another seeded player ranked first,
 * opens the corner from the dashboard and drives ThisMonthWinnorCornerFragment's book grid through
 * select, deselect and confirm. secondBook() idles the main looper so the grid has laid out its
 * cells before one is read. The notification test deletes both rows in turn, each deletion showing
 * a popup and reloading the list, until the empty list closes the screen.
 */
package com.velvino.medicalgmae.signedin;

import static com.velvino.medicalgmae.AppTestSupport.popup;
import static com.velvino.medicalgmae.AppTestSupport.next;
import static com.velvino.medicalgmae.AppTestSupport.popupMessage;
import static com.velvino.medicalgmae.AppTestSupport.tap;
import static com.velvino.medicalgmae.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.velvino.medicalgmae.AppTestSupport;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.DashbordActivity;
import com.velvino.medicalgmae.activity.NotificationsActvity;
import com.velvino.medicalgmae.activity.WinnerCronerFragmentActivity;
import com.velvino.medicalgmae.fragment.winnorcorner.ThisMonthWinnorCornerFragment;
import com.velvino.medicalgmae.utility.CommonFunction;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Last month's winners' corner, and reading and deleting notifications. */
public class WinnersAndNotificationsTest extends SignedInTest {

    @Test
    public void winnersCornerShowsLastMonthsWinnersAndUsersRow() throws Exception {
        WinnerCronerFragmentActivity corner = Robolectric.buildActivity(WinnerCronerFragmentActivity.class).setup().get();
        // The fragment is found by tag right after setup, so the activity adds it while it is
        // being created.
        View page = corner.getSupportFragmentManager().findFragmentByTag("Frag_Top_tag").getView();
        final ListView list = (ListView) page.findViewById(R.id.winnerID);
        // The adapter is set only once the winners reply arrives, so a non-null adapter marks the
        // loaded list.
        waitFor("last month's winners", () -> list.getAdapter() != null);
        assertEquals("Last month", text(corner.getWindow().getDecorView(), R.id.textView21));
        assertEquals(View.GONE, corner.findViewById(R.id.rightorwrong).getVisibility());
        // the seeded players' points of last month, best first
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Dr. Karan Mehta", row(list, 0, R.id.textView27));
        assertEquals("1", row(list, 0, R.id.textView60));
        assertEquals("240", row(list, 0, R.id.textView28));
        assertEquals("Dr. Asha Rao", row(list, 1, R.id.textView27));
        assertEquals("220", row(list, 1, R.id.textView28));
        // the user, who played nothing last month, has the own row on top
        assertEquals("Asha Tester", text(page, R.id.textView27));
        assertEquals("--", text(page, R.id.textView60));
    }

    @Test
    public void leavingTheWinnersCornerBeforeItsListArrives() throws Exception {
        // AppTestSupport.leaveBeforeTheReply takes the corner off screen while its winners request
        // is still pending.
        AppTestSupport.leaveBeforeTheReply(WinnerCronerFragmentActivity.class);
    }

    /** The second book's tick box, as the grid lays it out now. */
    private static View secondBook(ThisMonthWinnorCornerFragment books) {
        // Idling runs the queued layout passes so that getChildAt(1) returns the second cell
        // instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        return ((GridView) books.getView()).getChildAt(1).findViewById(R.id.imageView43);
    }

    @Test
    public void lastMonthsWinnerChoosesARewardBook() throws Exception {
        // Dr. Karan Mehta, first of last month (the stand-in answers rewardsFlag "true") and of Neurology
        AppTestSupport.session(new JSONObject().put("userName", "karan.mehta").put("emailID", "karan.mehta@example.com"), "x");
        final DashbordActivity dashboard = AppTestSupport.autoLoginStart().get();
        // A stored speciality rank of "1" shows the dashboard has loaded this player's score
        // before the corner is opened.
        waitFor("the score", () -> CommonFunction.getSharedData("specialityRank").equals("1"));
        dashboard.findViewById(R.id.button).performClick();
        final WinnerCronerFragmentActivity corner = next(dashboard, WinnerCronerFragmentActivity.class);
        // The books fragment is put into R.id.fragment only after the server answers, so the test
        // polls its type.
        waitFor("the reward books", () -> corner.getSupportFragmentManager().findFragmentById(R.id.fragment)
                instanceof ThisMonthWinnorCornerFragment);
        shadowOf(Looper.getMainLooper()).idle();
        ThisMonthWinnorCornerFragment books = (ThisMonthWinnorCornerFragment) corner.getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        // Select with no book chosen shows a popup instead of sending a choice.
        tap(corner.findViewById(R.id.select));
        assertEquals("Please select any one book.!", popupMessage());
        popup().findViewById(R.id.popupOk).performClick();

        tap(secondBook(books));
        // Tapping the cell at child index 1 gives a selected value of 2, and deselect resets it to
        // -1.
        assertEquals(2, books.getSelectedData());
        tap(corner.findViewById(R.id.disselect));
        assertEquals(-1, books.getSelectedData());
        tap(secondBook(books));
        tap(corner.findViewById(R.id.select));
        // Confirming a chosen book shows the thanks popup once the server answers, so the test
        // polls the popup message.
        waitFor("the reward's thanks", () -> "Happy Gaming!!".equals(popupMessage()));
        assertTrue(text(popup().getWindow().getDecorView(), R.id.popupTitle).startsWith("Thank you for choosing your reward."));
        popup().findViewById(R.id.popupOk).performClick();

        // Tapping the textView21 header swaps the fragment for last month's list; the page is read
        // after idling so the new fragment's view exists.
        tap(corner.findViewById(R.id.textView21));
        shadowOf(Looper.getMainLooper()).idle();
        final View page = corner.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
        waitFor("last month's winners", () -> ((ListView) page.findViewById(R.id.winnerID)).getAdapter() != null);
        // This player's own row shows rank 1.
        assertEquals("1", text(page, R.id.textView60));
        assertEquals(View.GONE, corner.findViewById(R.id.rightorwrong).getVisibility());
    }

    @Test
    public void notificationsListDeleteAndEmptyList() throws Exception {
        NotificationsActvity screen = Robolectric.buildActivity(NotificationsActvity.class).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.notificationListView);
        waitFor("the notifications", () -> list.getAdapter() != null);
        assertEquals("Notifications", text(screen.getWindow().getDecorView(), R.id.textView53));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Welcome to the medical quiz!", row(list, 0, R.id.textView55));
        assertEquals("Play your first level to earn points and health points.", row(list, 0, R.id.textView54));

        // Row views are built afresh by getView, yet their close button still sends the deletion,
        // so the button's listener is set when the row is built.
        list.getAdapter().getView(0, null, list).findViewById(R.id.closeNotification).performClick();
        waitFor("the deletion", () -> "The notification has been deleted.".equals(popupMessage()));
        popup().findViewById(R.id.popupOk).performClick();
        // After OK the list is reloaded from the server and keeps only the second notification.
        waitFor("the reloaded list", () -> list.getAdapter().getCount() == 1);
        assertEquals("Climb the leaderboard", row(list, 0, R.id.textView55));

        list.getAdapter().getView(0, null, list).findViewById(R.id.closeNotification).performClick();
        waitFor("the deletion", () -> "The notification has been deleted.".equals(popupMessage()));
        popup().findViewById(R.id.popupOk).performClick();
        // Deleting the last notification leads to a "No data found." popup, and its OK finishes
        // the screen.
        waitFor("the empty list", () -> "No data found.".equals(popupMessage()));
        popup().findViewById(R.id.popupOk).performClick();
        assertTrue(screen.isFinishing());
    }
}
