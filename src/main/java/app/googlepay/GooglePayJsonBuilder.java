/*
 * Builds the Google Pay request JSON strings as org.json objects serialised to text.
 * buildCardParameters produces the CARD payment method that both public builders use.
 * buildAllowedPaymentMethods wraps it in the version header alone, while buildPaymentDataRequest
 * adds gateway tokenization, transaction info, the merchant name and an email requirement. A
 * JSONException from org.json is rethrown unchecked through sneakyThrow, so callers receive it
 * without it being declared.
 */
package app.googlepay;

import app.checkout.GooglePayPaymentOption;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Currency;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GooglePayJsonBuilder {
    /**
     * Both lists are copied into JSON arrays as given, and a billing address in FULL format is
     * always required.
     */
    private final JSONObject buildCardParameters(List networks, List methods) throws JSONException {
        JSONArray authMethods = new JSONArray(methods);
        JSONArray cardNetworks = new JSONArray(networks);
        JSONObject parametersJson = new JSONObject();
        JSONObject parameters = parametersJson.put("allowedAuthMethods", authMethods).put("allowedCardNetworks", cardNetworks).put("billingAddressRequired", true).put("billingAddressParameters", new JSONObject().put("format", "FULL"));
        JSONObject cardJson = new JSONObject();
        JSONObject cardPaymentMethod = cardJson.put("type", "CARD").put("parameters", parameters);
        Intrinsics.checkNotNullExpressionValue(cardPaymentMethod, "put(...)");
        return cardPaymentMethod;
    }

    private final JSONObject buildBaseRequest() throws JSONException {
        // Every request starts from this version header: apiVersion 2, apiVersionMinor 0. A fresh
        // object is built on each call, so the two public builders never share a JSON object.
        JSONObject baseRequest = new JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0);
        Intrinsics.checkNotNullExpressionValue(baseRequest, "put(...)");
        return baseRequest;
    }

    /**
     * Extends the card method with a PAYMENT_GATEWAY tokenization specification whose gateway and
     * gatewayMerchantId come from the option. The option's networks and methods must be non-null.
     */
    private final JSONObject buildGatewayTokenization(GooglePayPaymentOption option) throws JSONException {
        JSONObject gatewayParameters = new JSONObject().put("gateway", option.getGateway()).put("gatewayMerchantId", option.getGatewayMerchantId());
        JSONObject tokenizationSpecification = new JSONObject().put("type", "PAYMENT_GATEWAY").put("parameters", gatewayParameters);
        List<String> networks = option.getNetworks();
        Intrinsics.checkNotNullExpressionValue(networks, "getNetworks(...)");
        List<String> methods = option.getMethods();
        Intrinsics.checkNotNullExpressionValue(methods, "getMethods(...)");
        JSONObject cardPaymentMethod = buildCardParameters(networks, methods).put("tokenizationSpecification", tokenizationSpecification);
        Intrinsics.checkNotNullExpressionValue(cardPaymentMethod, "put(...)");
        return cardPaymentMethod;
    }

    /**
     * Converts an amount in minor units to a decimal string, using the currency's default fraction
     * digits as the BigDecimal scale. For example, 1234 with "USD" (2 digits) gives "12.34" and
     * with "JPY" (0 digits) gives "1234". An unknown currency code makes Currency.getInstance
     * throw IllegalArgumentException.
     */
    public final String formatAmount(long amount, String currencyCode) {
        Intrinsics.checkNotNullParameter(currencyCode, "currencyCode");
        int defaultFractionDigits = Currency.getInstance(currencyCode).getDefaultFractionDigits();
        BigDecimal bigDecimal = new BigDecimal(BigInteger.valueOf(amount), defaultFractionDigits);
        String string = bigDecimal.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    /**
     * Returns only the version header plus the card method, without tokenization or transaction
     * details.
     */
    public final String buildAllowedPaymentMethods(List networks, List methods) {
        try {
            Intrinsics.checkNotNullParameter(networks, "networks");
            Intrinsics.checkNotNullParameter(methods, "methods");
            JSONObject cardPaymentMethod = buildCardParameters(networks, methods);
            String string = buildBaseRequest().put("allowedPaymentMethods", new JSONArray().put(cardPaymentMethod)).toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            return string;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * amount is in minor units and may be null. countryCode goes into transactionInfo and
     * brandName becomes merchantInfo.merchantName.
     */
    public final String buildPaymentDataRequest(GooglePayPaymentOption googlePayPaymentOption, Long amount, String currencyCode, String countryCode, String brandName) {
        try {
            Intrinsics.checkNotNullParameter(googlePayPaymentOption, "googlePayPaymentOption");
            Intrinsics.checkNotNullParameter(currencyCode, "currencyCode");
            Intrinsics.checkNotNullParameter(countryCode, "countryCode");
            Intrinsics.checkNotNullParameter(brandName, "brandName");
            JSONObject allowedPaymentMethod = buildGatewayTokenization(googlePayPaymentOption);
            // totalPriceStatus is FINAL when an amount is given, else NOT_CURRENTLY_KNOWN. totalPrice is added only when an amount is given.
            JSONObject transactionInfo = new JSONObject().put("totalPriceStatus", amount != null ? "FINAL" : "NOT_CURRENTLY_KNOWN").put("countryCode", countryCode).put("currencyCode", currencyCode);
            if (amount != null) {
                transactionInfo.put("totalPrice", formatAmount(amount.longValue(), currencyCode));
            }
            // The final request also sets emailRequired to true. Unlike in
            // buildAllowedPaymentMethods, the card method here carries the tokenization
            // specification.
            String string = buildBaseRequest().put("allowedPaymentMethods", new JSONArray().put(allowedPaymentMethod)).put("transactionInfo", transactionInfo).put("merchantInfo", new JSONObject().put("merchantName", brandName)).put("emailRequired", true).toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            return string;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked JSON exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
