/*
 * Submits a self-service refund for an itinerary. It rejects non-positive amounts, loads the
 * wallet provider and the login state, builds a Billing with a PaymentMethod from them, and hands
 * it to TicketRefundSubmitter together with the itinerary's legs, title and the device id. Errors
 * from loading become code 900, and submitter errors are passed through unchanged.
 */
package app.refund;

import app.core.BaseError;
import app.model3.Itinerary;
import app.purchase.PaymentUtils;
import app.services.LoginStateProvider;
import app.ticket.Billing;
import app.ticket.summary.WalletLoader;

import app.result.Result;

import app.auth.AuthState;

import app.model2.PaymentMethod;

import app.device.AndroidDeviceIdSupplier;

import app.ticket.errors.RefundTicketError;

public class SelfServiceRefundUseCase {

    private final TicketRefundSubmitter refundSubmitter;
    private final WalletLoader userProfileProvider;
    private final LoginStateProvider sessionProvider;
    private final AndroidDeviceIdSupplier deviceInfo;

    /**
     * Fixed reason written into every Billing this use case builds.
     */
    private final String refundReason = "self service refund";

    public SelfServiceRefundUseCase(TicketRefundSubmitter refundSubmitter, WalletLoader userProfileProvider,
                                    LoginStateProvider sessionProvider, AndroidDeviceIdSupplier deviceInfo) {
        this.refundSubmitter = refundSubmitter;
        this.userProfileProvider = userProfileProvider;
        this.sessionProvider = sessionProvider;
        this.deviceInfo = deviceInfo;
    }

    private Result unexpectedError(BaseError cause) {
        RefundTicketError error = new RefundTicketError(900, "Unexpected error.", cause);
        return new Result(null, error);
    }

    public Result submitRefund(Itinerary itinerary) {

        // Checked before anything is loaded. intValue() drops any fraction, so an amount such as
        // 0.5 counts as 0 and is rejected with code 107.
        if (itinerary.getDestination().getAmount().intValue() <= 0) {
            RefundTicketError error = new RefundTicketError(RefundTicketError.REFUND_CODE_107);
            return new Result(null, error);
        }

        Result profileResult = userProfileProvider.load();
        if (profileResult.isFailure()) {
            return unexpectedError(profileResult.getError());
        }
        // The loader's value is taken as the wallet provider string and becomes the
        // PaymentMethod's first argument.
        String walletProvider = (String) profileResult.getValue();

        Result sessionResult = sessionProvider.loadLoginState();
        if (sessionResult.isFailure()) {
            return unexpectedError(sessionResult.getError());
        }

        AuthState session = (AuthState) sessionResult.getValue();
        // The IIN extracted from the session serves both as the Billing's user id and as the
        // PaymentMethod's second argument.
        String token = PaymentUtils.extractValue(session);
        String userIin = token;

        PaymentMethod paymentMethod = new PaymentMethod(walletProvider, userIin);
        Billing billing = new Billing.BillingFactory().create(itinerary, refundReason, userIin, paymentMethod);

        // Arguments map to the submitter's items = legs, purchaseId = title and requestReference =
        // device id.
        Result refundResult = refundSubmitter.submitRefund(
                billing,
                itinerary.getLegs(),
                itinerary.getTitle(),
                deviceInfo.getDeviceId()
        );

        // The submitter's own codes (105, 106, 200, 900) reach the caller as they are.
        if (refundResult.isFailure()) {
            return new Result(null, refundResult.getError());
        }

        // The RefundResponse is not passed on; success is a Result with neither a value nor an
        // error.
        return new Result(null, null);
    }
}
