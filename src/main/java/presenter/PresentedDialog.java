package presenter;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.core2.SdkInstance;
import app.payment3.PaymentContext;
import app.ui.presentation.PresenterCreator;

import exceptions.SdkUnavailableException;

/**
 * A dialog of the SDK's screens with a presenter, the dialog counterpart of PresenterFragment. Its
 * arguments carry the identifier of the SDK instance (BaseFragment.createArguments); onCreate finds
 * the instance again and creates the presenter from the factory class registered in its locator.
 *
 * @param <F> the presenter factory class the dialog names
 * @param <P> the presenter
 */
public abstract class PresentedDialog<F extends PaymentContext.Factory, P extends PaymentContext>
        extends DialogFragment {

    private final Class<F> presenterFactoryClass;

    private SdkInstance justrideSDK;

    private P presenter;

    protected PresentedDialog(Class<F> presenterFactoryClass) {
        this.presenterFactoryClass = presenterFactoryClass;
    }

    /**
     * The base arguments of a dialog of this SDK; subclasses add their own keys to the bundle.
     */
    public static Bundle createArguments(SdkInstance sdk) {
        return BaseFragment.createArguments(sdk);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        String identifier = arguments != null ? arguments.getString("SDK_IDENTIFIER_KEY") : null;
        SdkInstance sdk = identifier != null ? SdkInstance.Companion.getInstance(identifier) : null;
        if (sdk == null) {
            throw new SdkUnavailableException("No SDK instance for identifier " + identifier);
        }
        this.justrideSDK = sdk;
        this.presenter = (P) new PresenterCreator(sdk.services()).createDialogPresenter(this);
    }

    public final Class<F> getPresenterFactoryClass() {
        return presenterFactoryClass;
    }

    /**
     * The presenter created in onCreate; null before onCreate.
     */
    protected final P getPresenter() {
        return presenter;
    }

    /**
     * The SDK found in onCreate; null before onCreate.
     */
    public SdkInstance getJustrideSDK() {
        return justrideSDK;
    }
}
