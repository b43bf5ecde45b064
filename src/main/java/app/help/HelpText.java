/*
 * Holds a title and a body for display; its JSON adapter reads and writes them under "title" and
 * "body". Equality and hash cover both fields, and either field may be null.
 */
package app.help;

import java.util.Objects;

/**
 * A titled text shown with a product or ticket.
 */
public class HelpText {
    private final String title;
    private final String body;

    public HelpText(String title, String body) {
        this.title = title;
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HelpText that = (HelpText) o;
        return Objects.equals(title, that.title) && Objects.equals(body, that.body);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, body);
    }
}
