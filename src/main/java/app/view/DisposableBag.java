/*
 * Holds the per-view list that ViewDisposerUtils creates on demand, stores in a view tag and calls
 * disposeAll on.
 */
package app.view;

import S7.r_2;

import androidx.appcompat.app.x_2;

import java.util.ArrayList;

final class DisposableBag {
    private final ArrayList disposables = new ArrayList();

    public DisposableBag() {}

    public final void disposeAll() {
        // Only an index of -1 skips the branch below.
        int lastIndex = r_2.m(this.disposables);
        if (-1 < lastIndex) {
            x_2.a(this.disposables.get(lastIndex));
            throw null;
        }
    }
}
