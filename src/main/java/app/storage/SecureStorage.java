package app.storage;

import app.result.Result;

/**
 * String values by key. A key that was never written reads as a success with a null value.
 */
public interface SecureStorage {

    Result read(String key);

    Result write(String key, String value);

    Result delete(String key);

    default Result readString(String key) {
        return read(key);
    }
}
