package app.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.catalog.ItemQueryService;
import app.di.ServiceLocator;
import app.googlepay.GooglePayModule;
import app.googlepay.OrderFinaliser;
import app.payment2.TicketConsumer;
import app.payment2.TicketRefunder;
import app.result.Result;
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
 * The order jobs through the services the payment facade (RequestFactory, which does not compile yet: its purchase
 * services wait for the top-up area) calls for them, on the SDK's locator, against the stand-in backend's products.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderServicesTest {

    private StandInSdk standIn;
    private ServiceLocator sdk;

    @Before
    public void start() throws Exception {
        standIn = new StandInSdk();
        sdk = standIn.sdk();
        // SdkSetup registers the Google Pay module (the order finaliser) on top of AppServicesModule's locator.
        sdk.register(new GooglePayModule(standIn.config.getMerchantId(), standIn.config.getBrandName()));
    }

    @After
    public void stop() {
        standIn.stop();
    }

    private static Object value(Result result) {
        assertFalse(String.valueOf(result.getError()), result.isFailure());
        return result.getValue();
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
        Order order = (Order) value(sdk.get(ItemQueryService.class).queryFiltered(List.of("SINGLE", "ADULT"), List.of("MOBILE"), null));
        assertTrue(names(order).contains("Adult Single"));
        Product single = product(order, "Adult Single");

        order = (Order) value(sdk.get(TicketConsumer.class).consumeTicket(single.getProductId(), order.getOrderId(), 3));
        assertEquals(Integer.valueOf(750), order.getTotalPrice().getAmount());
        order = (Order) value(sdk.get(TicketRefunder.class).refundTicket(single.getProductId(), order.getOrderId(), 1));
        assertEquals(Integer.valueOf(500), order.getTotalPrice().getAmount());

        FinalisedOrder finalised = (FinalisedOrder) value(sdk.get(OrderFinaliser.class).finalise(order));
        assertEquals(Integer.valueOf(500), finalised.getTotalPrice().getAmount());
        assertNotNull(finalised.getAvailablePaymentOptions());
    }

    @Test
    public void ordersByStationsAndTheFlatFare() {
        Order journey = (Order) value(sdk.get(ItemQueryService.class).queryRange(
                new Station.Builder(101).build(), new Station.Builder(102).build(), false));
        assertEquals(List.of("Harbour - Central Single", "Harbour - Central Return"), names(journey));
        assertEquals(List.of("Flat Fare"), names((Order) value(sdk.get(ItemQueryService.class).queryAll())));
    }
}
