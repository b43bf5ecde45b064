/*
 * Reads the ticket config file from the directory given by the path provider and parses it into
 * RecordData. readConfig first asks the value reader whether the file exists and returns an empty
 * result if it does not. Otherwise it reads the raw bytes, decodes them as UTF-8 and maps the
 * JSON. Every failure, including a JSON error turned into a ParseError, is wrapped in an AppError
 * with the METADATA_READ_FAILED code.
 */
package app.ticket4;

import app.result.Result;
import app.core.BaseError;
import app.errors.AppError;
import app.json5.JsonMapper;
import app.net2.ParseError;
import files.FilePaths;
import app.storage.ValueReader;
import app.ticket.RecordData;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;

public class TicketMetadataFileReader {
    private final ValueReader fileStore;
    private final JsonMapper jsonParser;
    private final FilePaths pathProvider;

    public TicketMetadataFileReader(ValueReader fileStore, JsonMapper jsonParser, FilePaths pathProvider) {
        this.fileStore = fileStore;
        this.jsonParser = jsonParser;
        this.pathProvider = pathProvider;
    }

    private Result errorResult(BaseError error) {
        AppError wrappedError = new AppError(
                AppError.METADATA_READ_FAILED,
                error);
        return new Result(null, wrappedError);
    }

    public Result readConfig() {
        File baseDir = new File(pathProvider.getPath());
        // The config file name is resolved against the base directory: for a provider path d and
        // file name n, the result is d and n joined by the platform separator.
        String configFilePath = new File(baseDir, TicketFileNames.configFile()).getPath();

        Result presenceResult = fileStore.read(configFilePath);
        if (presenceResult.isError()) {
            return errorResult(presenceResult.getError());
        }

        // A missing file yields an empty result rather than an error.
        boolean fileExists = (Boolean) presenceResult.getValue();
        if (!fileExists) {
            return new Result(null, null);
        }

        Result contentResult = fileStore.readRaw(configFilePath);
        if (contentResult.isError()) {
            return errorResult(contentResult.getError());
        }

        byte[] bytes = (byte[]) contentResult.getValue();
        String json = new String(bytes, StandardCharsets.UTF_8);

        try {
            RecordData configData = (RecordData) jsonParser.fromJson(json, RecordData.class);
            return new Result(configData, null);
        } catch (JSONException e) {
            // The JSONException message becomes the ParseError's message, and that ParseError
            // becomes the cause of the wrapped AppError.
            return errorResult(new ParseError(e.getMessage()));
        }
    }
}
