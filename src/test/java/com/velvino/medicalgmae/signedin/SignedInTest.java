package com.velvino.medicalgmae.signedin;

import static com.velvino.medicalgmae.AppTestSupport.post;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velvino.medicalgmae.AppTest;
import com.velvino.medicalgmae.AppTestSupport;
import com.velvino.medicalgmae.activity.DashbordActivity;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;

/**
 * A doctor signed in earlier (AppTestSupport.signedInUser) whose dashboard has loaded the signed-in
 * labels, as DashbordActivity does; the speciality choices start at their defaults.
 */
public abstract class SignedInTest extends AppTest {

    protected String email;

    @Before
    public void signIn() throws Exception {
        email = "doc" + System.nanoTime() + "@example.com";
        AppTestSupport.signedInUser(email, "Secret123");
        JSONArray labels = post(MedicalGameAPIs.mGetLoginLang, new JSONObject()).getJSONObject("body").getJSONArray("labelsList");
        for (int i = 0; i < labels.length(); i++) {
            MedicalGameAPIs.loginlang.put(labels.getJSONObject(i).getString("key"), labels.getJSONObject(i).getString("value"));
        }
        MedicalGameAPIs.PRIVACY_POLICY_FILE_LINK_ANDROID = MedicalGameAPIs.loginlang.get("PRIVACY_POLICY_FILE_LINK_ANDROID");
        MedicalGameAPIs.TERMS_OF_USE_FILE_LINK_ANDROID = MedicalGameAPIs.loginlang.get("TERMS_OF_USE_FILE_LINK_ANDROID");
    }

    /** The text of a view in row i of a list or grid, as its adapter makes it. */
    protected static String row(AdapterView<?> list, int i, int id) {
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
