package com.velvino.medicalgmae.quiz;

import static com.velvino.medicalgmae.AppTestSupport.next;
import static com.velvino.medicalgmae.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.velvino.medicalgmae.AppTest;
import com.velvino.medicalgmae.AppTestSupport;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.DashbordActivity;
import com.velvino.medicalgmae.activity.LevelCompletedActivtiy;
import com.velvino.medicalgmae.activity.QuestionsActivtiy;
import com.velvino.medicalgmae.pojo.QuestionsPojo;

import java.util.List;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The dashboard and quiz screens' tests: a signed-in doctor's start, and a level played through the screens. */
abstract class QuizAppTest extends AppTest {

    private static int users;

    /** A doctor signed in before (550 HP, level 1), started from the splash; waits for the dashboard's data. */
    ActivityController<DashbordActivity> dashboard() throws Exception {
        AppTestSupport.signedInUser("quiz" + (++users) + "." + System.nanoTime() + "@example.com", "secret1");
        return openDashboard();
    }

    ActivityController<DashbordActivity> openDashboard() throws Exception {
        ActivityController<DashbordActivity> controller = AppTestSupport.autoLoginStart();
        final DashbordActivity dashboard = controller.get();
        waitFor("the dashboard's data", () -> ((ViewPager) dashboard.findViewById(R.id.viewpager)).getAdapter() != null
                && text(dashboard, R.id.textView1533).matches("\\d+") && text(dashboard, R.id.textView19).length() > 0
                && text(dashboard, R.id.SignUpButton).startsWith("Level "));
        return controller;
    }

    /** Play on the dashboard: the quiz screen with its first question shown. */
    QuestionsActivtiy play(DashbordActivity dashboard) throws Exception {
        dashboard.findViewById(R.id.button4).performClick();
        final QuestionsActivtiy quiz = next(dashboard, QuestionsActivtiy.class);
        waitFor("the questions", () -> quiz.findViewById(R.id.quest).getVisibility() == View.VISIBLE);
        return quiz;
    }

    static List<QuestionsPojo> questions(QuestionsActivtiy quiz) {
        return ReflectionHelpers.getField(quiz, "mQuestionList");
    }

    static int number(QuestionsActivtiy quiz) {
        return ReflectionHelpers.getField(quiz, "mQuestionNumber");
    }

    /** The correct option (1-4) of the question shown, as the app decoded it. */
    static int correct(QuestionsActivtiy quiz) {
        return Integer.parseInt(questions(quiz).get(number(quiz)).getCurrectAns());
    }

    /** The layout of option 1-4 (A-D). */
    static View option(QuestionsActivtiy quiz, int option) {
        return quiz.findViewById(new int[]{R.id.optionOne, R.id.optionTwo, R.id.optionFour, R.id.optionFourThree}[option - 1]);
    }

    /** Answers the question shown, right or wrong; checks the mark and waits for the next question (or the results). */
    static void answer(final QuestionsActivtiy quiz, boolean right) throws Exception {
        final int shown = number(quiz);
        int option = right ? correct(quiz) : correct(quiz) % 4 + 1;
        option(quiz, option).performClick();
        assertEquals(right ? R.drawable.question_correct : R.drawable.question_wrong,
                shadowOf(option(quiz, option).getBackground()).getCreatedFromResId());
        waitFor("the next question", () -> number(quiz) > shown || shadowOf(quiz).peekNextStartedActivity() != null);
    }

    /** Answers the five questions; the results screen, once the server has scored them. */
    static LevelCompletedActivtiy playLevel(QuestionsActivtiy quiz, boolean... rights) throws Exception {
        for (boolean right : rights) {
            answer(quiz, right);
        }
        final LevelCompletedActivtiy results = next(quiz, LevelCompletedActivtiy.class);
        waitFor("the level's status", () -> !text(results, R.id.textView113).equals("--"));
        return results;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
