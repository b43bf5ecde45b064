package dto;

import java.util.List;

/**
 * The account's tokens as the eta API returns them: the account id, the selected token (null when
 * none is selected) and every token.
 */
public class AccountData {

    private final String accountId;
    private final TicketData selectedToken;
    private final List<TicketData> tokens;

    public AccountData(String accountId, TicketData selectedToken, List<TicketData> tokens) {
        this.accountId = accountId;
        this.selectedToken = selectedToken;
        this.tokens = tokens;
    }

    public String getAccountId() {
        return accountId;
    }

    public TicketData getSelectedToken() {
        return selectedToken;
    }

    public List<TicketData> getTokens() {
        return tokens;
    }
}
