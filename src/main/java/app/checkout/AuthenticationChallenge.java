/*
 * Immutable holder for the return page, issuer script and signature of a browser challenge.
 * Equality and the hash cover all three strings, so a challenge can be compared whole or used as a
 * map key.
 */
package app.checkout;

import java.util.Objects;

/**
 * Browser (3DS2) challenge: the page to return to and the script the issuer runs.
 */
public class AuthenticationChallenge {
    private final String returnUrl;
    private final String authenticationScript;
    private final String signature;

    public AuthenticationChallenge(String returnUrl, String authenticationScript, String signature) {
        this.returnUrl = returnUrl;
        this.authenticationScript = authenticationScript;
        this.signature = signature;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getAuthenticationScript() {
        return authenticationScript;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A null, or an object of any other class including a subclass, is never equal.
        if (o == null || getClass() != o.getClass()) return false;
        AuthenticationChallenge that = (AuthenticationChallenge) o;
        return Objects.equals(returnUrl, that.returnUrl)
                && Objects.equals(authenticationScript, that.authenticationScript)
                && Objects.equals(signature, that.signature);
    }

    @Override
    public int hashCode() {
        // The hash is built from the same three fields that equals reads, so equal challenges
        // share a hash.
        return Objects.hash(returnUrl, authenticationScript, signature);
    }
}
