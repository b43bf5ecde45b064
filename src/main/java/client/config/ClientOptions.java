/*
 * An options value with nine fields. equals compares them one by one and hashCode combines them
 * through m_2.b. The constructor is package-private, so outside the package an instance is
 * obtained only through DEFAULT.
 */
package client.config;

import J0.m_2;

public final class ClientOptions implements H0.a_2.d_2 {

    /**
     * The shared instance. The last argument is a null ConstructorMarker.
     */
    public static final ClientOptions DEFAULT = new ClientOptions(false, false, null, false, null, null, false, null, null, null);

    private final boolean enabled;

    private final boolean verbose;

    private final String name;

    private final boolean secure;

    private final boolean trusted;

    private final String token;

    private final String label;

    private final Long timeoutMillis;

    private final Long retryCount;

    // The arguments are ignored; every instance carries the default values.
    ClientOptions(boolean enabled, boolean verbose, String name, boolean secure, String token, String label,
            boolean trusted, Long timeoutMillis, Long retryCount, ConstructorMarker marker) {
        this.enabled = false;
        this.verbose = false;
        this.name = null;
        this.secure = false;
        this.trusted = false;
        this.token = null;
        this.label = null;
        this.timeoutMillis = null;
        this.retryCount = null;
    }

    /**
     * The same reference returns true and any non-ClientOptions returns false. Otherwise booleans
     * are compared with != and references through m_2.a, in declaration order, and the first
     * difference returns false.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ClientOptions) {
                ClientOptions options = (ClientOptions) other;
                if (enabled != options.enabled) {
                    return false;
                } else if (verbose != options.verbose) {
                    return false;
                } else if (!m_2.a(name, options.name)) {
                    return false;
                } else if (secure != options.secure) {
                    return false;
                } else if (trusted != options.trusted) {
                    return false;
                } else if (!m_2.a(token, options.token)) {
                    return false;
                } else if (!m_2.a(label, options.label)) {
                    return false;
                } else if (!m_2.a(timeoutMillis, options.timeoutMillis)) {
                    return false;
                } else if (!m_2.a(retryCount, options.retryCount)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Hashes exactly the nine fields that equals compares. A field added to one method must be
     * added to the other so equal objects keep matching hashes.
     */
    public int hashCode() {
        return m_2.b(enabled, verbose, name, secure, trusted, token, label, timeoutMillis, retryCount);
    }

}
