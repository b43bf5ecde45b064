/*
 * Immutable holder for a transaction's 3DS challenge, with one slot for a 3DS1 ThreeDsChallenge
 * and one for a browser AuthenticationChallenge. Nothing here stops both slots being set, or both
 * being null. Equality delegates to each part's own equals.
 */
package app.checkout;

import java.util.Objects;

/**
 * The 3DS challenge of a transaction: a 3DS1 challenge, a browser challenge, or neither.
 */
public class Challenge {
    private final ThreeDsChallenge challengeV1;
    private final AuthenticationChallenge authenticationChallenge;

    public Challenge(ThreeDsChallenge challengeV1, AuthenticationChallenge authenticationChallenge) {
        this.challengeV1 = challengeV1;
        this.authenticationChallenge = authenticationChallenge;
    }

    public ThreeDsChallenge getChallengeV1() {
        return challengeV1;
    }

    public AuthenticationChallenge getAuthenticationChallenge() {
        return authenticationChallenge;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Challenge that = (Challenge) o;
        // Objects.equals treats two null slots as equal, so two challenges that hold neither kind
        // compare equal.
        return Objects.equals(challengeV1, that.challengeV1)
                && Objects.equals(authenticationChallenge, that.authenticationChallenge);
    }

    @Override
    public int hashCode() {
        return Objects.hash(challengeV1, authenticationChallenge);
    }
}
