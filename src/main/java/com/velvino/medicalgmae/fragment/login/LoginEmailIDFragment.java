/*
 * Collects the user's email address for login and offers social sign-in through the Gigya SDK
 * (GSAPI), then hands the session to the app's own login backend. onStart wires the widgets, the
 * text watcher and the back, help and keyboard handlers; a valid typed email is stored in
 * MedicalGameAPIs and passed to LoginActivtiy.emailDNext. A provider button starts a GSAPI login
 * whose response goes to loginHandler, which can finalize a registration, keep a regToken, or
 * start linking through linkAccounts, linkHandler and processLinking. The socialize listener's
 * onLogin stores the UID and calls getAccountInfo, which fills profile statics and then calls
 * socialLogin. Backend replies with status "100" reach loginSuccessfull, which rewrites
 * mPreferencesSecure and opens the dashboard, so the fragment fields and the statics on
 * MedicalGameAPIs and LoginActivtiy carry state between these asynchronous steps.
 */
package com.velvino.medicalgmae.fragment.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cuboid.cuboidcirclebutton.CuboidButton;
import com.gigya.socialize.GSArray;
import com.gigya.socialize.GSKeyNotFoundException;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.gigya.socialize.android.event.GSSocializeEventListener;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.ContactUsActivity;
import com.velvino.medicalgmae.activity.DashbordActivity;
import com.velvino.medicalgmae.activity.HelpActivity;
import com.velvino.medicalgmae.activity.LoginActivtiy;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TextWatcher so every edit of mEmailID re-runs isEmailFound and mirrors the text into
 * LoginActivtiy. Implements View.OnClickListener for the highlighted Next button, which is the
 * only view that has this fragment registered as its click listener.
 */
public class LoginEmailIDFragment extends Fragment implements TextWatcher, View.OnClickListener {

    /**
     * Set only in onCreateView. Every findViewById below goes through it, so initWedigts and back
     * must not run before the view is inflated; calling them from onStart ensures this.
     */
    private View mRootView;
    private TextView mPleaseEnterYour;
    private TextView mFieldTitle;
    private TextView mRightArrow;
    private EditText mEmailID;
    /**
     * mNext and mNextSelected sit in the same place and isEmailFound always shows exactly one of
     * them. Only mNextSelected gets a click listener, so Next works only while the field holds
     * non-blank text.
     */
    private CuboidButton mNext;
    private CuboidButton mNextSelected;
    /**
     * Swapped between a yellow arrow (empty field) and a blue arrow (text present) by
     * isEmailFound.
     */
    private ImageView mNextImage;
    TextView socialtxt;

    /**
     * Assigned in the onLogin callback, where it opens the private "Gigya" preferences file that
     * keeps the last UID.
     */
    SharedPreferences sp;

    /**
     * globalRegToken is copied from error responses in loginHandler and later sent by
     * linkAccounts, emailLogin and processLinking. conflictingLoginID is filled by linkHandler.
     * initWedigts resets both to null on every onStart, so a linking flow does not survive the
     * fragment being stopped and restarted.
     */
    private String globalRegToken, conflictingLoginID;
    /**
     * Read in the success branch of loginHandler; loginHandler clears it on every response, so at
     * most one finalizeRegistration follows each time it is set.
     */
    private boolean needToFinalize;

    Button contactus, fbbutton, glbutton, libutton;

    ImageButton ln, gogle, fb;
    /**
     * mail and pass are filled only by emailLogin and are written by loginSuccessfull into the
     * saved login keys. For a plain social login they stay "", so empty strings are stored.
     */
    String mail = "";
    String pass = "";
    /**
     * Filled by getAccountInfo from the profile's email and sent as emailID by socialLogin, so
     * getAccountInfo must finish first.
     */
    String emailsocial = "";

    private static final String TAG = "GIGIYA DATA";
    private String regToken;

