package compat;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Helper for accessing features in {@link LocaleList}.
 */
public final class LocaleListCompat {
    /**
     * Built by of() with no arguments, so it wraps an empty platform list. It is one shared
     * instance.
     */
    private static final LocaleListCompat EMPTY = of();
    private final LocaleList delegate;

    private LocaleListCompat(LocaleList wrapper) {
        this.delegate = wrapper;
    }

    /**
     * Create a new immutable LocaleListCompat based on the provided LocaleList locales.
     * @param list LocaleList to be used in the new LocaleListCompat object.
     * @return a new immutable LocaleListCompat with a list of provided locales.
     */
    public static LocaleListCompat wrap(LocaleList list) {
        return new LocaleListCompat(list);
    }
    
    /**
     * Create a new immutable LocaleListCompat based on the provided locales array.
     * @param localeArray The array of {@link Locale} elements to be added to the new LocaleListCompat.
     * @return A new immutable LocaleListCompat with a list of provided locales.
     */
    public static LocaleListCompat of(Locale... localeArray) {
        return LocaleListCompat.wrap(Api24Impl.createLocaleList(localeArray));
    }
    
    /**
     * Create a new immutable LocaleListCompat based on the provided comma-separated language tags.
     * @param tags comma-separated language tags, each parsed by {@link Locale#forLanguageTag(String)}.
     * @return A new immutable LocaleListCompat, or the empty list if {@code tags} is null or empty.
     */
    public static LocaleListCompat forLanguageTags(String tags) {
        // Null or empty input returns the shared EMPTY instance without parsing.
        if (tags == null || tags.isEmpty()) {
            return getEmptyLocaleList();
        }

        // A limit of -1 keeps trailing empty pieces, so "en,fr," gives three tags, the last one
        // empty. Duplicate tags such as "en,en" make the LocaleList constructor throw
        // IllegalArgumentException.
        String[] tagArray = tags.split(",", /* limit = */ -1);
        Locale[] localeArray = new Locale[tagArray.length];
        for (int idx = 0; idx < localeArray.length; idx++) {
            localeArray[idx] = LocaleHolder.forLanguageTag(tagArray[idx]);
        }

        return LocaleListCompat.of(localeArray);
    }
    
    /**
     * Get static empty LocaleList.
     */
    public static LocaleListCompat getEmptyLocaleList() {
        return EMPTY;
    }
    
    /**
     * Retrieve the Locale at the given index.
     */
    public Locale get(int index) {
        return delegate.get(index);
    }
    
    
    /**
     * Check if this LocaleList is empty.
     * @return true if this list is empty.
     */
    public boolean isEmpty() {
        return delegate.isEmpty();
    }
    
    /**
     * Two lists are equal when their wrapped lists are equal.
     */
    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode both defer to the wrapped list, so equal lists hash alike.
        return obj instanceof LocaleListCompat && delegate.equals(((LocaleListCompat) obj).delegate);
    }
    
    /**
     * Returns the number of <code>Locale</code> elements in the list.
     * @return the number of elements in the list.
     */
    public int size() {
        return delegate.size();
    }
    
    /**
     * Returns the language tags of the wrapped list.
     */
    public String toLanguageTags() {
        return delegate.toLanguageTags();
    }
    
    @Override
    public int hashCode() {
        return delegate.hashCode();
    }
    
    @Override
    public String toString() {
        return delegate.toString();
    }
    
    private abstract static class LocaleHolder {
        
        private static final Locale[] PSEUDO_LOCALES = {
                /* Pseudo en-XA locale */
                new Locale("en", "XA"),
                /* Pseudo ar-XB locale */
                new Locale("ar", "XB")};
        
        /**
         * Locale.forLanguageTag does not throw on malformed input. It ignores the first ill-formed
         * subtag and everything after it.
         */
        static Locale forLanguageTag(String languageTag) {
            return Locale.forLanguageTag(languageTag);
        }
    }
    
    /**
     * The LocaleList(Locale...) constructor exists from API 24.
     */
    abstract static class Api24Impl {
        
        static LocaleList createLocaleList(Locale... localeArray) {
            return new LocaleList(localeArray);
        }
    }
}
