/*
 * Registers a TicketStorageInfo whose metadata reader and repository share the locator's
 * FileStore2 and JsonMapper, so metadata is read from and saved to the same file store.
 */
package app.injection;

import app.di.ComponentModule;
import app.di.ServiceLocator;
import app.json5.JsonMapper;
import app.persistence.TicketInfoRepository;
import app.storage.FileStore2;
import app.tickets.LocalTicketsMetadataReader;
import app.util.ThrowableMapper;
import time.Clock;

public class DependencyModule implements ComponentModule {
    @Override
    public void register(ServiceLocator components) {
        LocalTicketsMetadataReader infoSource = new LocalTicketsMetadataReader(components.get(FileStore2.class), components.get(JsonMapper.class));
        TicketInfoRepository infoSink = new TicketInfoRepository(components.get(FileStore2.class), components.get(JsonMapper.class));

        // The named Integer is unboxed into an int by the TicketStorageInfo constructor, so a null
        // value fails there with a NullPointerException.
        components.register(new TicketStorageInfo(infoSource, infoSink, components.get(Clock.class), components.get(ThrowableMapper.class), components.getNamed(Integer.class, "supportedTicketStorageVersion")));
    }
}
