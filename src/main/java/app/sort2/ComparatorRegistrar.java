package app.sort2;

import app.di.ComponentModule;
import app.di.ServiceLocator;
import app.sort.CompositeStrategyBuilder;
import app.sort.ItemComparator;
import app.sort.ItemIdComparator;
import app.sort.SortStrategyFactory;

import java.util.Arrays;

public class ComparatorRegistrar implements ComponentModule {

    @Override
    public void register(ServiceLocator register) {
        // One instance serves all four comparators; it has no fields, so sharing it is harmless.
        NullsLastComparator nullsLast = new NullsLastComparator();
        register.add(new IntegerComparator(nullsLast));
        register.add(new LongAscComparator(nullsLast));
        register.add(new LongDescComparator(nullsLast));
        register.add(new StringComparator(nullsLast));

        // The ticket orderings TicketsModule looks up; they use the comparators registered above.
        ItemComparator endTime = new ItemComparator(register.get(LongAscComparator.class));
        register.add(endTime);
        ItemIdComparator id = new ItemIdComparator(register.get(StringComparator.class));
        register.add(id);
        // Available tickets that are not active: after the caller's comparator, soonest end, then id.
        register.registerNamed(new CompositeStrategyBuilder(Arrays.asList(endTime, id)), CompositeStrategyBuilder.class, "AvailableTicketsCompositeStrategyFactory");
        register.add(new SortStrategyFactory());
    }
}
