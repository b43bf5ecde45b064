/*
 * Receives the outcome of fetchAppInstanceId: the instance ID on success, or the error message on
 * failure.
 */
package app.analytics2;

public interface AppInstanceIdCallback {

	void onSuccess(String instanceId);

	void onFailure(String error);
}
