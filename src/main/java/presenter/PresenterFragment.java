package presenter;

import android.os.Bundle;

import app.payment3.FragmentPresenter;

import kotlin.jvm.internal.Intrinsics;

/**
 * u0 creates the presenter. Every other override calls getPresenter, so they depend on u0 having
 * run first.
 */
public abstract class PresenterFragment extends BaseFragment {

    @Override public void K0() {
        super.K0();
        this.getPresenter().onResume();
    }

    @Override public void P0() {
        super.P0();
        this.getPresenter().onPause();
    }

    /**
     * The fragment saves its state first, then the presenter adds its own entries to the same
     * bundle.
     */
    @Override public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        super.onSaveInstanceState(bundle);
        this.getPresenter().onSaveInstanceState(bundle);
    }

    protected PresenterFragment(final Class presenterFactoryClass) {
        super();

        Intrinsics.checkNotNullParameter(presenterFactoryClass, "presenterFactoryClass");
        this.presenterFactoryClass = presenterFactoryClass;
    }

    private final Class presenterFactoryClass;

    protected final FragmentPresenter getPresenter() {
            FragmentPresenter fragmentPresenter = this.presenter;
            // If no presenter is set yet, Intrinsics.o is called and null is returned.
            if (fragmentPresenter != null) {return fragmentPresenter;} else {Intrinsics.throwUninitializedPropertyAccessException("presenter");
                return null;}}

    @Override public void o0(Bundle bundle) {
        super.o0(bundle);
        this.getPresenter().onActivityCreated(bundle);
    }

    protected FragmentPresenter presenter;

    protected final void setPresenter(FragmentPresenter fragmentPresenter) {
        this.presenter = fragmentPresenter;
    }

    @Override public void u0(Bundle bundle) {
       super.u0(bundle);
        // The presenter must be set before onCreate is forwarded, because getPresenter reads the
        // field.
        this.setPresenter(this.getComponent().getPresenterFactory().create(this));
        this.getPresenter().onCreate(bundle);
    }

public final Class getPresenterFactoryClass() {
        return this.presenterFactoryClass;
    }
}
