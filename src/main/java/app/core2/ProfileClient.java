package app.core2;

import app.di.ServiceLocator;
import app.result.AccountSource;
import app.home.HomeLoader;

public class ProfileClient {
    private final ServiceLocator client;
    private final ServiceBinding config;

    ProfileClient(final ServiceLocator locator, final ServiceBinding context) {
        client = locator;
        config = context;
    }

    /**
     * The method reference binds to the loader returned by client.get at the point it is created.
     * A null loader throws NullPointerException there, before execute runs.
     */
    public Result getMainMessage() {
        // Wrap the loader in a source and run it right away.
        final AccountSource source = (AccountSource) client.get(HomeLoader.class)::load;
        return new Result(source.execute());
    }
}
