/*
 * Disposes views by calling disposeAll on each view's DisposableBag, which is kept as a view tag
 * under disposableTagId. disposeViewTree walks the views from T_2.a and disposeChildren walks
 * those from S_2.a. setKeepState stores a Boolean under a second tag key.
 */
package app.view;

import G.S_2;
import G.T_2;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public abstract class ViewDisposerUtils {
    private static final int disposableTagKey = ViewTagIds.disposableTagId;
    private static final int booleanTagKey = ViewTagIds.booleanTagId;

    public static final void disposeViewTree(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Iterator it = T_2.a(view).iterator();
        while (it.hasNext()) {
            // getDisposableBag creates bags on demand, so views that never had a bag get an empty
            // one attached before disposeAll runs.
            getDisposableBag((View) it.next()).disposeAll();
        }
    }

    public static final void disposeChildren(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        Iterator it = S_2.a(viewGroup).iterator();
        while (it.hasNext()) {
            getDisposableBag((View) it.next()).disposeAll();
        }
    }

    // Returns the view's bag, creating and attaching one when the tag is not set yet
    private static final DisposableBag getDisposableBag(View view) {
        int tagKey = disposableTagKey;
        // The cast throws ClassCastException if some other object is stored under this key.
        DisposableBag bag = (DisposableBag) view.getTag(tagKey);
        if (bag == null) {
            bag = new DisposableBag();
            // Storing the new bag means later calls return this same instance.
            view.setTag(tagKey, bag);
        }
        return bag;
    }

    public static final void setKeepState(View view, boolean keepState) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Stores only the flag; nothing in this class reads it back.
        view.setTag(booleanTagKey, Boolean.valueOf(keepState));
    }
}
