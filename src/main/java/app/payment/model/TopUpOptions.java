package app.payment.model;

import java.util.List;

/**
 * The options of a top-up: an autoload threshold to set up, the id of an autoload whose card is
 * verified, and the 3DS versions the client supports. Each may be null.
 */
public class TopUpOptions {
    private Long autoloadThreshold;
    private String autoloadId;
    private List supported3DSVersions;

    public TopUpOptions() {
    }

    public Long getAutoloadThreshold() {
        return autoloadThreshold;
    }

    public void setAutoloadThreshold(Long autoloadThreshold) {
        this.autoloadThreshold = autoloadThreshold;
    }

    public String getAutoloadId() {
        return autoloadId;
    }

    public void setAutoloadId(String autoloadId) {
        this.autoloadId = autoloadId;
    }

    public List getSupported3DSVersions() {
        return supported3DSVersions;
    }

    public void setSupported3DSVersions(List supported3DSVersions) {
        this.supported3DSVersions = supported3DSVersions;
    }
}
