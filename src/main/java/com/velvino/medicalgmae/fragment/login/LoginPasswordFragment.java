/*
 * Runs the password step of a login screen and sends the typed password to the GSAPI client's
 * accounts.login along with the static MedicalGameAPIs.mEmail. On success it copies the UID,
 * profile and doctor fields into static MedicalGameAPIs fields and hands the password to the host
 * LoginActivtiy. Three social buttons start a provider login whose response goes to loginHandler.
 * Two error branches store a registration token in globalRegToken. The 403100 branch of
 * loginGigyaSite then opens showChangePasswordDialog, which passes that token to
 * updateProfilePass. Views are bound in onStart, not onCreateView, so any method touching them
 * depends on onStart having run.
 */
package com.velvino.medicalgmae.fragment.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cuboid.cuboidcirclebutton.CuboidButton;
import com.gigya.socialize.GSKeyNotFoundException;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.gigya.socialize.android.event.GSSocializeEventListener;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.ContactUsActivity;
import com.velvino.medicalgmae.activity.ForgotPasswordActvivity;
import com.velvino.medicalgmae.activity.HelpActivity;
import com.velvino.medicalgmae.activity.LoginActivtiy;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;

import org.json.JSONObject;

/**
 * The fragment is its own TextWatcher for the password field and its own click listener. onClick
 * tells the next button from the show-password area by comparing view ids, so both must have
 * distinct ids.
 */
public class LoginPasswordFragment extends Fragment implements TextWatcher, View.OnClickListener {
    // Static Fileds
    private static final String TAG = "GIGIYA DATA";

    private TextView mPleaseEnterYour, mRightArrow, mFieldTitle;
    private EditText mPassword;
    private View mRootView;
    /**
     * Two next buttons sit in the same spot and updateFieldState shows one at a time.
     * mNextSelected is the one registered with this fragment's onClick in setEventListeners.
     */
    private CuboidButton mNextSelected, mNext;
    private ImageView mNextImage, mShowPassword;
    /**
     * True while the password is shown as plain text. updateFieldState picks the eye icon from it
     * whether or not the field has text. It starts false, so unboxing it can't hit null.
     */
    private Boolean mIsSelectedPasswordShow = false;
    private RelativeLayout mShowPasswordLayout;
    Button contactus, forgot;

    /**
     * loginHandler reads this on a successful response and clears it before sending the finalize
     * request. Any error response also clears it.
     */
    private boolean needToFinalize;
    /**
     * Holds a registration token across asynchronous callbacks. The 403100 branch of
     * loginGigyaSite writes it, and so do the 206001 and 403043 branches of loginHandler.
     * updateProfilePass and loginHandler's finalize request read it.
     */
    private String globalRegToken;

