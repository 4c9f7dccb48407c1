package com.velvino.medicalgmae;

import static com.velvino.medicalgmae.AppTestSupport.rootScreen;
import static com.velvino.medicalgmae.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.Spinner;

import com.velvino.medicalgmae.activity.LoginOptionActivity;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;

import org.junit.Test;

/** Start and the root screen's country choice, against the stand-in server. */
public class StartTest extends AppTest {

    @Test
    public void splashOpensRootScreenWithCountriesAndLabels() throws Exception {
        LoginOptionActivity root = rootScreen();
        Spinner countries = (Spinner) root.findViewById(R.id.spinnerbtnd2);
        assertEquals("India", countries.getSelectedItem());
        assertEquals("Log in", ((Button) root.findViewById(R.id.button)).getText().toString());
    }

    @Test
    public void pickingCountrySwitchesLanguageAndCountryFields() throws Exception {
        final LoginOptionActivity root = rootScreen();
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
