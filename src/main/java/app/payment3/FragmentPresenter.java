package app.payment3;

import android.os.Bundle;

import presenter.PresenterFragment;

/**
 * The presenter of a PresenterFragment; the fragment forwards its lifecycle to it. Each callback
 * does nothing unless a subclass overrides it.
 */
public abstract class FragmentPresenter {
    private final PresenterFragment fragment;

    protected FragmentPresenter(PresenterFragment fragment) {
        this.fragment = fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public static abstract class FragmentPresenterFactory {
        public abstract FragmentPresenter create(PresenterFragment fragment);
    }
}
