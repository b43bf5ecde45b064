package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.autoload.AutoloadUrlBuilder;
import app.broker.UrlBuilder;
import app.config3.FeatureFlags;
import java.io.FileInputStream;
import java.io.InputStream;
import org.junit.Test;

public class SdkConfigTest {

    private static SdkConfig shipped() throws Exception {
        try (InputStream in = new FileInputStream("src/main/assets/config.justrideconfig")) {
            return SdkConfig.parse(in);
        }
    }

    @Test
    public void shippedConfigurationPointsAtTheStandInWithAccountAndSdkFeaturesOn() throws Exception {
        SdkConfig config = shipped();

        // The broker URL as RequestModule's transport builds it from the configuration.
        String brokerUrl = new UrlBuilder().setSecure(config.isSecureConnection()).setHostname(config.getHostname())
                .setBrandId(config.getBrandId()).setPath("session").buildUrl();
        assertEquals("http://localhost:18080/edge/broker/enc/rest/V3.5/test/session", brokerUrl);

        FeatureFlags flags = new FeatureFlags(config.getFeatures(), config.isAccountBasedTicketing(),
                config.isOfflineAllowed());
        assertTrue(flags.supportsAccountBasedTicketing());
        assertTrue(flags.supportsRetailAccess());
        assertTrue(flags.supportsStoredValue());
        // MpgFeatures.supportsSdk() matches this exact name.
        assertTrue(config.getMpgFeatures().contains("SDK"));
        assertTrue(config.getPins().isEmpty());
    }

    @Test
    public void secureSettingChoosesTheScheme() throws Exception {
        SdkConfig config = shipped();
        AutoloadUrlBuilder builder = new AutoloadUrlBuilder().setHostname(config.getHostname())
                .setBrandId(config.getBrandId()).setPath("autoloads");

        assertEquals("http://localhost:18080/edge/v4/test/autoloads",
                builder.setSecure(config.isSecureConnection()).buildUrl());
        assertEquals("https://localhost:18080/edge/v4/test/autoloads", builder.setSecure(true).buildUrl());
    }
}
