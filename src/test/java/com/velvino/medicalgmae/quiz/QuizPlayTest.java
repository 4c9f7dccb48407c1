/*
 * Plays quiz levels through the question, results and review screens with QuizAppTest's play,
 * answer and playLevel and with DashboardTest's chooser and popup helpers. Tests mix UI clicks
 * with direct server posts (score, quiz submission, health points), both to set up state and to
 * check what the server recorded. The countdown and the steps after an answer run on the main
 * looper, so tests advance it with idleFor or idle, sometimes after a Thread.sleep, before
 * asserting. Lifeline costs show in textView1533, which starts at 550 for a fresh account.
 */
package com.velvino.medicalgmae.quiz;

import static com.velvino.medicalgmae.AppTestSupport.next;
import static com.velvino.medicalgmae.AppTestSupport.popup;
import static com.velvino.medicalgmae.AppTestSupport.popupMessage;
import static com.velvino.medicalgmae.AppTestSupport.post;
import static com.velvino.medicalgmae.AppTestSupport.signedInUser;
import static com.velvino.medicalgmae.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.DashbordActivity;
import com.velvino.medicalgmae.activity.LevelCompletedActivtiy;
import com.velvino.medicalgmae.activity.QuestionReviewActiviry;
import com.velvino.medicalgmae.activity.QuestionsActivtiy;
import com.velvino.medicalgmae.controler.MasterMindAppController;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.pojo.QuestionsPojo;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.varunest.sparkbutton.SparkButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A quiz level: questions with the countdown, lifelines, leaving, results, review. */
public class QuizPlayTest extends QuizAppTest {

    /**
     * A star counts as lit when its SparkButton colour filter equals this one;
     * PorterDuffColorFilter.equals compares colour and mode, so a separately built filter matches.
     */
    private static final PorterDuffColorFilter LIT = new PorterDuffColorFilter(Color.rgb(0xFF, 0xC1, 0x07), PorterDuff.Mode.SRC_ATOP);

