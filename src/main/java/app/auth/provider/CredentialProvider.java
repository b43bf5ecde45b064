package app.auth.provider;

import app.result.Result;

/**
 * Reads the stored app password.
 */
public interface CredentialProvider {

    Result getAppPassword();
}
