package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.di.ServiceLocator;
import app.googlepay.GooglePayModule;
import app.station.model.Station;
import com.belsavik.justride.sdk.models.purchase.FinalisedOrder;
import com.belsavik.justride.sdk.models.purchase.Order;
import com.belsavik.justride.sdk.models.purchase.Product;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.StandInSdk;

/**
 * The order jobs through the payment facade their use cases call, on the SDK's locator, against the stand-in
 * backend's product data.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderApiTest {

    private StandInSdk standIn;
    private RequestFactory payments;

    @Before
    public void start() throws Exception {
        standIn = new StandInSdk();
        ServiceLocator sdk = standIn.sdk();
        // SdkSetup registers the Google Pay module (the order finaliser) on top of AppServicesModule's locator.
        sdk.register(new GooglePayModule(standIn.config.getMerchantId(), standIn.config.getBrandName()));
        payments = new RequestFactory(sdk, new ServiceBinding(sdk));
    }

    @After
    public void stop() {
        standIn.stop();
    }

    private static <T> T value(Result<T> result) {
        assertFalse(String.valueOf(result.getError()), result.hasFailed());
        return result.getResponse();
    }

    private static List<String> names(Order order) {
        List<String> names = new ArrayList<>();
        for (Object product : order.getAvailableProducts()) {
            names.add(((Product) product).getName());
        }
        return names;
    }

    private static Product product(Order order, String name) {
        for (Object product : order.getAvailableProducts()) {
            if (((Product) product).getName().equals(name)) {
                return (Product) product;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void anOrderBySelectionKeysIsTotalledAsProductsAreAddedAndRemovedThenFinalised() {
        Order order = (Order) value(payments.createOrder(List.of("SINGLE", "ADULT")));
        assertTrue(names(order).contains("Adult Single"));
        Product single = product(order, "Adult Single");

        order = (Order) value(payments.addProductToOrder(order, single, 3));
        assertEquals(Integer.valueOf(750), order.getTotalPrice().getAmount());
        order = (Order) value(payments.removeProductFromOrder(order, single, 1));
        assertEquals(Integer.valueOf(500), order.getTotalPrice().getAmount());

        FinalisedOrder finalised = (FinalisedOrder) value(payments.finaliseOrder(order));
        assertEquals(Integer.valueOf(500), finalised.getTotalPrice().getAmount());
        assertNotNull(finalised.getAvailablePaymentOptions());
    }

    @Test
    public void ordersByStationsAndTheFlatFare() {
        Order journey = (Order) value(payments.createOrder(new Station.Builder(101).build(), new Station.Builder(102).build()));
        assertEquals(List.of("Harbour - Central Single", "Harbour - Central Return"), names(journey));
        assertEquals(List.of("Flat Fare"), names((Order) value(payments.createFlatFareOrder())));
    }
}
