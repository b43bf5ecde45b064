/*
 * Base fragment that forwards its lifecycle callbacks (create, activity-created, resume, pause and
 * state saving) to a FragmentPresenter built from the SDK services. Each override calls the
 * superclass first and then the presenter, so the presenter sees each event after the fragment has
 * handled it.
 */
package presenter;

import android.os.Bundle;

import app.payment3.FragmentPresenter;
import app.ui.presentation.PresenterCreator;

import kotlin.jvm.internal.Intrinsics;

/**
 * onCreate creates the presenter. Every other override calls getPresenter, so they depend on
 * onCreate having run first.
 */
public abstract class PresenterFragment extends BaseFragment {

    @Override public void onPause() {
        super.onPause();
        this.getPresenter().onPause();
    }

    @Override public void onResume() {
        super.onResume();
        this.getPresenter().onResume();
    }

    @Override public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        super.onSaveInstanceState(bundle);
        // The superclass writes its state first, and the presenter then adds its own entries to
        // the same bundle.
        this.getPresenter().onSaveInstanceState(bundle);
    }

    /**
     * Subclasses pass their presenter factory class, which is stored and exposed through
     * getPresenterFactoryClass.
     */
    protected PresenterFragment(final Class presenterFactoryClass) {
        super();

        Intrinsics.checkNotNullParameter(presenterFactoryClass, "presenterFactoryClass");
        this.presenterFactoryClass = presenterFactoryClass;
    }

    private final Class presenterFactoryClass;

    protected final FragmentPresenter getPresenter() {
            FragmentPresenter fragmentPresenter = this.presenter;
            // If no presenter is set yet, Intrinsics.throwUninitializedPropertyAccessException throws.
            if (fragmentPresenter != null) {return fragmentPresenter;} else {Intrinsics.throwUninitializedPropertyAccessException("presenter");
                return null;}}

    @Override public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.getPresenter().onActivityCreated(bundle);
    }

    protected FragmentPresenter presenter;

    protected final void setPresenter(FragmentPresenter fragmentPresenter) {
        this.presenter = fragmentPresenter;
    }

    /**
     * A new presenter is built and set before presenter.onCreate, and each onCreate call replaces
     * any earlier presenter.
     */
    @Override public void onCreate(Bundle bundle) {
       super.onCreate(bundle);
        this.setPresenter(new PresenterCreator(this.getJustrideSDK().services()).createFragmentPresenter(this));
        this.getPresenter().onCreate(bundle);
    }

/**
 * Returns the class given to the constructor; it is never null, because the constructor checks it.
 */
public final Class getPresenterFactoryClass() {
        return this.presenterFactoryClass;
    }
}
