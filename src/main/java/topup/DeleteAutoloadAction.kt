package topup

import app.bridge.ActionResult
import app.bridge.BaseAction
import app.bridge.CallbackDispatcher
import app.core2.Result
import app.core2.SdkInstance
import org.json.JSONException
import org.json.JSONObject

/**
 * Bridge action that deletes the autoload named by svaAutoloadId (the key UpdateAutoloadAction
 * reads) and reports only success or error, with no payload.
 */
class DeleteAutoloadAction(
    private val sdkInstance: SdkInstance,
    private val parameters: JSONObject,
    private val pluginCallback: (ActionResult) -> Unit
) : BaseAction(pluginCallback) {

    /**
     * A missing svaAutoloadId sends ReadingJsonErrorResult and no request.
     */
    fun start() {
        val svaAutoloadId = try {
            parameters.getString("svaAutoloadId")
        } catch (e: JSONException) {
            pluginCallback(ActionResult.ReadingJsonErrorResult.INSTANCE)
            return
        }
        CallbackDispatcher.runAsync(
            { sdkInstance.api().deleteAutoload(svaAutoloadId) },
            { result: Any? -> handleResponse(result as Result<*>) }
        )
    }

    private fun handleResponse(response: Result<*>) {
        if (response.hasFailed()) {
            pluginCallback(ActionResult.SdkErrorResult(response.error))
        } else {
            pluginCallback(ActionResult.VoidSuccessResult.instance)
        }
    }
}
