/*
 * Evaluates one fare block's rules against a fare query and returns a three-valued Validity.
 * evaluate builds a state map from the query's block ids and the states passed in, and takes this
 * block's own entry as the starting value. It then ANDs the carrier, airport, route, flight,
 * weekday, date-range, season and condition checks in turn, stopping once the result is INVALID,
 * and negates the result when the block is inverted. Condition sets refer to other blocks by id,
 * so the outcome depends on which states the caller has already recorded. Every rule set is copied
 * into an unmodifiable set at construction.
 */
package app.fare;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import common.FareQuery;

public final class FareBlock {
    private final Set airportSet;
    private final int blockId;
    private final Set carrierSet;
    private final Set conditionSet;
    private final Set dateRangeSet;
    private final String description;
    private final boolean directional;
    private final Set flightSet;
    private final boolean inverted;
    private final String name;
    private final Set routeSet;
    private final Set seasonSet;
    private final Set weekdaySet;

    public FareBlock(int blockId, String name, String description, boolean inverted, boolean directional, Set carriers, Set airports, Set routes, Set flights, Set dateRanges, Set seasons, Set weekdays, Set conditions) {
        // Zero is accepted and only negative ids throw. A null rule set becomes an empty set
        // through copyToUnmodifiableSet.
        if (blockId >= 0) {
            this.blockId = blockId;
            this.name = name;
            this.description = description;
            this.inverted = inverted;
            this.directional = directional;
            this.carrierSet = RuleSetUtils.copyToUnmodifiableSet(carriers);
            this.airportSet = RuleSetUtils.copyToUnmodifiableSet(airports);
            this.routeSet = RuleSetUtils.copyToUnmodifiableSet(routes);
            this.flightSet = RuleSetUtils.copyToUnmodifiableSet(flights);
            this.dateRangeSet = RuleSetUtils.copyToUnmodifiableSet(dateRanges);
            this.seasonSet = RuleSetUtils.copyToUnmodifiableSet(seasons);
            this.weekdaySet = RuleSetUtils.copyToUnmodifiableSet(weekdays);
            this.conditionSet = RuleSetUtils.copyToUnmodifiableSet(conditions);
            return;
        }
        throw new RuntimeException("Block ID must be a positive number! " + blockId + " is not valid.");
    }

    private Validity checkAirports(FareQuery fareQuery) {
        // Any non-empty airport set gives UNKNOWN without reading the query, and only an empty set
        // gives VALID. The carrier, route and flight checks below behave the same way.
        if (this.airportSet.isEmpty()) {
            return Validity.VALID;
        }
        return Validity.UNKNOWN;
    }

