/*
 * Drives sign-up from the root screen through the access-code screen, the six slides of
 * SignUpNameActivity, the e-mail code screen and onboarding, ending at the dashboard. Static
 * helpers each build on the one before, root, accessCode, slides, fillSlides and then emailCode,
 * so a test starts from the furthest stage it needs, and other test classes in the package reuse
 * click, type, idle and toast. Expected messages are looked up by key in
 * MedicalGameAPIs.langvalues, the labels the root screen loads, so the tests follow whatever text
 * those labels carry. Each interaction idles the main looper, and server answers are awaited with
 * waitFor.
 */
package com.velvino.medicalgmae.signup;

import static com.velvino.medicalgmae.AppTestSupport.next;
import static com.velvino.medicalgmae.AppTestSupport.popup;
import static com.velvino.medicalgmae.AppTestSupport.popupMessage;
import static com.velvino.medicalgmae.AppTestSupport.signedInUser;
import static com.velvino.medicalgmae.AppTestSupport.splash;
import static com.velvino.medicalgmae.AppTestSupport.tap;
import static com.velvino.medicalgmae.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.android.GSAPI;
import com.velvino.medicalgmae.AppTest;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.AccessCodeActivity;
import com.velvino.medicalgmae.activity.DashbordActivity;
import com.velvino.medicalgmae.activity.LoginOptionActivity;
import com.velvino.medicalgmae.activity.OTPverificationActivtiy;
import com.velvino.medicalgmae.activity.OnBoreadActivity;
import com.velvino.medicalgmae.activity.SignUpNameActivity;
import com.velvino.medicalgmae.activity.SignUpVerifcationCodeActivity;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.fragment.onbored.OnBoreadSix;
import com.velvino.medicalgmae.fragment.signup.SignUpAccessCodeFragment;
import com.velvino.medicalgmae.fragment.signup.SignUpDateBirthFragment;
import com.velvino.medicalgmae.fragment.signup.SignUpEmailIDFragment;
import com.velvino.medicalgmae.fragment.signup.SignUpMobileNumberFragment;
import com.velvino.medicalgmae.fragment.signup.SignUpNameFragment;
import com.velvino.medicalgmae.fragment.signup.SignUpPasswordFragment;
import com.velvino.medicalgmae.fragment.signup.SignUpSpecialityFragment;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Sign-up from the root screen: access code, the six slides, the e-mail code, onboarding. */
public class SignUpTest extends AppTest {

    /**
     * Runs every task posted to the main looper, so a click's follow-up work and listener results
     * land before the assertions.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only sets the text; checks run when the caller clicks or sends an editor action.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Taps the view and then idles so the click's posted work completes.
     */
    static void click(View root, int id) {
        tap(root.findViewById(id));
        idle();
    }

