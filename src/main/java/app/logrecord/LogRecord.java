/*
 * Immutable holder for one error log record: the constructor stores all eight values exactly as
 * given and each getter returns its field, with no checks, defaults or copying, so a null passed
 * in comes back out unchanged.
 */
package app.logrecord;

import app.logcontext.LogContext;

/**
 * One error log record: the error's message, domain and code, when and where it happened, and
 * the device context.
 */
public class LogRecord {

    private final String type;
    private final String message;
    private final String domain;
    /**
     * Boxed, so a record can carry no code at all; callers that unbox it must handle null.
     */
    private final Integer code;
    /**
     * Primitive, so unlike code it can never be absent; the caller decides its unit.
     */
    private final long timestamp;
    private final String source;
    private final String sessionId;
    private final LogContext context;

    public LogRecord(String type, String message, String domain, Integer code, long timestamp, String source, String sessionId, LogContext context) {
        this.type = type;
        this.message = message;
        this.domain = domain;
        this.code = code;
        this.timestamp = timestamp;
        this.source = source;
        this.sessionId = sessionId;
        this.context = context;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    public Integer getCode() {
        return code;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSource() {
        return source;
    }

    public String getSessionId() {
        return sessionId;
    }

    public LogContext getContext() {
        return context;
    }
}
