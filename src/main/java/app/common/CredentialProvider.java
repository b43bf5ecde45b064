package app.common;

import app.result.Result;

/**
 * Checks that a valid session exists, creating one when needed. Success carries no value.
 */
public interface CredentialProvider {

    Result validate();
}
