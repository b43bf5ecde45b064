package app.checkout;

import java.util.List;

/**
 * The answer to an autoload card verification: a decline code, or the verified card's last four
 * digits, brand and saved card ids.
 */
public class AuthorizationResult {
    private final String code;
    private final String lastFourDigits;
    private final String brand;
    private final List<Token> cards;

    public AuthorizationResult(String code, String lastFourDigits, String brand, List<Token> cards) {
        this.code = code;
        this.lastFourDigits = lastFourDigits;
        this.brand = brand;
        this.cards = cards;
    }

    /** The decline code; null or empty when the card was verified. */
    public String getCode() {
        return code;
    }

    public String getLastFourDigits() {
        return lastFourDigits;
    }

    public String getBrand() {
        return brand;
    }

    /** The saved cards, each a Token holding the card id. */
    public List<Token> getCards() {
        return cards;
    }
}
