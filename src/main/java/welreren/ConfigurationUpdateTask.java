package welreren;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.ticket5.TicketActions;

import config.ConfigurationService;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.SerializationException;

import kotlin.collections.ArraysKt;

import kotlinx.serialization.json.JsonArray;

import java.util.List;

import org.json.JSONException;

public final class ConfigurationUpdateTask extends BaseAction {

    private final ConfigurationService configurationService;
    private final JsonArray data;

    public ConfigurationUpdateTask(ConfigurationService configurationService, JsonArray data, Function1 resultCallback) {
        super(resultCallback);
        this.configurationService = configurationService;
        this.data = data;
    }

    public void execute() {
        try {
            if (false) {
                // The parsing below may throw JSONException without declaring it
                throw (JSONException) null;
            }
            // The parsed actions are copied from the factory's array into a list before the
            // service receives them. The callback reports success only after update returns.
            List parseAll = ArraysKt.toList(TicketActions.factory.createActions(this.data));
            this.configurationService.update(parseAll);
            getCallback().invoke(ActionResult.VoidSuccessResult.instance);
        } catch (JSONException unused) {
            getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        } catch (SerializationException e) {
            getCallback().invoke(new ActionResult.StdExceptionResult(e));
        } catch (IllegalArgumentException e) {
            getCallback().invoke(new ActionResult.StdExceptionResult(e));
        }
    }
}
