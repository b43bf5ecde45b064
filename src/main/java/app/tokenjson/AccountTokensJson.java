/*
 * Serializes an account's tokens to org.json objects: toJson writes the account and passes each
 * token to tokenToJson, which writes the token's fields and nests entitlements, validity periods
 * and metadata. Every method catches JSONException and hands it to rethrow, so callers need no
 * throws clause while still receiving the original exception.
 */
package app.tokenjson;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.entitlement.Entitlement;
import app.json4.EntitlementJsonKt;
import app.ticket.model.AccountTokens;
import app.ticket.model.Token;
import app.ticket.model.ValidityPeriod;
import json.JsonExtensionsKt;

public abstract class AccountTokensJson {

    /**
     * Produces {"accountId", "selectedToken", "tokens": [...]}. A null selected token leaves the
     * key out, because put with null removes it.
     */
    public static final JSONObject toJson(AccountTokens accountTokens) {
        try {
            JSONObject json = new JSONObject();
            json.put("accountId", accountTokens.getAccountId());
            // The selected token is written in full through tokenToJson, not as a reference to an
            // entry of the tokens array.
            json.put("selectedToken", accountTokens.getSelectedToken() != null ? tokenToJson(accountTokens.getSelectedToken()) : null);
            json.put("tokens", JsonExtensionsKt.mapToJsonArray(accountTokens.getTokens(), token -> tokenToJson((Token) token)));
            return json;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    /**
     * Writes the keys TokenJsonParser.parseToken reads: the entitlements as
     * EntitlementJsonKt writes them, the validity period dates as epoch milliseconds and the
     * metadata as an object of string arrays.
     */
    public static final JSONObject tokenToJson(Token token) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", token.getId());
            json.put("name", token.getName());
            json.put("label", token.getLabel());
            json.put("hierarchy", token.getHierarchy());
            json.put("type", token.getType());
            json.put("selected", token.isSelected());
            json.put("status", token.getStatus());
            json.put("travelEligibility", token.getTravelEligibility());
            List<Entitlement> products = token.getProducts();
            // A null list leaves the key out entirely, so the parser's optJSONArray reads it back
            // as null and a missing list stays distinct from an empty one.
            if (products != null) {
                json.put("products", JsonExtensionsKt.mapToJsonArray(products, product -> EntitlementJsonKt.entitlementToJson((Entitlement) product)));
            }
            List<ValidityPeriod> accounts = token.getAccounts();
            if (accounts != null) {
                json.put("accounts", JsonExtensionsKt.mapToJsonArray(accounts, account -> validityPeriodToJson((ValidityPeriod) account)));
            }
            Map<String, List<String>> metadata = token.getMetadata();
            if (metadata != null) {
                json.put("metadata", JsonExtensionsKt.mapToJsonObject(metadata));
            }
            return json;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    private static JSONObject validityPeriodToJson(ValidityPeriod period) {
        try {
            JSONObject json = new JSONObject();
            json.put("name", period.getName());
            json.put("code", period.getCode());
            json.put("type", period.getType());
            // Dates are written as epoch milliseconds via dateToMillis; a null date leaves its key
            // out.
            json.put("startDate", period.getStartDate() != null ? Long.valueOf(JsonExtensionsKt.dateToMillis(period.getStartDate())) : null);
            json.put("endDate", period.getEndDate() != null ? Long.valueOf(JsonExtensionsKt.dateToMillis(period.getEndDate())) : null);
            return json;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original JSONException is thrown unchanged;
        // the RuntimeException return type is never produced and only lets callers write throw
        // rethrow(e), so the compiler treats the catch branch as ending.
        throw (T) thrown;
    }
}
