package app.payment.model;

import com.belsavik.justride.sdk.models.purchase.ThreeDs1Challenge;
import com.belsavik.justride.sdk.models.purchase.ThreeDsBrowserChallenge;

/**
 * The 3DS challenges of an autoload card verification: a 3DS1 challenge, a browser challenge,
 * either or neither.
 */
public class Challenges {
    private final ThreeDs1Challenge threeDs1Challenge;
    private final ThreeDsBrowserChallenge threeDsBrowserChallenge;

    public Challenges(ThreeDs1Challenge threeDs1Challenge, ThreeDsBrowserChallenge threeDsBrowserChallenge) {
        this.threeDs1Challenge = threeDs1Challenge;
        this.threeDsBrowserChallenge = threeDsBrowserChallenge;
    }

    public ThreeDs1Challenge getThreeDs1Challenge() {
        return this.threeDs1Challenge;
    }

    public ThreeDsBrowserChallenge getThreeDsBrowserChallenge() {
        return this.threeDsBrowserChallenge;
    }
}
