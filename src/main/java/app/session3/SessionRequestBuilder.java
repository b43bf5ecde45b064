package app.session3;

import app.auth.credentials.AppIdProvider;
import app.device.DeviceInfoSource;
import app.core.BaseError;
import app.result.Result;
import app.util.CalendarProvider;
import app.util.DateProvider;
import app.util.LocaleProvider;
import app.util.StringUtils;
import events.BarcodeTokenEvent;
import sdk.error.SdkInfoError;

import java.util.Calendar;
import java.util.Locale;

/**
 * Builds a request carrying app, device and locale details.
 */
public class SessionRequestBuilder {

    private final CalendarProvider clock;
    private final AppIdProvider authProvider;
    private final LocaleProvider localeProvider;
    private final DateProvider appInfo;
    private final DeviceInfoSource deviceInfo;

    /**
     * Parameter names differ from the fields: credentials becomes authProvider, headerProvider
     * becomes appInfo.
     */
    public SessionRequestBuilder(CalendarProvider clock,
                                 AppIdProvider credentials,
                                 LocaleProvider localeProvider,
                                 DeviceInfoSource deviceInfo,
                                 DateProvider headerProvider) {
        this.clock = clock;
        this.authProvider = credentials;
        this.localeProvider = localeProvider;
        this.deviceInfo = deviceInfo;
        this.appInfo = headerProvider;
    }

    /**
     * Builds the request from the app id and device data.
     *
     * @param throwOnError if true, failures while reading the app id or device data do not end the build early
     */
    private Result buildRequest(boolean throwOnError) {
        // With the flag false, a failed app id lookup ends the build with error code 900, which
        // wraps the original error.
        Result token = authProvider.getAppId();
        if (token.isFailure() && !throwOnError) {
            return new Result<>(null, new SdkInfoError(Integer.valueOf(900), "Unexpected error.", token.getError()));
        }

        // Only the time zone ID is taken from this calendar; the event's timestamp comes from the
        // DateProvider.
        Calendar timestamp = this.clock.getCalendar();

        // This result fills the event's deviceId field; on failure with the flag false its error is
        // returned as is, not wrapped.
        Result<String, BaseError> deviceId = deviceInfo.getDeviceConfig();
        if (deviceId.isFailure() && !throwOnError) {
            return new Result<>(null, deviceId.getError());
        }

        // All device fields are read from deviceInfo at build time; platform and appName also feed
        // userAgent().
        BarcodeTokenEvent event = new BarcodeTokenEvent.Builder()
                .model(deviceInfo.getDeviceModel())
                .token((String) token.getValue())
                .appName(deviceInfo.getAppName())
                .deviceId(deviceId.getValue())
                .manufacturer(deviceInfo.getManufacturer())
                .platform(deviceInfo.getPlatform().getLabel())
                .locale(localeProvider.getLocale().toLanguageTag())
                .osVersion(deviceInfo.getOsVersion())
                .localeTag(localeTag())
                .appBuild(deviceInfo.getAppVersionCode())
                .sdkVersion("19.3.0")
                .timestamp(appInfo.getDate())
                .timeZone(timestamp.getTimeZone().getID())
                .userAgent(userAgent())
                .build();

        return new Result<>(event, null);
    }

    /**
     * Language plus country, joined by an underscore: "en" with "gb" gives "en_GB"; with no
     * country, just "en".
     */
    private String localeTag() {
        Locale local = localeProvider.getLocale();
        StringBuilder sb = new StringBuilder(local.getLanguage());
        if (StringUtils.isNotEmpty(local.getCountry())) {
            sb.append("_");
            // Locale.ROOT keeps the upper-casing independent of the device's default locale.
            sb.append(local.getCountry().toUpperCase(Locale.ROOT));
        }
        return sb.toString();
    }

    /**
     * Example: platform "Android", app "App", device "phone", build "42" give "Android/App
     * JustRideSDK/19.3.0 phone/42". The version literal also appears in buildRequest.
     */
    private String userAgent() {
        return String.format("%s/%s JustRideSDK/%s %s/%s",
                deviceInfo.getPlatform().getLabel(),
                deviceInfo.getAppName(),
                "19.3.0",
                deviceInfo.getDeviceType(),
                deviceInfo.getAppVersionCode()
        );
    }

    /**
     * Builds request or returns error on failure (as Result object).
     */
    public Result build() {
        // Passing false makes a failed lookup return a Result that carries the error instead of an
        // event.
        return buildRequest(false);
    }

    /**
     * Builds request without stopping at lookup failures.
     */
    public BarcodeTokenEvent buildOrThrow() {
        // The cast holds because buildRequest's only value-carrying return holds a
        // BarcodeTokenEvent.
        return (BarcodeTokenEvent) buildRequest(true).getValue();
    }
}
