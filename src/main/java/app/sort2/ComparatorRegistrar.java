package app.sort2;

import app.di.ComponentModule;
import app.di.ServiceLocator;

public class ComparatorRegistrar implements ComponentModule {

    @Override
    public void register(ServiceLocator register) {
        // One instance serves all four comparators; it has no fields, so sharing it is harmless.
        NullsLastComparator nullsLast = new NullsLastComparator();
        register.add(new IntegerComparator(nullsLast));
        register.add(new LongAscComparator(nullsLast));
        register.add(new LongDescComparator(nullsLast));
        register.add(new StringComparator(nullsLast));
    }
}
