/*
 * Keeps one process-wide SignInCache over a private SharedPreferences file and reads the stored
 * default sign-in account from it. getInstance creates the instance lazily under a static lock,
 * and getString reads preferences under a per-instance lock. getSignInAccount does a two-step
 * lookup: the default entry yields a value, that value builds a second key, and the string stored
 * under the second key is passed to GoogleSignInAccount.t.
 */
package app.signin;

import app.common.Checks;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class SignInCache {
    /**
     * The static lock guards creation of the single instance, so concurrent first calls build only
     * one.
     */
    private static final Lock instanceLock = new ReentrantLock();
    private static SignInCache instance;
    private final Lock lock = new ReentrantLock();
    private final SharedPreferences preferences;

    SignInCache(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so the preferences file is private to this app.
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public static SignInCache getInstance(Context context) {
        Checks.checkNotNull(context);
        instanceLock.lock();
        try {
            if (instance == null) {
                // The application context is stored instead of the caller's, so the singleton does
                // not keep an Activity alive. Later calls with other contexts get the same
                // instance, and their context is not used.
                instance = new SignInCache(context.getApplicationContext());
            }
            SignInCache signInCache = instance;
            return signInCache;
        } finally {
            instanceLock.unlock();
        }
    }

    /**
     * Joins the two parts with a colon; for example, "googleSignInAccount" and "abc" give
     * "googleSignInAccount:abc".
     */
    private static final String buildKey(String str, String str2) {
        return str + ":" + str2;
    }

    public GoogleSignInAccount getSignInAccount() {
        String valueOfaccount;
        GoogleSignInAccount googleSignInAccount = null;
        valueOfaccount = getString("defaultGoogleSignInAccount");
        // TextUtils.isEmpty treats both null (no default stored) and "" as no account.
        if (TextUtils.isEmpty(valueOfaccount)) {
            return null;
        } else {
            valueOfaccount = getString(buildKey("googleSignInAccount", valueOfaccount));
            // If nothing is stored under the second key, t is never called and null is returned.
            if (valueOfaccount != null) {
                try {
                    googleSignInAccount = GoogleSignInAccount.t(valueOfaccount);
                } catch (JSONException e) {
                    // a stored account that cannot be parsed counts as absent
                }
            }
            return googleSignInAccount;
        }
    }

    protected final String getString(String str) {
        this.lock.lock();
        try {
            // The null default makes a missing key return null instead of throwing.
            str = this.preferences.getString(str, null);
            return str;
        } finally {
            this.lock.unlock();
        }
    }
}
