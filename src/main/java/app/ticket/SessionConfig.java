/*
 * Session settings built around a HelpText value. retries, session and active are fixed at
 * construction, while limit, priority and three Long timestamps can change later through setters.
 * createdAt, expiresAt, priority and updatedAt start null. equals and hashCode cover all eight
 * fields, so changing any settable field alters both.
 */
package app.ticket;

import java.util.Objects;

import app.help.HelpText;

public class SessionConfig {
    private Long createdAt;
    private Long expiresAt;
    private Integer priority;
    private Long updatedAt;
    private final Integer retries;
    private final HelpText session;
    private Integer limit;
    private final boolean active;

    /**
     * Only the fixed fields and limit are taken here; the timestamps and priority are left for
     * setters.
     */
    public SessionConfig(HelpText session, Integer retries, Integer limit, boolean active) {
        this.retries = retries;
        this.session = session;
        this.limit = limit;
        this.active = active;
    }

    public HelpText getSession() {
        return this.session;
    }

    public Integer getRetries() {
        return this.retries;
    }

    public Long getUpdatedAt() {
        return this.updatedAt;
    }

    public Long getCreatedAt() {
        return this.createdAt;
    }

    public Integer getLimit() {
        return this.limit;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            SessionConfig other = (SessionConfig)o;
            if (this.active != other.active) {
                return false;
            } else if (!Objects.equals(this.session, other.session)) {
                return false;
            } else if (!this.retries.equals(other.retries)) {
                return false;
            } else if (!Objects.equals(this.createdAt, other.createdAt)) {
                return false;
            } else if (!this.limit.equals(other.limit)) {
                return false;
            } else if (!Objects.equals(this.expiresAt, other.expiresAt)) {
                return false;
            } else if (!Objects.equals(this.priority, other.priority)) {
                return false;
            } else {
                return Objects.equals(this.updatedAt, other.updatedAt);
            }
        } else {
            return false;
        }
    }

    public Long getExpiresAt() {
        return this.expiresAt;
    }

    public Integer getPriority() {
        return this.priority;
    }

    public boolean isActive() {
        return this.active;
    }

    public int hashCode() {
        // Hashes the same eight fields equals checks; the order here only affects the hash value,
        // not its agreement with equals, and active is boxed to Boolean.
        return Objects.hash(new Object[]{this.session, this.retries, this.active, this.createdAt, this.limit, this.expiresAt, this.priority, this.updatedAt});
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setExpiresAt(Long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }
}
