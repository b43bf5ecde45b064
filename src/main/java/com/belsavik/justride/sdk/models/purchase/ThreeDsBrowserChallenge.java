package com.belsavik.justride.sdk.models.purchase;

import javax.annotation.Nullable;

/**
 * A 3-D Secure browser challenge: the URL, the values to post to it and a page that posts them.
 */
public class ThreeDsBrowserChallenge {

    @Nullable
    private final String challengeURL;
    @Nullable
    private final String challengeHTML;
    @Nullable
    private final String authenticationScript;
    @Nullable
    private final String signature;

    public ThreeDsBrowserChallenge(@Nullable final String challengeURL, @Nullable final String challengeHTML,
                                   @Nullable final String authenticationScript, @Nullable final String signature) {
        this.challengeURL = challengeURL;
        this.challengeHTML = challengeHTML;
        this.authenticationScript = authenticationScript;
        this.signature = signature;
    }

    @Nullable
    public String getChallengeURL() {
        return challengeURL;
    }

    /**
     * @return An HTML page that posts the challenge values to the challenge URL on load.
     */
    @Nullable
    public String getChallengeHTML() {
        return challengeHTML;
    }

    @Nullable
    public String getAuthenticationScript() {
        return authenticationScript;
    }

    @Nullable
    public String getSignature() {
        return signature;
    }
}
