/*
 * Asks Google Pay whether the device and user can pay, and reports the answer through the callback
 * from BaseAction. checkReadiness reads a request JSON string from data and builds an
 * IsReadyToPayRequest from it. It then queries a PaymentsClient that testEnvironment sets to the
 * test or production environment. The answer arrives asynchronously and is returned as
 * {"isAvailable": true|false}. A missing request field is reported at once as a JSON reading
 * error.
 */
package app.payment;

import android.content.Context;

import androidx.annotation.NonNull;

import app.bridge.ActionResult;
import app.bridge.BaseAction;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class GooglePayReadinessCall extends BaseAction {
    private final Context context;
    private final JSONObject data;
    private final boolean testEnvironment;

    public GooglePayReadinessCall(
            @NonNull Context context,
            @NonNull JSONObject data,
            boolean testEnvironment,
            @NonNull Function1 callback
    ) {
        super(callback);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callback, "callback");

        this.context = context;
        this.data = data;
        this.testEnvironment = testEnvironment;
    }

    private PaymentsClient createPaymentsClient(@NonNull Context context) {
        Wallet.WalletOptions walletOptions = new Wallet.WalletOptions.Builder()
                .setEnvironment(getEnvironment())
                .build();

        PaymentsClient client = Wallet.getPaymentsClient(context, walletOptions);
        Intrinsics.checkNotNullExpressionValue(client, "getPaymentsClient(...)");

        return client;
    }

    /**
     * JSONObject.put declares JSONException, so the checked exception is rethrown undeclared
     * through sneakyThrow. The throw keyword only satisfies Java's rule that the catch block must
     * end.
     */
    @NonNull
    private JSONObject buildReadyResult(boolean isReadyToPay) {
        try {
            JSONObject result = new JSONObject();
            result.put("isAvailable", isReadyToPay);

            return result;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public void checkReadiness() {
        try {
            String isReadyToPayRequestJson = data.getString("isReadyToPayRequestJson");
            IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayRequestJson);

            PaymentsClient client = createPaymentsClient(context);
            Task<Boolean> readyToPayRequest = client.isReadyToPay(request);

            Intrinsics.checkNotNullExpressionValue(readyToPayRequest, "isReadyToPay(...)");

            // The listener runs when the Play services task completes. If the task failed with an
            // ApiException, getResult rethrows it, and it is passed back as ApiErrorResult instead
            // of a readiness answer.
            readyToPayRequest.addOnCompleteListener(task -> {
                try {
                    boolean result = task.getResult(ApiException.class);

                    getCallback().invoke(new ActionResult.SuccessResult(buildReadyResult(result)));
                } catch (ApiException e) {
                    getCallback().invoke(new ActionResult.ApiErrorResult(e));
                }
            });
        } catch (JSONException e) {
            // Only the getString read lands here, before any request is made, so the callback gets
            // exactly one result on every path.
            getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }
    }

    /**
     * The environment is picked per call from testEnvironment, so the same class serves both test
     * and production clients.
     */
    private int getEnvironment() {
        if (testEnvironment) {
            return WalletConstants.ENVIRONMENT_TEST;
        } else {
            return WalletConstants.ENVIRONMENT_PRODUCTION;
        }
    }

    // Rethrows a checked exception unchanged, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
