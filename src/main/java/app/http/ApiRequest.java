package app.http;

import app.result.AccountSource;

/**
 * Joins request types with AccountSource and adds no members.
 */
public interface ApiRequest extends AccountSource {
}
