/*
 * Checks the two signed-out screens that depend on the country list. SelectCountry loads countries
 * and labels, and clicking a row copies that country's values into MedicalGameAPIs statics and
 * opens LoginOptionActivity, whose spinner then shows that country. LogOutActivity fills a spinner
 * with a placeholder plus the countries. It shows the sign-in button only once a country is
 * chosen, with its label in that country's text, and its sign-up button leads to
 * AccessCodeActivity.
 */
package com.velvino.medicalgmae.signin;

import static com.velvino.medicalgmae.AppTestSupport.next;
import static com.velvino.medicalgmae.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.AccessCodeActivity;
import com.velvino.medicalgmae.activity.LogOutActivity;
import com.velvino.medicalgmae.activity.LoginActivtiy;
import com.velvino.medicalgmae.activity.LoginOptionActivity;
import com.velvino.medicalgmae.activity.SelectCountry;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The country list (SelectCountry) and the signed-out screen (LogOutActivity). */
public class CountryScreensTest extends SignInTestBase {

    @Test
    public void choosingACountryStoresItsValuesAndOpensTheRootScreen() throws Exception {
        final SelectCountry select = Robolectric.setupActivity(SelectCountry.class);
        final ListView list = (ListView) select.findViewById(R.id.listview);
        // Both the list adapter and the label map must be loaded, since the click below reads
        // values that depend on both.
        waitFor("the countries and the labels", () -> list.getAdapter() != null && !MedicalGameAPIs.langvalues.isEmpty());
        assertEquals(2, list.getAdapter().getCount());
        View france = list.getAdapter().getView(1, null, list);
        assertEquals("France", ((TextView) france.findViewById(R.id.countryListName)).getText().toString());

        // Position and id are both 1, the France row built above.
        list.performItemClick(france, 1, 1);
        assertEquals("France", MedicalGameAPIs.mCountryName);
        // Integer.valueOf is used so assertEquals compares the boxed country id as an object.
        assertEquals(Integer.valueOf(2), MedicalGameAPIs.mCountryID);
        assertEquals("FR", MedicalGameAPIs.mLangCode);
        assertEquals(9, MedicalGameAPIs.mNumberLength);
        assertEquals("+33", MedicalGameAPIs.mDialCode);
        assertEquals(0, MedicalGameAPIs.mGlFlag);
        final LoginOptionActivity root = next(select, LoginOptionActivity.class);
        final Spinner countries = (Spinner) root.findViewById(R.id.spinnerbtnd2);
        // More than one entry means the countries have arrived beyond a first entry.
        waitFor("the root screen's countries", () -> countries.getCount() > 1);
        assertEquals("France", countries.getSelectedItem());
    }

    @Test
    public void signedOutScreenLoadsLabelsAndCountriesAndOffersSignInAndSignUp() throws Exception {
        final LogOutActivity out = Robolectric.setupActivity(LogOutActivity.class);
        final Spinner countries = (Spinner) out.findViewById(R.id.spinnerbtnd2);
        // Three entries are the placeholder plus the two countries.
        waitFor("the labels and the countries", () -> countries.getCount() == 3);
        assertEquals("Select country", countries.getItemAtPosition(0));
        assertEquals(View.GONE, out.findViewById(R.id.button).getVisibility());

        countries.setSelection(2);
        // Idling lets the selection listener run before the button is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Button signIn = (Button) out.findViewById(R.id.button);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        // Choosing France at position 2 gives the sign-in button its French label.
        assertEquals("Connexion", signIn.getText().toString());
        signIn.performClick();
        assertEquals(LoginActivtiy.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        out.findViewById(R.id.SignUpButton).performClick();
        assertEquals(AccessCodeActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
    }
}
