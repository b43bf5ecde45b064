package app.sort;

import java.util.ArrayList;
import java.util.List;

/**
 * Chains ticket comparators: the first one that tells two tickets apart decides their order.
 */
public class CompositeStrategyBuilder {

    private final List<SortComparator> comparators;

    public CompositeStrategyBuilder(List<SortComparator> comparators) {
        this.comparators = comparators;
    }

    /**
     * The given comparator is asked first, then this builder's comparators in order; tickets that
     * none of them tells apart compare equal.
     */
    public SortComparator prepend(SortComparator first) {
        List<SortComparator> chain = new ArrayList<>();
        chain.add(first);
        chain.addAll(comparators);
        return (one, other) -> {
            for (SortComparator comparator : chain) {
                int result = comparator.compare(one, other);
                if (result != 0) {
                    return result;
                }
            }
            return 0;
        };
    }
}
