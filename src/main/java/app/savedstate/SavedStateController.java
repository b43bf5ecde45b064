/*
 * Ties a SavedStateRegistry to the lifecycle of a SavedStateOwner. Instances come from create,
 * which checks the owner for null. attachToLifecycle must run while the owner is still
 * INITIALIZED, and performRestore attaches on demand before handing the bundle to the registry.
 * performSave passes a non-null bundle straight to the registry. The restarterAdded flag records
 * that attachment has happened, so a later restore does not attach again.
 */
package app.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;

import runtime.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SavedStateController {

    /**
     * Companion instance that the static create delegates to.
     */
    public static final SavedStateControllerCompanion COMPANION = new SavedStateControllerCompanion(null);

    private final SavedStateOwner owner;

    private boolean restarterAdded;

    private final SavedStateRegistry registry;

    public static final class SavedStateControllerCompanion {
        private SavedStateControllerCompanion() {
        }

        public SavedStateControllerCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final SavedStateController create(SavedStateOwner savedStateOwner) {
            Intrinsics.checkNotNullParameter(savedStateOwner, "owner");
            return new SavedStateController(savedStateOwner, null);
        }
    }

    public SavedStateController(SavedStateOwner savedStateOwner, DefaultConstructorMarker defaultConstructorMarker) {
        this(savedStateOwner);
    }

    public static final SavedStateController create(SavedStateOwner savedStateOwner) {
        return COMPANION.create(savedStateOwner);
    }

    public final SavedStateRegistry getSavedStateRegistry() {
        return this.registry;
    }

    // Registers the recreator and attaches the registry; only allowed while the owner is initializing
    public final void attachToLifecycle() {
        Lifecycle lifecycle = this.owner.getLifecycle();
        // Any later state throws IllegalStateException, so a first performRestore made after
        // initialization also fails here.
        if (lifecycle.getCurrentState() == Lifecycle.State.INITIALIZED) {
            lifecycle.a(new Recreator(this.owner));
            this.registry.e(lifecycle);
            this.restarterAdded = true;
            return;
        }
        throw new IllegalStateException("Restarter must be created only during owner's initialization stage".toString());
    }

    public final void performRestore(Bundle bundle) {
        if (!this.restarterAdded) {
            attachToLifecycle();
        }
        Lifecycle lifecycle = this.owner.getLifecycle();
        // The double negation means restore throws once the owner has reached STARTED or a later
        // state; earlier states pass.
        if (!(!lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED))) {
            throw new IllegalStateException(("performRestore cannot be called when owner is " + lifecycle.getCurrentState()).toString());
        }
        this.registry.f(bundle);
    }

    public final void performSave(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outBundle");
        this.registry.g(bundle);
    }

    private SavedStateController(SavedStateOwner savedStateOwner) {
        this.owner = savedStateOwner;
        // Each controller creates and owns its own registry.
        this.registry = new SavedStateRegistry();
    }
}
