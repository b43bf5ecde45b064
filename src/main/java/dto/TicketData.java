/*
 * Holds one token's fields exactly as they were passed to the constructor, the only place they are
 * set. No value is checked, copied or defaulted, so any field may be null. The products and
 * accounts lists and the metadata map are the caller's own objects, and the getters hand out those
 * same references.
 */
package dto;

import java.util.List;
import java.util.Map;

import app.api.EntitlementRecord;
import app.dto.AccountRecord;

/**
 * One token as the eta API returns it; TicketConverter turns it into an app.ticket.model.Token.
 */
public class TicketData {

    private final String id;
    private final String name;
    private final String label;
    private final String hierarchy;
    private final String type;
    private final String status;
    private final String travelEligibility;
    private final List<EntitlementRecord> products;
    private final List<AccountRecord> accounts;
    /**
     * Each metadata key maps to a list, so one key can carry several string values.
     */
    private final Map<String, List<String>> metadata;

    /**
     * Stores each argument unchanged in the field of the same name. The first seven parameters are
     * all String, so passing them in the wrong order compiles and only shows later as swapped
     * values.
     */
    public TicketData(String id, String name, String label, String hierarchy, String type, String status,
                      String travelEligibility, List<EntitlementRecord> products, List<AccountRecord> accounts,
                      Map<String, List<String>> metadata) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.hierarchy = hierarchy;
        this.type = type;
        this.status = status;
        this.travelEligibility = travelEligibility;
        this.products = products;
        this.accounts = accounts;
        this.metadata = metadata;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getHierarchy() {
        return hierarchy;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getTravelEligibility() {
        return travelEligibility;
    }

    public List<EntitlementRecord> getProducts() {
        return products;
    }

    public List<AccountRecord> getAccounts() {
        return accounts;
    }

    public Map<String, List<String>> getMetadata() {
        return metadata;
    }
}
