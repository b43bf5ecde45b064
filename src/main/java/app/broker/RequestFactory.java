/*
 * Assembles the request envelope sent with broker calls from the cached session token, the device
 * and app details supplied by the profile builder, and the configured client id. If either lookup
 * fails, a failure result carrying that error is returned and no envelope is produced.
 */
package app.broker;

import app.model.RequestData;
import app.result.Result;
import app.config2.SessionCache;
import app.session3.SessionRequestBuilder;
import auth.AuthToken;
import events.BarcodeTokenEvent;

public class RequestFactory {

    private final SessionCache sessionStore;
    private final SessionRequestBuilder profileSource;
    private final String clientId;

    RequestFactory(SessionCache sessionStore, SessionRequestBuilder profileSource, String clientId) {

        this.sessionStore = sessionStore;
        this.profileSource = profileSource;
        this.clientId = clientId;
    }

    public Result buildRequest() {

        RequestData request = new RequestData();

        Result response = this.sessionStore.loadCached();

        if (response.isFailure()) {

            return new Result(null, response.getError());
        }

        AuthToken session = (AuthToken) response.getValue();

        // A successful cache load with no stored session is allowed; the session token is then
        // left unset.
        if (session != null) {

            request.setSessionToken(session.getToken());
        }

        response = this.profileSource.build();

        if (response.isFailure()) {

            return new Result(null, response.getError());
        }

        // The profile result is cast with no null check, so a successful build must carry a
        // non-null event.
        BarcodeTokenEvent event = (BarcodeTokenEvent) response.getValue();

        request.setDeviceId(event.getDeviceId());
        request.setDeviceModel(event.getDeviceModel());
        request.setDeviceName(event.getDeviceName());
        request.setManufacturer(event.getManufacturer());
        request.setOsName(event.getOsName());
        request.setOsVersion(event.getOsVersion());
        request.setAppVersion(event.getAppVersion());
        request.setAppName(event.getAppName());
        request.setLocale(event.getLocale());
        request.setLanguage(event.getLanguage());
        // The timestamp is sent as epoch milliseconds in string form.
        request.setTimestamp("" + event.getTimestamp().getTime());
        request.setCarrier(event.getCarrier());
        request.setTimeZone(event.getTimeZone());
        // The client id comes from configuration, not from the event.
        request.setClientId(this.clientId);

        // Success is returned with the populated envelope and a null error.
        return new Result(request, null);
    }
}
