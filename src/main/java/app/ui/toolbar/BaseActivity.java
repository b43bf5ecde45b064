package app.ui.toolbar;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.core2.SdkInstance;

import exceptions.SdkUnavailableException;

/**
 * An activity of the SDK's own screens. Its intent extras are the arguments of its fragment
 * (BaseFragment.createArguments), which carry the identifier of the SDK instance; getSdkInstance
 * finds that instance again.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String SDK_IDENTIFIER_KEY = "SDK_IDENTIFIER_KEY";

    /**
     * The SDK instance named by the intent; throws SdkUnavailableException when none has that
     * identifier any more.
     */
    protected SdkInstance getSdkInstance() {
        Bundle extras = getIntent().getExtras();
        String identifier = extras != null ? extras.getString(SDK_IDENTIFIER_KEY) : null;
        SdkInstance sdk = identifier != null ? SdkInstance.Companion.getInstance(identifier) : null;
        if (sdk == null) {
            throw new SdkUnavailableException("No SDK instance for identifier " + identifier);
        }
        return sdk;
    }
}
