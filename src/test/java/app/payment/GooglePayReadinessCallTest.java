package app.payment;

import static org.junit.Assert.assertEquals;

import app.bridge.ActionResult;
import com.google.android.gms.wallet.GooglePayForTests;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * isGooglePayAvailable: the readiness call answers from the Google Pay stand-in, which is not ready unless a test says
 * otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePayReadinessCallTest {

    @After
    public void notReadyAgain() {
        GooglePayForTests.setReadyToPay(false);
    }

    private static boolean isAvailable() throws Exception {
        List<Object> results = new ArrayList<>();
        new GooglePayReadinessCall(RuntimeEnvironment.getApplication(),
                new JSONObject().put("isReadyToPayRequestJson", "{\"apiVersion\":2,\"apiVersionMinor\":0}"), true,
                result -> {
                    results.add(result);
                    return Unit.INSTANCE;
                }).checkReadiness();
        assertEquals(1, results.size());
        return ((ActionResult.SuccessResult) results.get(0)).getResponse().getBoolean("isAvailable");
    }

    @Test
    public void googlePayIsUnavailableUnlessTheTestMakesItReady() throws Exception {
        assertEquals(false, isAvailable());
        GooglePayForTests.setReadyToPay(true);
        assertEquals(true, isAvailable());
    }
}
