/*
 * Mutable section of text with a nullable rank, title, body and footer. Each field starts null and
 * is set through a setter, and equals and hashCode cover all four.
 */
package app.ticket;

import java.util.Objects;

public class Section {
    private Integer rank;
    private String title;
    private String body;
    private String footer;

    public String getTitle() {
        return this.title;
    }

    public String getBody() {
        return this.body;
    }

    public Integer getRank() {
        return this.rank;
    }

    public String getFooter() {
        return this.footer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            Section other = (Section)o;
            // Objects.equals lets any field be null on both sides; two sections with equal rank,
            // title and body but different footers are not equal.
            if (!Objects.equals(this.rank, other.rank)) {
                return false;
            } else if (!Objects.equals(this.title, other.title)) {
                return false;
            } else if (!Objects.equals(this.body, other.body)) {
                return false;
            } else {
                return Objects.equals(this.footer, other.footer);
            }
        } else {
            return false;
        }
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public int hashCode() {
        // Hashes the same four fields equals checks, so changing any of them through a setter
        // changes the hash.
        return Objects.hash(this.rank, this.title, this.body, this.footer);
    }
}
