// Stand-in for the Gigya sign-in SDK: a plain in-memory sign-in service so the app's sign-up,
// sign-in (e-mail and social), password change, profile and logout paths run without the real
// service. Accounts live in memory for the whole process; replies reach listeners on the main thread.
package com.gigya.socialize.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.event.GSSocializeEventListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class GSAPI {

    private static final GSAPI INSTANCE = new GSAPI();

    private static class Account {
        String uid;
        String loginID;
        String password;
        String provider;
        String regSource = "";
        JSONObject profile = new JSONObject();
        JSONObject data = new JSONObject();
        boolean mustChangePassword;
    }

    /** A reply before it is delivered: error code, message and data. */
    private static class Reply {
        final int code;
        final String message;
        final JSONObject data;

        Reply(int code, String message, JSONObject data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** regToken to the UID it stands for, or null for a registration not yet made. */
    private final Map<String, String> regTokens = new HashMap<>();
    private String sessionUid;
    private volatile GSSocializeEventListener eventListener;

    public static GSAPI getInstance() {
        return INSTANCE;
    }

    /**
     * The API key and data center are not used, unlike the real SDK, which needs them to reach the
     * Gigya service; the context argument is ignored as well.
     */
    public void initialize(Context context, String apiKey, String dataCenter) {
        // Nothing to set up: the accounts are kept in this process.
    }

    public void setSocializeEventListener(GSSocializeEventListener listener) {
        eventListener = listener;
    }

    /**
     * The host's part, not the app's: what the service's admin console does when it makes an
     * account change its password. Its next accounts.login then answers 403100 with a regToken.
     * Returns false when no account has that loginID.
     */
    public synchronized boolean requirePasswordChange(String loginID) {
        Account account = findByLoginID(loginID);
        if (account == null) {
            return false;
        }
        account.mustChangePassword = true;
        return true;
    }

    public void sendRequest(String method, GSObject params, GSResponseListener listener, Object context) {
        Reply reply;
        try {
            reply = answer(method, params == null ? new JSONObject() : new JSONObject(params.toJsonString()));
        } catch (JSONException e) {
            reply = error(400006, "Invalid parameter value");
        }
        deliver(method, reply, listener, context);
    }

    /** Signs in the account of params' provider, made on its first use, and tells the event listener. */
    public void login(Activity activity, GSObject params, GSResponseListener listener, boolean forceAuthentication,
                      Object context) throws Exception {
        // Signs in at once with no provider sign-in screen, unlike the real SDK, which opens the
        // provider's login flow; activity and forceAuthentication are not used.
        final String provider = text(new JSONObject(params.toJsonString()), "provider");
        if (provider == null || provider.isEmpty()) {
            deliver("login", error(400002, "Missing required parameter: provider"), listener, context);
            return;
        }
        final JSONObject user = new JSONObject();
        Reply reply;
        synchronized (this) {
            Account account = socialAccount(provider.toLowerCase(Locale.ROOT));
            sessionUid = account.uid;
            reply = ok(accountData(account));
            user.put("UID", account.uid);
            user.put("loginProvider", account.provider);
            user.put("firstName", account.profile.opt("firstName"));
            user.put("lastName", account.profile.opt("lastName"));
            user.put("email", account.loginID);
        }
        deliver("login", reply, listener, context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GSSocializeEventListener events = eventListener;
                if (events != null) {
                    events.onLogin(provider, new GSObject(user.toString()), null);
                }
            }
        });
    }

    private Account socialAccount(String provider) throws JSONException {
        String uid = "social-" + provider;
        Account account = accounts.get(uid);
        if (account == null) {
            account = new Account();
            account.uid = uid;
            account.provider = provider;
            account.loginID = provider + ".user@example.com";
            account.profile.put("firstName", provider.substring(0, 1).toUpperCase(Locale.ROOT) + provider.substring(1));
            account.profile.put("lastName", "User");
            account.profile.put("email", account.loginID);
            accounts.put(uid, account);
        }
        return account;
    }

    /**
     * Only the methods in this switch are answered; any other method name gets error 400006. The
     * real service offers many more methods.
     */
    private synchronized Reply answer(String method, JSONObject params) throws JSONException {
        Account account;
        switch (method) {
            case "accounts.initRegistration": {
                String token = newRegToken(null);
                return ok(new JSONObject().put("regToken", token));
            }
            case "accounts.isAvailableLoginID": {
                String loginID = text(params, "loginID");
                if (loginID == null) {
                    return error(400002, "Missing required parameter: loginID");
                }
                return ok(new JSONObject().put("isAvailable", findByLoginID(loginID) == null));
            }
            case "accounts.register": {
                String regToken = text(params, "regToken");
                String email = text(params, "email");
                String password = text(params, "password");
                if (regToken == null || !regTokens.containsKey(regToken)) {
                    return error(400006, "Invalid parameter value: regToken");
                }
                if (email == null || password == null || password.isEmpty()) {
                    return error(400002, "Missing required parameter: email or password");
                }
                if (findByLoginID(email) != null) {
                    return error(400003, "Login identifier exists");
                }
                account = new Account();
                account.uid = UUID.randomUUID().toString().replace("-", "");
                account.loginID = email;
                account.password = password;
                account.provider = "site";
                account.regSource = params.optString("regSource", "");
                merge(account.profile, params.optJSONObject("profile"));
                account.profile.put("email", email);
                merge(account.data, params.optJSONObject("data"));
                accounts.put(account.uid, account);
                regTokens.put(regToken, account.uid);
                if (params.optBoolean("finalizeRegistration")) {
                    sessionUid = account.uid;
                }
                return ok(accountData(account));
            }
            case "accounts.login": {
                account = findByLoginID(text(params, "loginID"));
                String password = text(params, "password");
                if (account == null || password == null || !password.equals(account.password)) {
                    return error(403042, "Invalid LoginID");
                }
                if (account.mustChangePassword) {
                    return new Reply(403100, "Account Pending Password Change",
                            new JSONObject().put("regToken", newRegToken(account.uid)));
                }
                if ("link".equals(text(params, "loginMode"))) {
                    return new Reply(200009, "Account linked",
                            new JSONObject().put("regToken", newRegToken(account.uid)));
                }
                sessionUid = account.uid;
                return ok(accountData(account));
            }
            case "accounts.finalizeRegistration":
            case "accounts.getAccountInfo":
                account = resolve(params);
                if (account == null) {
                    return error(403005, "Unauthorized user");
                }
                if (method.equals("accounts.finalizeRegistration")) {
                    sessionUid = account.uid;
                }
                return ok(accountData(account));
            case "accounts.setAccountInfo": {
                account = resolve(params);
                if (account == null) {
                    return error(403005, "Unauthorized user");
                }
                String newPassword = text(params, "newPassword");
                if (newPassword != null) {
                    String password = text(params, "password");
                    if (newPassword.isEmpty() || password == null || !password.equals(account.password)) {
                        return error(403042, "Invalid LoginID");
                    }
                    account.password = newPassword;
                    account.mustChangePassword = false;
                }
                merge(account.profile, params.optJSONObject("profile"));
                merge(account.data, params.optJSONObject("data"));
                if (text(params, "regSource") != null) {
                    account.regSource = text(params, "regSource");
                }
                return ok(new JSONObject());
            }
            // Only checks that the loginID exists. No e-mail is sent and the password stays the
            // same, unlike the real service, which mails a reset link.
            case "accounts.resetPassword":
                if (findByLoginID(text(params, "loginID")) == null) {
                    return error(403047, "No user with this loginID");
                }
                return ok(new JSONObject());
            case "accounts.logout":
                sessionUid = null;
                return ok(new JSONObject());
            case "accounts.getConflictingAccount": {
                account = accounts.get(regTokens.get(text(params, "regToken")));
                for (Account other : accounts.values()) {
                    if (account != null && other != account && other.loginID.equalsIgnoreCase(account.loginID)) {
                        JSONObject conflict = new JSONObject()
                                .put("loginProviders", new JSONArray().put(other.provider))
                                .put("loginID", other.loginID);
                        return ok(new JSONObject().put("conflictingAccount", conflict));
                    }
                }
                return error(400006, "Invalid parameter value: no conflicting account");
            }
            case "socialize.getUserInfo": {
                account = accounts.get(sessionUid);
                if (account == null) {
                    return error(403005, "Unauthorized user");
                }
                JSONObject user = new JSONObject(account.profile.toString());
                user.put("UID", account.uid);
                user.put("loginProvider", account.provider);
                return ok(user);
            }
            case "socialize.notifyRegistration":
                if (accounts.get(text(params, "UID")) == null) {
                    return error(400006, "Invalid parameter value: UID");
                }
                return ok(new JSONObject());
            default:
                return error(400006, "Invalid parameter value: unknown method " + method);
        }
    }

    /** The account a request names by a non-empty UID, else by regToken, else the signed-in one. */
    private Account resolve(JSONObject params) {
        String uid = text(params, "UID");
        if (uid != null && !uid.isEmpty()) {
            return accounts.get(uid);
        }
        String regToken = text(params, "regToken");
        return accounts.get(regToken != null ? regTokens.get(regToken) : sessionUid);
    }

    private Account findByLoginID(String loginID) {
        for (Account account : accounts.values()) {
            if (loginID != null && loginID.equalsIgnoreCase(account.loginID)) {
                return account;
            }
        }
        return null;
    }

    private String newRegToken(String uid) {
        String token = "rt_" + UUID.randomUUID().toString().replace("-", "");
        regTokens.put(token, uid);
        return token;
    }

    private static JSONObject accountData(Account account) throws JSONException {
        return new JSONObject()
                .put("UID", account.uid)
                .put("loginProvider", account.provider)
                .put("regSource", account.regSource)
                .put("isActive", true)
                .put("profile", new JSONObject(account.profile.toString()))
                .put("data", new JSONObject(account.data.toString()));
    }

    /** Copies source into target, merging nested objects key by key; a null value removes the field. */
    private static void merge(JSONObject target, JSONObject source) throws JSONException {
        if (source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = source.get(key);
            if (value == JSONObject.NULL) {
                target.remove(key);
            } else if (value instanceof JSONObject && target.optJSONObject(key) != null) {
                merge(target.getJSONObject(key), (JSONObject) value);
            } else {
                target.put(key, value instanceof JSONObject ? new JSONObject(value.toString()) : value);
            }
        }
    }

    private static String text(JSONObject params, String key) {
        return params.isNull(key) ? null : params.optString(key);
    }

    private static Reply ok(JSONObject data) {
        return new Reply(0, "OK", data);
    }

    private static Reply error(int code, String message) {
        return new Reply(code, message, new JSONObject());
    }

    private void deliver(final String method, final Reply reply, final GSResponseListener listener,
                         final Object context) {
        final GSResponse response = new GSResponse(method, reply.code, reply.message, new GSObject(reply.data.toString()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGSResponse(method, response, context);
                if (method.equals("accounts.logout") && eventListener != null) {
                    eventListener.onLogout(context);
                }
            }
        });
    }
}
