/*
 * Immutable value holding a title, subtitle, pin flag, optional caption and a Money target. All
 * five are set once by the constructor and compared field by field in equals.
 */
package app.ticket;

import java.util.Objects;

import app.model3.Money;

public class Banner {
    private final String title;
    private final String subtitle;
    private final boolean pinned;
    private final String caption;
    private final Money target;

    public Banner(String title, String subtitle, boolean pinned, String caption, Money target) {
        this.title = title;
        this.subtitle = subtitle;
        this.pinned = pinned;
        this.caption = caption;
        this.target = target;
    }

    public String getCaption() {
        return this.caption;
    }

    public String getTitle() {
        return this.title;
    }

    public Money getTarget() {
        return this.target;
    }

    public boolean getPinned() {
        return this.pinned;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Banner other = (Banner) obj;
        if (this.pinned != other.pinned) {
            return false;
        }
        // title, subtitle and target are compared with their own equals, so this instance needs
        // them non-null when equals runs. Only caption goes through Objects.equals and may be null
        // on either side.
        if (!this.title.equals(other.title)) {
            return false;
        }
        if (!this.subtitle.equals(other.subtitle)) {
            return false;
        }
        if (!Objects.equals(this.caption, other.caption)) {
            return false;
        }
        return this.target.equals(other.target);
    }

    public int hashCode() {
        // Hashes the same five fields equals compares, so equal banners always hash alike; pinned
        // is boxed to Boolean by Objects.hash.
        return Objects.hash(this.title, this.subtitle, this.pinned, this.caption, this.target);
    }
}
