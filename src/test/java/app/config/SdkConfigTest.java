/*
 * Checks that building the SDK from configuration bytes fails with an IOException carrying the
 * expected message when the expiry date is past or unparseable. The helper reads the shipped
 * asset, replaces only its expiryDate field, hands the bytes to the builder and compares the
 * exception's message.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.core2.SdkInstance;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.json.JSONObject;
import org.junit.Test;

public class SdkConfigTest {

    /** The SDK refuses a configuration whose expiry date has passed, or is malformed, with the checker's message. */
    @Test
    public void anExpiredConfigurationIsRefused() throws Exception {
        assertRefused("2020-01-31", "The SDK Configuration data expired on 2020-01-31");
        assertRefused("31/01/2020", "The expiry date in the SDK Configuration data is not in the right format.");
    }

    /**
     * The asset path is relative, so the test must run from the module root. If the builder
     * accepts the data, fail() throws an AssertionError, which is not an IOException, so the catch
     * below does not swallow it.
     */
    private static void assertRefused(String expiryDate, String message) throws Exception {
        String shipped = new String(Files.readAllBytes(Paths.get("src/main/assets/config.justrideconfig")), StandardCharsets.UTF_8);
        // Every other field keeps its shipped value, so the expiry date is the only change that
        // can cause the refusal.
        byte[] expiring = new JSONObject(shipped).put("expiryDate", expiryDate).toString().getBytes(StandardCharsets.UTF_8);
        try {
            SdkInstance.builder().configuration(new ByteArrayInputStream(expiring));
            fail("started with the expiry date " + expiryDate);
        } catch (IOException refused) {
            assertEquals(message, refused.getMessage());
        }
    }
}
