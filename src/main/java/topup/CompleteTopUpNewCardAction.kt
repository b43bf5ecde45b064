package topup

import app.bridge.ActionResult
import app.bridge.BaseAction
import app.bridge.CallbackDispatcher
import app.core2.Result
import app.core2.SdkInstance
import app.payment.model.CardDetails
import app.serialization.CardDetailsJson
import com.belsavik.justride.sdk.models.purchase.PaymentData
import org.json.JSONException
import org.json.JSONObject
import serialization.json.AutoloadJsonParser
import serialization.json.PurchaseResultJsonSerializer

/**
 * Bridge action that completes a top-up with new card details, then reports the purchase result.
 * The input is read as Complete3DSTopUpAction reads it, without the 3DS versions.
 */
class CompleteTopUpNewCardAction(
    private val sdkInstance: SdkInstance,
    private val parameters: JSONObject,
    private val pluginCallback: (ActionResult) -> Unit
) : BaseAction(pluginCallback) {

    fun start() = completeTopUp(sdkInstance, parameters, pluginCallback) {
        CardDetailsJson.fromJson(parameters.getJSONObject("newCardPaymentData"))
    }
}

/**
 * Everything is parsed before dispatch: a JSONException sends ReadingJsonErrorResult and no request.
 * Shared by the new card and saved card top-ups, which differ only in how the card is read.
 */
internal fun completeTopUp(
    sdkInstance: SdkInstance,
    parameters: JSONObject,
    pluginCallback: (ActionResult) -> Unit,
    readCard: () -> PaymentData
) {
    try {
        val card = readCard()
        val amount = parameters.getLong("amount")
        val topUpRequestId = parameters.getString("topUpRequestId")
        val topUpOptions = AutoloadJsonParser.parseAutoload(parameters.getJSONObject("topUpOptions"))
        CallbackDispatcher.runAsync(
            { sdkInstance.api().completeTopUp(topUpRequestId, card, amount, topUpOptions) },
            { result: Any? ->
                val response = result as Result<*>
                if (response.hasFailed()) {
                    pluginCallback(ActionResult.SdkErrorResult(response.error))
                } else {
                    pluginCallback(ActionResult.SuccessResult(PurchaseResultJsonSerializer.toJson(response.value as CardDetails)))
                }
            }
        )
    } catch (e: JSONException) {
        pluginCallback(ActionResult.ReadingJsonErrorResult.INSTANCE)
    }
}
