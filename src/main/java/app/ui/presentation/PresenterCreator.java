/*
 * Builds presenters for fragments and dialogs by looking up their factories in the ServiceLocator.
 * Each screen names its factory class through getPresenterFactoryClass; the located object is cast
 * to the matching factory type and asked to create a presenter for that screen. A null lookup or
 * factory result fails with a NullPointerException from the Intrinsics checks rather than being
 * returned.
 */
package app.ui.presentation;

import app.payment3.FragmentPresenter;
import app.payment3.PaymentContext;
import app.storage.ConfigService;
import app.ui.ActivityLifecycleTracker;
import app.ui.PresenterFactory;
import app.util.LuhnChecker;

import app.di.ServiceLocator;

import kotlin.jvm.internal.Intrinsics;

import presenter.PresentedDialog;
import presenter.PresenterFragment;

public final class PresenterCreator {
    private final ServiceLocator serviceLocator;
    private final ConfigService service;
    private final LuhnChecker settings;

    public PresenterCreator(ServiceLocator serviceLocator) {
        Intrinsics.checkNotNullParameter(serviceLocator, "serviceLocator");
        this.serviceLocator = serviceLocator;
        // Both services are resolved once, here, so a null result from the locator fails
        // construction rather than a later call.
        Object configService = serviceLocator.get(ConfigService.class);
        Intrinsics.checkNotNullExpressionValue(configService, "get(...)");
        this.service = (ConfigService) configService;
        Object luhnChecker = serviceLocator.get(LuhnChecker.class);
        Intrinsics.checkNotNullExpressionValue(luhnChecker, "get(...)");
        this.settings = (LuhnChecker) luhnChecker;
    }

    public final PaymentContext createDialogPresenter(PresentedDialog presentedDialogFragment) {
        Intrinsics.checkNotNullParameter(presentedDialogFragment, "presentedDialogFragment");
        Object factory = this.serviceLocator.get(presentedDialogFragment.getPresenterFactoryClass());
        Intrinsics.checkNotNullExpressionValue(factory, "get(...)");
        // The cast requires the dialog's factory class to be a PaymentContext.Factory; any other
        // type throws ClassCastException.
        PaymentContext create = ((PaymentContext.Factory) factory).create(presentedDialogFragment);
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        return create;
    }

    public final FragmentPresenter createFragmentPresenter(PresenterFragment presentedFragment) {
        Intrinsics.checkNotNullParameter(presentedFragment, "presentedFragment");
        Object factory = this.serviceLocator.get(presentedFragment.getPresenterFactoryClass());
        Intrinsics.checkNotNullExpressionValue(factory, "get(...)");
        // The fragment's factory class must likewise be a
        // FragmentPresenter.FragmentPresenterFactory for this cast to succeed.
        FragmentPresenter create = ((FragmentPresenter.FragmentPresenterFactory) factory).create(presentedFragment);
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        return create;
    }

    public final PresenterFactory getPresenterFactory(Class presenterFactoryClass) {
        Intrinsics.checkNotNullParameter(presenterFactoryClass, "presenterFactoryClass");
        Object factory = this.serviceLocator.get(presenterFactoryClass);
        Intrinsics.checkNotNullExpressionValue(factory, "get(...)");
        return (PresenterFactory) factory;
    }

    public final ActivityLifecycleTracker getViewStateFactory() {
        // Unlike the other lookups, this takes no class from the caller and always asks the
        // locator for ActivityLifecycleTracker.
        Object tracker = this.serviceLocator.get(ActivityLifecycleTracker.class);
        Intrinsics.checkNotNullExpressionValue(tracker, "get(...)");
        return (ActivityLifecycleTracker) tracker;
    }
}
