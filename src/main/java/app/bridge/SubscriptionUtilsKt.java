/*
 * Unsubscribes every Subscription in the list, in order, then clears it. The list can then be
 * refilled, and a second call finds nothing to do.
 */
package app.bridge;

import kotlin.jvm.internal.Intrinsics;

import events.Subscription;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class SubscriptionUtilsKt {
    public static final void disposeAll(ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<this>");
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((Subscription) it.next()).unsubscribe();
        }
        arrayList.clear();
    }
}