    @Test
    public void levelPlayedRightIsScoredCompletedAndEarnsBonus() throws Exception {
        DashbordActivity dashboard = dashboard().get();
        final QuestionsActivtiy quiz = play(dashboard);
        assertEquals(5, questions(quiz).size());
        assertTrue(text(quiz, R.id.textView78).startsWith("1. "));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.circleView).getVisibility());
        // Each poll advances the main looper 200 ms so the countdown ticks; the label must read a
        // two-digit number starting with 5, then SECS, and (?s) lets .* span line breaks.
        waitFor("the countdown", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return text(quiz, R.id.textView).matches("(?s)5\\d .*SECS");
        });

        // All five answered right gives 5/5, multiplier x2 and Level completed.
        LevelCompletedActivtiy results = playLevel(quiz, true, true, true, true, true);
        JSONObject user = post(MedicalGameAPIs.mGetUserScoreAPI, "").getJSONObject("body");
        // The score label is checked against the server's score after the submission, not against
        // a fixed number.
        assertEquals(user.getString("score"), text(results, R.id.scoreLable));
        assertEquals("5/5", text(results, R.id.questionLabel));
        assertEquals("x2", text(results, R.id.multiplerLabel));
        assertEquals("Level completed", text(results, R.id.textView113));
        // The looper is advanced 2 s so callbacks posted for that span run before the three stars
        // are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int star : new int[]{R.id.star_button223, R.id.star_button22323, R.id.star_button223233}) {
            assertEquals(LIT, ((SparkButton) results.findViewById(star)).getColorFilter());
        }

        // button6 moves on. Several dialogs can be showing at once, so the loop keeps the last one
        // that has textView144, the congratulation dialog.
        results.findViewById(R.id.button6).performClick();
        Dialog congratulation = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            congratulation = shown.findViewById(R.id.textView144) != null ? shown : congratulation;
        }
        assertEquals("Congratulations!", ((TextView) congratulation.findViewById(R.id.textView144)).getText().toString());
        assertEquals("your first level", ((TextView) congratulation.findViewById(R.id.textView148)).getText().toString());
        // The first completed level adds a bonus on the server: hpScore goes from 550 to 600.
        waitFor("the level bonus", () -> post(MedicalGameAPIs.mGetUserScoreAPI, "").getJSONObject("body").getInt("hpScore") == 600);
        congratulation.findViewById(R.id.SignUpButton).performClick();
        next(results, DashbordActivity.class);
    }

    @Test
    public void levelNotCompletedIsReviewedThenPlayedAgain() throws Exception {
        QuestionsActivtiy quiz = play(dashboard().get());
        // The list is copied now because the quiz's own field can later be replaced, and the
        // review check needs the questions as asked.
        List<QuestionsPojo> asked = new ArrayList<>(questions(quiz));
        // One right then four wrong: 1/5, Level not completed, and only the first of the three
        // stars lit.
        LevelCompletedActivtiy results = playLevel(quiz, true, false, false, false, false);
        assertEquals("1/5", text(results, R.id.questionLabel));
        assertEquals("Level not completed", text(results, R.id.textView113));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LIT, ((SparkButton) results.findViewById(R.id.star_button223)).getColorFilter());
        assertFalse(LIT.equals(((SparkButton) results.findViewById(R.id.star_button22323)).getColorFilter()));

        // button9 opens the review; row 1 is the second question, which answer() got wrong.
        results.findViewById(R.id.button9).performClick();
        QuestionReviewActiviry review = next(results, QuestionReviewActiviry.class);
        ViewGroup rows = (ViewGroup) review.findViewById(R.id.reviewList);
        assertEquals(5, rows.getChildCount());
        String[] options = {asked.get(1).getOptionOne(), asked.get(1).getOptionTwo(), asked.get(1).getOptionThree(), asked.get(1).getOptionFour()};
        int right = Integer.parseInt(asked.get(1).getCurrectAns());
        assertEquals(asked.get(1).getQuestion(), DashboardTest.text(rows.getChildAt(1), R.id.reviewQuestion));
        // When wrong, answer() picks correct % 4 + 1, which is options[right % 4] as a 0-based
        // index. For example, right = 4 picks option 1, options[0], while the correct text is
        // options[right - 1], options[3].
        assertEquals("Your answer: " + options[right % 4], DashboardTest.text(rows.getChildAt(1), R.id.reviewChosen));
        assertEquals("Correct answer: " + options[right - 1], DashboardTest.text(rows.getChildAt(1), R.id.reviewCorrect));
        review.findViewById(R.id.imageButton).performClick();
        assertTrue(review.isFinishing());

        results.findViewById(R.id.button8).performClick();
        next(results, QuestionsActivtiy.class);
    }

    @Test
    public void secondOpinionHidesTwoWrongOptionsAndSwitchBringsNewQuestion() throws Exception {
        final QuestionsActivtiy quiz = play(dashboard().get());
        final List<QuestionsPojo> asked = new ArrayList<>(questions(quiz));
        int right = correct(quiz);
        // The second-opinion lifeline costs 100 HP (550 to 450) and hides two options, keeping the
        // correct one visible.
        quiz.findViewById(R.id.relativeLayout5).performClick();
        assertEquals("450", text(quiz, R.id.textView1533));
        int hidden = 0;
        for (int option = 1; option <= 4; option++) {
            hidden += option(quiz, option).getVisibility() == View.INVISIBLE ? 1 : 0;
        }
        assertEquals(2, hidden);
        assertEquals(View.VISIBLE, option(quiz, right).getVisibility());
        // A second use on the same question is refused with a toast.
        quiz.findViewById(R.id.relativeLayout5).performClick();
        assertEquals("You have utilized your Health Point", ShadowToast.getTextOfLatestToast());

        // The switch lifeline costs 150 HP (450 to 300) and replaces the question with one that is
        // none of the five originals.
        quiz.findViewById(R.id.relativeLayout555).performClick();
        assertEquals("300", text(quiz, R.id.textView1533));
        // The replacement is polled for. Then it must be the text shown in textView78, with all
        // four options visible again after the two hidden ones.
        waitFor("a new question", () -> !questions(quiz).get(0).getQuestionID().equals(asked.get(0).getQuestionID()));
        for (QuestionsPojo old : asked) {
            assertFalse(old.getQuestionID().equals(questions(quiz).get(0).getQuestionID()));
        }
        assertEquals(questions(quiz).get(0).getQuestion(), text(quiz, R.id.textView78));
        for (int option = 1; option <= 4; option++) {
            assertEquals(View.VISIBLE, option(quiz, option).getVisibility());
        }
        // The server's hpScore must reach 300 too, so the spend is recorded remotely, not just on
        // screen.
        waitFor("the server's HP", () -> post(MedicalGameAPIs.mGetUserScoreAPI, "").getJSONObject("body").getInt("hpScore") == 300);
        quiz.finish();
    }

    @Test
    public void switchWithNoNewQuestionKeepsTheCountdownGoing() throws Exception {
        DashbordActivity dashboard = dashboard().get();
        GridView grid = (GridView) DashboardTest.chooser(dashboard).findViewById(R.id.dashboardSpinner);
        // Grid position 1 is Neurology, as quizSpecialityChosenFromServersListShowsOnDashboard
        // checks.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.roundImageLayout).performClick();
        final QuestionsActivtiy quiz = play(dashboard);
        // The listener counts finished question-list requests by URL, and the one-element array
        // makes the count writable from the lambda.
        final int[] lists = {0};
        MasterMindAppController.getInstance().getRequestQueue().addRequestFinishedListener(
                request -> lists[0] += request.getUrl().equals(MedicalGameAPIs.mGetQuestionListAPI) ? 1 : 0);
        // Neurology has six questions: by the third switch none is left that the quiz doesn't hold
        for (int switches = 1; switches <= 3; switches++) {
            quiz.findViewById(R.id.relativeLayout555).performClick();
            final int replies = switches;
            // Each switch waits for its own reply before the next click, so the count goes 1, 2, 3
            // in step with the switches.
            waitFor("the switch's questions", () -> lists[0] == replies);
        }
        // After the last switch, timeI, the field the countdown advances, must be above 0.
        waitFor("the countdown", () -> ReflectionHelpers.<Integer>getField(quiz, "timeI") > 0);
        quiz.finish();
    }

    @Test
    public void lifelinesWithTooFewHPSayLowHP() throws Exception {
        signedInUser("lowhp." + System.nanoTime() + "@example.com", "secret1");
        // Spends 500 of the fresh 550 HP directly on the server, leaving 50, below both the 100
        // and the 150 a lifeline costs.
        post(MedicalGameAPIs.mHealthPointsAPI, "point=500&type=OPTION");
        QuestionsActivtiy quiz = play(openDashboard().get());
        quiz.findViewById(R.id.relativeLayout555).performClick();
        assertEquals("Low HP points!", popupMessage());
        DashboardTest.popupOk();
        // The second opinion is refused with the same popup, and the wrong option correct % 4 + 1
        // must still be visible.
        quiz.findViewById(R.id.relativeLayout5).performClick();
        assertEquals("Low HP points!", popupMessage());
        assertEquals(View.VISIBLE, option(quiz, correct(quiz) % 4 + 1).getVisibility());
        quiz.finish();
    }

    @Test
    public void leavingMidQuizForfeitsToDashboard() throws Exception {
        QuestionsActivtiy quiz = play(dashboard().get());
        answer(quiz, true);
        // Back (imageButton) after one answer shows the quit popup; OK returns to the dashboard.
        quiz.findViewById(R.id.imageButton).performClick();
        assertEquals("The quiz stopped while the app was in the background.",
                ((TextView) popup().findViewById(R.id.popupTitle)).getText().toString());
        assertEquals("Please start the level again.", popupMessage());
        DashboardTest.popupOk();
        next(quiz, DashbordActivity.class);
        // totalQuizAttended stays 0, so the partly played level was never submitted.
        assertEquals(0, post(MedicalGameAPIs.mGetUserScoreAPI, "").getJSONObject("body").getInt("totalQuizAttended"));
    }

    @Test
    public void quittingWhileTheAnswerShowsStaysOnTheQuitPopup() throws Exception {
        QuestionsActivtiy quiz = play(dashboard().get());
        // Quits right after an answer. The 1.5 s sleep and idle let any step due after the answer
        // run, yet the quiz must stay on question 0 with the quit popup still showing.
        option(quiz, correct(quiz)).performClick();
        quiz.findViewById(R.id.imageButton).performClick();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, number(quiz));
        assertEquals("Please start the level again.", popupMessage());
    }

    @Test
    public void quittingWhileASwitchIsUnderwayStaysOnTheQuitPopup() throws Exception {
        QuestionsActivtiy quiz = play(dashboard().get());
        final int[] spent = {0};
        MasterMindAppController.getInstance().getRequestQueue().addRequestFinishedListener(
                request -> spent[0] += request.getUrl().equals(MedicalGameAPIs.mHealthPointsAPI) ? 1 : 0);
        // The switch sends its health-point request and the back click follows at once; waiting
        // until that reply (counted by URL) has arrived checks the quit popup survives it.
        quiz.findViewById(R.id.relativeLayout555).performClick();
        quiz.findViewById(R.id.imageButton).performClick();
        waitFor("the switch's reply", () -> spent[0] == 1);
        assertEquals("Please start the level again.", popupMessage());
    }

    @Test
    public void answerInTheLastSecondMovesOnOneQuestion() throws Exception {
        QuestionsActivtiy quiz = play(dashboard().get());
        // the countdown at its last second
        ReflectionHelpers.setField(quiz, "timeI", CommonFunction.mMasterMindTimeUpSec);
        // An answer given at the last second must advance exactly one question, to index 1, once
        // the delayed steps have run.
        option(quiz, correct(quiz)).performClick();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, number(quiz));
        quiz.finish();
    }

    @Test
    public void categoryWithoutQuestionsSaysSoAndReturnsToDashboard() throws Exception {
        DashbordActivity dashboard = dashboard().get();
        GridView grid = (GridView) DashboardTest.chooser(dashboard).findViewById(R.id.dashboardSpinner);
        // Position 3 is Dermatology; the server has no questions for it, so the quiz screen shows
        // the popup, and OK returns to the dashboard.
        assertEquals("Dermatology", DashboardTest.text(grid.getAdapter().getView(3, null, grid), R.id.textView7));
        grid.getAdapter().getView(3, null, grid).findViewById(R.id.roundImageLayout).performClick();
        dashboard.findViewById(R.id.button4).performClick();
        final QuestionsActivtiy quiz = next(dashboard, QuestionsActivtiy.class);
        waitFor("the server's answer", () -> popup() != null);
        assertEquals("There are no questions for this speciality yet.", popupMessage());
        DashboardTest.popupOk();
        next(quiz, DashbordActivity.class);
    }
}
