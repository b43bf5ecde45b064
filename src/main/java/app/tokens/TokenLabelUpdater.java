/*
 * Changes the label of an existing token through the SDK token service. run rebuilds a Token from
 * the "token" JSON object with TokenJsonParser.parseToken and reads the new label. It then hands
 * CallbackDispatcher.runAsync a lambda calling updateTokenLabel and another that routes the Result
 * via onResult to handleResult. The callback gets a ReadingJsonErrorResult for unreadable input,
 * otherwise an SDK error or an empty success.
 */
package app.tokens;

import app.bridge.ActionResult;
import app.bridge.BaseAction;
import app.bridge.CallbackDispatcher;

import app.core2.Result;
import app.core2.SdkInstance;

import app.ticket.model.Token;

import app.tokenjson.TokenJsonParser;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenLabelUpdater extends BaseAction {
    private final SdkInstance sdkInstance;
    private final JSONObject data;

    public TokenLabelUpdater(SdkInstance sdkInstance, JSONObject data, Function1 callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInstance = sdkInstance;
        this.data = data;
    }

    private static final Unit onResult(TokenLabelUpdater action, Result it) {
        Intrinsics.checkNotNullParameter(it, "it");
        action.handleResult(it);
        return Unit.INSTANCE;
    }

    private static final Result updateTokenLabel(TokenLabelUpdater action, Token token, String label) {
        Result updateTokenLabel = action.sdkInstance.getTokenService().updateTokenLabel(token, label);
        Intrinsics.checkNotNullExpressionValue(updateTokenLabel, "updateTokenLabel(...)");
        return updateTokenLabel;
    }

    /**
     * The token with its new label is not returned; success is reported with the shared empty
     * VoidSuccessResult.
     */
    private final void handleResult(Result result) {
        if (result.hasFailed()) {
            getCallback().invoke(new ActionResult.SdkErrorResult(result.getError()));
        } else {
            getCallback().invoke(ActionResult.VoidSuccessResult.instance);
        }
    }

    public void run() {
        try {
            // getJSONObject throws JSONException when "token" is missing or not an object, so
            // parsing and the SDK call are skipped and the catch below reports the JSON error.
            JSONObject tokenJson = this.data.getJSONObject("token");
            Intrinsics.checkNotNullExpressionValue(tokenJson, "getJSONObject(...)");
            // The token is parsed before the label is read, so both must succeed before anything
            // is dispatched; only JSONException is caught, so any other exception from parseToken
            // propagates out of run.
            Token token = TokenJsonParser.parseToken(tokenJson);
            String label = this.data.getString("label");
            CallbackDispatcher.runAsync(() -> updateTokenLabel(this, token, label), result -> onResult(this, (Result) result));
        } catch (JSONException e) {
            getCallback().invoke(ActionResult.ReadingJsonErrorResult.INSTANCE);
        }
    }
}
