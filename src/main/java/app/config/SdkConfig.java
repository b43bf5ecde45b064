package app.config;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.config3.ExpiryDateChecker;
import app.error.SdkConfigurationException;

import json.JsonExtensionsKt;
import kotlin.io.ByteStreamsKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK configuration, read once from the shipped .justrideconfig file (plain JSON). The same
 * instance is handed to every module that reads configuration; all values are fixed at parse time.
 */
public class SdkConfig {
    private final String environment;
    private final String hostname;
    private final boolean secure;
    private final List pins;
    private final String brandId;
    private final String brandName;
    private final String tenantId;
    private final String clientId;
    private final String cipherKey;
    private final String merchantId;
    private final String iin;
    private final List features;
    private final List mpgFeatures;
    private final boolean accountBasedTicketing;
    private final boolean offlineAllowed;
    private final String namespace;
    private final String deviceId;
    private final String appIdentifier;
    private final String sdkIdentifier;
    private final boolean debug;
    private final ToolbarColors toolbarColors;

    private SdkConfig(JSONObject json) throws JSONException {
        environment = json.getString("environment");
        hostname = json.getString("hostname");
        // Like the broker's UrlBuilder, https unless the file says otherwise.
        secure = json.optBoolean("secure", true);
        pins = JsonExtensionsKt.toStringList(json.getJSONArray("pins"));
        brandId = json.getString("brandId");
        brandName = json.getString("brandName");
        tenantId = json.getString("tenantId");
        clientId = json.getString("clientId");
        cipherKey = json.getString("cipherKey");
        merchantId = json.getString("merchantId");
        // Optional: without it Belrimex payloads fail with their own error.
        iin = json.optString("iin", null);
        features = JsonExtensionsKt.toStringList(json.getJSONArray("features"));
        mpgFeatures = JsonExtensionsKt.toStringList(json.getJSONArray("mpgFeatures"));
        accountBasedTicketing = json.getBoolean("accountBasedTicketing");
        offlineAllowed = json.getBoolean("offlineAllowed");
        namespace = json.getString("namespace");
        deviceId = json.getString("deviceId");
        appIdentifier = json.getString("appIdentifier");
        sdkIdentifier = json.optString("sdkIdentifier", null);
        debug = json.getBoolean("debug");
        toolbarColors = new ToolbarColors(json.optJSONObject("toolbarColors"));
    }

    /**
     * Reads the whole stream as UTF-8 JSON; the stream is left open for the caller to close. A
     * malformed file or a missing field is reported as an IOException, and so is an expired or
     * malformed "expiryDate" (yyyy-MM-dd, optional), with the checker's message.
     */
    public static SdkConfig parse(InputStream stream) throws IOException {
        try {
            JSONObject json = new JSONObject(new String(ByteStreamsKt.readBytes(stream), StandardCharsets.UTF_8));
            new ExpiryDateChecker().validateExpiryDate(json.optString("expiryDate", null));
            return new SdkConfig(json);
        } catch (JSONException e) {
            throw new IOException("Invalid SDK configuration", e);
        } catch (SdkConfigurationException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public String getEnvironment() {
        return environment;
    }

    public String getServerEnvironment() {
        return environment;
    }

    public String getHostname() {
        return hostname;
    }

    public String getHost() {
        return hostname;
    }

    public String getBaseUrl() {
        return hostname;
    }

    public boolean isSecureConnection() {
        return secure;
    }

    public boolean useHttps() {
        return secure;
    }

    public List getPins() {
        return pins;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCipherKey() {
        return cipherKey;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getIin() {
        return iin;
    }

    public List getFeatures() {
        return features;
    }

    public List getMpgFeatures() {
        return mpgFeatures;
    }

    public boolean isAccountBasedTicketing() {
        return accountBasedTicketing;
    }

    public boolean isOfflineAllowed() {
        return offlineAllowed;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public String getSdkIdentifier() {
        return sdkIdentifier;
    }

    public boolean isDebugMode() {
        return debug;
    }

    /** The toolbar colours of the SDK's own (old) screens. */
    public ToolbarColors getToolbarColors() {
        return toolbarColors;
    }
}
