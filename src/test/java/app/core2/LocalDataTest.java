package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.di.ServiceLocator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.StandInSdk;

/**
 * saveData, getData and deleteData through the storage facade their actions call, on the SDK's locator.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    private StandInSdk standIn;

    @Before
    public void start() throws Exception {
        standIn = new StandInSdk();
    }

    @After
    public void stop() {
        standIn.stop();
    }

    private StorageGateway storage() {
        ServiceLocator sdk = standIn.sdk();
        return new StorageGateway(sdk, new ServiceBinding(sdk));
    }

    @Test
    public void dataIsSavedReadBackAfterARestartAndDeleted() {
        assertFalse(storage().storeItem("favourite", "Central").hasFailed());
        assertEquals("Central", storage().loadItem("favourite").getValue());
        assertFalse(storage().deleteItem("favourite").hasFailed());
        assertNull(storage().loadItem("favourite").getValue());
    }

    @Test
    public void anEmptyKeyIsRefused() {
        StorageGateway storage = storage();
        assertTrue(storage.storeItem("", "x").hasFailed());
        assertTrue(storage.loadItem(null).hasFailed());
        assertTrue(storage.deleteItem("").hasFailed());
    }
}
