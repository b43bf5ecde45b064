package model;

import auth.Credentials;

/**
 * The value of a login: its result, the signed-in account, and the device switch information when
 * the account is assigned to another device (null otherwise).
 */
public class LoginResponse {

    private final DeviceSwitch deviceSwitchInformation;
    private final LoginResult loginResult;
    private final Credentials userAccount;

    public LoginResponse(DeviceSwitch deviceSwitchInformation, LoginResult loginResult, Credentials userAccount) {
        this.deviceSwitchInformation = deviceSwitchInformation;
        this.loginResult = loginResult;
        this.userAccount = userAccount;
    }

    public DeviceSwitch getDeviceSwitchInformation() {
        return deviceSwitchInformation;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public Credentials getUserAccount() {
        return userAccount;
    }
}
