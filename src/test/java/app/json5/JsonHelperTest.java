package app.json5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import app.json.adapters.AmountAdapter;
import app.json.adapters.TicketJsonAdapter;
import app.model3.Money;
import app.ticket.Banner;
import errors.SdkRuntimeException;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;

public class JsonHelperTest {

    private final ConverterRegistry registry = new ConverterRegistry();
    private final JsonMapper mapper = new JsonMapper(registry);
    private final JsonHelper helper = new JsonHelper(mapper, null);

    private JsonConverter converter(Class<?> type) throws Exception {
        // The adapter constructors are package-private; AdapterFactory builds them in the app.
        Constructor<?> constructor = type.getDeclaredConstructor(JsonHelper.class);
        constructor.setAccessible(true);
        return (JsonConverter) constructor.newInstance(helper);
    }

    @Test
    public void ticketWithNestedPriceRoundTripsThroughTheMapper() throws Exception {
        registry.replaceAll(Arrays.asList(converter(AmountAdapter.class), converter(TicketJsonAdapter.class)));
        Banner expected = new Banner("T1", "ACTIVE", true, null, new Money("GBP", 250));

        String server = "{\"id\":\"T1\",\"ticketState\":\"ACTIVE\",\"refundable\":true,"
                + "\"description\":null,\"price\":{\"currencyCode\":\"GBP\",\"amount\":250}}";
        assertEquals(expected, mapper.fromJson(server, Banner.class));

        String json = mapper.toJson(expected);
        assertEquals(250, new JSONObject(json).getJSONObject("price").getInt("amount"));
        assertFalse(new JSONObject(json).has("description"));
        assertEquals(expected, mapper.fromJson(json, Banner.class));
    }

    @Test
    public void missingOrNullKeysReadAsNullOrTheDefault() throws Exception {
        JSONObject json = new JSONObject("{\"name\":null,\"ids\":[3,4]}");
        assertNull(helper.getString(json, "name"));
        assertNull(helper.getOptionalString(json, "absent"));
        assertNull(helper.getInteger(json, "absent"));
        assertNull(helper.getBoolean(json, "absent"));
        assertNull(helper.getObject(json, "absent", Money.class));
        assertNull(helper.getList(json, "absent", String.class));
        assertEquals(7, helper.getInt(json, "absent", 7));
        List<String> empty = Collections.emptyList();
        assertEquals(empty, helper.getList(json, "absent", String.class, empty));
        assertEquals(Arrays.asList(3, 4), helper.getList(json, "ids", Integer.class));
    }

    @Test
    public void requiredValuesThrowWhenMissing() {
        JSONObject json = new JSONObject();
        try {
            helper.getRequiredString(json, "entitlementId");
            fail();
        } catch (SdkRuntimeException expected) {
        }
        try {
            helper.putRequiredString(json, "entitlementId", null);
            fail();
        } catch (SdkRuntimeException expected) {
        }
        try {
            helper.getInt(json, "c");
            fail();
        } catch (SdkRuntimeException expected) {
        }
    }
}