    /**
     * Dismisses the current popup through its OK button; popup() must return a dialog here.
     */
    static void ok() {
        popup().findViewById(R.id.popupOk).performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns null until the root screen has loaded the labels, which root() waits for.
     */
    static String label(String key) {
        return MedicalGameAPIs.langvalues.get(key);
    }

    /** The app started up to its root screen, with its labels and country. */
    static LoginOptionActivity root() throws Exception {
        // next takes the activity the splash started; both the labels and the country code are set
        // in the background after the root screen opens, so the wait needs both.
        LoginOptionActivity root = next(splash(), LoginOptionActivity.class);
        waitFor("the root screen's labels", () -> label("ROOT_SIGNUP_TITLE_BTN") != null && MedicalGameAPIs.mCountryCode != null);
        return root;
    }

    static AccessCodeActivity accessCode() throws Exception {
        LoginOptionActivity root = root();
        // SignUpButton opens the access-code screen.
        root.findViewById(R.id.SignUpButton).performClick();
        return next(root, AccessCodeActivity.class);
    }

    static SignUpNameActivity slides() throws Exception {
        final AccessCodeActivity code = accessCode();
        View screen = code.getWindow().getDecorView();
        // IND2024DOC is a code accepted for the loaded country; imageView47 ticks the terms box,
        // which must happen before Next or the terms alert shows instead.
        type(screen, R.id.emailIDEditText, "IND2024DOC");
        click(screen, R.id.imageView47);
        click(screen, R.id.cuboidButton12);
        // The code is checked on the server, so the wait peeks at the started activity without
        // taking it, leaving it for next.
        waitFor("the slides", () -> shadowOf(code).peekNextStartedActivity() != null);
        return next(code, SignUpNameActivity.class);
    }

    /** The slide of that type (the slides are made as the pager reaches them). */
    static <T extends Fragment> T fragment(SignUpNameActivity activity, Class<T> type) {
        // Idling first lets the pager make and attach its pending fragments; asking for a slide
        // the pager has not made fails the test with an AssertionError.
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not made");
    }

    static View slide(SignUpNameActivity activity, Class<? extends Fragment> type) {
        return fragment(activity, type).getView();
    }

    static ViewPager pager(Activity activity) {
        // The pager comes from the AppIntro library's layout, so its id is that library's R.
        return (ViewPager) activity.findViewById(com.github.paolorotolo.appintro.R.id.view_pager);
    }

    /**
     * Setting the item and idling makes the pager create that page's fragment.
     */
    static void swipeTo(Activity activity, int page) {
        pager(activity).setCurrentItem(page);
        idle();
    }

    /** Picks a date in the birth slide's picker, as the user's tap on OK hands it over. */
    static void pickBirthDate(SignUpNameActivity activity, int year, int month, int day) {
        // Tapping the birth field shows the library's date picker as a fragment, and
        // executePendingTransactions attaches it so findFragmentByTag can find it.
        click(slide(activity, SignUpDateBirthFragment.class), R.id.emailIDEditText);
        activity.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        assertNotNull("the date picker shows", picker);
        // onDateSet is called directly with the values, as the picker's OK would, and the picker
        // is then dismissed.
        fragment(activity, SignUpDateBirthFragment.class).onDateSet(picker, year, month, day);
        picker.dismiss();
        idle();
    }

    /** Fills every slide and sends them: the app then checks the e-mail and asks for the code. */
    static SignUpNameActivity fillSlides(String email) throws Exception {
        final SignUpNameActivity activity = slides();
        // SignUpEmailIDFragment is the slide with first and last name fields, and
        // SignUpNameFragment takes the e-mail.
        View name = slide(activity, SignUpEmailIDFragment.class);
        type(name, R.id.emailIDEditText, "Asha");
        type(name, R.id.editText2, "Rao");
        click(name, R.id.cuboidButton12);
        View mail = slide(activity, SignUpNameFragment.class);
        type(mail, R.id.emailIDEditText, email);
        click(mail, R.id.cuboidButton12);
        // The password goes into both fields as doctor42, a value that passes the length and
        // policy checks tried in nameEmailAndPasswordMistakesShowTheirMessages.
        View password = slide(activity, SignUpPasswordFragment.class);
        type(password, R.id.emailIDEditText, "doctor42");
        type(password, R.id.editText2, "doctor42");
        click(password, R.id.cuboidButton12);
        // Calendar.MARCH is 2, and the account later reads back birthMonth 3.
        pickBirthDate(activity, 1990, Calendar.MARCH, 7);
        click(slide(activity, SignUpDateBirthFragment.class), R.id.cuboidButton12);
        View mobile = slide(activity, SignUpMobileNumberFragment.class);
        // The mobile slide shows the loaded country's dialling prefix.
        assertEquals("+91", ((TextView) mobile.findViewById(R.id.textView6)).getText().toString());
        type(mobile, R.id.emailIDEditText, "9876543210");
        click(mobile, R.id.cuboidButton12);
        final View speciality = slide(activity, SignUpSpecialityFragment.class);
        final GridView grid = (GridView) speciality.findViewById(R.id.specialitygrid);
        waitFor("the specialities", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Clicks the round image in a view the adapter builds for the first speciality, which
        // chooses it so that Next acts.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.roundImageLayout).performClick();
        // Next on the last slide sends the registration, and the server then checks the e-mail.
        click(speciality, R.id.cuboidButton12);
        return activity;
    }

    static OTPverificationActivtiy emailCode(String email) throws Exception {
        // After the slides the app sends the e-mail code and shows a success popup; OK on it opens
        // the code screen.
        SignUpNameActivity activity = fillSlides(email);
        waitFor("the code sent", () -> popup() != null);
        assertEquals(label("REGISTRATION_SUCCESS_ALERT_MESSAGE"), popupMessage());
        ok();
        return next(activity, OTPverificationActivtiy.class);
    }

    @Test
    public void signUpCreatesTheAccountAndEndsAtTheDashboard() throws Exception {
        final OTPverificationActivtiy otp = emailCode("asha.rao@example.com");
        // The screen gets the expected code in its "otp" extra; the wrong code is any six digits
        // that differ from it, "111111" when the code is "000000" and "000000" otherwise.
        String code = otp.getIntent().getStringExtra("otp");
        View screen = otp.getWindow().getDecorView();
        type(screen, R.id.emailIDEditText, code.equals("000000") ? "111111" : "000000");
        click(screen, R.id.cuboidButton12);
        assertEquals(label("CONFIRMATION_CODE_VERIFY_INVALID_CODE_ALERT_MESSAGE"), popupMessage());
        ok();
        type(screen, R.id.emailIDEditText, code);
        click(screen, R.id.cuboidButton12);
        waitFor("the onboarding", () -> shadowOf(otp).peekNextStartedActivity() != null);

        // Reads the created account from the service by the UID the app stored in mUID.
        final GSResponse[] account = new GSResponse[1];
        GSObject uid = new GSObject();
        uid.put("UID", MedicalGameAPIs.mUID);
        GSAPI.getInstance().sendRequest("accounts.getAccountInfo", uid, (m, r, c) -> account[0] = r, null);
        idle();
        GSObject profile = account[0].getData().getObject("profile");
        // birthMonth 3 is Calendar.MARCH, which is 2, plus one.
        assertEquals("Asha Rao asha.rao@example.com 3", profile.getString("firstName") + " " + profile.getString("lastName")
                + " " + profile.getString("email") + " " + profile.getString("birthMonth"));
        assertEquals("asha.rao@example.com", MedicalGameAPIs.mPreferencesSecure.getString("emailID"));
        // Every captured log line is scanned, and the test fails if the password doctor42 appears
        // in any of them.
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            assertFalse("the password is logged: " + line.msg, line.msg.contains("doctor42"));
        }

        OnBoreadActivity onboarding = next(otp, OnBoreadActivity.class);
        assertEquals(6, MedicalGameAPIs.onboardlist.size());
        // Onboarding opens with a success dialog whose title is the verified label; button10
        // closes it.
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals(label("CONFIRMATION_CODE_VERIFY_CODE_VERIFIED_SIGNUP_SUCCESS_ALERT_TITLE"),
                ((TextView) success.findViewById(R.id.textView116)).getText().toString());
        success.findViewById(R.id.button10).performClick();
        // Index 5 is the sixth and last onboarding slide, whose Next leads to the dashboard.
        swipeTo(onboarding, 5);
        for (Fragment slide : onboarding.getSupportFragmentManager().getFragments()) {
            if (slide instanceof OnBoreadSix) {
                click(slide.getView(), R.id.cuboidButton12);
            }
        }
        assertEquals(DashbordActivity.class.getName(),
                shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accessCodeMistakesShowTheirMessages() throws Exception {
        final AccessCodeActivity code = accessCode();
        View screen = code.getWindow().getDecorView();
        EditText field = (EditText) screen.findViewById(R.id.emailIDEditText);
        // Done on an empty field gives the empty-code popup without a server call.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(label("ACCESS_CODE_EMPTY_ALERT_MESSAGE"), popupMessage());
        ok();
        type(screen, R.id.emailIDEditText, "IND2024DOC");
        click(screen, R.id.cuboidButton12);
        // A code typed with the terms box unticked gives the terms alert.
        assertEquals(label("ACCESS_CODE_TERMS_UNCHECKED_ALERT_MESSAGE"), popupMessage());
        ok();
        click(screen, R.id.imageView47);
        type(screen, R.id.emailIDEditText, "FRA2024DOC");
        click(screen, R.id.cuboidButton12);
        // FRA2024DOC gives the country-mismatch label at once, without waiting for the server.
        assertEquals(label("GIGYA_COUNTRY_CODE_MISMATCH_MESSAGE"), popupMessage());
        ok();
        type(screen, R.id.emailIDEditText, "IND0000XYZ");
        click(screen, R.id.cuboidButton12);
        // IND0000XYZ passes the local checks and is refused by the server, so the popup is
        // awaited.
        waitFor("the server's answer", () -> popup() != null);
        assertEquals(label("INVALID_ACCESS_CODE"), popupMessage());
        assertNull(shadowOf(code).peekNextStartedActivity());
    }

    @Test
    public void nameEmailAndPasswordMistakesShowTheirMessages() throws Exception {
        SignUpNameActivity activity = slides();
        View name = slide(activity, SignUpEmailIDFragment.class);
        type(name, R.id.emailIDEditText, "Asha");
        ((EditText) name.findViewById(R.id.editText2)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Done on the last-name field while it is empty gives the empty-name toast; once it is
        // filled, Done stores the names in mFname and mLname.
        assertEquals(label("EMPTY_NAME_ALERT_MESSAGE"), toast());
        type(name, R.id.editText2, "Rao");
        ((EditText) name.findViewById(R.id.editText2)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Asha Rao", MedicalGameAPIs.mFname + " " + MedicalGameAPIs.mLname);

        View mail = slide(activity, SignUpNameFragment.class);
        // An address with no @ is refused with a toast, and a valid one moves on.
        type(mail, R.id.emailIDEditText, "asha.example.com");
        click(mail, R.id.cuboidButton12);
        assertEquals("Please enter valid Email ID", toast());
        type(mail, R.id.emailIDEditText, "asha@example.com");
        click(mail, R.id.cuboidButton12);

        View password = slide(activity, SignUpPasswordFragment.class);
        // Each row is a password, its confirmation and the expected label key: fields that differ,
        // a too-short password, letters only, and one with a hyphen. The password is also the
        // assertion message, so a failing row is named.
        String[][] cases = {{"doctor42", "doctor24", "PASSWORD_PASSWORD_MISSMATCH_ALERT_MESSAGE"},
                {"doc42", "doc42", "PASSWORD_MIN_CHAR_LIMIT_ALERT_MESSAGE"},
                {"doctors", "doctors", "PASSWORD_PASSWORD_POLICY_ALERT_MESSAGE"},
                {"doctor-42", "doctor-42", "PASSWORD_PASSWORD_POLICY_ALERT_MESSAGE"}};
        for (String[] c : cases) {
            type(password, R.id.emailIDEditText, c[0]);
            type(password, R.id.editText2, c[1]);
            click(password, R.id.cuboidButton12);
            assertEquals(c[0], label(c[2]), toast());
        }
        type(password, R.id.emailIDEditText, "doctor42");
        type(password, R.id.editText2, "doctor42");
        ((EditText) password.findViewById(R.id.editText2)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A valid pair sent with Done moves the pager to index 3, the birth slide.
        assertEquals(3, pager(activity).getCurrentItem());
    }

    /** The keyboard's Next, which comes with no key event, leaves the e-mail, password and mobile slides as they are. */
    @Test
    public void keyboardNextKeepsTheSlide() throws Exception {
        SignUpNameActivity activity = slides();
        // Each row is a page index, the slide class on that page and the field that Next is sent
        // from.
        Object[][] fields = {{1, SignUpNameFragment.class, R.id.emailIDEditText}, {2, SignUpPasswordFragment.class, R.id.editText2},
                {4, SignUpMobileNumberFragment.class, R.id.emailIDEditText}};
        for (Object[] field : fields) {
            swipeTo(activity, (Integer) field[0]);
            View slide = slide(activity, (Class<? extends Fragment>) field[1]);
            ((EditText) slide.findViewById((Integer) field[2])).onEditorAction(EditorInfo.IME_ACTION_NEXT);
            // The pager must still be on the same page after Next.
            assertEquals(field[0], pager(activity).getCurrentItem());
        }
    }

    @Test
    public void birthAndMobileMistakesShowTheirMessagesAndNextWaitsForASpeciality() throws Exception {
        SignUpNameActivity activity = slides();
        swipeTo(activity, 3);
        // young is 23 years ago plus one month, a date the app refuses with the age toast while
        // leaving getDOB empty; moving two months back makes it 23 years and one month ago, which
        // is accepted.
        Calendar young = Calendar.getInstance();
        young.add(Calendar.YEAR, -23);
        young.add(Calendar.MONTH, 1);
        pickBirthDate(activity, young.get(Calendar.YEAR), young.get(Calendar.MONTH), young.get(Calendar.DAY_OF_MONTH));
        assertEquals(label("EDIT_PROFILE_AGE_ELIGIBILITY_ALERT_MESSAGE"), toast());
        assertEquals("", activity.getDOB());
        young.add(Calendar.MONTH, -2);
        pickBirthDate(activity, young.get(Calendar.YEAR), young.get(Calendar.MONTH), young.get(Calendar.DAY_OF_MONTH));
        // getDOB is dash-separated with the year last.
        assertEquals(young.get(Calendar.YEAR) + "", activity.getDOB().split("-")[2]);

        swipeTo(activity, 4);
        View mobile = slide(activity, SignUpMobileNumberFragment.class);
        type(mobile, R.id.emailIDEditText, "98765");
        click(mobile, R.id.cuboidButton12);
        assertEquals("Your mobile number must have 10 digits.", toast());

        swipeTo(activity, 5);
        View speciality = slide(activity, SignUpSpecialityFragment.class);
        final GridView grid = (GridView) speciality.findViewById(R.id.specialitygrid);
        waitFor("the specialities", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Nothing chosen: only the grey Next shows, which does nothing.
        assertEquals(View.INVISIBLE, speciality.findViewById(R.id.cuboidButton12).getVisibility());
    }

    @Test
    public void anEmailAlreadyUsedIsRefused() throws Exception {
        // The address is registered and then signed out, so sign-up with it reaches the server's
        // check for a used e-mail.
        signedInUser("taken@example.com", "doctor42");
        MedicalGameAPIs.mPreferencesSecure.clear();
        SignUpNameActivity activity = fillSlides("taken@example.com");
        idle();
        // The refusal shows as a toast, with no popup and no code screen started.
        assertEquals("Email Id already in use.", toast());
        assertNull(popup());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void theEmailCodeCanBeSentAgainAfter30Seconds() throws Exception {
        OTPverificationActivtiy otp = emailCode("resend@example.com");
        View screen = otp.getWindow().getDecorView();
        // The first resend tap, right after the code was sent, brings no popup within a second;
        // after waiting past 30 seconds the second tap sends the code again. The sleeps make this
        // test take over 31 seconds of real time.
        click(screen, R.id.button14);
        Thread.sleep(1000);
        idle();
        assertNull(popup());
        Thread.sleep(30000);
        click(screen, R.id.button14);
        waitFor("the code sent again", () -> popup() != null);
        assertEquals(label("REGISTRATION_SUCCESS_ALERT_MESSAGE"), popupMessage());
    }

    @Test
    public void verificationCodeScreenLeadsToTheRootScreen() {
        // With no extras the screen's button still goes to the root screen, as a new task that
        // clears the old one; the flags must equal exactly these two.
        SignUpVerifcationCodeActivity screen = Robolectric.setupActivity(SignUpVerifcationCodeActivity.class);
        click(screen.getWindow().getDecorView(), R.id.cuboidButton12);
        Intent root = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginOptionActivity.class.getName(), root.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, root.getFlags());
    }

    @Test
    public void accessCodeSlideTakesACode() {
        // A bare FragmentActivity hosts the slide alone, and commitNow attaches it at once so its
        // view exists.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        SignUpAccessCodeFragment slide = new SignUpAccessCodeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, slide).commitNow();
        View next = slide.getView().findViewById(R.id.cuboidButton12);
        // Next stays hidden until the field has text, and textView92 stays invisible after typing.
        assertEquals(View.INVISIBLE, next.getVisibility());
        type(slide.getView(), R.id.emailIDEditText, "IND2024DOC");
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(View.INVISIBLE, slide.getView().findViewById(R.id.textView92).getVisibility());
    }
}
