package model;

import java.util.Objects;

/**
 * The payment card scheme of a wallet card, by name. Ticket cards have none.
 */
public final class CardScheme {
    private final String name;

    public CardScheme(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(name, ((CardScheme) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }
}
