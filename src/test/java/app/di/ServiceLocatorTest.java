package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ServiceLocatorTest {

    @Test
    public void aServiceIsFoundByItsClassItsSuperclassesAndItsInterfaces() {
        ServiceLocator locator = new ServiceLocator();
        ArrayList<String> list = new ArrayList<>();
        locator.register(list);

        assertSame(list, locator.get(ArrayList.class));
        assertSame(list, locator.get(java.util.AbstractList.class));
        assertSame(list, locator.get(List.class));
        assertSame(list, locator.get(Iterable.class));
    }

    @Test
    public void aServiceRegisteredAsItsOwnClassIsNotReplacedByASubclassInstance() {
        ServiceLocator locator = new ServiceLocator();
        ArrayList<String> base = new ArrayList<>();
        locator.register(base);
        locator.register(new SubList());

        assertSame(base, locator.get(ArrayList.class));
    }

    @Test
    public void namedServicesAreFoundByName() {
        ServiceLocator locator = new ServiceLocator();
        locator.bindNamed("/files", String.class, "pathToJustrideDirectory");
        locator.registerNamed(2, Integer.class, "supportedTicketStorageVersion");

        assertEquals("/files", locator.getNamed(String.class, "pathToJustrideDirectory"));
        assertEquals(Integer.valueOf(2), locator.getNamed(Integer.class, "supportedTicketStorageVersion"));
    }

    @Test
    public void aChildFindsWhatItsParentHolds() {
        ServiceLocator parent = new ServiceLocator();
        StringBuilder service = new StringBuilder();
        parent.register(service);
        parent.bindNamed("/cache", String.class, "pathToJustrideCacheDirectory");

        ServiceLocator child = new ServiceLocator(parent);

        assertSame(service, child.get(CharSequence.class));
        assertEquals("/cache", child.getNamed(String.class, "pathToJustrideCacheDirectory"));
    }

    @Test
    public void aModuleIsConfiguredWhenRegisteredAndGetsWhatCameBefore() {
        ServiceLocator locator = new ServiceLocator();
        locator.register(new StringBuilder("clock"));
        // Overrides install, one of the entry points configure runs.
        ComponentModule module = new ComponentModule() {
            @Override
            public void install(ServiceLocator l) {
                l.add(Arrays.asList(l.get(StringBuilder.class).toString()));
            }
        };

        locator.registerAll(Arrays.asList(module));

        assertEquals(Arrays.asList("clock"), locator.get(List.class));
    }

    @Test
    public void aProvidedServiceIsBuiltAtLookupFromWhatIsRegisteredByThen() {
        ServiceLocator locator = new ServiceLocator();
        locator.provide(CharSequence.class, () -> locator.getNamed(String.class, "host"));
        locator.bindNamed("localhost", String.class, "host");

        assertEquals("localhost", locator.get(CharSequence.class));
    }

    @Test
    public void anUnregisteredTypeFailsNamingTheType() {
        ServiceLocator child = new ServiceLocator(new ServiceLocator());
        try {
            child.get(Runnable.class);
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("java.lang.Runnable"));
        }
    }

    private static class SubList extends ArrayList<String> {
    }
}