    /**
     * Prepares the screen each time the fragment starts. It clears the linking state, registers
     * the Gigya listeners, binds the views, sets the localized labels, shows or hides each
     * provider button and attaches the contact and provider click handlers.
     */
    private void initWedigts() {
        needToFinalize = false;
        globalRegToken = null;
        conflictingLoginID = null;

        // Runs before the views are bound because it installs the SDK-wide socialize listener.
        // That listener is replaced on each call, so the newest fragment instance receives
        // onLogin.
        initGigya();

        mPleaseEnterYour = (TextView) mRootView.findViewById(R.id.textView95);
        contactus = (Button) mRootView.findViewById(R.id.button15);
        mFieldTitle = (TextView) mRootView.findViewById(R.id.textView9);


        TextView or = (TextView) mRootView.findViewById(R.id.textView99);
        mPleaseEnterYour.setTypeface(FontsUtility.getCalibriLight(getActivity()));

        mFieldTitle.setTypeface(FontsUtility.getCalibriLight(getActivity()));
        mRightArrow = (TextView) mRootView.findViewById(R.id.textView96);
        mEmailID = (EditText) mRootView.findViewById(R.id.emailIDEditText);
        mNext = (CuboidButton) mRootView.findViewById(R.id.cuboidButton);
        mNextSelected = (CuboidButton) mRootView.findViewById(R.id.cuboidButton12);
        mNextImage = (ImageView) mRootView.findViewById(R.id.imageView3);

        mEmailID.setTypeface(FontsUtility.getCalibriLight(getActivity()));


        socialtxt = (TextView) mRootView.findViewById(R.id.textView98);

        // Syncs the Next button look with any text already in the field, such as text kept after
        // returning to this screen. It runs before setEventLisenerForEmailID attaches the watcher.
        isEmailFound();



        // Label texts are looked up by key in MedicalGameAPIs.langvalues, so the screen follows
        // whichever language table was loaded before this fragment started.
        socialtxt.setText(MedicalGameAPIs.langvalues.get("GIGYA_SIGN_UP_LABEL_TEXT"));
        mPleaseEnterYour.setText(MedicalGameAPIs.langvalues.get("SCREEN_TITLE1_LBL"));
        mFieldTitle.setText(MedicalGameAPIs.langvalues.get("EMAIL_TEXT_LBL"));
        or.setText(MedicalGameAPIs.langvalues.get("ROOT_OR_TEXT_LBL"));
        contactus.setText(MedicalGameAPIs.langvalues.get("CONTACT_US_TITLE"));


        fbbutton = (Button) mRootView.findViewById(R.id.facebookbt);
        glbutton = (Button) mRootView.findViewById(R.id.googlebt);
        libutton = (Button) mRootView.findViewById(R.id.linkedinbt);

        // Each provider flag works the same way: 0 removes the button with GONE so the layout
        // closes the gap, and any other value shows it. For example, mFbFlag 0 with mGlFlag 1
        // leaves only Google and whatever mLiFlag allows.
        if (MedicalGameAPIs.mFbFlag == 0) {
            fbbutton.setVisibility(View.GONE);
        } else {
            fbbutton.setVisibility(View.VISIBLE);
        }

        if (MedicalGameAPIs.mLiFlag == 0) {
            libutton.setVisibility(View.GONE);
        } else {
            libutton.setVisibility(View.VISIBLE);
        }

        if (MedicalGameAPIs.mGlFlag == 0) {
            glbutton.setVisibility(View.GONE);
        } else {
            glbutton.setVisibility(View.VISIBLE);
        }

        mRootView.findViewById(R.id.button15).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ContactUsActivity.class));
            }
        });

        // Google sign-in marks the session as social, raises LoginActivtiy.isrunning and shows a
        // loading dialog before GSAPI.login. The callback dismisses the dialog first, then lets
        // loginHandler pick the next step from the response's error code.
        mRootView.findViewById(R.id.googlebt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MedicalGameAPIs.isSocial = true;
                GSObject params = new GSObject();
                // The provider string given to GSAPI is "googleplus", the same value
                // processLinking sends for both "google" and "googleplus".
                params.put("provider", "googleplus");
                LoginActivtiy.isrunning = true;

                try {
                    CommonFunction.showLoadingDialog((LoginActivtiy) getActivity(), "Please wait...");
                    GSAPI.getInstance().login((LoginActivtiy) getActivity(), params, new GSResponseListener() {
                        @Override
                        public void onGSResponse(String s, GSResponse gsResponse, Object o) {
                            try {
                                CommonFunction.dismissLaodingDialog();
                                loginHandler(gsResponse);
                            } catch (GSKeyNotFoundException e) {
                                // A GSKeyNotFoundException raised inside loginHandler also ends
                                // here, so the dialog is dismissed on that path too.
                                CommonFunction.dismissLaodingDialog();
                                e.printStackTrace();
                            }

                        }
                    }, false, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same flow as the Google button with provider "linkedIn". processLinking compares the
        // server's provider name in lower case ("linkedin") and maps it back to this spelling.
        mRootView.findViewById(R.id.linkedinbt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MedicalGameAPIs.isSocial = true;
                GSObject params = new GSObject();
                params.put("provider", "linkedIn");
                LoginActivtiy.isrunning = true;

                try {
                    CommonFunction.showLoadingDialog((LoginActivtiy) getActivity(), "Please wait...");
                    GSAPI.getInstance().login((LoginActivtiy) getActivity(), params, new GSResponseListener() {
                        @Override
                        public void onGSResponse(String s, GSResponse gsResponse, Object o) {
                            try {
                                CommonFunction.dismissLaodingDialog();
                                loginHandler(gsResponse);
                            } catch (GSKeyNotFoundException e) {
                                CommonFunction.dismissLaodingDialog();
                                e.printStackTrace();
                            }

                        }
                    }, false, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Same flow as the Google button with provider "facebook".
        mRootView.findViewById(R.id.facebookbt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MedicalGameAPIs.isSocial = true;
                GSObject params = new GSObject();
                params.put("provider", "facebook");
                LoginActivtiy.isrunning = true;

                try {
                    CommonFunction.showLoadingDialog((LoginActivtiy) getActivity(), "Please wait...");
                    GSAPI.getInstance().login((LoginActivtiy) getActivity(), params, new GSResponseListener() {
                        @Override
                        public void onGSResponse(String s, GSResponse gsResponse, Object o) {
                            try {
                                CommonFunction.dismissLaodingDialog();
                                loginHandler(gsResponse);
                            } catch (GSKeyNotFoundException e) {
                                CommonFunction.dismissLaodingDialog();
                                e.printStackTrace();
                            }

                        }
                    }, false, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Despite its name, wires several handlers: two views that trigger the activity's back
     * navigation, the keyboard Done/Enter submit on the email field and the help button. It hides
     * the soft keyboard first.
     */
    private void back() {

        CommonFunction.hideSoftkeyPad(mEmailID, getActivity());

        mRootView.findViewById(R.id.relativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        mRootView.findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        mEmailID.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME Done action, or a hardware Enter key on key-down only, so a
                // press-and-release submits once. event is null for plain IME actions, hence the
                // null check before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    CommonFunction.hideSoftkeyPad(mEmailID, getActivity());

                    // Same validation and hand-off as onClick. MedicalGameAPIs.mEmail is set
                    // before emailDNext so the next step can read it.
                    if (isValdiation()) {
                        MedicalGameAPIs.mEmail = mEmailID.getText().toString();
                        ((LoginActivtiy) getActivity()).emailDNext(mEmailID.getText().toString());
                    }

                    // Returning true consumes the action so the editor does not also run its
                    // default behaviour. Other actions return false and fall through.
                    return true;
                }
                return false;
            }
        });


        mRootView.findViewById(R.id.helpButtom).setOnClickListener(new View.OnClickListener() {// on help button click listner
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HelpActivity.class));
            }
        });

    }

    /**
     * Only inflates the layout; all wiring is deferred to onStart so it is redone each time the
     * fragment becomes visible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.signup_name_fragment, container, false);
        return mRootView;
    }

    /**
     * Order matters: initWedigts binds mEmailID and the buttons, setEventLisenerForEmailID then
     * attaches listeners to them, and back adds the remaining handlers. The soft-keyboard request
     * comes last, once the field exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        initWedigts();
        setEventLisenerForEmailID();
        back();
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mEmailID,
                InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Chooses the Next button state from the trimmed text length. For example, "  " trims to
     * length 0, which gives the plain button, yellow arrow, light font and hidden cursor. "a@b"
     * gives the selected button, blue arrow, bold font and visible cursor.
     */
    private void isEmailFound() {
        if (mEmailID.getText().toString().trim().length() > 0) {
            mRightArrow.setVisibility(View.INVISIBLE);
            mNextSelected.setVisibility(View.VISIBLE);
            mNext.setVisibility(View.INVISIBLE);
            mNextImage.setImageResource(R.drawable.right_arrow_bule);
            mEmailID.setTypeface(FontsUtility.getCalibriBold(getActivity()));
            mEmailID.setCursorVisible(true);
        } else {
            mRightArrow.setVisibility(View.VISIBLE);
            mNextSelected.setVisibility(View.INVISIBLE);
            mNext.setVisibility(View.VISIBLE);
            mNextImage.setImageResource(R.drawable.arrow_right_yellow);
            mEmailID.setTypeface(FontsUtility.getCalibriLight(getActivity()));
            mEmailID.setCursorVisible(false);
        }
    }

    /**
     * Removing before adding keeps the watcher registered once even though onStart runs this on
     * every start; EditText would otherwise call afterTextChanged once per registration.
     * setOnClickListener simply replaces the previous listener.
     */
    private void setEventLisenerForEmailID() {
        mEmailID.removeTextChangedListener(this);
        mEmailID.addTextChangedListener(this);
        mNextSelected.setOnClickListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * After each edit, refreshes the button look and copies the raw, untrimmed text into the
     * static LoginActivtiy.mEmailID, so the activity always sees the current field value.
     */
    @Override
    public void afterTextChanged(Editable s) {
        isEmailFound();
        LoginActivtiy.mEmailID = mEmailID.getText().toString();
    }

    /**
     * Shows a localized toast and returns false on failure. The empty check uses the untrimmed
     * length, so "   " passes it and is then judged by CommonFunction.isValidEmail.
     */
    Boolean isValdiation() {
        if (mEmailID.getText().toString().length() <= 0) {
            CommonFunction.printToast(getActivity(), MedicalGameAPIs.langvalues.get("EMPTY_EMAIL_ALERT_MESSAGE"));
        } else if (!CommonFunction.isValidEmail(mEmailID.getText().toString())) {
            CommonFunction.printToast(getActivity(), MedicalGameAPIs.langvalues.get("INVALID_EMAIL_ALERT_MESSAGE"));
        } else {

            return true;
        }

        return false;
    }

    /**
     * Hides the keyboard for any click but only acts when the source is mNextSelected. That button
     * is visible only while isEmailFound sees non-blank text.
     */
    @Override
    public void onClick(View v) {

        CommonFunction.hideSoftkeyPad(mEmailID, getActivity());

        if (mNextSelected.getId() == v.getId()) {

            if (isValdiation()) {
                MedicalGameAPIs.mEmail = mEmailID.getText().toString();

                ((LoginActivtiy) getActivity()).emailDNext(mEmailID.getText().toString());
            }
        }


    }

    //////// gigiiya code

    public void initGigya() {

        // Installs the SDK-wide socialize listener. onLogin is where every successful social login
        // continues: it stores the UID in MedicalGameAPIs and in the "Gigya" preferences, marks
        // the session as social, then calls getAccountInfo. The logout and connection callbacks
        // only log.
        GSAPI.getInstance().setSocializeEventListener(new GSSocializeEventListener() {
            @Override
            public void onLogin(String provider, GSObject user, Object context) {
                Log.d(TAG, "Gigya logged in with " + provider);
                try {
                    Log.d(TAG, user.toString());

                    Log.d(TAG, user.containsKey("firstName") ? user.getString("firstName") : "");
                    Log.d(TAG, user.containsKey("nickname") ? user.getString("nickname") : "");
                    // getString throws GSKeyNotFoundException if UID is absent. The catch below
                    // then skips saving and getAccountInfo, so the flow stops here.
                    MedicalGameAPIs.mUID = user.getString("UID");

                    sp = getActivity().getSharedPreferences("Gigya", getActivity().MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("UID", MedicalGameAPIs.mUID);
                    // commit writes the preference synchronously before getAccountInfo starts.
                    editor.commit();
                    MedicalGameAPIs.isSocial = true;
                    getAccountInfo();

                } catch (GSKeyNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLogout(Object context) {
                Log.d(TAG, "Gigya logged out");
            }

            @Override
            public void onConnectionAdded(String provider, GSObject user, Object context) {
                Log.d(TAG, provider + " connection was added");
            }

            @Override
            public void onConnectionRemoved(String provider, Object context) {
                Log.d(TAG, provider + " connection was removed");
            }
        });

        // Get current login status.
        GSAPI.getInstance().sendRequest("socialize.getUserInfo", null, new GSResponseListener() {
            // Probe of the current session state: error code 0 means a session already exists.
            // Either way the result is only logged and no field is changed.
            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                if (response.getErrorCode() == 0) {
                    Log.d(TAG, "Already logged");
                    try {
                        Log.d(TAG, response.getData().getString("firstName"));
                        Log.d(TAG, response.getData().getString("nickname") );
                    } catch (GSKeyNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d(TAG, "Not logged");
                }
            }
        }, null);

    }


    /**
     * Logs in with the credentials of an existing site account in "link" mode, sending
     * globalRegToken so the pending social identity is attached to that account. mailid and
     * password are kept in mail and pass for loginSuccessfull to store.
     */
    public void emailLogin(final String mailid, final String password) {

        mail = mailid;
        pass = password;

        GSObject params = new GSObject();
        params.put("loginID", mailid);
        params.put("password", password);
        params.put("loginMode", "link");
        // globalRegToken must already hold the token stored by loginHandler; if it is still null
        // from initWedigts, the request goes out with that value.
        params.put("regToken", globalRegToken);

        CommonFunction.showLoadingDialog((LoginActivtiy) getActivity(), "Please wait...");
        GSResponseListener listener = new GSResponseListener() {
            @Override
            public void onGSResponse(String s, GSResponse gsResponse, Object o) {
                try {
                    CommonFunction.dismissLaodingDialog();
                    Log.d(TAG, gsResponse.toString());

                    // Three outcomes: code 0 is only logged. Code 200009 shows a toast, then
                    // finalizes with the regToken from this response and allowAccountsLinking and,
                    // on success, posts the backend login. Any other code shows the SDK error
                    // message as a toast.
                    if (gsResponse.getErrorCode() == 0) {
                        System.out.println("Successful login");
                    } else if (gsResponse.getErrorCode() == 200009) {
                        System.out.println("Successful linked");
                        Toast.makeText(mRootView.getContext(), "Account successfully linked !", Toast.LENGTH_LONG).show();
                        // finalize
                        GSObject params = new GSObject();
                        params.put("regToken", gsResponse.getData().getString("regToken"));
                        params.put("allowAccountsLinking", true);
                        GSResponseListener listener = new GSResponseListener() {
                            @Override
                            public void onGSResponse(String s, GSResponse gsResponse, Object o) {
                                try {
                                    Log.d(TAG, gsResponse.toString());
                                    CommonFunction.printLog("linking and logining: " + gsResponse.toString());
                                    if (gsResponse.getErrorCode() == 0) {
                                        System.out.println("Successful linking and login");

                                        try {
                                            // Backend login payload: the Gigya UID as userName,
                                            // the saved fcmID or "" when none is stored, device OS
                                            // and release, a fixed regSource and timeout 36000. It
                                            // is posted to mSecureLoginAPI with the stored
                                            // "token".
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("userName", MedicalGameAPIs.mUID);
                                            jsonObject.put("fcmID", MedicalGameAPIs.mPreferencesSecure.containsKey("fcmID") ? MedicalGameAPIs.mPreferencesSecure.getString("fcmID") : "");
                                            jsonObject.put("deviceOS", "Android");
                                            jsonObject.put("deviceVersion", android.os.Build.VERSION.RELEASE);
                                            jsonObject.put("regSource", "acare:medicalgame-app");


                                            jsonObject.put("timeout", 36000);
                                            System.out.println("Successful para: " + jsonObject);
                                            Log.d("user login para", jsonObject.toString());
                                            MedicalGameAPIs.postVolleyRequest((LoginActivtiy) getActivity(), new volleyNetworkCallback() {
                                                @Override
                                                public void onVolleySuccess(JSONObject result, Boolean noInternetFlag) throws JSONException {
                                                    CommonFunction.printLog("login full resp: " + result);
                                                    // Status "100" continues to loginSuccessfull and
                                                    // "101" shows the server's message in a popup. Any
                                                    // other status, a missing status, a string response
                                                    // or a failed request leaves the screen unchanged.
                                                    if (result.has("status")) {
                                                        if (result.getString("status").contentEquals("100")) {
                                                            loginSuccessfull(result);

                                                        } else if (result.getString("status").contentEquals("101")) {
                                                            CommonFunction.showPopUpDialog((LoginActivtiy) getActivity(), result.getString("message"), "", (LoginActivtiy) getActivity(), 1);

                                                        }
                                                    }


                                                }

                                                @Override
                                                public void onVolleyStringSuccess(String result, Boolean noInternetFlag) throws JSONException, UnsupportedEncodingException {

                                                }

                                                @Override
                                                public void onVolleyFalied(String result) {

                                                }
                                            }, jsonObject, MedicalGameAPIs.mSecureLoginAPI, CommonFunction.getSharedData("token"));

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        System.out.println("Got error : " + gsResponse.getLog());
                                        Toast.makeText(mRootView.getContext(), gsResponse.getErrorMessage(), Toast.LENGTH_LONG).show();
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };


                        // The finalize request is sent only in the 200009 branch, after its
                        // listener has been built.
                        GSAPI.getInstance().sendRequest("accounts.finalizeRegistration",
                                params, listener, null);
                    } else {
                        System.out.println("Got error : " + gsResponse.getLog());
                        Toast.makeText(mRootView.getContext(), gsResponse.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // The dialog is also dismissed when processing throws, because the catch
                    // handles it separately from the normal path.
                    CommonFunction.dismissLaodingDialog();
                    e.printStackTrace();
                }
            }
        };

        // The login request is sent last, after the listener that handles its reply has been
        // built.
        GSAPI.getInstance().sendRequest("accounts.login",
                params, listener, null);
    }

    /**
     * Asks for the account that conflicts with the pending registration, identified by
     * globalRegToken. loginHandler calls it right after storing that token; the reply goes to
     * linkHandler.
     */
    public void linkAccounts() {
        Log.d(TAG, "linkAccounts");
        GSObject params = new GSObject();
        params.put("regToken", globalRegToken);

        GSResponseListener listener = new GSResponseListener() {
            @Override
            public void onGSResponse(String s, GSResponse gsResponse, Object o) {
                Log.d(TAG, gsResponse.toString());
                try {
                    Log.d(TAG, gsResponse.toString());
                    linkHandler(gsResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        GSAPI.getInstance().sendRequest("accounts.getConflictingAccount",
                params, listener, null);
    }

    /**
     * Only logs the provider list it receives.
     */
    public void presentLinkingView(GSArray loginProviders) {
        System.out.println("presentLinkingView");
        Log.v("conflictingLoginProvide", loginProviders.toString());
    }


    /**
     * Shows a username/password prompt for linking to a site account. OK calls emailLogin only
     * when both fields are non-empty, otherwise the dialog just closes. Cancel does nothing.
     */
    public void showLinkAccountsDialog() {

        LayoutInflater li = LayoutInflater.from(getActivity());
        View promptsView = li.inflate(R.layout.linkaccounts_popup, null);

        final EditText loginIdInput = (EditText) promptsView.findViewById(R.id.username);
        final EditText passwordInput = (EditText) promptsView.findViewById(R.id.password);


        AlertDialog.Builder builder = new AlertDialog.Builder(mRootView.getContext());
        builder.setView(promptsView)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (loginIdInput.getText().length() > 0 && passwordInput.getText().length() > 0) {
                            emailLogin(loginIdInput.getText().toString(), passwordInput.getText().toString());
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                }).show();
    }

    /**
     * On code 0 reads conflictingAccount.loginProviders, keeps loginID when present and passes the
     * first provider to processLinking. Both branches pass index 0, so ["site","facebook"] leads
     * to the credentials dialog. A missing key throws GSKeyNotFoundException, which is caught and
     * printed; a non-zero code is only logged.
     */
    public void linkHandler(GSResponse response) {

        Log.d(TAG, "==> linkHandler");
        Log.d(TAG, response.toString());

        if (response.getErrorCode() == 0) {

            try {
                GSObject conflictingAccount = response.getData().getObject("conflictingAccount");
                GSArray loginProviders = conflictingAccount.getArray("loginProviders");

                if (conflictingAccount.containsKey("loginID")) {
                    conflictingLoginID = conflictingAccount.getString("loginID");
                }

                System.out.println(loginProviders.toString());
                System.out.println(loginProviders.length());
                System.out.println(loginProviders.getString(0));
                if (loginProviders.length() > 1) {
                    // more than one conflicting account: link with the first provider
                    processLinking(loginProviders.getString(0));
                } else {
                    // only one account to link to
                    processLinking(loginProviders.getString(0));
                }
            } catch (GSKeyNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("Got error on linkAccounts: " + response.getLog());
        }
    }

    /**
     * Routes linking by provider name. "site" opens the credentials dialog, "email" calls
     * displayEmailSigninView, and facebook, google, googleplus and linkedin each start a GSAPI
     * login in "link" mode carrying globalRegToken. Any other name does nothing.
     */
    public void processLinking(String provider) {
        CommonFunction.printLog("linkin acc provider : " + provider);
        if (provider.equals("site")) {
            CommonFunction.printLog("linkin acc provider sitehe : " + provider);
            showLinkAccountsDialog();
        } else {
            CommonFunction.printLog("linkin acc provider social: : " + provider);

            System.out.println("here is linked");

            // Shared base parameters; each social branch adds only its provider before calling
            // GSAPI.login.
            GSObject params = new GSObject();
            params.put("loginMode", "link");
            params.put("regToken", globalRegToken);

            System.out.println("here is linked params " + params);
            if (provider.equals("facebook")) {
                params.put("provider", "facebook");
                System.out.println("here is linked params 2 " + params);
                try {
                    System.out.println("here is linked params 3");
                    GSAPI.getInstance().login(getActivity(), params, new GSResponseListener() {
                        @Override
                        public void onGSResponse(String s, GSResponse gsResponse, Object o) {
                            try {
                                System.out.println("here is linked params facebook 4 " + gsResponse);
                                // loginHandler runs first, so its finalize or error handling
                                // happens for this response. Then, if the code is 0, the backend
                                // login below is posted as well.
                                loginHandler(gsResponse);
                                if (gsResponse.getErrorCode() == 0) {
                                    System.out.println("Successful linking and login time");

                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("userName", MedicalGameAPIs.mUID);
                                        jsonObject.put("fcmID", MedicalGameAPIs.mPreferencesSecure.containsKey("fcmID") ? MedicalGameAPIs.mPreferencesSecure.getString("fcmID") : "");
                                        jsonObject.put("deviceOS", "Android");
                                        jsonObject.put("deviceVersion", android.os.Build.VERSION.RELEASE);

                                        jsonObject.put("regSource", "acare:medicalgame-app");

                                        jsonObject.put("timeout", 36000);
                                        System.out.println("Successful para: " + jsonObject);
                                        Log.d("user login para", jsonObject.toString());
                                        MedicalGameAPIs.postVolleyRequest((LoginActivtiy) getActivity(), new volleyNetworkCallback() {
                                            @Override
                                            public void onVolleySuccess(JSONObject result, Boolean noInternetFlag) throws JSONException {
                                                CommonFunction.printLog("login full resp: " + result);
                                                if (result.has("status")) {
                                                    if (result.getString("status").contentEquals("100")) {
                                                        loginSuccessfull(result);
                                                    } else if (result.getString("status").contentEquals("101")) {
                                                        CommonFunction.showPopUpDialog((LoginActivtiy) getActivity(), result.getString("message"), "", (LoginActivtiy) getActivity(), 1);
                                                    }
                                                }


                                            }

                                            @Override
                                            public void onVolleyStringSuccess(String result, Boolean noInternetFlag) throws JSONException, UnsupportedEncodingException {

                                            }

                                            @Override
                                            public void onVolleyFalied(String result) {

                                            }
                                        }, jsonObject, MedicalGameAPIs.mSecureLoginAPI, CommonFunction.getSharedData("token"));

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                }

                            } catch (GSKeyNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }, false, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (provider.equals("google")) {
                // The server name "google" is sent as "googleplus", the same value the Google
                // button uses.
                params.put("provider", "googleplus");

                try {
                    GSAPI.getInstance().login(getActivity(), params, new GSResponseListener() {
                        @Override
                        public void onGSResponse(String s, GSResponse gsResponse, Object o) {
                            try {
                                loginHandler(gsResponse);

                                if (gsResponse.getErrorCode() == 0) {
                                    System.out.println("Successful linking and login 2233");

                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("userName", MedicalGameAPIs.mUID);
                                        jsonObject.put("fcmID", MedicalGameAPIs.mPreferencesSecure.containsKey("fcmID") ? MedicalGameAPIs.mPreferencesSecure.getString("fcmID") : "");
                                        jsonObject.put("deviceOS", "Android");
                                        jsonObject.put("deviceVersion", android.os.Build.VERSION.RELEASE);

                                        jsonObject.put("regSource", "acare:medicalgame-app");

                                        jsonObject.put("timeout", 36000);
                                        System.out.println("Successful para: " + jsonObject);
                                        Log.d("user login para", jsonObject.toString());
                                        MedicalGameAPIs.postVolleyRequest((LoginActivtiy) getActivity(), new volleyNetworkCallback() {
                                            @Override
                                            public void onVolleySuccess(JSONObject result, Boolean noInternetFlag) throws JSONException {
                                                CommonFunction.printLog("login full resp: " + result);
                                                if (result.has("status")) {
                                                    if (result.getString("status").contentEquals("100")) {
                                                        loginSuccessfull(result);
                                                    } else if (result.getString("status").contentEquals("101")) {
                                                        CommonFunction.showPopUpDialog((LoginActivtiy) getActivity(), result.getString("message"), "", (LoginActivtiy) getActivity(), 1);

                                                    }
                                                }


                                            }

                                            @Override
                                            public void onVolleyStringSuccess(String result, Boolean noInternetFlag) throws JSONException, UnsupportedEncodingException {

                                            }

                                            @Override
                                            public void onVolleyFalied(String result) {

                                            }
                                        }, jsonObject, MedicalGameAPIs.mSecureLoginAPI, CommonFunction.getSharedData("token"));

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            } catch (GSKeyNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }, false, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (provider.equals("googleplus")) {
                // "googleplus" maps to itself; this branch behaves the same as the "google"
                // branch.
                params.put("provider", "googleplus");

                try {
                    GSAPI.getInstance().login(getActivity(), params, new GSResponseListener() {
                        @Override
                        public void onGSResponse(String s, GSResponse gsResponse, Object o) {
                            try {
                                loginHandler(gsResponse);

                                if (gsResponse.getErrorCode() == 0) {
                                    System.out.println("Successful linking and login 2nnnd");

                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("userName", MedicalGameAPIs.mUID);
                                        jsonObject.put("fcmID", MedicalGameAPIs.mPreferencesSecure.containsKey("fcmID") ? MedicalGameAPIs.mPreferencesSecure.getString("fcmID") : "");
                                        jsonObject.put("deviceOS", "Android");
                                        jsonObject.put("deviceVersion", android.os.Build.VERSION.RELEASE);

                                        jsonObject.put("regSource", "acare:medicalgame-app");

                                        jsonObject.put("timeout", 36000);
                                        System.out.println("Successful para: " + jsonObject);
                                        Log.d("user login para", jsonObject.toString());
                                        MedicalGameAPIs.postVolleyRequest((LoginActivtiy) getActivity(), new volleyNetworkCallback() {
                                            @Override
                                            public void onVolleySuccess(JSONObject result, Boolean noInternetFlag) throws JSONException {
                                                CommonFunction.printLog("login full resp: " + result);
                                                if (result.has("status")) {
                                                    if (result.getString("status").contentEquals("100")) {
                                                        loginSuccessfull(result);
                                                    } else if (result.getString("status").contentEquals("101")) {
                                                        CommonFunction.showPopUpDialog((LoginActivtiy) getActivity(), result.getString("message"), "", (LoginActivtiy) getActivity(), 1);

                                                    }
                                                }


                                            }

                                            @Override
                                            public void onVolleyStringSuccess(String result, Boolean noInternetFlag) throws JSONException, UnsupportedEncodingException {

                                            }

                                            @Override
                                            public void onVolleyFalied(String result) {

                                            }
                                        }, jsonObject, MedicalGameAPIs.mSecureLoginAPI, CommonFunction.getSharedData("token"));

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            } catch (GSKeyNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }, false, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (provider.equals("linkedin")) {
                // The lower-case "linkedin" from the server is sent as "linkedIn", matching the
                // LinkedIn button.
                params.put("provider", "linkedIn");

                try {
                    GSAPI.getInstance().login(getActivity(), params, new GSResponseListener() {
                        @Override
                        public void onGSResponse(String s, GSResponse gsResponse, Object o) {
                            try {
                                loginHandler(gsResponse);

                                if (gsResponse.getErrorCode() == 0) {
                                    System.out.println("Successful linking and login 2nd");
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("userName", MedicalGameAPIs.mUID);
                                        jsonObject.put("fcmID", MedicalGameAPIs.mPreferencesSecure.containsKey("fcmID") ? MedicalGameAPIs.mPreferencesSecure.getString("fcmID") : "");
                                        jsonObject.put("deviceOS", "Android");
                                        jsonObject.put("deviceVersion", android.os.Build.VERSION.RELEASE);

                                        jsonObject.put("regSource", "acare:medicalgame-app");

                                        jsonObject.put("timeout", 36000);
                                        System.out.println("Successful para: " + jsonObject);
                                        Log.d("user login para", jsonObject.toString());
                                        MedicalGameAPIs.postVolleyRequest((LoginActivtiy) getActivity(), new volleyNetworkCallback() {
                                            @Override
                                            public void onVolleySuccess(JSONObject result, Boolean noInternetFlag) throws JSONException {
                                                CommonFunction.printLog("login full resp: " + result);
                                                if (result.has("status")) {
                                                    if (result.getString("status").contentEquals("100")) {
                                                        loginSuccessfull(result);
                                                    } else if (result.getString("status").contentEquals("101")) {
                                                        CommonFunction.showPopUpDialog((LoginActivtiy) getActivity(), result.getString("message"), "", (LoginActivtiy) getActivity(), 1);

                                                    }
                                                }


                                            }

                                            @Override
                                            public void onVolleyStringSuccess(String result, Boolean noInternetFlag) throws JSONException, UnsupportedEncodingException {

                                            }

                                            @Override
                                            public void onVolleyFalied(String result) {

                                            }
                                        }, jsonObject, MedicalGameAPIs.mSecureLoginAPI, CommonFunction.getSharedData("token"));


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            } catch (GSKeyNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }, false, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (provider.equals("email")) {
                // Passes false and "" because no password attempt has been made on this path.
                displayEmailSigninView(false, "");
            }
        }

    }

    /**
     * Central handler for GSAPI login responses. On code 0 it finalizes the registration only when
     * needToFinalize is set, clearing the flag first. On any other code it clears the flag and
     * acts on the code, storing globalRegToken where a later linking step needs it.
     */
    public void loginHandler(GSResponse response) throws GSKeyNotFoundException {

        System.out.println("here is linked params total resp " + response);
        Log.d(TAG, "loginHandler");
        Log.d(TAG, response.toString());

        if (response.getErrorCode() == 0) {
            // user is logged in!
            if (needToFinalize) {
                CommonFunction.printLog("global ned to final: " + needToFinalize);
                needToFinalize = false;

                GSObject params = new GSObject();
                params.put("regToken", globalRegToken);
                GSResponseListener listener = new GSResponseListener() {
                    @Override
                    public void onGSResponse(String s, GSResponse gsResponse, Object o) {
                        try {
                            Log.d(TAG, gsResponse.toString());

                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                };

                GSAPI.getInstance().sendRequest("accounts.finalizeRegistration",
                        params, listener, null);
            }
        } else {
            // error
            needToFinalize = false;
            switch (response.getErrorCode()) {
                // Finalizes with the regToken taken from this response rather than globalRegToken,
                // and allows account linking. On success it posts the same backend login payload
                // as emailLogin and branches on status the same way.
                case 200009:
                    // finalize
                    GSObject params = new GSObject();
                    params.put("regToken", response.getData().getString("regToken"));
                    params.put("allowAccountsLinking", true);
                    GSResponseListener listener = new GSResponseListener() {
                        @Override
                        public void onGSResponse(String s, GSResponse gsResponse, Object o) {
                            try {
                                Log.d(TAG, gsResponse.toString());

                                if (gsResponse.getErrorCode() == 0) {
                                    if (gsResponse.getErrorCode() == 0) {
                                        System.out.println("Successful linking and login newww");

                                        try {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("userName", MedicalGameAPIs.mUID);
                                            jsonObject.put("fcmID", MedicalGameAPIs.mPreferencesSecure.containsKey("fcmID") ? MedicalGameAPIs.mPreferencesSecure.getString("fcmID") : "");
                                            jsonObject.put("deviceOS", "Android");
                                            jsonObject.put("deviceVersion", android.os.Build.VERSION.RELEASE);

                                            jsonObject.put("regSource", "acare:medicalgame-app");

                                            jsonObject.put("timeout", 36000);
                                            System.out.println("Successful para: " + jsonObject);
                                            Log.d("user login para", jsonObject.toString());
                                            MedicalGameAPIs.postVolleyRequest((LoginActivtiy) getActivity(), new volleyNetworkCallback() {
                                                @Override
                                                public void onVolleySuccess(JSONObject result, Boolean noInternetFlag) throws JSONException {
                                                    CommonFunction.printLog("login full resp: " + result);
                                                    if (result.has("status")) {
                                                        if (result.getString("status").contentEquals("100")) {
                                                            loginSuccessfull(result);

                                                        } else if (result.getString("status").contentEquals("101")) {
                                                            CommonFunction.showPopUpDialog((LoginActivtiy) getActivity(), result.getString("message"), "", (LoginActivtiy) getActivity(), 1);

                                                        }
                                                    }


                                                }

                                                @Override
                                                public void onVolleyStringSuccess(String result, Boolean noInternetFlag) throws JSONException, UnsupportedEncodingException {

                                                }

                                                @Override
                                                public void onVolleyFalied(String result) {

                                                }
                                            }, jsonObject, MedicalGameAPIs.mSecureLoginAPI, CommonFunction.getSharedData("token"));

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } else {
                                    System.out.println("Got error : " + gsResponse.getLog());
                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }
                    };

                    GSAPI.getInstance().sendRequest("accounts.finalizeRegistration",
                            params, listener, null);

                    break;
                // Shows the sign-up error popup (request code 101) and keeps the response's
                // regToken in globalRegToken for a later link-mode login. Nothing is retried here.
                case 206001:
                    CommonFunction.showPopUpDialogSucc2((LoginActivtiy) getActivity(), "", MedicalGameAPIs.langvalues.get("GIGYA_SIGNUP_ERROR_ALERT_MESSAGE"), (LoginActivtiy) getActivity(), 101);
                    // get regToken for linking and retry
                    globalRegToken = response.getData().getString("regToken");

                    System.out.println("globalRegToken");
                    System.out.println(globalRegToken);
                    if (globalRegToken != null && globalRegToken != "") {

                    } else {
                        Log.d(TAG, "No regToken");
                    }
                    break;
                // Shows the same sign-up error popup, but stores no token.
                case 200010:
                    CommonFunction.showPopUpDialogSucc2((LoginActivtiy) getActivity(), "", MedicalGameAPIs.langvalues.get("GIGYA_SIGNUP_ERROR_ALERT_MESSAGE"), (LoginActivtiy) getActivity(), 101);
                    break;
                // Only when the response carries a regToken does it store the token and start
                // linkAccounts, which leads through linkHandler to processLinking. Without a token
                // it only logs.
                case 403043:
                    if (response.getData().containsKey("regToken")) {
                        globalRegToken = response.getData().getString("regToken");

                        System.out.println("globalRegToken");
                        System.out.println(globalRegToken);
                        // Perform linking
                        linkAccounts();
                    } else {
                        Log.d(TAG, "No regToken");
                    }
                    break;

                // Any other error code leaves the screen and state as they are, apart from the
                // cleared needToFinalize.
                default:
                    break;
            }
        }
    }

    /**
     * Only logs the current regToken and the given email; it shows no view.
     */
    public void displayEmailSigninView(boolean incorrectPassword, String emailID) {
        System.out.println("displayEmailSigninView  " + incorrectPassword);
        Log.v("globalRegToken", globalRegToken);
        Log.v("conflictingLoginID", emailID);
    }

    /**
     * Builds the backend login payload from the statics that getAccountInfo filled, plus
     * emailsocial, the Wi-Fi MAC address from WifiManager and the app's regSource, specialty,
     * access code and first name. Any JSONException is printed and nothing is sent.
     */
    public void socialLogin() {
        try {
            System.out.println("social login: ");
            CommonFunction.printLog("bohemia here");
            WifiManager manager;
            String address;
            manager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager.getConnectionInfo();
            address = info.getMacAddress();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", MedicalGameAPIs.mUID);
            jsonObject.put("emailID", emailsocial);
            jsonObject.put("country", MedicalGameAPIs.mCountryName);
            jsonObject.put("fcmID", MedicalGameAPIs.mPreferencesSecure.containsKey("fcmID") ? MedicalGameAPIs.mPreferencesSecure.getString("fcmID") : "");
            jsonObject.put("deviceOS", "Android");
            jsonObject.put("deviceVersion", android.os.Build.VERSION.RELEASE);

            jsonObject.put("deviceMac", address);
            jsonObject.put("timeout", 36000);
            jsonObject.put("regSource", MedicalGameAPIs.mRegSource);
            jsonObject.put("specialty", MedicalGameAPIs.mSpecial);
            jsonObject.put("accessCode", MedicalGameAPIs.mAccCode);
            jsonObject.put("firstName", MedicalGameAPIs.mFirstname);
            System.out.println("params here social: " + jsonObject);
            Log.d("user login params: ", jsonObject.toString());
            // The activity is passed as both context and callback, so the backend reply is handled
            // by LoginActivtiy and not by loginSuccessfull in this fragment.
            MedicalGameAPIs.postVolleyRequest((LoginActivtiy) getActivity(), (LoginActivtiy) getActivity(), jsonObject, MedicalGameAPIs.mSecureLoginAPI, CommonFunction.getSharedData("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the account for MedicalGameAPIs.mUID with profile, data and regSource included. The
     * reply sets mRegSource, mFirstname, emailsocial and, when present, the doctor's access code
     * and therapeutic areas, and only then calls socialLogin, which sends those values.
     */
    public void getAccountInfo() {
        CommonFunction.printLog("account info ");

        GSObject params = new GSObject();
        params.put("UID", MedicalGameAPIs.mUID);
        params.put("extraProfileFields", "phones,education,regSource");
        params.put("include", "loginIDs , emails, profile, data, password, isLockedOut, regSource, subscriptions, userInfo, preferences");

        System.out.println("params social: " + params);


        GSResponseListener listener = new GSResponseListener() {
            @Override
            public void onGSResponse(String s, GSResponse gsResponse, Object o) {
                try {
                    CommonFunction.printLog("account info 22222 ");

                    CommonFunction.printLog("linking: account response: " + gsResponse.toString());
                    System.out.println("response social: " + gsResponse.toString());
                    MedicalGameAPIs.mRegSource = gsResponse.getString("regSource", "");
                    String profileString = gsResponse.getString("profile", "");
                    // getString with a default returns "" when profile is missing, and new
                    // JSONObject("") throws JSONException. The catch below then skips socialLogin,
                    // so the flow stops there.
                    JSONObject profileJson = new JSONObject(profileString);

                    MedicalGameAPIs.mFirstname = profileJson.optString("firstName");
                    emailsocial = profileJson.optString("email");

                    String data = gsResponse.getString("data", "");
                    JSONObject dataJson = new JSONObject(data);

                    // isNull is true both for a missing key and for JSON null. Without a doctor
                    // object, mAccCode and mSpecial keep whatever values they already held.
                    if (!dataJson.isNull("doctor")) {
                        JSONObject doctorObject = dataJson.getJSONObject("doctor");
                        if (!doctorObject.isNull("accessCode")) {
                            MedicalGameAPIs.mAccCode = doctorObject.getString("accessCode");
                        }

                        if (!doctorObject.isNull("therapeuticAreas")) {
                            MedicalGameAPIs.mSpecial = doctorObject.getString("therapeuticAreas");
                        }
                    }


                    // Called last, so every static it reads has already been updated from this
                    // response.
                    socialLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        CommonFunction.printLog("account info params:  " + params);
        GSAPI.getInstance().sendRequest("accounts.getAccountInfo",
                params, listener, null);
    }

    /**
     * Accepts the backend reply only when body has userID, token and refreshToken; otherwise it
     * shows a not-authorised popup. On success it wipes and rewrites mPreferencesSecure with ""
     * for any absent field, sets the auto-login marker and the saved credentials, then opens the
     * dashboard. A reply without body throws JSONException to the caller.
     */
    private void loginSuccessfull(JSONObject result) throws JSONException {
        // The FCM ID is read before clear() erases it, then written back after the other fields
        // are saved.
        String fcmID = MedicalGameAPIs.mPreferencesSecure.containsKey("fcmID") ? MedicalGameAPIs.mPreferencesSecure.getString("fcmID") : "";
        if (result.getJSONObject("body").has("userID") && result.getJSONObject("body").has("token") && result.getJSONObject("body").has("refreshToken")) {
            MedicalGameAPIs.mPreferencesSecure.clear();
            MedicalGameAPIs.mPreferencesSecure.put("userID", result.getJSONObject("body").has("userID") ? result.getJSONObject("body").getString("userID") : "");
            MedicalGameAPIs.mPreferencesSecure.put("name", result.getJSONObject("body").has("name") ? result.getJSONObject("body").getString("name") : "");
            MedicalGameAPIs.mPreferencesSecure.put("emailID", result.getJSONObject("body").has("emailID") ? result.getJSONObject("body").getString("emailID") : "");
            MedicalGameAPIs.mPreferencesSecure.put("country", result.getJSONObject("body").has("country") ? result.getJSONObject("body").getString("country") : "");
            MedicalGameAPIs.mPreferencesSecure.put("specialty", result.getJSONObject("body").has("specialty") ? result.getJSONObject("body").getString("specialty") : "");
            MedicalGameAPIs.mPreferencesSecure.put("token", result.getJSONObject("body").has("token") ? result.getJSONObject("body").getString("token") : "");
            MedicalGameAPIs.mPreferencesSecure.put("refreshToken", result.getJSONObject("body").has("refreshToken") ? result.getJSONObject("body").getString("refreshToken") : "");
            MedicalGameAPIs.mPreferencesSecure.put("registrationBonusPoint", result.getJSONObject("body").has("registrationBonusPoint") ? result.getJSONObject("body").getString("registrationBonusPoint") : "");
            MedicalGameAPIs.mPreferencesSecure.put(MedicalGameAPIs.spAutoLoginKey, MedicalGameAPIs.spAutoLoginValue);
            MedicalGameAPIs.mPreferencesSecure.put("imagePath", result.getJSONObject("body").has("imagePath") ? result.getJSONObject("body").getString("imagePath") : "");
            MedicalGameAPIs.mPreferencesSecure.put("fcmID", fcmID);
            MedicalGameAPIs.mPreferencesSecure.put("deviceID", result.getJSONObject("body").has("deviceID") ? result.getJSONObject("body").getString("deviceID") : "");
            MedicalGameAPIs.mPreferencesSecure.put(MedicalGameAPIs.mLoginUserNameKey, mail);
            MedicalGameAPIs.mPreferencesSecure.put(MedicalGameAPIs.mLoginPasswordKey, pass);

            Intent intent = new Intent((LoginActivtiy) getActivity(), DashbordActivity.class);
            // The bonus extra is added only for a non-empty value. For example, dailyLoginBonus ""
            // adds nothing, while "10" sets isDailyLoginBonus to true.
            if (result.getJSONObject("body").has("dailyLoginBonus") && result.getJSONObject("body").getString("dailyLoginBonus").length() > 0) {
                intent.putExtra("isDailyLoginBonus", true);
            }
            // NEW_TASK with CLEAR_TASK starts the dashboard in a fresh task, so back from the
            // dashboard does not return to these login screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            CommonFunction.showPopUpDialog((LoginActivtiy) getActivity(), "You are not authorised user, Please try again.", "", (LoginActivtiy) getActivity(), 1);
        }
    }

    /////////gigiiya code end

    private class MyTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            // Returns the constant "ok" without doing work; the pre and post hooks only call
            // super.
            return "ok";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

    }


    /**
     * Hides the keyboard when a touch starts outside the email field. It acts only on ACTION_DOWN
     * while mEmailID has focus and compares the raw touch point with the field's global visible
     * rectangle. For example, with the field at (0,200)-(720,300), a touch at (100,500) clears
     * focus and hides the keyboard, while a touch at (100,250) changes nothing.
     */
    public void hideKeyPadFunction(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mEmailID.isFocused()) {
                Rect outRect = new Rect();
                mEmailID.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    mEmailID.clearFocus();
                    InputMethodManager imm = (InputMethodManager) mEmailID.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEmailID.getWindowToken(), 0);
                }
            }
        }
    }
}
