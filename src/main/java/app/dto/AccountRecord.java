package app.dto;

import java.util.Date;

/**
 * A validity period of a token as the eta API returns it; AccountMapper turns it into an
 * app.ticket.model.ValidityPeriod.
 */
public class AccountRecord {

    private final String name;
    private final String code;
    private final String type;
    private final Date startDate;
    private final Date endDate;

    public AccountRecord(String name, String code, String type, Date startDate, Date endDate) {
        this.name = name;
        this.code = code;
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
