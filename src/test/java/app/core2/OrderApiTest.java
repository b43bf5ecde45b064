package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.di.ServiceLocator;
import app.error2.PurchaseError;
import app.payment.model.AccountInfo;
import app.ticket.model.AccountTokens;
import auth.Credentials;
import app.googlepay.GooglePayModule;
import app.station.model.Station;
import com.belsavik.justride.sdk.models.purchase.BillingAddress;
import com.belsavik.justride.sdk.models.purchase.FinalisedOrder;
import com.belsavik.justride.sdk.models.purchase.NewCardPaymentData;
import com.belsavik.justride.sdk.models.purchase.Order;
import com.belsavik.justride.sdk.models.purchase.Product;
import com.belsavik.justride.sdk.models.purchase.PurchaseOptions;
import com.belsavik.justride.sdk.models.purchase.SavedCard;
import com.belsavik.justride.sdk.models.purchase.SecondaryCard;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.StandInSdk;
import wallet.WalletContents;

/**
 * The order jobs through the payment facade their use cases call, on the SDK's locator, against the stand-in
 * backend's product data.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderApiTest {

    private StandInSdk standIn;
    private ServiceLocator sdk;
    private RequestFactory payments;

    @Before
    public void start() throws Exception {
        standIn = new StandInSdk();
        sdk = standIn.sdk();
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

    private FinalisedOrder finalisedOrderOfTwoSingles() {
        Order order = (Order) value(payments.createOrder(List.of("SINGLE", "ADULT")));
        order = (Order) value(payments.addProductToOrder(order, product(order, "Adult Single"), 2));
        return (FinalisedOrder) value(payments.finaliseOrder(order));
    }

    private static NewCardPaymentData card(String number) {
        return new NewCardPaymentData.Builder().setCardholderName("Ann Example").setFullPAN(number)
                .setCardExpiryDate("1230").setSecurityCode("123").setPostalCode("12345")
                .setEmailAddress("ann@example.com").build();
    }

    @Test
    public void aPurchaseByNewCardIssuesTheTicketsTheNextWalletSyncReturnsAndADeclinedCardOrAnOrderNeverFinalisedIsRefused() {
        new TicketInfoPresenter(sdk, new ServiceBinding(sdk)).createAccount("ann@example.com", "Secret123");
        assertTrue(payments.completePurchase(finalisedOrderOfTwoSingles(), card("4000000000000002"), new PurchaseOptions())
                .hasFailed());

        FinalisedOrder known = finalisedOrderOfTwoSingles();
        FinalisedOrder neverFinalised = new FinalisedOrder("never-finalised", known.getLineItems(), known.getPaymentDue(),
                known.getAvailablePaymentOptions(), known.getTotalPrice(), null, null, null, null, null, null);
        assertTrue(payments.completePurchase(neverFinalised, card("4242424242424242"), new PurchaseOptions()).hasFailed());

        value(payments.completePurchase(known, card("4242424242424242"), new PurchaseOptions()));
        DeviceGateway wallet = new DeviceGateway(sdk, new ServiceBinding(sdk));
        value(wallet.syncWallet());
        assertEquals(2, ((WalletContents) value(wallet.getWalletContents())).getActive().size());
    }

    @Test
    public void aCardSavedWithAPurchaseIsListedUpdatedAndRemoved() {
        String accountId = ((Credentials) new TicketInfoPresenter(sdk, new ServiceBinding(sdk))
                .createAccount("ann@example.com", "Secret123").getValue()).getAccountId();
        NewCardPaymentData saved = new NewCardPaymentData.Builder().setCardholderName("Ann Example")
                .setFullPAN("5555555555554444").setCardExpiryDate("1230").setSecurityCode("123").setPostalCode("12345")
                .setEmailAddress("ann@example.com").setShouldSave(true).build();
        value(payments.completePurchase(finalisedOrderOfTwoSingles(), saved, new PurchaseOptions()));

        List<?> cards = (List<?>) value(payments.getSavedCards());
        assertEquals(1, cards.size());
        SavedCard card = (SavedCard) cards.get(0);
        assertEquals("4444", card.getLastFour());
        value(payments.updateSavedCard(card, new BillingAddress.Builder().setCardholderName("Ann B Example")
                .setExpiryDate("1131").setPostCode("54321").build()));
        assertEquals("Ann B Example", standIn.server.backend.savedCards.get(accountId).get(0).cardholderName);
        value(payments.removeSavedCard(card));
        assertTrue(((List<?>) value(payments.getSavedCards())).isEmpty());
    }

    @Test
    public void aThreeDsCardAnswersWithAChallenge() {
        new TicketInfoPresenter(sdk, new ServiceBinding(sdk)).createAccount("ann@example.com", "Secret123");
        PurchaseOptions options = new PurchaseOptions();
        options.setSupported3DSVersions(List.of("1.0.2"));
        AccountInfo result = (AccountInfo) value(payments.complete3DSPurchase(finalisedOrderOfTwoSingles(),
                card("4000000000003063"), options));
        // The 3DS result's challenge fields (AccountInfo keeps the first commit's names): a 3DS1 challenge to show.
        assertNotNull(result.getProvider().getIssuerURL());
    }

    @Test
    public void storedValuePaysAnOrderUnlessTheBalanceIsShortOfTheTotal() {
        String accountId = ((Credentials) new TicketInfoPresenter(sdk, new ServiceBinding(sdk))
                .createAccount("ann@example.com", "Secret123").getValue()).getAccountId();
        standIn.server.backend.storedValueBalances.put(accountId, 100);
        Result<?> result = payments.completePaymentWithStoredValue(finalisedOrderOfTwoSingles(), new PurchaseOptions());
        assertTrue(result.hasFailed());
        assertEquals(PurchaseError.SVA_INSUFFICIENT_FUNDS, result.getError().getCode());
        assertEquals(Integer.valueOf(100), standIn.server.backend.storedValueBalances.get(accountId));

        standIn.server.backend.storedValueBalances.put(accountId, 10000);
        value(payments.completePaymentWithStoredValue(finalisedOrderOfTwoSingles(), new PurchaseOptions()));
        assertTrue(standIn.server.backend.storedValueBalances.get(accountId) < 10000);
    }

    @Test
    public void aSplitPaymentPaysTheTotalWithTwoCards() {
        new TicketInfoPresenter(sdk, new ServiceBinding(sdk)).createAccount("ann@example.com", "Secret123");
        FinalisedOrder order = finalisedOrderOfTwoSingles();
        long total = order.getPaymentDue().getAmount();
        assertTrue(payments.completePurchase(order, card("4242424242424242"), total - 100, card("5555555555554444"), 99,
                new PurchaseOptions()).hasFailed());
        value(payments.completePurchase(finalisedOrderOfTwoSingles(), card("4242424242424242"), total - 100,
                card("5555555555554444"), 100, new PurchaseOptions()));
    }

    @Test
    public void anAbtOrderOffersTheAccountTokensProductsAndTheBelrimexBarcodeIsMade() {
        new TicketInfoPresenter(sdk, new ServiceBinding(sdk)).createAccount("ann@example.com", "Secret123");
        IdentityGateway tokens = new IdentityGateway(sdk, new ServiceBinding(sdk));
        value(tokens.enrolBarcodeToken("Phone"));
        String tokenId = ((AccountTokens) value(tokens.getAccountTokensInfo())).getTokens().get(0).getId();
        assertEquals(List.of("Weekly Cap", "Monthly Cap"), names((Order) value(payments.createABTOrder(tokenId))));
        assertNotNull(value(payments.getBelrimexBarcode()));
    }

    @Test
    public void aGooglePayTokenPaysAnOrder() throws Exception {
        new TicketInfoPresenter(sdk, new ServiceBinding(sdk)).createAccount("ann@example.com", "Secret123");
        String token = new JSONObject().put("token", "gp-4242").put("network", "VISA").toString();
        String paymentData = new JSONObject().put("email", "ann@example.com").put("paymentMethodData", new JSONObject()
                .put("info", new JSONObject().put("cardNetwork", "VISA").put("billingAddress", new JSONObject()
                        .put("name", "Ann Example").put("postalCode", "12345").put("countryCode", "US")
                        .put("administrativeArea", "NY")))
                .put("tokenizationData", new JSONObject().put("token", token))).toString();
        value(payments.completePurchase(finalisedOrderOfTwoSingles(), SecondaryCard.fromPaymentData(paymentData),
                new PurchaseOptions()));
    }

    @Test
    public void ordersByStationsAndTheFlatFare() {
        Order journey = (Order) value(payments.createOrder(new Station.Builder(101).build(), new Station.Builder(102).build()));
        assertEquals(List.of("Harbour - Central Single", "Harbour - Central Return"), names(journey));
        assertEquals(List.of("Flat Fare"), names((Order) value(payments.createFlatFareOrder())));
    }
}
