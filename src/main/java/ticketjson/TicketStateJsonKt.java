/*
 * Serialises the whole wallet state into one JSON object. The four card lists, active, inactive,
 * notYetValid and finalState, each become an array built by TicketJsonKt.ticketsToJsonArray, so
 * every card in them goes through the same ticketToJson conversion. The last synchronisation date
 * is required and checked for null first. The next state change date is written only when present,
 * so the key is missing otherwise. Any failure is rethrown unchanged through sneakyThrow.
 */
package ticketjson;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import json.JsonExtensionsKt;
import kotlin.jvm.internal.Intrinsics;
import wallet.WalletCard;
import wallet.WalletContents;

public abstract class TicketStateJsonKt {
    public static final JSONObject ticketStateToJson(WalletContents walletContents) {
        try {
            Intrinsics.checkNotNullParameter(walletContents, "<this>");
            JSONObject jSONObject = new JSONObject();
            // Each list must be non-null; an empty list still writes its key, as an empty array.
            List<WalletCard> active = walletContents.getActive();
            Intrinsics.checkNotNullExpressionValue(active, "getActive(...)");
            jSONObject.put("active", TicketJsonKt.ticketsToJsonArray(active));
            List<WalletCard> inactive = walletContents.getInactive();
            Intrinsics.checkNotNullExpressionValue(inactive, "getInactive(...)");
            jSONObject.put("inactive", TicketJsonKt.ticketsToJsonArray(inactive));
            List<WalletCard> notYetValid = walletContents.getNotYetValid();
            Intrinsics.checkNotNullExpressionValue(notYetValid, "getNotYetValid(...)");
            jSONObject.put("notYetValid", TicketJsonKt.ticketsToJsonArray(notYetValid));
            List<WalletCard> finalState = walletContents.getFinalState();
            Intrinsics.checkNotNullExpressionValue(finalState, "getFinalState(...)");
            jSONObject.put("finalState", TicketJsonKt.ticketsToJsonArray(finalState));
            Date lastSynchronisationDate = walletContents.getLastSynchronisationDate();
            Intrinsics.checkNotNullExpressionValue(lastSynchronisationDate, "getLastSynchronisationDate(...)");
            jSONObject.put("lastSynchronisationDate", JsonExtensionsKt.dateToMillis(lastSynchronisationDate));
            Date nextStateChangeDate = walletContents.getNextStateChangeDate();
            if (nextStateChangeDate != null) {
                jSONObject.put("nextStateChangeDate", JsonExtensionsKt.dateToMillis(nextStateChangeDate));
            }
            return jSONObject;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable propagates. The caller's throw only ends
        // the branch for the compiler.
        throw (T) thrown;
    }
}
