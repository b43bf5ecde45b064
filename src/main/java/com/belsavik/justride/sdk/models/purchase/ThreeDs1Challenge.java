package com.belsavik.justride.sdk.models.purchase;

import javax.annotation.Nullable;

/**
 * A 3-D Secure 1 challenge: the issuer's URL, the values to post to it and a page that posts them.
 */
public class ThreeDs1Challenge {

    @Nullable
    private final String issuerURL;
    @Nullable
    private final String paReq;
    @Nullable
    private final String md;
    @Nullable
    private final String termURL;
    @Nullable
    private final String challengeHTML;

    public ThreeDs1Challenge(@Nullable final String issuerURL, @Nullable final String paReq, @Nullable final String md,
                             @Nullable final String termURL, @Nullable final String challengeHTML) {
        this.issuerURL = issuerURL;
        this.paReq = paReq;
        this.md = md;
        this.termURL = termURL;
        this.challengeHTML = challengeHTML;
    }

    @Nullable
    public String getIssuerURL() {
        return issuerURL;
    }

    @Nullable
    public String getPaReq() {
        return paReq;
    }

    @Nullable
    public String getMd() {
        return md;
    }

    @Nullable
    public String getTermURL() {
        return termURL;
    }

    /**
     * @return An HTML page that posts the challenge values to the issuer on load.
     */
    @Nullable
    public String getChallengeHTML() {
        return challengeHTML;
    }
}
