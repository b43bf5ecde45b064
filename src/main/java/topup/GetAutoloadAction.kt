package topup

import app.bridge.ActionResult
import app.bridge.BaseAction
import app.bridge.CallbackDispatcher
import app.core2.Result
import app.core2.SdkInstance
import app.payment.model.PaymentCard
import serialization.json.AutoloadJsonSerializer

/**
 * Bridge action with no input data. It fetches the user's autoload off the calling thread and
 * reports it through AutoloadJsonSerializer.
 */
class GetAutoloadAction(
    private val sdkInstance: SdkInstance,
    private val pluginCallback: (ActionResult) -> Unit
) : BaseAction(pluginCallback) {

    fun start() {
        CallbackDispatcher.runAsync(
            { sdkInstance.api().getAutoload() },
            { result: Any? -> handleResponse(result as Result<*>) }
        )
    }

    private fun handleResponse(response: Result<*>) {
        if (response.hasFailed()) {
            pluginCallback(ActionResult.SdkErrorResult(response.error))
            return
        }
        val autoload = response.value as PaymentCard
        pluginCallback(ActionResult.SuccessResult(AutoloadJsonSerializer.toJson(autoload)))
    }
}
