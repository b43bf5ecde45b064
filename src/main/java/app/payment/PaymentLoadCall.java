/*
 * Runs a Google Pay payment sheet and reports its outcome through the callback from BaseAction.
 * launchPaymentSheet reads a request JSON string from data and asks a PaymentsClient, in the test
 * or production environment, to load payment data. It then hands the finished task to
 * activityResultLauncher. The sheet's outcome comes back as an ApiTaskResult in
 * onGooglePaySheetResult, which turns its status code into one callback result. That result is the
 * payment data as JSON, a rejection, or a plain success when the user cancels.
 */
package app.payment;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.google.android.gms.wallet.contract.ApiTaskResult;
import com.belsavik.plugins.sdkwrapper.CapacitorPluginSDKWrapperPlugin;

import app.bridge.ActionResult;
import app.bridge.BaseAction;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import json.JsonExtensionsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentLoadCall extends BaseAction implements CapacitorPluginSDKWrapperPlugin.GooglePaySheetCallback {
    private final ActivityResultLauncher activityResultLauncher;
    private final Context context;
    private final JSONObject data;
    private final boolean testEnvironment;

    public PaymentLoadCall(
            @NonNull ActivityResultLauncher activityResultLauncher,
            @NonNull Context context,
            @NonNull JSONObject data,
            boolean testEnvironment,
            @NonNull Function1 callback
    ) {
        super(callback);

        Intrinsics.checkNotNullParameter(activityResultLauncher, "activityResultLauncher");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callback, "callback");

        this.activityResultLauncher = activityResultLauncher;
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
     * Wraps a status code that has no case of its own in an exception, e.g. code 42 gives
     * "Something went wrong, statusCode: 42".
     */
    private void rejectStatusCode(int statusCode) {
        Exception exception = new Exception("Something went wrong, statusCode: " + statusCode);
        getCallback().invoke(new ActionResult.ApiErrorResult(exception));
    }

    private void rejectStatus(@NonNull Status status) {
        // The message comes from the Status itself and may be null if the status carries none.
        Exception exception = new Exception(status.getStatusMessage());
        getCallback().invoke(new ActionResult.ApiErrorResult(exception));
    }

    private void resolvePaymentData(@Nullable PaymentData data) {
        if (data != null) {
            // PaymentData is converted to its JSON string, then to the JSONObject sent as the
            // success payload.
            JSONObject result = JsonExtensionsKt.stringToJsonValue(data.toJson());
            getCallback().invoke(new ActionResult.SuccessResult(result));
        } else {
            // A success status without payment data is reported as a JSON creation error that
            // carries no cause.
            getCallback().invoke(new ActionResult.JsonCreationErrorResult(null));
        }
    }

    private int getEnvironment() {
        if (testEnvironment) {
            return WalletConstants.ENVIRONMENT_TEST;
        } else {
            return WalletConstants.ENVIRONMENT_PRODUCTION;
        }
    }

    /**
     * A cancel by the user is not treated as an error; it resolves with an empty success.
     */
    private void resolveCanceled() {
        getCallback().invoke(ActionResult.VoidSuccessResult.instance);
    }

    @Override
    public void onGooglePaySheetResult(@NonNull ApiTaskResult taskResult) {
        Intrinsics.checkNotNullParameter(taskResult, "taskResult");

        final int statusCode = taskResult.getStatus().getStatusCode();

        // SUCCESS resolves with the payment data and CANCELED resolves empty. Code 1 is rejected
        // with the status's own message. Any other code is rejected with the number in the
        // message.
        switch (statusCode) {
            case CommonStatusCodes.SUCCESS:
                // The result is cast to PaymentData, matching the task type created in
                // launchPaymentSheet.
                resolvePaymentData((PaymentData) taskResult.getResult());
                break;

            case 1:
                Status status = taskResult.getStatus();
                Intrinsics.checkNotNullExpressionValue(status, "getStatus(...)");

                rejectStatus(status);
                break;

            case CommonStatusCodes.CANCELED:
                resolveCanceled();
                break;
            default:
                rejectStatusCode(taskResult.getStatus().getStatusCode());
        }
    }

    public void launchPaymentSheet() {
        try {
            String paymentDataRequestJson = data.getString("paymentDataRequestJson");
            PaymentDataRequest request = PaymentDataRequest.fromJson(paymentDataRequestJson);

            PaymentsClient client = createPaymentsClient(context);

            Task<PaymentData> loadPaymentDataTask = client.loadPaymentData(request);

            Intrinsics.checkNotNullExpressionValue(loadPaymentDataTask, "loadPaymentData(...)");

            // The task is handed to the launcher once it completes, whether it succeeded or not.
            // This method sends no result on that path.
            loadPaymentDataTask.addOnCompleteListener(task ->
                    activityResultLauncher.launch(task)
            );
        } catch (final JSONException e) {
            // Only a missing paymentDataRequestJson field reaches this catch, and it is reported
            // before any request is made.
            getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }
    }
}
