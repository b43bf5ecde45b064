/*
 * Immutable value object grouping the autoload limits: a BalanceRange for thresholds, an
 * AmountLimits for amounts, and two lists of step values. Equality and hashing delegate to those
 * members' own equals and hashCode.
 */
package app.model;

import java.util.List;
import java.util.Objects;

/**
 * The autoload configuration: threshold and amount limits and the steps offered for each.
 */
public class AutoloadSettings {
    private final BalanceRange thresholds;
    private final AmountLimits limits;
    /**
     * Both lists are kept as passed; list equality goes element by element in order, so the same
     * steps in a different order make unequal settings.
     */
    private final List<Long> autoloadIncrements;
    private final List<Long> autoloadThresholdIncrements;

    public AutoloadSettings(BalanceRange thresholds, AmountLimits limits, List<Long> autoloadIncrements, List<Long> autoloadThresholdIncrements) {
        this.thresholds = thresholds;
        this.limits = limits;
        this.autoloadIncrements = autoloadIncrements;
        this.autoloadThresholdIncrements = autoloadThresholdIncrements;
    }

    public BalanceRange getThresholds() {
        return thresholds;
    }

    public AmountLimits getLimits() {
        return limits;
    }

    public List<Long> getAutoloadIncrements() {
        return autoloadIncrements;
    }

    public List<Long> getAutoloadThresholdIncrements() {
        return autoloadThresholdIncrements;
    }

    /**
     * Equal only when all four members are equal, relying on the value equality of BalanceRange
     * and AmountLimits.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AutoloadSettings that = (AutoloadSettings) o;
        return Objects.equals(thresholds, that.thresholds) &&
                Objects.equals(limits, that.limits) &&
                Objects.equals(autoloadIncrements, that.autoloadIncrements) &&
                Objects.equals(autoloadThresholdIncrements, that.autoloadThresholdIncrements);
    }

    @Override
    public int hashCode() {
        // Mixes the four members' hash codes, consistent with equals.
        return Objects.hash(thresholds, limits, autoloadIncrements, autoloadThresholdIncrements);
    }
}
