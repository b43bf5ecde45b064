package app.ui.presentation;

import app.payment3.FragmentPresenter;
import app.payment3.PaymentContext;
import app.storage.ConfigService;
import app.ui.ActivityLifecycleTracker;
import app.ui.PresenterFactory;
import app.util.LuhnChecker;

import di.ServiceLocator;

import g8.Intrinsics;

import presenter.PresentedDialog;
import presenter.PresenterFragment;

/**
 * Builds presenters and factories by looking up classes in the ServiceLocator. ConfigService and
 * LuhnChecker are fetched once in the constructor, so both must be registered before construction.
 */
public final class PresenterCreator {
    private final ServiceLocator serviceLocator;
    private final ConfigService service;
    private final LuhnChecker settings;

    public PresenterCreator(ServiceLocator serviceLocator) {
        Intrinsics.e(serviceLocator, "serviceLocator");
        this.serviceLocator = serviceLocator;
        Object configService = serviceLocator.get(ConfigService.class);
        Intrinsics.d(configService, "get(...)");
        this.service = (ConfigService) configService;
        Object luhnChecker = serviceLocator.get(LuhnChecker.class);
        Intrinsics.d(luhnChecker, "get(...)");
        this.settings = (LuhnChecker) luhnChecker;
    }

    public final PaymentContext createDialogPresenter(PresentedDialog presentedDialogFragment) {
        Intrinsics.e(presentedDialogFragment, "presentedDialogFragment");
        // The dialog names its factory class. If the registered object is not a
        // PaymentContext.Factory, the cast throws ClassCastException.
        Object factory = this.serviceLocator.get(presentedDialogFragment.getPresenterFactoryClass());
        Intrinsics.d(factory, "get(...)");
        PaymentContext create = ((PaymentContext.Factory) factory).create(presentedDialogFragment);
        Intrinsics.d(create, "create(...)");
        return create;
    }

    public final FragmentPresenter createFragmentPresenter(PresenterFragment presentedFragment) {
        Intrinsics.e(presentedFragment, "presentedFragment");
        // The fragment names its factory class. If the registered object is not a
        // FragmentPresenterFactory, the cast throws ClassCastException.
        Object factory = this.serviceLocator.get(presentedFragment.getPresenterFactoryClass());
        Intrinsics.d(factory, "get(...)");
        FragmentPresenter create = ((FragmentPresenter.FragmentPresenterFactory) factory).create(presentedFragment);
        Intrinsics.d(create, "create(...)");
        return create;
    }

    public final PresenterFactory getPresenterFactory(Class presenterFactoryClass) {
        Intrinsics.e(presenterFactoryClass, "presenterFactoryClass");
        // The caller's class is used as the lookup key, and the result is cast to
        // PresenterFactory.
        Object factory = this.serviceLocator.get(presenterFactoryClass);
        Intrinsics.d(factory, "get(...)");
        return (PresenterFactory) factory;
    }

    public final ActivityLifecycleTracker getViewStateFactory() {
        Object tracker = this.serviceLocator.get(ActivityLifecycleTracker.class);
        Intrinsics.d(tracker, "get(...)");
        return (ActivityLifecycleTracker) tracker;
    }
}
