package app.config;

import static org.junit.Assert.assertEquals;

import app.autoload.AutoloadUrlBuilder;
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
    public void secureSettingChoosesTheScheme() throws Exception {
        SdkConfig config = shipped();
        AutoloadUrlBuilder builder = new AutoloadUrlBuilder().setHostname(config.getHostname())
                .setBrandId(config.getBrandId()).setPath("autoloads");

        assertEquals("http://localhost:18080/edge/v4/test/autoloads",
                builder.setSecure(config.isSecureConnection()).buildUrl());
        assertEquals("https://localhost:18080/edge/v4/test/autoloads", builder.setSecure(true).buildUrl());
    }
}
