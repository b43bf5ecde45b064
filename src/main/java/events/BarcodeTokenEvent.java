/*
 * Gathers fourteen values into an immutable object. A Builder receives each value through a setter
 * of the same name, and build passes that builder to the private constructor, which copies every
 * field once. Nothing is checked, so any value the builder was not given stays null. Several
 * getters expose one field under two names: getOsName and getPlatform both return platform, and
 * getAppVersion and getAppBuild both return appBuild. getDeviceName and getCarrier always return
 * null.
 */
package events;

import java.util.Date;

/**
 * The app, device and locale details SessionRequestBuilder gathers; they go into the broker
 * request header, the HTTP headers and the error logs. Built with Builder.
 */
public final class BarcodeTokenEvent {

    /**
     * Read through getDeviceModel; no getter carries this field's own name.
     */
    private final String model;
    private final String token;
    private final String appName;
    private final String deviceId;
    private final String manufacturer;
    private final String platform;
    private final String locale;
    private final String osVersion;
    /**
     * The builder calls this localeTag, but getLanguage returns it, while getLocale returns the
     * locale field. A caller filling the builder has to put the underscore form here and the
     * language tag in locale, since both are plain strings and a swap compiles.
     */
    private final String localeTag;
    private final String appBuild;
    private final String sdkVersion;
    /**
     * The Date is stored by reference, not copied, so a change to it after build shows through
     * getTimestamp.
     */
    private final Date timestamp;
    private final String timeZone;
    private final String userAgent;

    /**
     * Private, so a Builder is the only way to make an event; each field is read from the builder
     * as it stands at that moment.
     */
    private BarcodeTokenEvent(Builder builder) {
        this.model = builder.model;
        this.token = builder.token;
        this.appName = builder.appName;
        this.deviceId = builder.deviceId;
        this.manufacturer = builder.manufacturer;
        this.platform = builder.platform;
        this.locale = builder.locale;
        this.osVersion = builder.osVersion;
        this.localeTag = builder.localeTag;
        this.appBuild = builder.appBuild;
        this.sdkVersion = builder.sdkVersion;
        this.timestamp = builder.timestamp;
        this.timeZone = builder.timeZone;
        this.userAgent = builder.userAgent;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * The platform name, such as "Android".
     */
    public String getOsName() {
        return platform;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * The app build (version code).
     */
    public String getAppVersion() {
        return appBuild;
    }

    public String getAppBuild() {
        return appBuild;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * The BCP 47 language tag, such as "en-GB".
     */
    public String getLocale() {
        return locale;
    }

    /**
     * Language and country joined by an underscore, such as "en_GB".
     */
    public String getLanguage() {
        return localeTag;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * The device name and the carrier are not read on Android; the header leaves them out.
     */
    public String getDeviceName() {
        return null;
    }

    public String getCarrier() {
        return null;
    }

    /**
     * Mutable and not thread-safe. Each setter returns the same builder for chaining, and calling
     * a setter twice keeps the last value.
     */
    public static final class Builder {

        private String model;
        private String token;
        private String appName;
        private String deviceId;
        private String manufacturer;
        private String platform;
        private String locale;
        private String osVersion;
        private String localeTag;
        /**
         * Feeds both getAppVersion and getAppBuild, so the two always return the same value.
         */
        private String appBuild;
        private String sdkVersion;
        private Date timestamp;
        private String timeZone;
        private String userAgent;

        public Builder model(String model) {
            this.model = model;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder manufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        public Builder platform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder locale(String locale) {
            this.locale = locale;
            return this;
        }

        public Builder osVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public Builder localeTag(String localeTag) {
            this.localeTag = localeTag;
            return this;
        }

        public Builder appBuild(String appBuild) {
            this.appBuild = appBuild;
            return this;
        }

        public Builder sdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder timestamp(Date timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder timeZone(String timeZone) {
            this.timeZone = timeZone;
            return this;
        }

        public Builder userAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        /**
         * Each call makes a new event from the builder's current values. Later setter calls on the
         * same builder leave events already built unchanged, so one builder can yield several
         * events.
         */
        public BarcodeTokenEvent build() {
            return new BarcodeTokenEvent(this);
        }
    }
}
