package app.registration;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

import app.http.ApiRequest;
import app.json5.JsonMapper;
import app.net2.ParseError;
import app.result.Result;
import app.storage.FileStore2;
import app.storage.StoragePaths;
import auth.Credentials;

/**
 * Registers the signed-in account on this device.
 */
public final class DeviceRegistration {

    private DeviceRegistration() {
    }

    /**
     * Writes the account to account.txt in the account folder, the file AccountFileReader reads
     * back and AccountManager deletes.
     */
    public static class DeviceRegistrationService {

        private final FileStore2 fileStore;
        private final JsonMapper jsonMapper;

        public DeviceRegistrationService(FileStore2 fileStore, JsonMapper jsonMapper) {
            this.fileStore = fileStore;
            this.jsonMapper = jsonMapper;
        }

        /**
         * Nothing is written until the returned request runs; its result has no value, and a
         * failure carries the storage or parse error.
         */
        public ApiRequest register(Credentials credentials) {
            return () -> write(credentials);
        }

        private Result write(Credentials credentials) {
            String json;
            try {
                json = jsonMapper.toJson(credentials);
            } catch (JSONException e) {
                return new Result(null, new ParseError(e.getMessage()));
            }
            Result result = fileStore.write(StoragePaths.getAccountFolder(), "account.txt", json.getBytes(StandardCharsets.UTF_8));
            if (result.isFailure()) {
                return new Result(null, result.getError());
            }
            return new Result(null, null);
        }
    }
}
