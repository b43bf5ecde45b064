package app.http;

import M3.CredentialProvider;

/**
 * Joins request types with CredentialProvider and adds no members.
 */
public interface ApiRequest extends CredentialProvider {
}
