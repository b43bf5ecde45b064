/*
 * Saves and updates run the same write, differing only in the error code and message they report.
 * The token is turned into JSON, encoded as UTF-8 and handed to FileStore2 under the key folder.
 * Any failure, whether in the JSON step or in the store, comes back as a Result whose error is an
 * AuthenticationTokenAccess wrapping the cause.
 */
package app.credentials2;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

import app.auth.AuthenticationTokenAccess;
import app.core.BaseError;
import app.json5.JsonMapper;
import app.net2.ParseError;
import app.result.Result;
import app.storage.FileStore2;
import app.storage.StoragePaths;
import auth.AuthToken;

/**
 * Writes the session token to AuthenticationToken.txt in the key folder, the file AuthTokenReader
 * reads and AuthTokenDeleter removes.
 */
public class UpdateService {

    private final FileStore2 fileStore;
    private final JsonMapper jsonMapper;

    public UpdateService(FileStore2 fileStore, JsonMapper jsonMapper) {
        this.fileStore = fileStore;
        this.jsonMapper = jsonMapper;
    }

    /**
     * Stores the token of a new session.
     */
    public Result save(AuthToken token) {
        return write(token, AuthenticationTokenAccess.CODE_100, "Save failed");
    }

    /**
     * Stores a refreshed token of the current session.
     */
    public Result update(AuthToken token) {
        return write(token, AuthenticationTokenAccess.UPDATE_FAILED, "Update failed");
    }

    /**
     * Both failure paths report the caller's errorCode and message; only the cause differs, a
     * ParseError carrying the exception text or the store's own error.
     */
    private Result write(AuthToken token, Integer errorCode, String message) {
        String json;
        try {
            json = jsonMapper.toJson(token);
        } catch (JSONException e) {
            return failure(errorCode, message, new ParseError(e.getMessage()));
        }
        Result result = fileStore.write(StoragePaths.keyFolder(), "AuthenticationToken.txt", json.getBytes(StandardCharsets.UTF_8));
        // The store's error is kept as the cause, so a storage fault stays visible beneath the
        // save or update code.
        if (result.isFailure()) {
            return failure(errorCode, message, result.getError());
        }
        // Success carries neither a value nor an error.
        return new Result(null, null);
    }

    private Result failure(Integer errorCode, String message, BaseError cause) {
        return new Result(null, new AuthenticationTokenAccess(errorCode, message, cause));
    }
}
