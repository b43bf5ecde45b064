/*
 * Immutable triple of level, enabled flag and timeout. SettingsBuilder fills any value left unset
 * from the public static defaults at build time. equals compares the three primitives directly,
 * and hashCode boxes them for Objects.hash.
 */
package app.ticket;

import java.util.Objects;

public class Settings2 {
    // Fallback values the builder uses for fields left unset.
    public static int defaultPriority = -546789;
    /**
     * Has no initializer, so it is false and defaultTimeout is 0 unless code assigns them; build
     * reads them at call time, so a later assignment changes only later builds.
     */
    public static boolean defaultEnabled;
    public static long defaultTimeout;
    private final int level;
    private final boolean enabled;
    private final long timeout;

    public Settings2(int level, boolean enabled, long timeout) {
        this.level = level;
        this.enabled = enabled;
        this.timeout = timeout;
    }

    public int getLevel() {
        return this.level;
    }

    public long getTimeout() {
        return this.timeout;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            Settings2 other = (Settings2)o;
            // Primitive comparisons only, so no null case arises; timeout is compared with == as a
            // long.
            return this.level != other.level ? false : (this.enabled != other.enabled ? false : this.timeout == other.timeout);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return Objects.hash(this.level, this.enabled, this.timeout);
    }

    public static class SettingsBuilder {
        /**
         * Boxed so that null can mean unset; passing null to a with-method clears an earlier value
         * back to the default.
         */
        private Integer level;
        private Boolean enabled;
        private Long timeout;

        public Settings2 build() {
            // level falls back to defaultPriority, enabled to defaultEnabled and timeout to
            // defaultTimeout. For example, a builder given only withTimeout(500L) yields level
            // equal to defaultPriority, enabled equal to defaultEnabled and timeout 500.
            return new Settings2(this.level != null ? this.level : Settings2.defaultPriority, this.enabled != null ? this.enabled : Settings2.defaultEnabled, this.timeout != null ? this.timeout : Settings2.defaultTimeout);
        }

        /**
         * Returns the same builder so calls can be chained; nothing is validated until build.
         */
        public SettingsBuilder withLevel(Integer level) {
            this.level = level;
            return this;
        }

        public SettingsBuilder withTimeout(Long timeout) {
            this.timeout = timeout;
            return this;
        }

        public SettingsBuilder withEnabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }
}
