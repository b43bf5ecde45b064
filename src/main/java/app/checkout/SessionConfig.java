/*
 * Immutable session settings of seventeen values: two flags, several lists, a map, strings, a
 * location and a Long total. The constructor stores every argument by reference, and the getters
 * return those same references. equals and hashCode cover all seventeen fields, so equal configs
 * share a hash code.
 */
package app.checkout;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.location.LocationInfo;

public class SessionConfig {
    private final boolean active;
    private final boolean verified;
    private final List labels;
    private final Map attributes;
    private final List entries;
    private final List groups;
    private final List categories;
    private final List options;
    private final String code;
    private final LocationInfo location;
    private final String title;
    private final String description;
    private final Long total;
    private final List extras;
    private final String url;
    private final String token;
    private final List ids;

    /**
     * No argument is checked here. However, equals later calls equals directly on labels,
     * attributes, entries, groups, categories, code, extras and ids, so those eight must be
     * non-null for equals to run without a NullPointerException.
     */
    public SessionConfig(boolean active, boolean verified, List labels, Map attributes, List entries, List groups, List categories, List options, String code, LocationInfo location, String title, String description, Long total, List extras, String url, String token, List ids) {
        this.active = active;
        this.verified = verified;
        this.labels = labels;
        this.attributes = attributes;
        this.entries = entries;
        this.groups = groups;
        this.categories = categories;
        this.options = options;
        this.code = code;
        this.location = location;
        this.title = title;
        this.description = description;
        this.total = total;
        this.extras = extras;
        this.url = url;
        this.token = token;
        this.ids = ids;
    }

    public List getLabels() {
        return this.labels;
    }

    public Map getAttributes() {
        return this.attributes;
    }

    public List getOptions() {
        return this.options;
    }

    public String getUrl() {
        return this.url;
    }

    public String getToken() {
        return this.token;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SessionConfig sessionConfig = (SessionConfig) o;
        // Mixes two styles. The eight fields named at the constructor use their own equals, so a
        // null on the other side just gives false. options, location, total, title, description,
        // url and token go through Objects.equals and may be null on both sides. The flags are
        // compared with ==, the lists and the map compare by content (list order matters), and the
        // chain stops at the first mismatch.
        if (this.active == sessionConfig.active && this.verified == sessionConfig.verified && this.labels.equals(sessionConfig.labels) && this.attributes.equals(sessionConfig.attributes) && this.entries.equals(sessionConfig.entries) && this.groups.equals(sessionConfig.groups) && this.categories.equals(sessionConfig.categories) && Objects.equals(this.options, sessionConfig.options) && this.code.equals(sessionConfig.code) && Objects.equals(this.location, sessionConfig.location) && Objects.equals(this.total, sessionConfig.total) && Objects.equals(this.title, sessionConfig.title) && Objects.equals(this.description, sessionConfig.description) && this.extras.equals(sessionConfig.extras) && Objects.equals(this.url, sessionConfig.url) && Objects.equals(this.token, sessionConfig.token) && this.ids.equals(sessionConfig.ids)) {
            return true;
        }
        return false;
    }

    public List getEntries() {
        return this.entries;
    }

    public String getDescription() {
        return this.description;
    }

    public List getIds() {
        return this.ids;
    }

    public int hashCode() {
        // Objects.hash accepts null in every slot, so hashCode runs even for instances that equals
        // cannot handle. Fields appear in the same order as in equals, with total before title.
        return Objects.hash(new Object[]{Boolean.valueOf(this.active), Boolean.valueOf(this.verified), this.labels, this.attributes, this.entries, this.groups, this.categories, this.options, this.code, this.location, this.total, this.title, this.description, this.extras, this.url, this.token, this.ids});
    }

    public Long getTotal() {
        return this.total;
    }

    public List getExtras() {
        return this.extras;
    }

    public List getGroups() {
        return this.groups;
    }

    public List getCategories() {
        return this.categories;
    }

    public String getTitle() {
        return this.title;
    }

    public LocationInfo getLocation() {
        return this.location;
    }

    public String getCode() {
        return this.code;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isVerified() {
        return this.verified;
    }
}
