/*
 * Turns errors into JSON log records, queues them, and delivers them to two targets: an HTTP POST
 * endpoint that counts 200 as success and a BackupSender that counts 202. Nothing happens until
 * initialize supplies the collaborators; each public logging call then submits a task to the
 * ResultCallback that stores records in primaryQueue and runs flushPendingLogs. A flush first
 * retries one archive from each retry queue, then sends one archive from primaryQueue to both
 * targets. An archive id that fails at a target goes to that target's retry queue, so each target
 * retries on its own.
 */
package app.errorlog;

import app.network.HttpRequest;
import app.network.HttpResponse;

import app.backup.BackupSender;
import app.logrecord.LogBatch;
import app.logrecord.LogRecord;
import logging.LogArchive;
import app.logcontext.LogContext;

import app.core.BaseError;
import app.http.HeaderProvider;
import app.http.RequestExecutor;
import app.json5.JsonMapper;
import app.net2.ParseError;
import app.result.Result;
import app.session3.SessionRequestBuilder;
import app.storage.ReadResult;
import app.storage.ValueStore;
import app.util.Pair;
import app.util.ThrowableMapper;
import events.BarcodeTokenEvent;
import threading.ResultCallback;
import app.device.DeviceInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ErrorLogReporter {
    private final String endpointUrl;
    private final String appIdentifier;
    private final String sdkIdentifier;
    private final boolean useHttps;
    /**
     * Stays null until initialize runs; isConfigured treats a non-null value as ready.
     */
    private ResultCallback configuration;
    private HeaderProvider headerProvider;
    private SessionRequestBuilder contextProvider;
    private JsonMapper jsonSerializer;
    private RequestExecutor httpClient;
    private ThrowableMapper exceptionMapper;
    private DeviceInfo sessionProvider;
    /**
     * Holds serialized records written by sendEntries; peek yields a LogArchive with an id and its
     * raw entries.
     */
    private ValueStore primaryQueue;
    private BackupSender backupSender;
    /**
     * Receives archive ids whose primary POST did not return 200; retryPendingPrimary drains it.
     */
    private ValueStore primaryRetryQueue;
    /**
     * Receives archive ids whose backup send did not return 202; retryPendingSecondary drains it.
     */
    private ValueStore secondaryRetryQueue;

    public ErrorLogReporter(String baseUrl, String tenantId, String appIdentifier, String sdkIdentifier, boolean useHttps) {
        // useHttps picks the scheme here and is also passed to the executor.
        this.endpointUrl = (useHttps ? "https://" : "http://") + baseUrl + "/edge/v2/" + tenantId + "/logging/error";
        this.appIdentifier = appIdentifier;
        this.sdkIdentifier = sdkIdentifier;
        this.useHttps = useHttps;
    }

    /**
     * Entries that fail to parse are dropped silently, so the result can be shorter than the
     * input.
     */
    private List<LogRecord> deserializeLogs(List<String> rawJsonList) {
        List<LogRecord> records = new ArrayList<>();
        for (String raw : rawJsonList) {
            try {
                records.add((LogRecord) jsonSerializer.fromJson(raw, LogRecord.class));
            } catch (JSONException ignored) {
            }
        }
        return records;
    }

    /**
     * Suppressed errors are dropped here; if none remain, sendEntries returns without queuing
     * anything.
     */
    private List<BaseError> filterSendable(List<BaseError> errors) {
        List<BaseError> result = new ArrayList<>();
        for (BaseError error : errors) {
            if (!error.isSuppressed()) {
                result.add(error);
            }
        }
        return result;
    }

    /**
     * appIdentifier and sdkIdentifier come from the constructor; every other field is read from
     * the event.
     */
    private LogContext buildLogContext(BarcodeTokenEvent ctx) {
        return new LogContext(
                ctx.getPlatform(),
                ctx.getOsVersion(),
                ctx.getDeviceModel(),
                ctx.getManufacturer(),
                ctx.getAppVersion(),
                ctx.getAppBuild(),
                ctx.getSdkVersion(),
                appIdentifier,
                ctx.getLocale(),
                ctx.getTimeZone(),
                sdkIdentifier
        );
    }

    /**
     * The timestamp is stored as epoch milliseconds, and the session id is read from the
     * DeviceInfo for each record.
     */
    private LogRecord buildLogRecord(BaseError error, Date timestamp, LogContext logContext, String errorSource) {
        return new LogRecord(
                "retail-sdk.error-logs",
                error.getMessage(),
                error.getDomain(),
                error.getCode(),
                timestamp.getTime(),
                errorSource,
                sessionProvider.getSessionId(),
                logContext
        );
    }

    /**
     * All records from one call share the event's timestamp and a single LogContext instance.
     */
    private List<LogRecord> buildRecords(List<BaseError> errors, BarcodeTokenEvent ctx, String errorSource) {
        Date timestamp = ctx.getTimestamp();
        LogContext logContext = buildLogContext(ctx);
        List<LogRecord> records = new ArrayList<>();
        for (BaseError error : errors) {
            records.add(buildLogRecord(error, timestamp, logContext, errorSource));
        }
        return records;
    }

    /**
     * flushPendingLogs uses this to discard an archive whose batch could not be serialized instead
     * of keeping it queued.
     */
    private boolean isJsonFormat(BaseError error) {
        return error.getDomain().equals("json");
    }

    private boolean isConfigured() {
        return configuration != null;
    }

    /**
     * Records that fail to serialize are skipped, so they are never queued.
     */
    private List<String> toJsonRecords(List<LogRecord> logRecords) {
        List<String> jsonRecords = new ArrayList<>();
        for (LogRecord record : logRecords) {
            try {
                jsonRecords.add(jsonSerializer.toJson(record));
            } catch (JSONException ignored) {
            }
        }
        return jsonRecords;
    }

    /**
     * The same payload goes to both targets regardless of either outcome; the result carries
     * Pair(primary, secondary) and holds an error only when the batch fails to serialize.
     */
    private Result sendBatch(List<LogRecord> logs, BarcodeTokenEvent ctx) {
        Map<String, String> headers = headerProvider.buildHeaders(ctx);
        LogBatch batch = new LogBatch(logs);

        String payload;
        try {
            payload = jsonSerializer.toJson(batch);
        } catch (JSONException e) {
            return new Result(null, new ParseError(e.getMessage()));
        }

        Result primaryResult = postToPrimary(headers, payload);
        Result secondaryResult = postToSecondary(payload);

        return new Result(new Pair(primaryResult, secondaryResult), null);
    }

    /**
     * The backup target receives only the payload, without the headers built for the primary
     * endpoint.
     */
    private Result postToSecondary(String payload) {
        return backupSender.send(payload);
    }

    /**
     * POST with no query parameters and the payload as UTF-8 bytes.
     */
    private Result postToPrimary(Map<String, String> headers, String payload) {
        return httpClient.execute(
                endpointUrl,
                HttpRequest.POST,
                headers,
                Collections.emptyMap(),
                payload.getBytes(StandardCharsets.UTF_8),
                useHttps
        );
    }

    /**
     * For the backup target only a 202 response removes the archive; any other outcome releases it
     * for a later flush, and an archive that cannot be serialized is removed so it does not block
     * the queue.
     */
    private void retryPendingSecondary() {
        ReadResult pendingResult = secondaryRetryQueue.peek();
        if (pendingResult.isError() || pendingResult.getValue() == null) {
            return;
        }
        LogArchive pending = (LogArchive) pendingResult.getValue();
        List<String> rawLogs = pending.getEntries();
        if (rawLogs.isEmpty()) {
            return;
        }

        String pendingId = pending.getId();
        List<LogRecord> rawList = deserializeLogs(rawLogs);
        BarcodeTokenEvent ctx = contextProvider.buildOrThrow();
        headerProvider.buildHeaders(ctx);
        LogBatch batch = new LogBatch(rawList);

        String payload;
        try {
            payload = jsonSerializer.toJson(batch);
        } catch (JSONException e) {
            secondaryRetryQueue.remove(pendingId);
            return;
        }

        Result response = postToSecondary(payload);
        if (response.getValue() != null && ((HttpResponse) response.getValue()).getStatusCode() == 202) {
            secondaryRetryQueue.remove(pendingId);
        } else {
            secondaryRetryQueue.release(pendingId);
        }
    }

    /**
     * Same steps as the backup retry, but against the primary endpoint, where only status 200
     * counts as delivered.
     */
    private void retryPendingPrimary() {
        ReadResult pendingResult = primaryRetryQueue.peek();
        if (pendingResult.isError() || pendingResult.getValue() == null) {
            return;
        }
        LogArchive pending = (LogArchive) pendingResult.getValue();
        List<String> rawLogs = pending.getEntries();
        if (rawLogs.isEmpty()) {
            return;
        }

        String pendingId = pending.getId();
        List<LogRecord> rawList = deserializeLogs(rawLogs);
        BarcodeTokenEvent ctx = contextProvider.buildOrThrow();
        Map<String, String> headers = headerProvider.buildHeaders(ctx);
        LogBatch batch = new LogBatch(rawList);

        String payload;
        try {
            payload = jsonSerializer.toJson(batch);
        } catch (JSONException e) {
            primaryRetryQueue.remove(pendingId);
            return;
        }

        Result response = postToPrimary(headers, payload);
        if (response.getValue() != null && ((HttpResponse) response.getValue()).getStatusCode() == 200) {
            primaryRetryQueue.remove(pendingId);
        } else {
            primaryRetryQueue.release(pendingId);
        }
    }

    /**
     * Records from this path are tagged with source "app".
     */
    public void logAppError(BaseError error) {
        if (!isConfigured()) return;
        dispatchAsync(Collections.singletonList(error), "app");
    }

    /**
     * Records are stored rather than sent directly; flushPendingLogs does the sending, so stored
     * entries survive a failed send.
     */
    void sendEntries(List<BaseError> errors, String source) {
        List<BaseError> filtered = filterSendable(errors);
        if (filtered.isEmpty()) return;

        BarcodeTokenEvent ctx = contextProvider.buildOrThrow();
        List<LogRecord> logs = buildRecords(filtered, ctx, source);
        primaryQueue.addAll(toJsonRecords(logs));
    }

    /**
     * Inside the task the entries are queued first, then the flush tries to deliver what the
     * queues hold.
     */
    void dispatchAsync(final List<BaseError> errors, final String source) {
        configuration.submit(() -> {
            sendEntries(errors, source);
            flushPendingLogs();
            return new Result(null, null);
        });
    }

    public void logSdkError(BaseError error) {
        logSdkErrors(Collections.singletonList(error));
    }

    /**
     * Records from this path are tagged with source "sdk".
     */
    public void logSdkErrors(List<BaseError> errors) {
        if (!isConfigured()) return;
        dispatchAsync(errors, "sdk");
    }

    /**
     * The exception is converted to a BaseError by the ThrowableMapper and then logged as an SDK
     * error.
     */
    public void logException(Exception e) {
        if (!isConfigured()) return;
        logSdkError(exceptionMapper.toModel(e));
    }

    public void initialize(
            ResultCallback configuration,
            HeaderProvider headerProvider,
            SessionRequestBuilder contextProvider,
            JsonMapper jsonSerializer,
            RequestExecutor httpClient,
            ThrowableMapper exceptionMapper,
            DeviceInfo sessionProvider,
            ValueStore primaryQueue,
            BackupSender backupSender,
            ValueStore primaryRetryQueue,
            ValueStore secondaryRetryQueue
    ) {
        // Only the first call takes effect; later calls are ignored once a ResultCallback is set.
        if (isConfigured()) return;

        this.configuration = configuration;
        this.headerProvider = headerProvider;
        this.contextProvider = contextProvider;
        this.jsonSerializer = jsonSerializer;
        this.httpClient = httpClient;
        this.exceptionMapper = exceptionMapper;
        this.sessionProvider = sessionProvider;
        this.primaryQueue = primaryQueue;
        this.backupSender = backupSender;
        this.primaryRetryQueue = primaryRetryQueue;
        this.secondaryRetryQueue = secondaryRetryQueue;
    }

    /**
     * Retries run before the new send, and each call handles at most one archive per queue.
     */
    public void flushPendingLogs() {
        retryPendingPrimary();
        retryPendingSecondary();

        ReadResult pendingResult = primaryQueue.peek();
        if (pendingResult.isError() || pendingResult.getValue() == null) {
            return;
        }
        LogArchive pending = (LogArchive) pendingResult.getValue();
        List<String> rawLogs = pending.getEntries();
        if (rawLogs.isEmpty()) {
            return;
        }

        String pendingId = pending.getId();
        List<LogRecord> rawList = deserializeLogs(rawLogs);
        Result result = sendBatch(rawList, contextProvider.buildOrThrow());

        if (result.hasError() && isJsonFormat(result.getError())) {
            primaryQueue.remove(pendingId);
            return;
        }

        Result primaryResult = (Result) ((Pair) result.getValue()).getFirst();
        Result secondaryResult = (Result) ((Pair) result.getValue()).getSecond();
        // When both targets fail, the archive is released back to primaryQueue so the next flush
        // sends it to both again.
        if (primaryResult.hasError() && secondaryResult.hasError()) {
            primaryQueue.release(pendingId);
            return;
        }

        // Entries that did not reach an endpoint are handed to that endpoint's retry queue
        if (!(primaryResult.getValue() != null && ((HttpResponse) primaryResult.getValue()).getStatusCode() == 200)) {
            primaryRetryQueue.add(pendingId);
        }
        if (!(secondaryResult.getValue() != null && ((HttpResponse) secondaryResult.getValue()).getStatusCode() == 202)) {
            secondaryRetryQueue.add(pendingId);
        }
        // Reached once at least one target succeeded; any failed target already holds the id in
        // its retry queue, e.g. primary 200 with backup 500 adds the id only to
        // secondaryRetryQueue.
        primaryQueue.remove(pendingId);
    }
}