    // Each condition set is a conjunction of block ids; the first fully valid set wins
    private Validity checkConditionSets(Map map) {
        if (this.conditionSet.isEmpty()) {
            return Validity.VALID;
        }
        // Example: conditions {{3,5},{7}} with states {3: VALID, 5: UNKNOWN}. The first set ANDs
        // to UNKNOWN, the second hits the missing id 7 and becomes INVALID, so the result is
        // UNKNOWN. An empty inner set stays VALID and wins at once.
        boolean anyUnknown = false;
        for (Set set : (Set<Set>) this.conditionSet) {
            Validity validity = Validity.VALID;
            Iterator it = set.iterator();
            while (true) {
                if (it.hasNext()) {
                    int intValue = ((Integer) it.next()).intValue();
                    // An id absent from the map makes the whole inner set INVALID and ends its
                    // scan, because no later AND can undo INVALID.
                    if (map.containsKey(Integer.valueOf(intValue))) {
                        validity = validity.and((Validity) map.get(Integer.valueOf(intValue)));
                    } else {
                        validity = Validity.INVALID;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (validity.isValid()) {
                return validity;
            }
            if (validity.isUnknown()) {
                anyUnknown = true;
            }
        }
        return anyUnknown ? Validity.UNKNOWN : Validity.INVALID;
    }

    private Validity checkCarriers(FareQuery fareQuery) {
        if (this.carrierSet.isEmpty()) {
            return Validity.VALID;
        }
        return Validity.UNKNOWN;
    }

    private Validity checkRoutes(FareQuery fareQuery) {
        if (this.routeSet.isEmpty()) {
            return Validity.VALID;
        }
        return Validity.UNKNOWN;
    }

    private Validity checkFlights(FareQuery fareQuery) {
        if (this.flightSet.isEmpty()) {
            return Validity.VALID;
        }
        return Validity.UNKNOWN;
    }

    /**
     * Serves the weekday, date-range and season sets. Their rules are ORed: one matching rule
     * gives VALID, none gives INVALID, and an empty set gives VALID.
     */
    private Validity checkDateRanges(FareQuery fareQuery, Set set) {
        if (set.isEmpty()) {
            return Validity.VALID;
        }
        long timeMillis = fareQuery.getTimeMillis();
        for (DateRule rule : (Set<DateRule>) set) {
            if (rule.appliesTo(timeMillis)) {
                return Validity.VALID;
            }
        }
        return Validity.INVALID;
    }

    /**
     * Every block id carried by the query is forced to VALID, overriding any entry for the same id
     * in the given map. The returned map is unmodifiable.
     */
    private Map buildStateMap(FareQuery fareQuery, Map map) {
        HashMap hashMap = new HashMap();
        Iterator it = fareQuery.getBlockIds().iterator();
        while (it.hasNext()) {
            hashMap.put(Integer.valueOf(((Integer) it.next()).intValue()), Validity.VALID);
        }
        return RuleSetUtils.mergeMaps(hashMap, map);
    }

    private boolean hasNoRules() {
        return this.carrierSet.isEmpty() && this.airportSet.isEmpty() && this.routeSet.isEmpty() && this.flightSet.isEmpty() && this.dateRangeSet.isEmpty() && this.seasonSet.isEmpty() && this.weekdaySet.isEmpty() && this.conditionSet.isEmpty();
    }

    /**
     * Equality and hashCode cover the same fields, which is every field except directional.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || FareBlock.class != obj.getClass()) {
            return false;
        }
        FareBlock fareBlock = (FareBlock) obj;
        return this.blockId == fareBlock.blockId && this.inverted == fareBlock.inverted && Objects.equals(this.name, fareBlock.name) && Objects.equals(this.description, fareBlock.description) && Objects.equals(this.carrierSet, fareBlock.carrierSet) && Objects.equals(this.airportSet, fareBlock.airportSet) && Objects.equals(this.routeSet, fareBlock.routeSet) && Objects.equals(this.flightSet, fareBlock.flightSet) && Objects.equals(this.dateRangeSet, fareBlock.dateRangeSet) && Objects.equals(this.seasonSet, fareBlock.seasonSet) && Objects.equals(this.weekdaySet, fareBlock.weekdaySet) && Objects.equals(this.conditionSet, fareBlock.conditionSet);
    }

    public String getDescription() {
        return this.description;
    }

    public int hashCode() {
        return Objects.hash(new Object[]{Integer.valueOf(this.blockId), this.name, this.description, Boolean.valueOf(this.inverted), this.carrierSet, this.airportSet, this.routeSet, this.flightSet, this.dateRangeSet, this.seasonSet, this.weekdaySet, this.conditionSet});
    }

    public int getBlockId() {
        return this.blockId;
    }

    public String getName() {
        return this.name;
    }

    /**
     * A block that is inverted and has non-empty condition sets is held back by the rule set until
     * its second pass.
     */
    public boolean hasInvertedRules() {
        return this.inverted && !this.conditionSet.isEmpty();
    }

    /**
     * Example: a block not yet in the map, with carriers {X} and a weekday rule that does not
     * match. VALID AND UNKNOWN gives UNKNOWN, the weekday check then gives INVALID, the later
     * checks are skipped, and inversion turns the result into VALID.
     */
    Validity evaluate(FareQuery fareQuery, Map map) {
        Map buildStateMap = buildStateMap(fareQuery, map);
        Validity validity = Validity.VALID;
        if (buildStateMap.containsKey(Integer.valueOf(this.blockId))) {
            validity = (Validity) buildStateMap.get(Integer.valueOf(this.blockId));
        } else if (hasNoRules()) {
            return Validity.UNKNOWN;
        }
        Validity and = validity.and(checkCarriers(fareQuery));
        // Skipping the remaining checks once the result is INVALID leaves it unchanged, because
        // and() keeps INVALID whatever follows.
        if (!and.isInvalid()) {
            and = and.and(checkAirports(fareQuery));
        }
        if (!and.isInvalid()) {
            and = and.and(checkRoutes(fareQuery));
        }
        if (!and.isInvalid()) {
            and = and.and(checkFlights(fareQuery));
        }
        if (!and.isInvalid()) {
            and = and.and(checkDateRanges(fareQuery, this.weekdaySet));
        }
        if (!and.isInvalid()) {
            and = and.and(checkDateRanges(fareQuery, this.dateRangeSet));
        }
        if (!and.isInvalid()) {
            and = and.and(checkDateRanges(fareQuery, this.seasonSet));
        }
        if (!and.isInvalid()) {
            and = and.and(checkConditionSets(buildStateMap));
        }
        return this.inverted ? and.not() : and;
    }
}
