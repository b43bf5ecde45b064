package credentials;

import app.result.Result;

/**
 * Saves the app credentials it holds.
 */
public interface CredentialProvider {

    Result save();
}
