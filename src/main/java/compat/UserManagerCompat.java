package compat;

import android.content.Context;
import android.os.UserManager;

/**
 * Helper for accessing features in {@link UserManager}.
 */
public abstract class UserManagerCompat {

    /**
     * Returns whether the user has been unlocked.
     *
     * @param context context used to obtain the UserManager.
     * @return true if the user has been unlocked.
     */
    public static boolean isUserUnlocked(Context context) {
        return Api24Impl.isUserUnlocked(context);
    }

    abstract static class Api24Impl {
        static boolean isUserUnlocked(Context context) {
            // getSystemService(Class) can return null, and then this throws NullPointerException.
            // isUserUnlocked needs API 24.
            return context.getSystemService(UserManager.class).isUserUnlocked();
        }
    }

}
