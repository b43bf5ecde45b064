package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * Child view lookup for the view bindings: a depth-first search of a root view for a view id.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /** Returns the view with {@code id} in {@code rootView}'s tree (the root's own children first), or null. */
    public static <T extends View> T find(View rootView, int id) {
        return (T) findChildViewById(rootView, id);
    }

    /** Returns the child (or deeper descendant) of {@code rootView} with {@code id}, or null. */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
