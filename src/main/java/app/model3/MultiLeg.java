/*
 * Immutable value holding the id of a multi-leg journey and the agency ids before and after this
 * leg; all three decide equality and hash.
 */
package app.model3;

import java.util.Objects;

/**
 * Links a ticket to the journey it is one leg of and to the agencies before and after it.
 */
public class MultiLeg {
    private final String multiLegJourneyId;
    /**
     * The constructor checks none of the three ids, so any may be null; Objects.equals and
     * Objects.hash accept that.
     */
    private final String previousTransferAgencyId;
    private final String nextTransferAgencyId;

    public MultiLeg(String multiLegJourneyId, String previousTransferAgencyId, String nextTransferAgencyId) {
        this.multiLegJourneyId = multiLegJourneyId;
        this.previousTransferAgencyId = previousTransferAgencyId;
        this.nextTransferAgencyId = nextTransferAgencyId;
    }

    public String getMultiLegJourneyId() {
        return multiLegJourneyId;
    }

    public String getPreviousTransferAgencyId() {
        return previousTransferAgencyId;
    }

    public String getNextTransferAgencyId() {
        return nextTransferAgencyId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MultiLeg that = (MultiLeg) o;
        // Two tickets of the same journey are equal here only when their neighbouring agency ids
        // match too.
        return Objects.equals(multiLegJourneyId, that.multiLegJourneyId) &&
                Objects.equals(previousTransferAgencyId, that.previousTransferAgencyId) &&
                Objects.equals(nextTransferAgencyId, that.nextTransferAgencyId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(multiLegJourneyId, previousTransferAgencyId, nextTransferAgencyId);
    }
}
