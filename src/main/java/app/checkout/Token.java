/*
 * Wraps a single string as a value; two Tokens are equal exactly when their strings are equal.
 */
package app.checkout;

public class Token {
    private final String value;

    public Token(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Token other = (Token) o;
        String value = this.value;
        String otherValue = other.value;
        if (value != null) {
            return value.equals(otherValue);
        }
        if (otherValue == null) {
            return true;
        }
        return false;
    }

    /**
     * Returns the string's own hash, or 0 for null, so two tokens holding null are equal and both
     * hash to 0.
     */
    public int hashCode() {
        String value = this.value;
        if (value != null) {
            return value.hashCode();
        }
        return 0;
    }
}
