/*
 * Loads the SDK from an asset config file and keeps it in a static field for later calls. initSdk
 * must succeed before requireSdk, setTicketActionsProvider or executeRequest, each of which throws
 * IllegalStateException while the SDK is unset. The config file name comes from a deployment tier
 * stored in shared preferences, with a default name as fallback.
 */
package com.belsavik.plugins.sdkwrapper;

import welreren.TicketReceiptUseCase;

import ticketactions.ActionProvider;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.core2.SdkInstance;

import kotlin.jvm.functions.Function1;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class BelsavikSdkHolder {
    private static volatile BelsavikSdkHolder instance = null;
    private static SdkInstance sdk = null;

    public static BelsavikSdkHolder getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built holder, and the lock keeps two threads from each creating one.
        if (instance == null) {
            synchronized (BelsavikSdkHolder.class) {
                if (instance == null) {
                    instance = new BelsavikSdkHolder();
                }
            }
        }
        return instance;
    }

    private SdkInstance loadConfiguration(AppCompatActivity activity) throws IOException {
        String configFileName = resolveConfigFileName(activity);
        Application app = activity.getApplication();

        // Load config from assets
        try (InputStream configStream = app.getAssets().open(configFileName)) {
            Log.i("BelsavikSDK", "✅ Successfully loaded configuration file: " + configFileName);
            // The stream is closed when this block exits, whether build returns or throws.
            return SdkInstance.builder()
                    .application(app)
                    .configuration(configStream)
                    .build();
        } catch (IOException exception) {
            Log.e("BelsavikSDK", "❌ Failed to read configuration data from file: " + configFileName + " - " + exception.getMessage());
            // Rethrown after logging, so initSdk never stores a result and a later call can try
            // again.
            throw exception;
        }
    }

    private String resolveConfigFileName(Context app) {
        SharedPreferences prefs = app.getSharedPreferences("SdkWrapperPrefs", Context.MODE_PRIVATE);
        String configName = prefs.getString("deploymentTier", null);

        // A missing or empty tier selects the default file; a tier such as "beta" selects
        // "beta.config.justrideconfig".
        if (configName == null || configName.isEmpty()) {
            return "config.justrideconfig";
        } else {
            return configName + ".config.justrideconfig";
        }
    }

    public static SdkInstance requireSdk() {
        if (sdk == null) {
            throw new IllegalStateException("SDK instance not initialised. Initialise with sdkInstance(activity) first.");
        }
        return sdk;
    }

    public static SdkInstance initSdk(AppCompatActivity activity) throws IOException {
        // Only the first successful call loads; later calls return the stored instance and ignore
        // their activity.
        if (sdk == null) {
            sdk = getInstance().loadConfiguration(activity);
        }
        return sdk;
    }

    public void setTicketActionsProvider(ActionProvider ticketActionsProvider) {
        // The SDK is checked before the argument, so an uninitialised SDK is reported even when
        // the provider is also null.
        if (sdk == null) {
            throw new IllegalStateException("SDK instance not initialised");
        }

        if (ticketActionsProvider == null) {
            throw new IllegalArgumentException("ticketActionsProvider cannot be null");
        }

        sdk.ticketActions().setTicketActionsProvider(ticketActionsProvider);
    }

    public void executeRequest(Context context, JSONObject json, Function1 callback) {
        // Checked before the SDK, so a null context fails with IllegalArgumentException even when
        // the SDK is unset.
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }

        SdkInstance sdk = requireSdk();

        // The local sdk shadows the static field and is the value requireSdk has just checked for
        // null.
        new TicketReceiptUseCase(
                context,
                sdk,
                json,
                callback
        ).execute();
    }
}
