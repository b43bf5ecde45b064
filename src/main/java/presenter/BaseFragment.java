package presenter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.core2.SdkInstance;

import exceptions.SdkUnavailableException;

/**
 * A fragment of the SDK's screens. Its arguments carry the identifier of the SDK instance; onCreate
 * finds the instance again (SdkInstance.Companion.getInstance) and throws SdkUnavailableException
 * when none has that identifier any more.
 */
public abstract class BaseFragment extends Fragment {

    private static final String SDK_IDENTIFIER_KEY = "SDK_IDENTIFIER_KEY";

    private SdkInstance justrideSDK;

    /**
     * The base arguments of a screen of this SDK; subclasses add their own keys to the bundle.
     */
    public static Bundle createArguments(SdkInstance sdk) {
        Bundle bundle = new Bundle();
        bundle.putString(SDK_IDENTIFIER_KEY, sdk.getIdentifier());
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        String identifier = arguments != null ? arguments.getString(SDK_IDENTIFIER_KEY) : null;
        SdkInstance sdk = identifier != null ? SdkInstance.Companion.getInstance(identifier) : null;
        if (sdk == null) {
            throw new SdkUnavailableException("No SDK instance for identifier " + identifier);
        }
        this.justrideSDK = sdk;
    }

    /**
     * The SDK found in onCreate; null before onCreate and when it was not found.
     */
    public SdkInstance getJustrideSDK() {
        return justrideSDK;
    }

    /**
     * A view of this fragment's layout by id; call it only once the view is created.
     */
    protected View findView(int id) {
        return requireView().findViewById(id);
    }
}
