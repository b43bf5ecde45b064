package welreren;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.ticket5.TicketActions;

import configuration.ConfigurationService;

import f8.l_2;

import N8.i_2;

import S7.j_2;

import S8.c_2;

import java.util.List;

import org.json.JSONException;

public final class ConfigurationUpdateTask extends BaseAction {

    private final ConfigurationService configurationService;
    private final c_2 data;

    public ConfigurationUpdateTask(ConfigurationService configurationService, c_2 data, l_2 resultCallback) {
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
            // The parsed actions pass through j_2.O before the service receives them. The callback
            // reports success only after update returns.
            List parseAll = j_2.O(TicketActions.Companion.parse(this.data));
            this.configurationService.update(parseAll);
            getCallback().l(ActionResult.VoidSuccessResult.INSTANCE);
        } catch (JSONException unused) {
            getCallback().l(ActionResult.ReadingJsonErrorResult.INSTANCE);
        } catch (i_2 e) {
            getCallback().l(new ActionResult.StdExceptionResult(e));
        } catch (IllegalArgumentException e) {
            getCallback().l(new ActionResult.StdExceptionResult(e));
        }
    }
}
