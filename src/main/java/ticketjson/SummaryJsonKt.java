package ticketjson;

import java.util.Date;

import org.json.JSONObject;

import json.JsonExtensionsKt;
import kotlin.jvm.internal.Intrinsics;
import wallet.WalletSummary;

/**
 * Uses the same state keys as TicketStateJsonKt, but each holds the count WalletSummary returns
 * rather than ticket arrays. It adds an "unsupported" key that the full state lacks.
 */
public abstract class SummaryJsonKt {
    public static final JSONObject summaryToJson(WalletSummary walletSummary) {
        try {
            Intrinsics.checkNotNullParameter(walletSummary, "<this>");
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("active", walletSummary.getActive());
            jSONObject.put("finalState", walletSummary.getFinalState());
            jSONObject.put("inactive", walletSummary.getInactive());
            jSONObject.put("notYetValid", walletSummary.getNotYetValid());
            jSONObject.put("unsupported", walletSummary.getUnsupported());
            Date lastSynchronisationDate = walletSummary.getLastSynchronisationDate();
            Intrinsics.checkNotNullExpressionValue(lastSynchronisationDate, "getLastSynchronisationDate(...)");
            jSONObject.put("lastSynchronisationDate", JsonExtensionsKt.dateToMillis(lastSynchronisationDate));
            Date nextStateChangeDate = walletSummary.getNextStateChangeDate();
            // The key is omitted, not written as null, when there is no next change date.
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
        throw (T) thrown;
    }
}
