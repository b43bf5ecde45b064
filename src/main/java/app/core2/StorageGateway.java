package app.core2;

import app.itemread.ReadItemJob;
import app.itemwrite.WriteItemJob;
import app.listread.ReadListJob;
import app.di.ServiceLocator;

public class StorageGateway {
    private final ServiceLocator registry;
    private final ServiceBinding factory;

    StorageGateway(ServiceLocator registry, ServiceBinding factory) {
        this.registry = registry;
        this.factory = factory;
    }

    /**
     * Each call resolves the factory from the locator and builds a new job for the given key. The
     * job's outcome becomes the Result.
     */
    public Result loadItem(String key) {
        ReadItemJob job = ((ReadItemJob.Factory) registry.get(ReadItemJob.Factory.class)).create(key);
        return new Result(job.run());
    }

    public Result loadList(String key) {
        ReadListJob job = ((ReadListJob.Factory) registry.get(ReadListJob.Factory.class)).create(key);
        return new Result(job.run());
    }

    public Result storeItem(String key, byte[] value) {
        WriteItemJob job = ((WriteItemJob.Factory) registry.get(WriteItemJob.Factory.class)).create(key, value);
        return new Result(job.run());
    }
}
