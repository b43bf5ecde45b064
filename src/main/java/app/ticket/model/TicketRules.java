/*
 * Holds the rules attached to a ticket: the ticket ids and entitlements it covers, whether it
 * works offline, whether it can be reused, and a minimum and maximum count. Instances compare and
 * hash by all six values, so equal rules can serve as map keys or set members.
 */
package app.ticket.model;

import java.util.List;
import java.util.Objects;

public class TicketRules {

    private final List ticketIds;
    private final List entitlements;
    private final boolean offline;
    private final boolean reusable;
    private final int maxCount;
    private final int minCount;

    /**
     * maxCount comes before minCount in this parameter list, so swapping the last two arguments
     * swaps the bounds.
     */
    public TicketRules(List ticketIds, List entitlements, boolean offline, boolean reusable, int maxCount, int minCount)
    {
        this.ticketIds = ticketIds;
        this.entitlements = entitlements;
        this.offline = offline;
        this.reusable = reusable;
        this.maxCount = maxCount;
        this.minCount = minCount;
    }

    public boolean isOffline()
    {
        return offline;
    }

    public List getTicketIds()
    {
        return ticketIds;
    }

    public int getMinCount()
    {
        return minCount;
    }

    public int getMaxCount()
    {
        return maxCount;
    }

    public List getEntitlements()
    {
        return entitlements;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        TicketRules that = (TicketRules) o;
        return Objects.equals(ticketIds, that.ticketIds) &&
                Objects.equals(entitlements, that.entitlements) &&
                offline == that.offline &&
                reusable == that.reusable &&
                maxCount == that.maxCount &&
                minCount == that.minCount;
    }

    public boolean isReusable()
    {
        return reusable;
    }

    @Override
    public int hashCode()
    {
        // Uses the same six fields as equals, so equal rules always hash alike.
        return Objects.hash(ticketIds, entitlements, offline, reusable, maxCount, minCount);
    }
}
