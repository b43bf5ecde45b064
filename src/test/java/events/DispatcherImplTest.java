package events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.BaseError;
import app.remote.CardRepository;
import app.result.Result;
import app.storage.FileStore2;
import app.storage.StorageResult;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import threading.CallHandler;

public class DispatcherImplTest {

    private final DispatcherImpl bus = new DispatcherImpl();

    /** CardRepository.loadCards only deletes the stored card, which succeeds here. */
    private static class CardStore implements FileStore2 {
        @Override public StorageResult delete(String folder, String fileName) { return new StorageResult(null, null); }
        @Override public StorageResult read(String folder, String fileName) { return null; }
        @Override public StorageResult write(String folder, String fileName, byte[] data) { return null; }
        @Override public StorageResult readDate(String folder, String fileName) { return null; }
        @Override public StorageResult fileExists(String folder, String fileName) { return null; }
        @Override public StorageResult removeTicket(String folder) { return null; }
    }

    @Test
    public void aPublishedEventReachesTheSubscribersOfItsClassOnly() {
        List<Object> tokenEvents = new ArrayList<>();
        List<Object> blockedEvents = new ArrayList<>();
        bus.subscribe(BarcodeTokenUpdatedEvent.class, tokenEvents::add);
        bus.subscribe(BlockedEvent.class, blockedEvents::add);

        new CardRepository(new CardStore(), null, bus, null).loadCards();

        assertEquals(1, tokenEvents.size());
        assertNull(((BarcodeTokenUpdatedEvent) tokenEvents.get(0)).getToken());
        assertTrue(blockedEvents.isEmpty());
    }

    @Test
    public void anUnsubscribedListenerGetsNothing() {
        List<Object> kept = new ArrayList<>();
        List<Object> dropped = new ArrayList<>();
        bus.subscribe(BlockedEvent.class, kept::add);
        bus.subscribe(BlockedEvent.class, dropped::add).unsubscribe();

        bus.dispatch(new BlockedEvent(new BaseError("UserServiceError", 7)));

        assertEquals(1, kept.size());
        assertTrue(dropped.isEmpty());
    }

    @Test
    public void theExecutorRunsASubmittedTaskInTheBackgroundAndHandsBackItsResult() throws Exception {
        Result result = new Result("done", null);
        List<Thread> ranOn = new ArrayList<>();
        CallHandler callHandler = new CallHandler();

        assertSame(result, callHandler.submit(() -> {
            ranOn.add(Thread.currentThread());
            return result;
        }).get(5, TimeUnit.SECONDS));
        assertSame(result, callHandler.onFailure(() -> result).get(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), ranOn.get(0));
    }
}
