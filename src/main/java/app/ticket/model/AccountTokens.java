package app.ticket.model;

import java.util.List;

/**
 * The tokens of an account: the account id, the selected token (null when none is selected) and
 * every token, the selected one included.
 */
public class AccountTokens {

    private final String accountId;
    private final Token selectedToken;
    private final List<Token> tokens;

    public AccountTokens(String accountId, Token selectedToken, List<Token> tokens) {
        this.accountId = accountId;
        this.selectedToken = selectedToken;
        this.tokens = tokens;
    }

    public String getAccountId() {
        return accountId;
    }

    public Token getSelectedToken() {
        return selectedToken;
    }

    public List<Token> getTokens() {
        return tokens;
    }
}
