package com.velvino.medicalgmae;

import static com.velvino.medicalgmae.AppTestSupport.next;
import static com.velvino.medicalgmae.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvino.medicalgmae.activity.LoginOptionActivity;
import com.velvino.medicalgmae.activity.SplashScreenActivtiy;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Start and the root screen's country choice, against the stand-in server. */
public class StartTest extends AppTest {

    private LoginOptionActivity start() throws Exception {
        SplashScreenActivtiy splash = Robolectric.setupActivity(SplashScreenActivtiy.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        final LoginOptionActivity root = next(splash, LoginOptionActivity.class);
        waitFor("the countries and the labels", () -> ((Spinner) root.findViewById(R.id.spinnerbtnd2)).getCount() > 1
                && ((Button) root.findViewById(R.id.button)).getText().length() > 0);
        return root;
    }

    @Test
    public void splashOpensRootScreenWithCountriesAndLabels() throws Exception {
        LoginOptionActivity root = start();
        Spinner countries = (Spinner) root.findViewById(R.id.spinnerbtnd2);
        assertEquals("India", countries.getSelectedItem());
        assertEquals("Log in", ((Button) root.findViewById(R.id.button)).getText().toString());
    }

    @Test
    public void pickingCountrySwitchesLanguageAndCountryFields() throws Exception {
        final LoginOptionActivity root = start();
        Spinner countries = (Spinner) root.findViewById(R.id.spinnerbtnd2);
        countries.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Connexion", ((Button) root.findViewById(R.id.button)).getText().toString());
        assertEquals("France", MedicalGameAPIs.mCountryName);
        assertEquals(Integer.valueOf(2), MedicalGameAPIs.mCountryID);
        assertEquals("FR", MedicalGameAPIs.mLangCode);
        waitFor("the Gigya config of France", () -> "stub-api-key-fra".equals(MedicalGameAPIs.mGigyaApikey));
    }
}
