/*
 * Holds one web payment option as four nullable strings that the constructor sets once and the
 * getters return unchanged. Nothing here parses, checks or combines them, so any of them may be
 * null and callers must handle that.
 */
package com.belsavik.justride.sdk.models.purchase;

import javax.annotation.Nullable;

/**
 * A payment made on a web page: its label, the payment session, its type and the page's url.
 */
public class WebPaymentOption {

    @Nullable
    private final String label;
    @Nullable
    private final String sessionId;
    @Nullable
    private final String type;
    @Nullable
    private final String url;

    /**
     * Stores each argument as given, with no validation.
     */
    public WebPaymentOption(@Nullable final String label, @Nullable final String sessionId,
                            @Nullable final String type, @Nullable final String url) {
        this.label = label;
        this.sessionId = sessionId;
        this.type = type;
        this.url = url;
    }

    @Nullable
    public String getLabel() {
        return label;
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    @Nullable
    public String getType() {
        return type;
    }

    @Nullable
    public String getUrl() {
        return url;
    }
}
