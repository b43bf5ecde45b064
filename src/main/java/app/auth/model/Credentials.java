package app.auth.model;

/**
 * The app credentials the broker issued at device registration, read back from SecureStorage.
 */
public class Credentials {

    private final String appId;
    private final String password;

    public Credentials(String appId, String password) {
        this.appId = appId;
        this.password = password;
    }

    public String getAppId() {
        return appId;
    }

    public String getPassword() {
        return password;
    }
}
