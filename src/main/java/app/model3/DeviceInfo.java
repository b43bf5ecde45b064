/*
 * Immutable record of a device's model, OS version, locale and app build number. It can only be
 * created through the nested builder, whose chained setters collect values that build() passes to
 * the private constructor; equals and hashCode cover all four fields.
 */
package app.model3;

import java.util.Objects;

public class DeviceInfo {

    private final String model;
    private final String osVersion;
    private final String locale;
    private final Integer appBuild;

    public static DeviceInfoBuilder builder() {
        return new DeviceInfoBuilder();
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }
    public String getLocale() {
        return locale;
    }

    public Integer getAppBuild() {
        return appBuild;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceInfo details = (DeviceInfo) o;
        // Objects.equals lets any of the four fields be null on either side; two instances with
        // every field null are equal.
        return Objects.equals(model, details.model) &&
                Objects.equals(osVersion, details.osVersion) &&
                Objects.equals(locale, details.locale) &&
                Objects.equals(appBuild, details.appBuild);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal instances hash alike.
        return Objects.hash(model, osVersion, locale, appBuild);
    }

    /**
     * Private, so the builder is the only way in; the argument order model, osVersion, locale,
     * appBuild must match the call in build().
     */
    private DeviceInfo(String model,
                       String osVersion,
                       String locale,
                       Integer appBuild) {
        this.model = model;
        this.osVersion = osVersion;
        this.locale = locale;
        this.appBuild = appBuild;
    }

    public final static class DeviceInfoBuilder {
        private String model;
        private String osVersion;
        private String locale;
        private Integer appBuild;

        /**
         * Each call makes a new DeviceInfo from the builder's current values; fields never set
         * stay null, and the builder can be reused.
         */
        public DeviceInfo build() {
            return new DeviceInfo(
                    model, osVersion, locale, appBuild);
        }

        public DeviceInfoBuilder model(String model) {
            this.model = model;
            return this;
        }

        public DeviceInfoBuilder osVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public DeviceInfoBuilder appBuild(Integer appBuild) {
            this.appBuild = appBuild;
            return this;
        }

        public DeviceInfoBuilder locale(String locale) {
            this.locale = locale;
            return this;
        }

        /**
         * Private, so builders are obtained only through DeviceInfo.builder().
         */
        private DeviceInfoBuilder() {
        }
    }
}
