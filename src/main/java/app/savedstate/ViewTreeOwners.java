/*
 * Stores a saved state owner on a view under the ViewTags.VIEW_TAG_ID tag. A null view throws
 * through the parameter check.
 */
package app.savedstate;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewTreeOwners {
    public static final void setTreeOwner(View view, SavedStateOwner savedStateOwner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(ViewTags.VIEW_TAG_ID, savedStateOwner);
    }
}