    /**
     * Wires the help button, both back controls and the keyboard Done action. mPassword must
     * already be bound, because the soft-keyboard call and the editor listener both dereference
     * it.
     */
    private void back() {
        mRootView.findViewById(R.id.helpButtom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HelpActivity.class));
            }
        });
        // Hides the keyboard on each start, in line with the SOFT_INPUT_STATE_ALWAYS_HIDDEN mode
        // onStart sets just before this runs.
        CommonFunction.hideSoftkeyPad(mPassword, getActivity());
        // Both back controls call periveousSlide on the host. The cast throws ClassCastException
        // if the fragment is hosted by any activity other than LoginActivtiy.
        mRootView.findViewById(R.id.relativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginActivtiy) getActivity()).periveousSlide();
            }
        });
        mRootView.findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginActivtiy) getActivity()).periveousSlide();
            }
        });
        // Done hides the keyboard and logs in only when validation passes. It returns true even
        // when validation fails, so the key event is consumed either way. Other actions return
        // false and keep their default handling.
        mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    CommonFunction.hideSoftkeyPad(mPassword, getActivity());
                    if (isValdiation())

                        loginGigyaSite();
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Binds every view field, applies fonts and label texts, and wires the forgot-password,
     * contact and three social login buttons. Every click handler set here replaces the previous
     * one when onStart runs again.
     */
    private void initWedigts() {
        mPleaseEnterYour = (TextView) mRootView.findViewById(R.id.textView93);
        mFieldTitle = (TextView) mRootView.findViewById(R.id.textView9);
        contactus = (Button) mRootView.findViewById(R.id.button15);
        forgot = (Button) mRootView.findViewById(R.id.button16);
        mPleaseEnterYour.setTypeface(FontsUtility.getCalibriLight(getActivity()));
        mFieldTitle.setTypeface(FontsUtility.getCalibriLight(getActivity()));
        mRightArrow = (TextView) mRootView.findViewById(R.id.textView94);
        mPassword = (EditText) mRootView.findViewById(R.id.emailIDEditText);
        mNext = (CuboidButton) mRootView.findViewById(R.id.cuboidButton);
        mNextSelected = (CuboidButton) mRootView.findViewById(R.id.cuboidButton12);
        mNextImage = (ImageView) mRootView.findViewById(R.id.imageView3);
        mShowPassword = (ImageView) mRootView.findViewById(R.id.imageView5);
        mShowPasswordLayout = (RelativeLayout) mRootView.findViewById(R.id.showPasswordLayout);
        // The light font set here is only the empty-field look. updateFieldState on the next line
        // switches to bold when the field already holds text, e.g. after returning to this screen.
        mPassword.setTypeface(FontsUtility.getCalibriLight(getActivity()));
        // This call must stay after all the bindings above, since it touches mRightArrow, mNext,
        // mNextSelected, mNextImage and mShowPassword. Moving it earlier would dereference null
        // fields.
        updateFieldState();
        // Label texts come from the static MedicalGameAPIs.langvalues map, looked up by label key.
        mPleaseEnterYour.setText(MedicalGameAPIs.langvalues.get("SCREEN_TITLE1_LBL"));
        mFieldTitle.setText(MedicalGameAPIs.langvalues.get("PASSWORD_TITLE2_BOLD_TEXT_LBL"));
        contactus.setText(MedicalGameAPIs.langvalues.get("CONTACT_US_TITLE"));
        forgot.setText(MedicalGameAPIs.langvalues.get("PASSWORD_FORGOT_PASSWORD_TITLE_BTN"));
        mRootView.findViewById(R.id.button16).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ForgotPasswordActvivity.class));
            }
        });
        mRootView.findViewById(R.id.button15).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ContactUsActivity.class));
            }
        });
        // The three social buttons differ only in the provider string: "googleplus", "linkedIn" or
        // "facebook". Each starts a login on the host activity and sends the response to
        // loginHandler. A GSKeyNotFoundException from loginHandler, or any exception from starting
        // the login, is printed and otherwise ignored.
        mRootView.findViewById(R.id.googlebt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GSObject socialProviderObject = new GSObject();
                socialProviderObject.put("provider", "googleplus");
                try {
                    GSAPI.getInstance().login((LoginActivtiy) getActivity(), socialProviderObject, new GSResponseListener() {
                        @Override
                        public void onGSResponse(String method, GSResponse response, Object context) {

                            try {
                                loginHandler(response);
                            } catch (GSKeyNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }, false, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRootView.findViewById(R.id.linkedinbt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GSObject socialProviderObject = new GSObject();
                socialProviderObject.put("provider", "linkedIn");
                try {
                    GSAPI.getInstance().login((LoginActivtiy) getActivity(), socialProviderObject, new GSResponseListener() {
                        @Override
                        public void onGSResponse(String method, GSResponse response, Object context) {

                            try {
                                loginHandler(response);
                            } catch (GSKeyNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }, false, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRootView.findViewById(R.id.facebookbt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GSObject socialProviderObject = new GSObject();
                socialProviderObject.put("provider", "facebook");
                try {
                    GSAPI.getInstance().login((LoginActivtiy) getActivity(), socialProviderObject, new GSResponseListener() {
                        @Override
                        public void onGSResponse(String method, GSResponse response, Object context) {

                            try {
                                loginHandler(response);
                            } catch (GSKeyNotFoundException e) {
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
     * The state depends on the trimmed length. For example, "  " counts as empty, so the yellow
     * arrow, the unselected next button and the light font appear, the eye icon is hidden and the
     * cursor is invisible. "a" gives the blue arrow, the selected button, bold text and a visible
     * eye.
     */
    private void updateFieldState() {
        if (mPassword.getText().toString().trim().length() > 0) {
            mRightArrow.setVisibility(View.INVISIBLE);
            mNextSelected.setVisibility(View.VISIBLE);
            mNext.setVisibility(View.INVISIBLE);
            mNextImage.setImageResource(R.drawable.right_arrow_bule);
            mShowPassword.setVisibility(View.VISIBLE);
            mPassword.setTypeface(FontsUtility.getCalibriBold(getActivity()));
            mPassword.setCursorVisible(true);

        } else {
            mRightArrow.setVisibility(View.VISIBLE);
            mNextSelected.setVisibility(View.INVISIBLE);
            mNext.setVisibility(View.VISIBLE);
            mNextImage.setImageResource(R.drawable.arrow_right_yellow);
            mShowPassword.setVisibility(View.INVISIBLE);
            mPassword.setTypeface(FontsUtility.getCalibriLight(getActivity()));
            mPassword.setCursorVisible(false);
        }

        // The eye icon is chosen from the toggle flag alone. A hidden icon therefore still keeps
        // the right image for when text reappears.
        if (mIsSelectedPasswordShow) {
            mShowPassword.setImageResource(R.drawable.eye_open);
        } else {
            mShowPassword.setImageResource(R.drawable.close_eye);
        }
    }

    /**
     * Sends text edits to afterTextChanged, and clicks on the selected next button and the
     * show-password area to onClick.
     */
    private void setEventListeners() {
        mPassword.removeTextChangedListener(this);
        mPassword.addTextChangedListener(this);
        mNextSelected.setOnClickListener(this);
        mShowPasswordLayout.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without being attached, and no views are looked up here. Binding
        // waits for onStart, so nothing in this class may touch view fields earlier.
        mRootView = inflater.inflate(R.layout.password_login, container, false);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The order matters: widgets must be bound before listeners are attached, and back()
        // dereferences mPassword, which initWedigts sets. All of this re-runs on every onStart, so
        // each listener is replaced rather than stacked; the text watcher is removed before it is
        // added again.
        initWedigts();
        setEventListeners();
        back();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Refreshes the field's look first, then copies the untrimmed text into the static
        // LoginActivtiy.mPassword, so the activity sees every edit, including whitespace.
        Log.d("Naveen", "afterTextChanged");

        updateFieldState();
        LoginActivtiy.mPassword = mPassword.getText().toString();
    }

    /**
     * Collects the current, new and confirmed passwords in a dialog. The positive button is
     * created with a null listener, and the real listener is attached in onShow, because getButton
     * only returns the button once the dialog is shown. A listener set there is not followed by an
     * automatic dismiss, so the dialog stays open on empty or mismatched input.
     */
    public void showChangePasswordDialog(){

        View loginFormView = LayoutInflater.from((LoginActivtiy) getActivity())
                .inflate(R.layout.restpass_popup, null);
        final EditText currentPasswordInput = (EditText) loginFormView.findViewById(R.id.cpass);
        final EditText newPasswordInput = (EditText) loginFormView.findViewById(R.id.newpass);
        final EditText confirmPasswordInput = (EditText) loginFormView.findViewById(R.id.confirmpass);
        final AlertDialog passwordDialog = new AlertDialog.Builder(mRootView.getContext())
                .setView(loginFormView)
                .setPositiveButton("Submit", null)
                .create();
        passwordDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                Button submitButton = passwordDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // All three fields must be non-empty by raw length, so a field holding
                        // only spaces passes this check. Otherwise a short toast asks for the
                        // passwords.
                        if (currentPasswordInput.getText().length() > 0 && newPasswordInput.getText().length() > 0 && confirmPasswordInput.getText().length() > 0) {
                            // The comparison is exact and untrimmed. For example, "abc" and "abc "
                            // count as a mismatch and keep the dialog open.
                            if (!newPasswordInput.getText().toString().contentEquals(confirmPasswordInput.getText().toString())) {
                                CommonFunction.printToast((LoginActivtiy) getActivity(), "Password does not match");
                            } else {
                                CommonFunction.printToast((LoginActivtiy) getActivity(), "yeahhh");

                                // The request is asynchronous, so the dialog closes at once. The
                                // result arrives later as a toast from updateProfilePass.
                                updateProfilePass(currentPasswordInput.getText().toString(), newPasswordInput.getText().toString());
                                passwordDialog.dismiss();
                            }


                        }else{
                            Toast.makeText(mRootView.getContext(), "Enter both the passwords", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });
        passwordDialog.show();

            }

    @Override
    public void onClick(View v) {

        // Every click hides the keyboard first, whether it comes from the next button or the
        // show-password area.
        CommonFunction.hideSoftkeyPad(mPassword, getActivity());
        if (mNextSelected.getId() == v.getId()) {
            if (isValdiation())
                loginGigyaSite();
        } else if (mShowPasswordLayout.getId() == v.getId()) {
            // The toggle acts only when the trimmed text is non-empty. On an empty field the click
            // just hides the eye icon and leaves the flag unchanged.
            if (mPassword.getText().toString().trim().length() > 0) {
                // The flag, the icon and the input type change together. For example, when the
                // password is visible, a click sets the flag to false, shows close_eye and masks
                // the text again.
                if (mIsSelectedPasswordShow) {
                    mIsSelectedPasswordShow = false;
                    mShowPassword.setImageResource(R.drawable.close_eye);
                    // Both branches set the text class with their variation flag.
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mIsSelectedPasswordShow = true;
                    mShowPassword.setImageResource(R.drawable.eye_open);
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
            } else {
                mShowPassword.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Takes a touch event in raw screen coordinates. On ACTION_DOWN while the field has focus, a
     * touch outside its global visible rectangle clears focus and hides the keyboard. For example,
     * with the field at (0,100)-(500,200), a tap at (250,400) hides it and a tap at (250,150) does
     * nothing. Other actions are ignored.
     */
    public void hideKeyPadFunction(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mPassword.isFocused()) {
                Rect outRect = new Rect();
                mPassword.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    mPassword.clearFocus();
                    InputMethodManager imm = (InputMethodManager) mPassword.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mPassword.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Installs a socialize event listener on the GSAPI singleton, replacing any listener set
     * earlier. It then requests socialize.getUserInfo only to log whether a session already
     * exists. Of the callbacks, only onLogin changes state.
     */
    public void initGigya() {
        // Set Event Listener.
        GSAPI.getInstance().setSocializeEventListener(new GSSocializeEventListener() {

            @Override
            public void onConnectionAdded(String provider, GSObject user, Object context) {

                Log.d(TAG, provider + " connection was added");

            }

            @Override
            public void onConnectionRemoved(String provider, Object context) {

                Log.d(TAG, provider + " connection was removed");

            }

            @Override
            public void onLogin(String provider, GSObject user, Object context) {

                // handle successful login.
                Log.d(TAG, "Gigya logged in with " + provider);

                try {
                    Log.d(TAG, user.toString());
                    Log.d(TAG, user.containsKey("firstName") ? user.getString("firstName") : "");
                    // containsKey guards firstName and nickname, which may be absent. UID has no
                    // guard, so a missing UID skips the preference save and the notify call.
                    Log.d(TAG, user.containsKey("nickname") ? user.getString("nickname") : "");
                    // The UID goes into the static MedicalGameAPIs.mUID and into the private
                    // "Gigya" preferences. commit writes synchronously, so the value is stored
                    // before notifysocial sends it.
                    MedicalGameAPIs.mUID = user.getString("UID");
                    SharedPreferences.Editor sp = getActivity().getSharedPreferences("Gigya", Context.MODE_PRIVATE).edit();
                    sp.putString("UID", MedicalGameAPIs.mUID);
                    sp.commit();
                    notifysocial(MedicalGameAPIs.mUID);
                } catch (GSKeyNotFoundException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onLogout(Object context) {

                // handle logout.
                Log.d(TAG, "Gigya logged out");
            }
        });

        // Check if already logged in


        GSAPI.getInstance().sendRequest("socialize.getUserInfo", null, new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                // Error code 0 means a session exists. Both getString calls throw if their key is
                // missing, and the throw skips the nickname log when firstName is absent.
                if (response.getErrorCode() == 0) {
                    Log.d(TAG, "Already logged");
                    try {
                        Log.d(TAG, response.getData().getString("firstName"));
                        Log.d(TAG, response.getData().getString("nickname"));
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
     * Returns false and shows the enterPassword toast when the trimmed text is empty, e.g. "   ".
     * Otherwise it returns true.
     */
    Boolean isValdiation() {
        if (mPassword.getText().toString().trim().length() <= 0) {
            CommonFunction.printToast(getActivity(), getResources().getString(R.string.enterPassword));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Login into Gigya Site
     */
    public void loginGigyaSite() {
        // Marks the shared static state as a password login, not a social one, before the request
        // goes out.
        MedicalGameAPIs.isSocial=false;
        GSObject params = new GSObject();
        // The login ID is read from the static MedicalGameAPIs.mEmail, not from this fragment. The
        // password is sent untrimmed, exactly as typed.
        params.put("loginID", MedicalGameAPIs.mEmail);
        params.put("password", mPassword.getText().toString());
        // The include list asks for the profile and data blocks that the success branch parses.
        params.put("include", "loginIDs , emails, profile, data, password, isLockedOut, "
                + "regSource, subscriptions, userInfo, preferences");
        CommonFunction.printLog("reg tokeen : " + MedicalGameAPIs.mEmail);
        CommonFunction.printLog("key gigya: " + MedicalGameAPIs.mGigyaApikey);
        // The loading dialog is dismissed first thing in the listener, and again in the catch, so
        // a parsing failure does not leave it showing.
        CommonFunction.showLoadingDialog((LoginActivtiy) getActivity(), "Please wait...");

        GSResponseListener listener = new GSResponseListener() {

            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                try {
                    CommonFunction.dismissLaodingDialog();
                    CommonFunction.printLog("register response: " + response.toString());
                    // A success response is parsed in order: UID, regSource, profile JSON, then
                    // data JSON. If profile or data is missing and the default "" is used, new
                    // JSONObject("") throws. The catch then runs and passwordNext is not called.
                    if (response.getErrorCode() == 0) {
                        MedicalGameAPIs.mUID = response.getString("UID", "");
                        MedicalGameAPIs.mRegSource = response.getString("regSource", "");
                        String profile = response.getString("profile", "");
                        // A profile without "firstName" gives an empty first name.
                        JSONObject profileData = new JSONObject(profile);
                        MedicalGameAPIs.mFirstname = profileData.optString("firstName");
                        String data = response.getString("data", "");
                        JSONObject dataJsonObject = new JSONObject(data);
                        // The access code and therapeutic areas are written only when present and
                        // non-null. Otherwise the static fields keep whatever values they held
                        // before.
                        if (!dataJsonObject.isNull("doctor")) {
                            JSONObject doctorObject = dataJsonObject.getJSONObject("doctor");
                            if (!doctorObject.isNull("accessCode")) {
                                MedicalGameAPIs.mAccCode = doctorObject.getString("accessCode");
                            }
                            if (!doctorObject.isNull("therapeuticAreas")) {
                                MedicalGameAPIs.mSpecial = doctorObject.getString("therapeuticAreas");
                            }


                        }
                        ((LoginActivtiy) getActivity()).passwordNext(mPassword.getText().toString());
                    } else if (response.getErrorCode() == 403042) {
                        Toast.makeText(mRootView.getContext(), "Invalid credentials", Toast.LENGTH_SHORT).show();
                    }
                    else if (response.getErrorCode() == 403100){
                        globalRegToken = response.getData().getString("regToken");
                        showChangePasswordDialog();
                    }
                    else {
                        System.out.println("Got error on setStatus: " + response.getLog());
                    }
                } catch (Exception ex) {
                    CommonFunction.dismissLaodingDialog();
                    ex.printStackTrace();
                }

            }
        };
        GSAPI.getInstance().sendRequest("accounts.login", params, listener, null);

    }

    /**
     * Handles a social login response. On code 0 it sends accounts.finalizeRegistration only when
     * needToFinalize was set. On error it clears needToFinalize and branches on the code. Codes
     * not listed in the switch do nothing further.
     */
    public void loginHandler(GSResponse response) throws GSKeyNotFoundException {
        Log.d(TAG, "loginHandler");
        Log.d(TAG, response.toString());
        if (response.getErrorCode() == 0) {
            // handle successful response
            if (needToFinalize) {
                needToFinalize = false;
                GSObject params = new GSObject();
                params.put("regToken", globalRegToken);
                GSResponseListener listener = new GSResponseListener() {


                    @Override
                    public void onGSResponse(String method, GSResponse response, Object context) {
                        try {
                            Log.d(TAG, response.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                };
                GSAPI.getInstance().sendRequest("accounts.finalizeRegistration", params, listener, null);
            }

        } else {
            // handle failed response
            needToFinalize = false;

            switch (response.getErrorCode()) {

                case 206001:
                    Toast.makeText(mRootView.getContext(), "Sign Up your account", Toast.LENGTH_LONG).show();
                    // The toast appears before this lookup. getString throws
                    // GSKeyNotFoundException if regToken is absent, and that exception propagates
                    // out of loginHandler to the caller's catch.
                    globalRegToken = response.getData().getString("regToken");
                    System.out.println("globalRegToken");
                    System.out.println(globalRegToken);
                    if (globalRegToken != null && globalRegToken != "") {
                    } else {
                        Log.d(TAG, "No regToken");
                    }
                    break;


                case 403043:

                    // This branch checks containsKey first, so a missing token only logs instead
                    // of throwing.
                    if (response.getData().containsKey("regToken")) {
                        globalRegToken = response.getData().getString("regToken");
                        System.out.println("globalRegToken");
                        System.out.println(globalRegToken);
                    } else {
                        Log.d(TAG, "No regToken");
                    }
                    break;

                case 200009:

                    System.out.println("Successful linked");

                    GSObject params = new GSObject();
                    // The token sent here comes from this response, not from globalRegToken.
                    // allowAccountsLinking is sent as true.
                    params.put("regToken", response.getData().getString("regToken"));
                    params.put("allowAccountsLinking", true);
                    GSResponseListener listener = new GSResponseListener() {

                        @Override
                        public void onGSResponse(String method, GSResponse response, Object context) {

                            try {
                                Log.d(TAG, response.toString());
                                if (response.getErrorCode() == 0) {
                                    System.out.println("Successful linking and login");
                                } else {
                                    System.out.println("Got error : " + response.getLog());
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    };

                    GSAPI.getInstance().sendRequest("accounts.finalizeRegistration", params, listener, null);

                    break;
            }

        }
    }

    /**
     * Sends socialize.notifyRegistration for the given UID. The result is only logged and no state
     * changes.
     */
    public void notifysocial(String uid) {
        CommonFunction.printLog("notify: " + uid);

        GSObject params = new GSObject();
        params.put("UID", uid);

        GSResponseListener listener = new GSResponseListener() {

            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                try {
                    if (response.getErrorCode() == 0) {
                        CommonFunction.printLog("respose:notify social:  " + response.toString());
                    } else {
                        CommonFunction.printLog("respose:notify error:  ");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        };
        GSAPI.getInstance().sendRequest("socialize.notifyRegistration", params, listener, null);
    }

    /**
     * The first argument goes out as "password" and the second as "newPassword". showChangePasswordDialog passes the
     * current-password field first and the new one second.
     */
    public void updateProfilePass(String currentPassword,String newPassword) {
        CommonFunction.printLog("params register gigya:  " + "uuu");

        GSObject params = new GSObject();
        // This uses the token stored by the 403100 branch of loginGigyaSite.
        params.put("regToken", globalRegToken);
        params.put("password", currentPassword);
        params.put("newPassword", newPassword);
        CommonFunction.printLog("params update pass gigya: ");

        // The loading dialog is dismissed in both the listener and its catch.
        CommonFunction.showLoadingDialog(((LoginActivtiy) getActivity()), "Please wait...");
        GSResponseListener listener = new GSResponseListener() {

            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                try {
                    CommonFunction.printLog("update pass response gigya: " + response.toString());
                    CommonFunction.dismissLaodingDialog();
                    // A toast shows "Password changed successfully" on code 0, or the server's
                    // error message otherwise.
                    CommonFunction.printToast((LoginActivtiy) getActivity(), response.getErrorCode() == 0 ? "Password changed successfully" : response.getErrorMessage());
                } catch (Exception ex) {
                    CommonFunction.dismissLaodingDialog();
                    ex.printStackTrace();
                }

            }
        };
        GSAPI.getInstance().sendRequest("accounts.setAccountInfo", params, listener, null);
    }
    /**
     * Sends accounts.resetPassword for the given login ID. On code 0 a toast using the root view's
     * context reports the sent link. Other codes are only logged.
     */
    public void restpass(String loginId) {
        CommonFunction.printLog("notify: " + loginId);

        GSObject params = new GSObject();
        params.put("loginID", loginId);

        GSResponseListener listener = new GSResponseListener() {

            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                try {
                    CommonFunction.printLog("rest pass here:  " + response.toString());
                    if (response.getErrorCode() == 0) {
                        CommonFunction.printLog("rest pass:  " + response.toString());
                        Toast.makeText(mRootView.getContext(), "Password rest link sent to your email", Toast.LENGTH_SHORT).show();

                    } else {
                        CommonFunction.printLog("restpass error error:  ");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        };
        GSAPI.getInstance().sendRequest("accounts.resetPassword", params, listener, null);
    }

}
