/*
 * Shows one ticket in a child container and swaps it between the ticket face, panel, details and
 * error screens. onCreate reads the arguments, builds a presenter from the SDK services, gets a
 * view model scoped to the activity and keyed by ticket id, and subscribes to bus events.
 * Presenter results arrive on the main thread. Failure-side results store the widget bundle in the
 * view model or pick an error screen. Success-side results show an error dialog or notify the
 * hosting activity. onDestroy cancels the bus subscriptions and observers that were set up.
 */
package com.belsavik.justride.sdk.ui.features.universalticket;

import app.ticket.activation2.ActivationTicket;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import presenter.BaseFragment;

import app.ticket3.TicketScreenConfiguration;

import app.ui.ticket.TicketFragment;

import app.core.BaseError;

import errorscreen.ErrorFragment;

import exceptions.IllegalArgumentsException;
import exceptions.SdkUnavailableException;

import files.FilePaths;

import app.result.Result;
import app.http.ResultListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import events.BlockedEvent;
import events.LoginEvent;
import events.LogoutEvent;
import events.DispatcherImpl;
import events.Dispatcher;
import events.SessionExpiredEvent;
import events.Subscription;
import events.TicketFaceBundleUpdatedEvent;
import events.DispatchTask;

import panel.TicketPanelFragment;

import app.core2.SdkInstance;
import app.core2.StringIds;

import com.belsavik.app.R;

import threading.ThreadMode;

import app.ticket6.UniversalTicketFragment;

import app.ticket.WidgetBundle;
import app.ticket.ClockTheme;

/**
 * Hosts a single ticket and switches between its ticket face, panel, details and error screens.
 */
public final class UniversalTicketScreenFragment extends BaseFragment {
    /**
     * Presenter stays null when the SDK is unavailable at creation; onViewCreated and onDestroy both
     * check it before using presenter state.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Set on both paths of onCreate before any other use; every child screen and the view model
     * key are built from it.
     */
    private String ticketId;
    /**
     * Read only when creating the presenter.
     */
    private TicketScreenConfiguration ticketScreenConfiguration;

    /**
     * Defaults to true, but onCreate always overwrites it with Bundle.getBoolean, which yields false
     * when the key is absent.
     */
    private boolean visualValidationAnimationEnabled = true;
    private UniversalTicketScreenPresenter presenter;

    private Subscription ticketFaceBundleUpdatedEventSubscription;
    private Subscription loginEventSubscription;
    private Subscription logoutEventSubscription;
    private Subscription deviceBlockedEventSubscription;
    private Subscription sessionExpiredEventSubscription;
    private Subscription walletSyncEventSubscription;
    /**
     * Kept as fields so the same observer instances go to both observeOn and unsubscribe.
     */
    private final ResultListener successObserver = result -> {
        Intrinsics.checkNotNullParameter(result, "it");
        handleSuccessResult(result);
    };

    /**
     * Sends failure-side results to handleFailureResult, which either publishes a widget bundle or
     * chooses an error screen.
     */
    private final ResultListener failureObserver = result -> {
        Intrinsics.checkNotNullParameter(result, "it");
        handleFailureResult(result);
    };

    /**
     * Comes from a ViewModelProvider on the host activity keyed by ticketId, so fragments for the
     * same ticket in that activity share it, and its last widget bundle outlives this fragment
     * being recreated.
     */
    private TicketViewModel viewModel;

