package topup

import app.bridge.ActionResult
import app.bridge.BaseAction
import app.core2.SdkInstance
import app.serialization.TokenJsonParser
import org.json.JSONObject

/**
 * Bridge action that completes a top-up with a saved card token, then reports the purchase result.
 * The input is read as CompleteSavedCard3DSAction reads it, without the 3DS versions.
 */
class CompleteTopUpSavedCardAction(
    private val sdkInstance: SdkInstance,
    private val parameters: JSONObject,
    private val pluginCallback: (ActionResult) -> Unit
) : BaseAction(pluginCallback) {

    fun start() = completeTopUp(sdkInstance, parameters, pluginCallback) {
        TokenJsonParser.fromJson(parameters.getJSONObject("savedCardPaymentData"))
    }
}
