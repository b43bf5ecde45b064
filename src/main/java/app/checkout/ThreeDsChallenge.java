/*
 * Carries five strings describing one challenge step as an immutable value, and all five take part
 * in equals and hashCode.
 */
package app.checkout;

import java.util.Objects;

/**
 * 3DS1 challenge: the issuer page (url) and the fields posted to it.
 */
public class ThreeDsChallenge {
    private final String md;
    private final String paReq;
    private final String termUrl;
    private final String url;
    private final String version;

    /**
     * The parameter order is md, paReq, termUrl, url, version; all five are strings, so swapping
     * two still compiles, and callers must keep this order.
     */
    public ThreeDsChallenge(String md, String paReq, String termUrl, String url, String version) {
        this.md = md;
        this.paReq = paReq;
        this.termUrl = termUrl;
        this.url = url;
        this.version = version;
    }

    public String getMd() {
        return md;
    }

    public String getPaReq() {
        return paReq;
    }

    public String getTermUrl() {
        return termUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ThreeDsChallenge that = (ThreeDsChallenge) o;
        // Two challenges that differ only in version are not equal.
        return Objects.equals(md, that.md)
                && Objects.equals(paReq, that.paReq)
                && Objects.equals(termUrl, that.termUrl)
                && Objects.equals(url, that.url)
                && Objects.equals(version, that.version);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal challenges always hash alike.
        return Objects.hash(md, paReq, termUrl, url, version);
    }
}
