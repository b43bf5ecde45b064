/*
 * Immutable record of sixteen values: two maps, a run of descriptive strings, a Long count, a
 * Double score, a Boolean flag and a Marker held in range. The constructor is the only place
 * values are set. equals and hashCode both run over all sixteen fields in declaration order, and
 * each field may be null.
 */
package app.ticket;

import java.util.Map;
import java.util.Objects;

public class RecordData {
    private final Map attributes;
    private final String code;
    private final String kind;
    private final String region;
    private final String source;
    private final String channel;
    private final Long count;
    /**
     * Named range but typed Marker, so its equality comes from Marker.equals, which compares name,
     * active and version.
     */
    private final Marker range;
    private final Map headers;
    private final String locale;
    private final String title;
    private final Double score;
    private final String comment;
    private final String note;
    private final String status;
    private final Boolean flagged;

    /**
     * Stores the attributes and headers map references it is given. Later changes made through
     * those same map objects show through getAttributes and getHeaders and alter equals and
     * hashCode.
     */
    public RecordData(Map attributes, String code, String kind, String region, String source, String channel, Long count, Marker range, Map headers, String locale, String title, Double score, String comment, String note, String status, Boolean flagged) {
        this.attributes = attributes;
        this.code = code;
        this.kind = kind;
        this.region = region;
        this.source = source;
        this.channel = channel;
        this.count = count;
        this.range = range;
        this.headers = headers;
        this.locale = locale;
        this.title = title;
        this.score = score;
        this.comment = comment;
        this.note = note;
        this.status = status;
        this.flagged = flagged;
    }

    public String getTitle() {
        return this.title;
    }

    public Double getScore() {
        return this.score;
    }

    public String getLocale() {
        return this.locale;
    }

    public String getStatus() {
        return this.status;
    }

    public String getComment() {
        return this.comment;
    }

    public Boolean getFlagged() {
        return this.flagged;
    }

    public String getNote() {
        return this.note;
    }

    public String getSource() {
        return this.source;
    }

    public String getChannel() {
        return this.channel;
    }

    public Long getCount() {
        return this.count;
    }

    public Map getHeaders() {
        return this.headers;
    }

    public Marker getRange() {
        return this.range;
    }

    public Map getAttributes() {
        return this.attributes;
    }

    public String getCode() {
        return this.code;
    }

    public String getKind() {
        return this.kind;
    }

    public String getRegion() {
        return this.region;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            // Compares fields one by one with Objects.equals, returning false at the first
            // difference. Maps compare by their entries under the Map contract. score compares as
            // a boxed Double, so two NaN scores are equal while 0.0 and -0.0 differ.
            RecordData other = (RecordData)o;
            if (!Objects.equals(this.attributes, other.attributes)) {
                return false;
            } else if (!Objects.equals(this.code, other.code)) {
                return false;
            } else if (!Objects.equals(this.kind, other.kind)) {
                return false;
            } else if (!Objects.equals(this.region, other.region)) {
                return false;
            } else if (!Objects.equals(this.source, other.source)) {
                return false;
            } else if (!Objects.equals(this.channel, other.channel)) {
                return false;
            } else if (!Objects.equals(this.count, other.count)) {
                return false;
            } else if (!Objects.equals(this.range, other.range)) {
                return false;
            } else if (!Objects.equals(this.headers, other.headers)) {
                return false;
            } else if (!Objects.equals(this.locale, other.locale)) {
                return false;
            } else if (!Objects.equals(this.title, other.title)) {
                return false;
            } else if (!Objects.equals(this.score, other.score)) {
                return false;
            } else if (!Objects.equals(this.comment, other.comment)) {
                return false;
            } else if (!Objects.equals(this.note, other.note)) {
                return false;
            } else if (!Objects.equals(this.status, other.status)) {
                return false;
            } else {
                return Objects.equals(this.flagged, other.flagged);
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        // The array is built explicitly and passed as the single varargs argument, which
        // Objects.hash uses as its element list, so the result equals hashing the sixteen values
        // directly.
        Object[] values = new Object[]{this.attributes, this.code, this.kind, this.region, this.source, this.channel, this.count, this.range, this.headers, this.locale, this.title, this.score, this.comment, this.note, this.status, this.flagged};
        return Objects.hash(values);
    }
}
