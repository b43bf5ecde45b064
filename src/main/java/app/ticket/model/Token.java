package app.ticket.model;

import java.util.List;
import java.util.Map;

import app.entitlement.Entitlement;

/**
 * One token of the account (a barcode or a smart card): its id, name, label, hierarchy, type,
 * whether it is the selected token, its status and travel eligibility, its entitlements, its
 * validity periods and its metadata (name to list of values).
 */
public class Token {

    private final String id;
    private final String name;
    private final String label;
    private final String hierarchy;
    private final String type;
    private final boolean selected;
    private final String status;
    private final String travelEligibility;
    private final List<Entitlement> products;
    private final List<ValidityPeriod> accounts;
    private final Map<String, List<String>> metadata;

    public Token(String id, String name, String label, String hierarchy, String type, boolean selected,
                 String status, String travelEligibility, List<Entitlement> products, List<ValidityPeriod> accounts,
                 Map<String, List<String>> metadata) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.hierarchy = hierarchy;
        this.type = type;
        this.selected = selected;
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

    public boolean isSelected() {
        return selected;
    }

    public String getStatus() {
        return status;
    }

    public String getTravelEligibility() {
        return travelEligibility;
    }

    public List<Entitlement> getProducts() {
        return products;
    }

    public List<ValidityPeriod> getAccounts() {
        return accounts;
    }

    public Map<String, List<String>> getMetadata() {
        return metadata;
    }
}
