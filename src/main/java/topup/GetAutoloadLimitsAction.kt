package topup

import app.bridge.ActionResult
import app.bridge.BaseAction
import app.bridge.CallbackDispatcher
import app.core2.Result
import app.core2.SdkInstance
import app.payment.model.AutoloadOptions
import serialization.json.PaymentOptionsJsonSerializer

/**
 * Bridge action with no input data. It fetches the autoload limits and reports them in the same
 * shape as the autoloadOptions of getTopUpInfo.
 */
class GetAutoloadLimitsAction(
    private val sdkInstance: SdkInstance,
    private val pluginCallback: (ActionResult) -> Unit
) : BaseAction(pluginCallback) {

    fun start() {
        CallbackDispatcher.runAsync(
            { sdkInstance.api().getAutoloadLimits() },
            { result: Any? -> handleResponse(result as Result<*>) }
        )
    }

    private fun handleResponse(response: Result<*>) {
        if (response.hasFailed()) {
            pluginCallback(ActionResult.SdkErrorResult(response.error))
            return
        }
        val autoloadOptions = response.value as AutoloadOptions
        pluginCallback(ActionResult.SuccessResult(PaymentOptionsJsonSerializer.autoloadOptionsToJson(autoloadOptions)))
    }
}
