/*
 * Loads the authentication token from AuthenticationToken.txt in the key folder, decodes the bytes
 * as UTF-8 JSON and maps them to an AuthToken. A failed file read and a JSON parse failure both
 * come back as an AuthenticationTokenAccess error with CODE_READ_FAILED, with the original error
 * kept as the cause.
 */
package app.auth.credentials;

import app.auth.AuthenticationTokenAccess;
import auth.AuthToken;
import app.core.BaseError;
import app.json5.JsonMapper;
import app.net2.ParseError;
import app.result.Result;
import app.storage.FileStore2;
import app.storage.StoragePaths;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

public class AuthTokenReader {

    private final FileStore2 fileStore;
    private final JsonMapper jsonParser;

    public AuthTokenReader(
            FileStore2 fileStore,
            JsonMapper jsonParser
    ) {
        this.fileStore = fileStore;
        this.jsonParser = jsonParser;
    }

    private Result<AuthToken, BaseError> readFailure(
            BaseError underlying
    ) {
        AuthenticationTokenAccess err = new AuthenticationTokenAccess(
                AuthenticationTokenAccess.CODE_READ_FAILED,
                "Read failed",
                underlying
        );
        return new Result<>(null, err);
    }

    public Result<AuthToken, BaseError> readAuthToken() {
        Result rawRes = fileStore.readFile(
                StoragePaths.keyFolder(),
                "AuthenticationToken.txt"
        );

        if (rawRes.hasFailed()) {
            return readFailure(rawRes.getError());
        }

        byte[] bytes = (byte[]) rawRes.getValue();
        // A successful read with null bytes yields a Result with neither value nor error, so
        // callers must check the value as well as hasFailed().
        if (bytes == null) {
            return new Result<>(null, null);
        }

        String json = new String(bytes, StandardCharsets.UTF_8);
        try {
            AuthToken token = (AuthToken) jsonParser.fromJson(json, AuthToken.class);
            return new Result<>(token, null);
        } catch (JSONException je) {
            return readFailure(new ParseError(je.getMessage()));
        }
    }
}
