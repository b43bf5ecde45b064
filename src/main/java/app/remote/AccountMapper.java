/*
 * Converts account records into ValidityPeriod models field by field.
 */
package app.remote;

import java.util.LinkedList;
import java.util.List;

import app.dto.AccountRecord;
import app.ticket.model.ValidityPeriod;

public class AccountMapper {
    private ValidityPeriod toModel(AccountRecord account) {
        return new ValidityPeriod(account.getName(), account.getCode(), account.getType(), account.getStartDate(), account.getEndDate());
    }

    /**
     * Returns a new LinkedList in input order; an empty input gives an empty list, and an element
     * that is not an AccountRecord fails with ClassCastException.
     */
    public List toModels(List accounts) {
        List newtTickets = new LinkedList();
        AccountRecord it;
        for (AccountRecord o : (List<AccountRecord>) accounts) {
            it = o;
            newtTickets.add(this.toModel(it));
        }

        return newtTickets;
    }
}
