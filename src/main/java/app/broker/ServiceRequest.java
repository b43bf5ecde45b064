/*
 * Runs one broker API call described by an HTTP method name, a path and a payload. The nested
 * factory binds the shared feature flags and sender, so callers supply only the per-call values.
 * execute checks the retail-access entitlement, converts the method name to an HttpRequest and
 * sends through the RequestSender. Errors in the broker domain pass through, and others are
 * wrapped as code 900.
 */
package app.broker;

import app.config3.FeatureFlags;
import app.core.BaseError;
import app.network.HttpRequest;
import app.network.error.BrokerError;
import app.result.AccountSource;
import app.result.Result;

public class ServiceRequest implements AccountSource {
    private final FeatureFlags featureFlags;
    private final String httpMethod;
    private final String path;
    private final String payload;
    private final RequestSender requestSender;

    public static class ServiceRequestFactory {
        private final FeatureFlags featureFlags;
        private final RequestSender requestSender;

        public ServiceRequestFactory(FeatureFlags featureFlags2, RequestSender requestSender2) {
            this.featureFlags = featureFlags2;
            this.requestSender = requestSender2;
        }

        public ServiceRequest create(String httpMethod, String path, String payload) {
            return new ServiceRequest(this.featureFlags, this.requestSender, httpMethod, path, payload);
        }
    }

    ServiceRequest(FeatureFlags featureFlags2, RequestSender requestSender2, String httpMethod2, String path2, String content) {
        this.featureFlags = featureFlags2;
        this.requestSender = requestSender2;
        this.httpMethod = httpMethod2;
        this.path = path2;
        this.payload = content;
    }

    private Result mapError(BaseError error) {
        // Only errors whose domain is exactly "network.http.broker" keep their identity. Any other
        // domain is wrapped in a code-900 "Unexpected error." that carries the original error.
        return "network.http.broker".equals(error.getDomain()) ? new Result(null, error) : new Result(null, new BrokerError(Integer.valueOf(900), "Unexpected error.", error));
    }

    private Result errorResult(Integer num, String str) {
        return new Result(null, new BrokerError(num, str));
    }

    @Override
    public Result execute() {
        // The entitlement is checked first, so a missing entitlement is reported even when the
        // method name is also invalid.
        if (!this.featureFlags.supportsRetailAccess()) {
            return errorResult(BrokerError.errorCode101, "The retail-access entitlement is required for this API");
        }
        HttpRequest method;
        try {
            // valueOf matches the constant name exactly, so a lower-case "get" fails with code 103
            // before any request is sent.
            method = HttpRequest.valueOf(this.httpMethod);
        } catch (IllegalArgumentException unused) {
            return errorResult(BrokerError.errorCode103, "The HTTP method '" + this.httpMethod + "' is not supported. Please use one of 'DELETE', 'GET', 'POST' or 'PUT'.");
        }
        Result send = this.requestSender.send(method, this.path, this.payload, true);
        // Successful results are returned as they came from the sender.
        return send.isError() ? mapError((BaseError) send.getError()) : send;
    }
}
