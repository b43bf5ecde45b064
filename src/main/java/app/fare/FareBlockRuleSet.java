/*
 * A dated version of the fare block rules, indexed by id and by name, that works out which block
 * ids apply to a fare query. getApplicableBlockIds starts from the query's own block ids as VALID
 * and evaluates the blocks in two passes. Each VALID or UNKNOWN result is recorded so that later
 * blocks can use it in their condition sets. Versions sort newest effective time first, and
 * isEffective and isEnabledFor tell a caller whether this version may serve a given time and query
 * type.
 */
package app.fare;

import java.text.DateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

import common.DateFormats;
import common.FareQuery;
import common.RetailSdkFareQuery;

public final class FareBlockRuleSet implements Comparable {
    private final Set blocks;
    private final Map blocksById;
    private final Map blocksByName;
    private final long effectiveMillis;
    private final boolean enabledForRetailSdk;
    private final LinkedHashSet orderedBlocks;
    private final Set fareBlockFilters;

    public FareBlockRuleSet(List list, long effectiveMillis, boolean enabledForRetailSdk, Set orderedBlocks, Set fareBlockFilters, TicketPresenter ticketPresenter) {
        this.blocks = Collections.unmodifiableSet(new HashSet(list));
        // A duplicate id or a duplicate non-null name throws IllegalStateException during
        // indexing, so no key ever maps to two blocks.
        this.blocksById = Collections.unmodifiableMap(indexById(list));
        this.blocksByName = Collections.unmodifiableMap(indexByName(list));
        this.effectiveMillis = effectiveMillis;
        this.enabledForRetailSdk = enabledForRetailSdk;
        this.orderedBlocks = new LinkedHashSet(orderedBlocks);
        // The set is wrapped rather than copied, so the caller's set remains the backing set.
        this.fareBlockFilters = Collections.unmodifiableSet(fareBlockFilters);
    }

    private static Map indexById(List<FareBlock> blocks) {
        HashMap hashMap = new HashMap();
        for (FareBlock fareBlock : blocks) {
            if (!hashMap.containsKey(fareBlock.getBlockId())) {
                hashMap.put(fareBlock.getBlockId(), fareBlock);
            } else {
                throw new IllegalStateException("Cannot have two fare blocks with the same ID! " + fareBlock.getBlockId());
            }
        }
        return hashMap;
    }

    private static Map indexByName(List<FareBlock> blocks) {
        HashMap hashMap = new HashMap();
        for (FareBlock fareBlock : blocks) {
            if (fareBlock.getName() != null) {
                if (!hashMap.containsKey(fareBlock.getName())) {
                    hashMap.put(fareBlock.getName(), fareBlock);
                } else {
                    throw new IllegalStateException("Cannot have two fare blocks with the same name! " + fareBlock.getName());
                }
            }
        }
        return hashMap;
    }

    // Two passes: blocks with inverted rules are only evaluated in the second one
    public Set getApplicableBlockIds(FareQuery fareQuery) {
        // The map is mutable and grows as blocks are accepted. Ids from the query stay in it
        // whatever their own blocks evaluate to.
        Map initialStates = RuleSetUtils.initialStates(fareQuery.getBlockIds());
        // Pass 0 skips blocks with inverted rules, because a condition on a block not yet recorded
        // counts as INVALID and inversion would turn that into VALID. Pass 1 evaluates every block
        // again using the states from pass 0. This also lets a block see a block that came later
        // in the HashMap iteration order.
        for (int i = 0; i < 2; i++) {
            for (Integer blockId : (Set<Integer>) this.blocksById.keySet()) {
                FareBlock fareBlock = (FareBlock) this.blocksById.get(Integer.valueOf(blockId.intValue()));
                if (i != 0 || !fareBlock.hasInvertedRules()) {
                    Validity evaluate = fareBlock.evaluate(fareQuery, initialStates);
                    // Only acceptable results are stored, so an INVALID outcome never removes an
                    // id that is already recorded.
                    if (evaluate.isAcceptable(fareQuery)) {
                        initialStates.put(Integer.valueOf(blockId.intValue()), evaluate);
                    }
                }
            }
        }
        // The returned key set is a live view of the working map.
        return initialStates.keySet();
    }

    @Override
    public int compareTo(Object obj) {
        return compareEffectiveDate((FareBlockRuleSet) obj);
    }

    public int compareEffectiveDate(FareBlockRuleSet versionedFareBlockRuleSet) {
        // The arguments are swapped so newer versions sort first. With this version at 100 and the
        // other at 200, the result is positive, so this version orders after the other.
        return Long.valueOf(versionedFareBlockRuleSet.effectiveMillis).compareTo(Long.valueOf(this.effectiveMillis));
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || FareBlockRuleSet.class != obj.getClass()) {
            return false;
        }
        FareBlockRuleSet versionedFareBlockRuleSet = (FareBlockRuleSet) obj;
        // orderedBlocks and fareBlockFilters are not part of equality or hashCode.
        return this.effectiveMillis == versionedFareBlockRuleSet.effectiveMillis && this.enabledForRetailSdk == versionedFareBlockRuleSet.enabledForRetailSdk && this.blocksById.equals(versionedFareBlockRuleSet.blocksById);
    }

    public int hashCode() {
        return Objects.hash(this.blocksById, Long.valueOf(this.effectiveMillis), Boolean.valueOf(this.enabledForRetailSdk));
    }

    public boolean isEffective(long timeMillis) {
        // The check is inclusive, so a version applies from its effective instant onward.
        return timeMillis >= this.effectiveMillis;
    }

    public boolean isEnabledFor(FareQuery fareQuery) {
        // Only retail SDK queries are gated by the flag; every other query type is enabled.
        if (fareQuery instanceof RetailSdkFareQuery) {
            return this.enabledForRetailSdk;
        }
        return true;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("VersionedFareBlockRuleSet [");
        boolean appendedAny = false;
        for (FareBlock fareBlock : (Collection<FareBlock>) this.blocksById.values()) {
            if (appendedAny) {
                sb.append(", ");
            }
            sb.append(fareBlock.getBlockId());
            if (fareBlock.getName() != null) {
                sb.append('/');
                sb.append(fareBlock.getName());
            }
            if (fareBlock.getDescription() != null) {
                sb.append('/');
                sb.append(fareBlock.getDescription());
            }
            appendedAny = true;
        }
        sb.append("] from ");
        // The effective date is formatted in the JVM default zone, not in a zone stored with the
        // rule set.
        DateFormat forTimeZone = DateFormats.forTimeZone(TimeZone.getDefault());
        sb.append(forTimeZone.format(new Date(this.effectiveMillis)));
        sb.append(", enableForRetailSDK ");
        sb.append(this.enabledForRetailSdk);
        return sb.toString();
    }
}
