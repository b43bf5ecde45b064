/*
 * Loads the signed-in account from account.txt in the account storage folder and parses its UTF-8
 * JSON into Credentials. A storage failure or a JSON parse failure both become a ReadError with
 * code READ_FAILED wrapping the cause, a null payload yields a Result with neither value nor
 * error, and a parsed file yields the Credentials as the value.
 */
package app.services;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

import app.core.BaseError;
import app.error.ReadError;
import app.json5.JsonMapper;
import auth.Credentials;
import app.net2.ParseError;
import app.result.Result;
import app.storage.FileStore2;
import app.storage.StoragePaths;

/**
 * Reads the stored account file and parses it into credentials.
 */
public class AccountFileReader {

    private final FileStore2 fileStorage;
    private final JsonMapper jsonParser;

    public AccountFileReader(FileStore2 fileStorage, JsonMapper jsonParser) {
        this.fileStorage = fileStorage;
        this.jsonParser = jsonParser;
    }

    private Result buildReadError(final BaseError error) {
        final ReadError readError = new ReadError(ReadError.READ_FAILED, "Read failed", error);
        return new Result(null, readError);
    }

    public Result loadAccount() {
        final String path = StoragePaths.getAccountFolder();
        final String filename = "account.txt";

        final Result readResult = fileStorage.read(path, filename);
        if (readResult.hasError()) {
            return buildReadError(readResult.getError());
        }

        // A null payload is not an error here: the caller gets a null value and a null error, and
        // LoginStateProvider builds its AuthState from that null value.
        final byte[] content = (byte[]) readResult.getData();
        if (content == null) {
            return new Result(null, null);
        }

        final String json = new String(content, StandardCharsets.UTF_8);
        try {
            final Credentials account = (Credentials) jsonParser.fromJson(json, Credentials.class);
            return new Result(account, null);
        } catch (JSONException e) {
            return buildReadError(new ParseError(e.getMessage()));
        }
    }
}
