package compat;

import android.content.res.Configuration;
import android.os.LocaleList;

/**
 * Helper for reading the locales of a {@link Configuration}.
 */
public abstract class ConfigurationCompat {
    /**
     * Get the locale list set in the configuration.
     * See {@link Configuration#getLocales()} for more info.
     *
     * @param config The configuration from which to extract the locale list
     */
    public static LocaleListCompat getLocaleList(Configuration config) {
        // Configuration.getLocales() exists only from API 24, so this path needs that level.
        return LocaleListCompat.wrap(Api24Impl.getLocales(config));
    }

    abstract static class Api24Impl {

        static LocaleList getLocales(Configuration configuration) {
            return configuration.getLocales();
        }
    }
}
