/*
 * Converts BillingRecord objects to and from JSON objects through the shared JsonHelper. decode
 * reads each field by key and fails fast with a NullPointerException when a required field is
 * absent. encode casts its argument and delegates to toJson, which writes the same keys back.
 */
package rennenix;

import app.json5.JsonConverter;
import app.json5.JsonHelper;
import app.model.period.BillingRecord;
import app.model.period.CounterCriteria;
import app.model.period.Ticket;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CounterAdapter extends JsonConverter {
    private final JsonHelper jsonHelper;

    CounterAdapter(JsonHelper jsonHelper) {
        super(BillingRecord.class);
        this.jsonHelper = jsonHelper;
    }

    @Override
    protected JSONObject encode(Object object) throws JSONException {
        // Any object that is not a BillingRecord makes this cast throw ClassCastException.
        return toJson((BillingRecord) object);
    }

    @Override
    protected BillingRecord decode(JSONObject json) throws JSONException {
        // counterId, createdAt, expiresAt, status and counterCriteria are required: each goes
        // through requireNonNull, so a record missing one is rejected rather than built with
        // nulls.
        String reference = jsonHelper.getString(json, "counterId");
        Objects.requireNonNull(reference);

        Date startDate = jsonHelper.getDate(json, "createdAt");
        Objects.requireNonNull(startDate);

        Date endDate = jsonHelper.getDate(json, "expiresAt");
        Objects.requireNonNull(endDate);

        // redeemedAt and redemptionExpiresAt are not checked and may reach the constructor as
        // null.
        Date dueDate = jsonHelper.getDate(json, "redeemedAt");

        // Both counts pass 0 as the helper's fallback, so a JSON without goalCount is meant to
        // yield a limit of 0.
        int count = jsonHelper.getInt(json, "currentCount", 0);
        int limit = jsonHelper.getInt(json, "goalCount", 0);

        String code = jsonHelper.getString(json, "status");
        Objects.requireNonNull(code);

        // Each entry is requested as a Ticket, with an empty list passed as the fallback.
        List<Ticket> items = jsonHelper.getList(json, "contributingTickets", Ticket.class, Collections.emptyList());
        Objects.requireNonNull(items);

        Date settlementDate = jsonHelper.getDate(json, "redemptionExpiresAt");

        // The criteria object is requested as CounterCriteria, the type CounterCriteriaAdapter is
        // registered for.
        CounterCriteria details = (CounterCriteria) jsonHelper.getObject(json, "counterCriteria", CounterCriteria.class);
        Objects.requireNonNull(details);

        return new BillingRecord(
                reference,
                startDate,
                endDate,
                dueDate,
                count,
                limit,
                code,
                items,
                settlementDate,
                details
        );
    }

    protected JSONObject toJson(BillingRecord billAccount) throws JSONException {
        JSONObject json = new JSONObject();

        jsonHelper.putString(json, "counterId", billAccount.getReference());

        jsonHelper.putDate(json, "createdAt", billAccount.getStartDate());

        jsonHelper.putDate(json, "expiresAt", billAccount.getEndDate());

        jsonHelper.putDate(json, "redeemedAt", billAccount.getDueDate());

        jsonHelper.putDate(json, "redemptionExpiresAt", billAccount.getSettlementDate());

        jsonHelper.putInt(json, "currentCount", billAccount.getCount());

        jsonHelper.putInt(json, "goalCount", billAccount.getLimit());

        jsonHelper.putString(json, "status", billAccount.getCode());

        jsonHelper.putList(json, "contributingTickets", billAccount.getItems());

        jsonHelper.putObject(json, "counterCriteria", billAccount.getDetails());

        return json;
    }
}
