/*
 * Answers feature questions from the configuration's feature list. The entry "all" turns on every
 * list-based check except account-based ticketing, which also accepts a separate flag. Offline
 * permission comes only from its constructor flag, and a null list makes any list-based check
 * throw NullPointerException.
 */
package app.config3;

import java.util.List;

public class FeatureFlags
{
    private final List features;
    private final boolean accountBasedFlag;
    private final boolean offlineAllowed;

    /**
     * Keeps the given list itself, so later changes to that list change the answers.
     */
    public FeatureFlags(List features, boolean accountBased, boolean offlineAllowed)
    {
        this.features = features;
        this.accountBasedFlag = accountBased;
        this.offlineAllowed = offlineAllowed;
    }

    public boolean supportsAccountBasedTicketing()
    {
        // "all" is not consulted here. The result is true if the list names the feature or the
        // flag passed in is set, so a list of just "all" with the flag false gives false.
        return features.contains("account-based-ticketing") || accountBasedFlag;
    }

    public boolean supportsDeviceReset()
    {
        return features.contains("all") || features.contains("device-reset");
    }

    public boolean supportsEffectivePurchaseDate()
    {
        return features.contains("all") || features.contains("effective-purchase-date");
    }

    public boolean supportsExternalAuthentication()
    {
        return features.contains("all") || features.contains("external-authentication");
    }

    public boolean isOfflineAllowed()
    {
        return offlineAllowed;
    }

    public boolean supportsRetailAccess()
    {
        return features.contains("all") || features.contains("retail-access");
    }

    public boolean supportsStoredValue()
    {
        return features.contains("all") || features.contains("stored-value");
    }

    public boolean supportsTicketDetails()
    {
        return features.contains("all") || features.contains("ticket-details");
    }

    public boolean supportsUniversalTicket()
    {
        return features.contains("all") || features.contains("universal-ticket");
    }

    public boolean supportsVelociaAccess()
    {
        return features.contains("all") || features.contains("velocia-access");
    }

    public boolean supportsSoleSalesChannel() {
        return features.contains("all") || features.contains("sole-sales-channel");
    }
}