    /**
     * Unregisters both observers from the presenter's observable, success first, then failure, so
     * results still running deliver nothing.
     */
    private final void unsubscribeObservers() {
        // throwUninitializedPropertyAccessException throws, so an unset presenter never reaches
        // the calls below; onDestroy only calls this after checking that the presenter is not
        // null.
        UniversalTicketScreenPresenter presenter = this.presenter;
        UniversalTicketScreenPresenter presenter2 = null;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            presenter = null;
        }
        presenter.getObservable().unsubscribe(this.successObserver);
        UniversalTicketScreenPresenter presenter3 = this.presenter;
        if (presenter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        } else {
            presenter2 = presenter3;
        }
        presenter2.getObservable().unsubscribe(this.failureObserver);
    }

    /**
     * Bus handlers for a face-bundle update, login and wallet sync reload the widget bundle
     * through observeFailure. Logout, device blocking and session expiry replace the child with
     * error screens 6, 7 and 8.
     */
    private static final void onTicketFaceBundleUpdated(UniversalTicketScreenFragment fragment, TicketFaceBundleUpdatedEvent event) {
        fragment.observeFailure();
    }

    private static final void onLogin(UniversalTicketScreenFragment fragment, LoginEvent event) {
        fragment.observeFailure();
    }

    private static final void onLogout(UniversalTicketScreenFragment fragment, LogoutEvent event) {
        fragment.showErrorFragment(6);
    }

    private static final void onDeviceBlocked(UniversalTicketScreenFragment fragment, BlockedEvent event) {
        fragment.showErrorFragment(7);
    }

    private static final void onSessionExpired(UniversalTicketScreenFragment fragment, SessionExpiredEvent event) {
        fragment.showErrorFragment(8);
    }

    private static final void onWalletSync(UniversalTicketScreenFragment fragment, DispatchTask event) {
        fragment.observeFailure();
    }

    /**
     * The ticket face's activation modal is reset only when the current child is a
     * UniversalTicketFragment; panel, details and error screens are left in place.
     */
    private final void handleSuccessResult(Result result) {
        Fragment ticketFragment = getTicketFragment();
        UniversalTicketFragment universalTicketFragment = ticketFragment instanceof UniversalTicketFragment ? (UniversalTicketFragment) ticketFragment : null;
        if (universalTicketFragment != null) {
            universalTicketFragment.resetActivationModal();
        }
        // Any error is reported to the presenter. The dialog is skipped only for the
        // already-active activation error, so that case reports without showing anything.
        BaseError error = result.getError();
        if (error != null) {
            UniversalTicketScreenPresenter presenter = this.presenter;
            if (presenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                presenter = null;
            }
            presenter.reportError(error);
            if (!isAlreadyActiveError(error)) {
                String title = getString(StringIds.errorDialogTitle);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                String message = getString(StringIds.errorDialogMessage);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                showErrorDialog(title, message);
                return;
            }
            return;
        }
        // On success, a hosting UniversalTicketActivity is told which ticket changed, and
        // observeFailure then reloads the widget bundle. Any other host gets only the reload.
        FragmentActivity activity = getActivity();
        UniversalTicketActivity universalTicketActivity = activity instanceof UniversalTicketActivity ? (UniversalTicketActivity) activity : null;
        if (universalTicketActivity != null) {
            String str = this.ticketId;
            if (str == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ticketId");
                str = null;
            }
            universalTicketActivity.onTicketUpdated(str);
        }
        observeFailure();
    }

    private final void handleFailureResult(Result result) {
        TicketViewModel viewModel;
        BaseError error = result.getError();
        if (error != null) {
            BaseError failure = result.getError();
            Intrinsics.checkNotNullExpressionValue(failure, "getError(...)");
            UniversalTicketScreenPresenter presenter = this.presenter;
            if (presenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                presenter = null;
            }
            presenter.reportError(failure);
            // Picks the error screen by domain and code, and the first match wins:
            // ticket.universal 101 gives 2, ticket.access 110 gives 4, ticket.universal 103 gives
            // 11, and anything else gives 1. For example, domain ticket.universal with code 103
            // fails the first two checks and shows screen 11.
            showErrorFragment(isUniversalTicketFailure(failure) ? 2 : isAccessFailure(failure) ? 4 : isUniversalFailure(failure) ? 11 : 1);
            return;
        }
        // With no error, the result's value is taken as the widget bundle; a value of another type
        // throws ClassCastException here.
        WidgetBundle widgetBundle = (WidgetBundle) result.getValue();
        TicketViewModel viewModel2 = this.viewModel;
        if (viewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            viewModel = null;
        } else {
            viewModel = viewModel2;
        }
        // LiveData.setValue must run on the main thread, which the MAIN_THREAD mode used in
        // observeFailure requests. Observers of events get the new bundle right away.
        viewModel.getEvents().setValue(widgetBundle);
        // A successful reload replaces an error screen with the ticket face. Panel and details
        // screens are left as they are.
        if (getTicketFragment() instanceof ErrorFragment) {
            showTicketFace();
        }
    }

    private final void showErrorDialog(String title, String message) {
        // The dialog can be cancelled and has one neutral button; its null listener means a tap
        // only dismisses the dialog.
        new AlertDialog.Builder(requireContext()).setCancelable(true).setMessage(message).setNeutralButton(StringIds.errorDialogButton, null).setTitle(title).show();
    }

    /**
     * Suppliers passed to observeOn. Each call asks the presenter for a new result and throws if
     * the presenter is unset.
     */
    private static final Result getSuccessResult(UniversalTicketScreenFragment fragment) {
        UniversalTicketScreenPresenter presenter = fragment.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            presenter = null;
        }
        return presenter.successResult();
    }

    private static final Result getFailureResult(UniversalTicketScreenFragment fragment) {
        UniversalTicketScreenPresenter presenter = fragment.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            presenter = null;
        }
        return presenter.failureResult();
    }

    /**
     * Uses commit, which throws IllegalStateException if called after the fragment's state has
     * been saved. showErrorFragment instead uses commitAllowingStateLoss, since bus events can
     * arrive at any point in the lifecycle.
     */
    private final void replaceFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(R.id.ticket_container, fragment).setTransition(4099).commit();
    }

    /**
     * Builds the base argument bundle from the SDK instance; newInstance adds the ticket keys on
     * top of it.
     */
    public static final Bundle createSdkArguments(SdkInstance justrideSDK) {
        return BaseFragment.createArguments(justrideSDK);
    }

    /**
     * Returns whatever child is currently in the ticket container, or null before any child has
     * been added.
     */
    private final Fragment getTicketFragment() {
        return getChildFragmentManager().findFragmentById(R.id.ticket_container);
    }

    /**
     * Panel and details screens receive only the ticket id, while the face also gets the SDK and
     * the animation flag.
     */
    public final void showTicketPanel() {
        TicketPanelFragment.Companion companion2 = TicketPanelFragment.companion;
        String str = this.ticketId;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ticketId");
            str = null;
        }
        replaceFragment(companion2.newInstance(str));
    }

    public final void showTicketFace() {
        UniversalTicketFragment.Companion companion2 = UniversalTicketFragment.Companion;
        SdkInstance justrideSDK = getJustrideSDK();
        Intrinsics.checkNotNullExpressionValue(justrideSDK, "getJustrideSDK(...)");
        String str = this.ticketId;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ticketId");
            str = null;
        }
        replaceFragment(companion2.newInstance(justrideSDK, str, this.visualValidationAnimationEnabled));
    }

    public final void showTicketDetails() {
        TicketFragment.Companion companion2 = TicketFragment.Companion;
        String str = this.ticketId;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ticketId");
            str = null;
        }
        replaceFragment(companion2.newInstance(str));
    }

    /**
     * The error screen takes its border width from the theme of the last widget bundle in the view
     * model. With no bundle, no theme or no width, it uses ErrorFragment's default width.
     */
    public final void showErrorFragment(int errorCode) {
        TicketViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            viewModel = null;
        }
        // Stays null until the first successful bundle load. On the fallback path it stays null
        // unless a reused view model already holds a bundle.
        WidgetBundle widgetBundle = (WidgetBundle) viewModel.getEvents().getValue();
        ClockTheme theme;
        Integer borderWidth;
        if (widgetBundle != null && (theme = widgetBundle.getTheme()) != null) {
            borderWidth = theme.getBorderWidth();
        } else {
            borderWidth = null;
        }
        ErrorFragment errorFragment = borderWidth != null ? ErrorFragment.companion.newInstance(errorCode, borderWidth.intValue()) : ErrorFragment.Companion.newInstance$default(ErrorFragment.companion, errorCode, 0, 2, null);
        // Commits with state loss allowed, so a call from a bus callback after state was saved
        // does not throw. The swap may then be missing after the activity is restored.
        getChildFragmentManager().beginTransaction().replace(R.id.ticket_container, errorFragment).setTransition(4099).commitAllowingStateLoss();
    }

    /**
     * Registers successObserver with a supplier that calls presenter.successResult and asks for
     * delivery on the main thread.
     */
    public final void observeSuccess() {
        UniversalTicketScreenPresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            presenter = null;
        }
        presenter.getObservable().observeOn(() -> getSuccessResult(this), ThreadMode.MAIN_THREAD, this.successObserver);
    }

    /**
     * Called from onViewCreated, after a successful success-side result and from three bus
     * handlers, so the same failureObserver instance can be passed to observeOn several times.
     */
    public final void observeFailure() {
        UniversalTicketScreenPresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            presenter = null;
        }
        presenter.getObservable().observeOn(() -> getFailureResult(this), ThreadMode.MAIN_THREAD, this.failureObserver);
    }

    /**
     * Each predicate checks one exact domain and code pair through BaseError.hasCode.
     */
    private final boolean isAccessFailure(BaseError baseError) {
        return baseError.hasCode("ticket.access", 110);
    }

    /**
     * Matches only the "ticket.activation" domain with the ActivationTicket.CODE_106
     * code ("Ticket is already active").
     */
    private final boolean isAlreadyActiveError(BaseError baseError) {
        Number alreadyActiveCode = ActivationTicket.CODE_106;
        Intrinsics.checkNotNullExpressionValue(alreadyActiveCode, "CODE_106");
        return baseError.hasCode("ticket.activation", alreadyActiveCode.intValue());
    }

    private final boolean isUniversalFailure(BaseError baseError) {
        return baseError.hasCode("ticket.universal", 103);
    }

    private final boolean isUniversalTicketFailure(BaseError baseError) {
        return baseError.hasCode("ticket.universal", 101);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate and every argument check run inside the try, so an
        // SdkUnavailableException from anywhere in this block leads to the fallback path, which
        // repeats the argument checks.
        try {
            super.onCreate(bundle);
            Bundle arguments = getArguments();
            if (arguments == null) {
                // A missing bundle, ticket id or configuration throws IllegalArgumentsException,
                // with a message naming what is absent.
                throw new IllegalArgumentsException("Cannot load ticket screen with null bundle.");
            }
            String string = arguments.getString("TICKET_ID_KEY");
            if (string == null) {
                throw new IllegalArgumentsException("Cannot load ticket screen without ticket id");
            }
            this.ticketId = string;
            TicketScreenConfiguration parcelable = (TicketScreenConfiguration) arguments.getParcelable("TICKET_SCREEN_CONFIGURATION_KEY");
            if (parcelable == null) {
                throw new IllegalArgumentsException("Cannot load ticket screen without ticket screen configuration");
            }
            this.ticketScreenConfiguration = parcelable;
            this.visualValidationAnimationEnabled = arguments.getBoolean("VISUAL_VALIDATION_ANIMATION_ENABLED");
            // The presenter factory is looked up in the SDK service registry and receives the
            // configuration and the ticket id.
            UniversalTicketScreenPresenter.Factory factory = (UniversalTicketScreenPresenter.Factory) getJustrideSDK().services().get(UniversalTicketScreenPresenter.Factory.class);
            TicketScreenConfiguration ticketScreenConfiguration = this.ticketScreenConfiguration;
            if (ticketScreenConfiguration == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ticketScreenConfiguration");
                ticketScreenConfiguration = null;
            }
            String ticketId = this.ticketId;
            if (ticketId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ticketId");
                ticketId = null;
            }
            this.presenter = factory.create(ticketScreenConfiguration, ticketId);
            // The event bus comes from the SDK and the file paths come from the presenter; both
            // are captured by the view model factory.
            Dispatcher notificationService = getJustrideSDK().getEventBus();
            UniversalTicketScreenPresenter presenter = this.presenter;
            if (presenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                presenter = null;
            }
            FilePaths filePaths = presenter.getFilePaths();
            TicketViewModel.Factory factory2 = new TicketViewModel.Factory(notificationService, filePaths);
            FragmentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
            // The factory is used only when the activity has no view model stored under this
            // ticket id yet. Otherwise the existing instance is returned with the dependencies it
            // was first built with.
            ViewModelProvider viewModelProvider = new ViewModelProvider(activity, factory2);
            String str = this.ticketId;
            if (str == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ticketId");
                str = null;
            }
            TicketViewModel viewModel = (TicketViewModel) viewModelProvider.get(str, TicketViewModel.class);
            this.viewModel = viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                viewModel = null;
            }
            // Every subscription is stored so onDestroy can cancel it; all six must be set for onDestroy to run
            // without a missing value.
            this.ticketFaceBundleUpdatedEventSubscription = viewModel.getNotificationService().subscribe(TicketFaceBundleUpdatedEvent.class, event -> onTicketFaceBundleUpdated(this, (TicketFaceBundleUpdatedEvent) event));
            TicketViewModel viewModel2 = this.viewModel;
            if (viewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                viewModel2 = null;
            }
            this.loginEventSubscription = viewModel2.getNotificationService().subscribe(LoginEvent.class, event -> onLogin(this, (LoginEvent) event));
            TicketViewModel viewModel3 = this.viewModel;
            if (viewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                viewModel3 = null;
            }
            this.logoutEventSubscription = viewModel3.getNotificationService().subscribe(LogoutEvent.class, event -> onLogout(this, (LogoutEvent) event));
            TicketViewModel viewModel4 = this.viewModel;
            if (viewModel4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                viewModel4 = null;
            }
            this.deviceBlockedEventSubscription = viewModel4.getNotificationService().subscribe(BlockedEvent.class, event -> onDeviceBlocked(this, (BlockedEvent) event));
            TicketViewModel viewModel5 = this.viewModel;
            if (viewModel5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                viewModel5 = null;
            }
            this.sessionExpiredEventSubscription = viewModel5.getNotificationService().subscribe(SessionExpiredEvent.class, event -> onSessionExpired(this, (SessionExpiredEvent) event));
            TicketViewModel viewModel6 = this.viewModel;
            if (viewModel6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                viewModel6 = null;
            }
            this.walletSyncEventSubscription = viewModel6.getNotificationService().subscribe(DispatchTask.class, event -> onWalletSync(this, (DispatchTask) event));
        } catch (SdkUnavailableException exception) {
            // Without a presenter, a view model with empty dependencies still lets the error screen be shown.
            Bundle arguments2 = getArguments();
            if (arguments2 == null) {
                throw new IllegalArgumentsException("Cannot load ticket screen with null bundle.");
            }
            String string2 = arguments2.getString("TICKET_ID_KEY");
            if (string2 == null) {
                throw new IllegalArgumentsException("Cannot load ticket screen without ticket id");
            }
            // The arguments are read again here because the exception may have been thrown before
            // ticketId and the configuration were stored.
            this.ticketId = string2;
            TicketScreenConfiguration parcelable2 = (TicketScreenConfiguration) arguments2.getParcelable("TICKET_SCREEN_CONFIGURATION_KEY");
            if (parcelable2 == null) {
                throw new IllegalArgumentsException("Cannot load ticket screen without ticket screen configuration");
            }
            this.ticketScreenConfiguration = parcelable2;
            this.visualValidationAnimationEnabled = arguments2.getBoolean("VISUAL_VALIDATION_ANIMATION_ENABLED");
            // The catch path never assigns presenter, so onViewCreated shows error screen 9 and onDestroy
            // cancels nothing.
            TicketViewModel.Factory fallbackFactory = new TicketViewModel.Factory(new DispatcherImpl(), new FilePaths("", "", ""));
            FragmentActivity activity2 = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity2, "requireActivity(...)");
            // If the activity already holds a view model for this ticket id, that one is reused
            // instead of the one built from empty dependencies.
            ViewModelProvider viewModelProvider2 = new ViewModelProvider(activity2, fallbackFactory);
            String str2 = this.ticketId;
            if (str2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ticketId");
                str2 = null;
            }
            this.viewModel = (TicketViewModel) viewModelProvider2.get(str2, TicketViewModel.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflates the layout that holds R.id.ticket_container. attachToRoot is false because the
        // fragment manager attaches the returned view itself.
        return layoutInflater.inflate(R.layout.universal_ticket_screen, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        if (this.presenter == null) {
            showErrorFragment(9);
            return;
        }
        // After recreation the child fragment manager restores the previous child. The face is
        // therefore added only when the container is empty, so a restored panel, details or error
        // screen is kept.
        if (getTicketFragment() == null) {
            showTicketFace();
        }
        // Starts the widget bundle load that fills the view model and may swap in an error screen.
        observeFailure();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Subscription subscription = null;
        if (this.presenter != null) {
            // Each read throws if its subscription field was never set, so all six must have been
            // assigned in onCreate.
            Subscription ticketFaceBundleUpdated = this.ticketFaceBundleUpdatedEventSubscription;
            if (ticketFaceBundleUpdated == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ticketFaceBundleUpdatedEventSubscription");
                ticketFaceBundleUpdated = null;
            }
            ticketFaceBundleUpdated.unsubscribe();
            Subscription login = this.loginEventSubscription;
            if (login == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loginEventSubscription");
                login = null;
            }
            login.unsubscribe();
            Subscription logout = this.logoutEventSubscription;
            if (logout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("logoutEventSubscription");
                logout = null;
            }
            logout.unsubscribe();
            Subscription deviceBlocked = this.deviceBlockedEventSubscription;
            if (deviceBlocked == null) {
                Intrinsics.throwUninitializedPropertyAccessException("deviceBlockedEventSubscription");
                deviceBlocked = null;
            }
            deviceBlocked.unsubscribe();
            Subscription sessionExpired = this.sessionExpiredEventSubscription;
            if (sessionExpired == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sessionExpiredEventSubscription");
                sessionExpired = null;
            }
            sessionExpired.unsubscribe();
            Subscription walletSync = this.walletSyncEventSubscription;
            if (walletSync == null) {
                Intrinsics.throwUninitializedPropertyAccessException("walletSyncEventSubscription");
            } else {
                subscription = walletSync;
            }
            subscription.unsubscribe();
            // The bus subscriptions are cancelled first, because three of their handlers call
            // observeFailure, which registers failureObserver again.
            unsubscribeObservers();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The argument keys written here must match the ones onCreate reads; the SDK arguments from
         * createSdkArguments form the base bundle.
         */
        public final UniversalTicketScreenFragment newInstance(SdkInstance justrideSDK, String ticketId, TicketScreenConfiguration ticketScreenConfiguration, boolean visualValidationAnimationEnabled) {
            Intrinsics.checkNotNullParameter(justrideSDK, "justrideSDK");
            Intrinsics.checkNotNullParameter(ticketId, "ticketId");
            Intrinsics.checkNotNullParameter(ticketScreenConfiguration, "ticketScreenConfiguration");
            UniversalTicketScreenFragment fragment = new UniversalTicketScreenFragment();
            Bundle arguments = UniversalTicketScreenFragment.createSdkArguments(justrideSDK);
            arguments.putString("TICKET_ID_KEY", ticketId);
            arguments.putParcelable("TICKET_SCREEN_CONFIGURATION_KEY", ticketScreenConfiguration);
            arguments.putBoolean("VISUAL_VALIDATION_ANIMATION_ENABLED", visualValidationAnimationEnabled);
            fragment.setArguments(arguments);
            return fragment;
        }

        /**
         * Takes the marker only to reach the private constructor; the static companion field is
         * built through this constructor with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
