package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.di.ServiceLocator;
import app.googlepay.GooglePayModule;
import app.payment.model.AccountInfo;
import app.payment.model.AutoloadOptions;
import app.payment.model.AutoloadSettings;
import app.payment.model.CardStatus;
import app.payment.model.Challenges;
import app.payment.model.InCommBarcode;
import app.payment.model.PaymentCard;
import app.payment.model.SvaPayment;
import app.payment.model.TopUpOptions;
import app.topup.ServiceRegistrar;
import com.belsavik.justride.sdk.models.purchase.GooglePayOption;
import com.belsavik.justride.sdk.models.purchase.NewCardPaymentData;
import com.belsavik.justride.sdk.models.purchase.SavedCard;
import com.belsavik.justride.sdk.models.purchase.SecondaryCard;
import app.checkout.Token2;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONObject;
import java.util.Date;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.StandInSdk;

/**
 * The stored value, top-up and autoload jobs through the top-up facade their actions call, on the SDK's locator,
 * against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpApiTest {

    private StandInSdk standIn;
    private ServiceLocator sdk;
    private NetworkGateway topUps;

    @Before
    public void start() throws Exception {
        standIn = new StandInSdk();
        sdk = standIn.sdk();
        // SdkSetup registers the Google Pay module and then the top-up registrar on top of AppServicesModule's locator.
        sdk.register(new GooglePayModule(standIn.config.getMerchantId(), standIn.config.getBrandName()));
        sdk.register(new ServiceRegistrar());
        topUps = new NetworkGateway(sdk, new ServiceBinding(sdk));
        new TicketInfoPresenter(sdk, new ServiceBinding(sdk)).createAccount("ann@example.com", "Secret123");
    }

    @After
    public void stop() {
        standIn.stop();
    }

    private static Object value(Result<?> result) {
        assertFalse(String.valueOf(result.getError()), result.hasFailed());
        return result.getValue();
    }

    private static NewCardPaymentData.Builder cardBuilder(String number) {
        return new NewCardPaymentData.Builder().setCardholderName("Ann Example").setFullPAN(number)
                .setCardExpiryDate("1230").setSecurityCode("123").setPostalCode("12345")
                .setEmailAddress("ann@example.com");
    }

    private static NewCardPaymentData card(String number) {
        return cardBuilder(number).build();
    }

    /** The request id getTopUpInfo hands out for the next top-up (the JSON's topUpRequestId). */
    private String topUpRequestId() {
        return ((AutoloadSettings) value(topUps.getTopUpInfo())).getCurrencyCode();
    }

    private long balance() {
        return ((SvaPayment) value(topUps.getStoredValueInfo())).getBalance().getAmount();
    }

    @Test
    public void theBalanceAfterTwoTopUpsAndAnAmountOutsideTheLimitsRefused() {
        assertEquals(0, balance());
        value(topUps.completeTopUp(topUpRequestId(), card("4242424242424242"), 1000, new TopUpOptions()));
        value(topUps.completeTopUp(topUpRequestId(), card("4242424242424242"), 2500, new TopUpOptions()));
        assertEquals(3500, balance());
        assertTrue(topUps.completeTopUp(topUpRequestId(), card("4242424242424242"), 1, new TopUpOptions()).hasFailed());
        assertTrue(topUps.completeTopUp(topUpRequestId(), card("4000000000000002"), 1000, new TopUpOptions()).hasFailed());
        assertEquals(3500, balance());
    }

    @Test
    public void aThreeDsTopUpAnswersWithAChallengeThatRaisesTheBalanceOnceAnswered() throws Exception {
        TopUpOptions options = new TopUpOptions();
        options.setSupported3DSVersions(List.of("1.0.2"));
        AccountInfo result = (AccountInfo) value(topUps.complete3DSTopUp(topUpRequestId(), card("4000000000003063"),
                1000, options));
        assertEquals(0, balance());
        // The card holder's browser answers the challenge at the issuer's url.
        HttpURLConnection answer = (HttpURLConnection) new URL(result.getProvider().getIssuerURL()).openConnection();
        answer.setRequestMethod("POST");
        assertEquals(200, answer.getResponseCode());
        assertEquals(1000, balance());
    }

    @Test
    public void topUpsWithASavedCardAndAGooglePayToken() throws Exception {
        value(topUps.completeTopUp(topUpRequestId(), cardBuilder("4242424242424242").setShouldSave(true).build(), 1000,
                new TopUpOptions()));
        SavedCard saved = (SavedCard) ((List<?>) value(new RequestFactory(sdk, new ServiceBinding(sdk)).getSavedCards()))
                .get(0);
        Token2 token = new Token2.TokenBuilder().setValue(saved.getSavedToken()).setReference("123").build();
        value(topUps.completeTopUp(topUpRequestId(), token, 1000, new TopUpOptions()));
        TopUpOptions options = new TopUpOptions();
        options.setSupported3DSVersions(List.of("2.1.0"));
        value(topUps.complete3DSTopUp(topUpRequestId(), token, 1000, options));

        String paymentData = new JSONObject().put("email", "ann@example.com").put("paymentMethodData", new JSONObject()
                .put("info", new JSONObject().put("cardNetwork", "VISA").put("billingAddress", new JSONObject()
                        .put("name", "Ann Example").put("postalCode", "12345").put("countryCode", "US")
                        .put("administrativeArea", "NY")))
                .put("tokenizationData", new JSONObject().put("token", "gp-4242"))).toString();
        value(topUps.completeTopUp(topUpRequestId(), SecondaryCard.fromPaymentData(paymentData), 1000,
                new TopUpOptions()));
        assertEquals(4000, balance());
    }

    @Test
    public void googlePayOptionAndInCommBarcodeForATopUp() {
        String requestId = topUpRequestId();
        assertNotNull(value(topUps.getGooglePayPaymentOptionForTopUp(requestId, 1000)) instanceof GooglePayOption);
        InCommBarcode barcode = (InCommBarcode) value(topUps.getInCommBarcode(requestId));
        assertNotNull(barcode.getPayload());
        assertTrue(barcode.getExpirationDate().after(new Date()));
    }

    @Test
    public void anAutoloadSetUpWithATopUpIsReadChangedWithinItsLimitsAndDeleted() {
        AutoloadOptions limits = (AutoloadOptions) value(topUps.getAutoloadLimits());
        TopUpOptions options = new TopUpOptions();
        options.setAutoloadThreshold(limits.getMinimumThreshold());
        // An autoload charges the card later without its holder (a merchant-initiated transaction).
        assertTrue(topUps.completeTopUp(topUpRequestId(), card("4242424242424242"), limits.getMinimumAmount(), options)
                .hasFailed());
        value(topUps.completeTopUp(topUpRequestId(), cardBuilder("4242424242424242").setEnableMIT(true).build(),
                limits.getMinimumAmount(), options));
        PaymentCard autoload = (PaymentCard) value(topUps.getAutoload());
        assertEquals(CardStatus.ACTIVE, autoload.getStatus());

        value(topUps.updateAutoload(autoload.getCardId(), limits.getMaximumThreshold(), limits.getMaximumAmount(),
                CardStatus.ACTIVE));
        assertTrue(topUps.updateAutoload(autoload.getCardId(), limits.getMaximumThreshold() + 1,
                limits.getMaximumAmount(), CardStatus.ACTIVE).hasFailed());
        value(topUps.updateAutoloadPaymentCard(topUpRequestId(), autoload.getCardId(),
                cardBuilder("4242424242424242").setEnableMIT(true).build()));
        Challenges challenges = (Challenges) value(topUps.updateAutoloadPaymentCard3DS(topUpRequestId(),
                autoload.getCardId(),
                cardBuilder("4000000000003063").setEnableMIT(true).build(), List.of("1.0.2")));
        assertNotNull(challenges.getThreeDs1Challenge());

        value(topUps.deleteAutoload(autoload.getCardId()));
        assertTrue(topUps.deleteAutoload(autoload.getCardId()).hasFailed());
    }
}
