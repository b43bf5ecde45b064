/*
 * Serializes a LoginResponse with the result as a fixed string, plus optional device-switch
 * details and the user account as nested objects. Absent nested values are passed to put as null,
 * which omits their keys. Account rendering is shared with LoggedInStateJsonKt through
 * UserAccountJsonKt.
 */
package app.json4;

import kotlin.jvm.internal.Intrinsics;

import auth.Credentials;
import model.DeviceSwitch;
import model.LoginResponse;
import model.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LoginResponseJsonKt {
    public static final JSONObject loginResponseToJson(LoginResponse loginResponse) {
        try {
            Intrinsics.checkNotNullParameter(loginResponse, "<this>");
            JSONObject json = new JSONObject();
            LoginResult loginResult = loginResponse.getLoginResult();
            // The result must be non-null. The check fails fast before the switch, which would
            // otherwise hit a null enum.
            Intrinsics.checkNotNullExpressionValue(loginResult, "getLoginResult(...)");
            json.put("loginResult", loginResultToString(loginResult));
            DeviceSwitch deviceSwitch = loginResponse.getDeviceSwitchInformation();
            json.put("deviceSwitchInformation", (Object) deviceSwitch != null ? deviceSwitchInfoToJson(deviceSwitch) : null);
            Credentials credentials = loginResponse.getUserAccount();
            json.put("userAccount", (Object) credentials != null ? UserAccountJsonKt.userAccountToJson(credentials) : null);
            return json;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    private static final String loginResultToString(LoginResult loginResult) {
        switch (loginResult) {
            case SUCCESS:
                return "SUCCESS";
            case FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE:
                return "FAILED_ACCOUNT_ASSIGNED_TO_ANOTHER_DEVICE";
            // Every LoginResult other than the two named constants is written as FAILED, so finer
            // failure kinds cannot be told apart in the JSON.
            default:
                return "FAILED";
        }
    }

    private static final JSONObject deviceSwitchInfoToJson(DeviceSwitch deviceSwitch) throws JSONException {
        JSONObject json = new JSONObject();
        Integer remainingChanges = deviceSwitch.getRemainingChanges();
        // Both counts must be non-null because they are unboxed with intValue, so a null one stops
        // serialization with an exception.
        Intrinsics.checkNotNullExpressionValue(remainingChanges, "getRemainingChanges(...)");
        json.put("remainingChanges", remainingChanges.intValue());
        json.put("assignDeviceName", deviceSwitch.getAssignDeviceName());
        Integer nextChangeDays = deviceSwitch.getNextChangeAvailableInDays();
        Intrinsics.checkNotNullExpressionValue(nextChangeDays, "getNextChangeAvailableInDays(...)");
        json.put("nextChangeAvailableInDays", nextChangeDays.intValue());
        return json;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
