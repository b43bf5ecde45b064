/*
 * Collects diagnostic log records as JSON strings in a store and uploads them over two channels:
 * an HTTP POST to the tenant's logging endpoint and a BackupSender. enqueueLog hands record
 * creation to the scheduler, and that task appends the serialized record to eventSink.
 * flushPending sends the pending eventSink archive on both channels. A POST counts as delivered
 * only on status 200, and a BackupSender send only on 202; when a channel misses, the archive id
 * is added to that channel's own queue. initialize must run before flushPending, because every
 * collaborator is a field that initialize sets.
 */
package app.logging;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import app.core.BaseError;
import app.logcontext.LogContext;
import app.http.HeaderProvider;
import app.http.RequestExecutor;
import app.json5.JsonMapper;
import app.model.PriceInfo;
import app.model.PriceSummary;
import app.net2.ParseError;
import app.network.HttpRequest;
import app.network.HttpResponse;
import logging.LogArchive;
import app.result.Result;
import app.backup.BackupSender;
import app.session3.SessionRequestBuilder;
import events.BarcodeTokenEvent;
import app.storage.ValueStore;
import threading.ResultCallback;
import app.util.Pair;

/**
 * Accumulates and uploads diagnostic log entries to the logging endpoint.
 *
 * Before pending entries are uploaded, batches stored for retry are sent again.
 */
public class LogUploader {

    private final String url;
    private final boolean debug;
    /**
     * Doubles as the enabled flag: it is null until initialize runs, and once it is set,
     * initialize ignores further calls.
     */
    private ResultCallback scheduler;
    private HeaderProvider payloadBuilder;
    private SessionRequestBuilder infoProvider;
    private JsonMapper jsonHelper;
    private RequestExecutor httpClient;
    /**
     * Holds serialized records before their first upload; flushPending peeks it as a LogArchive
     * that carries an id and a list of entries.
     */
    private ValueStore eventSink;
    private BackupSender sender;
    /**
     * Receives the ids of archives whose POST did not return 200.
     */
    private ValueStore retryQueue;
    /**
     * Receives the ids of archives whose BackupSender send did not return 202.
     */
    private ValueStore fallbackQueue;

    public LogUploader(String host, String tenantId, boolean debug, boolean secure) {
        // The scheme comes from the secure flag, followed by host, "/edge/v1/", the tenant id and
        // "/logging/info"; the URL is fixed at construction.
        url = (secure ? "https://" : "http://") + host + "/edge/v1/" + tenantId + "/logging/info";
        this.debug = debug;
    }

    /**
     * Turns stored JSON strings back into PriceInfo records; an entry that fails to parse is
     * dropped silently, so the result can be shorter than the input, or empty.
     */
    private List parseRecords(List jsonEntries) {
        List result = new ArrayList();

        for (String entry : (List<String>) jsonEntries) {
            try {
                PriceInfo info = (PriceInfo) jsonHelper.fromJson(entry, PriceInfo.class);
                result.add(info);
            } catch (JSONException e) {
            }
        }
        return result;
    }

    private LogContext buildDeviceInfo(BarcodeTokenEvent info) {
        // The same context as the error logs, without their app and SDK identifiers.
        return new LogContext(
            info.getPlatform(),
            info.getOsVersion(),
            info.getDeviceModel(),
            info.getManufacturer(),
            info.getAppVersion(),
            info.getAppBuild(),
            info.getSdkVersion(),
            null,
            info.getLocale(),
            info.getTimeZone(),
            null
        );
    }

    /**
     * Every record gets the same fixed level string and the timestamp as epoch milliseconds;
     * callers pass the session timestamp, not the system clock.
     */
    private PriceInfo createRecord(String messageType, String messageBody, Date timestamp, LogContext info) {
        String logLevel = "retail-sdk.info-logs";
        long createdAt = timestamp.getTime();

        return new PriceInfo(logLevel, messageType, messageBody, createdAt, info);
    }

    /**
     * When this holds, flushPending drops the archive instead of queuing it for either channel.
     */
    private boolean isJsonFormat(BaseError error) {
        return error.getFormat().equals("json");
    }

    private boolean isEnabled() {
        return scheduler != null;
    }

    /**
     * Mirrors parseRecords: a record that fails toJson is skipped, so a serialization failure
     * stores nothing instead of throwing.
     */
    private List serializeRecords(List records) {
        List jsonPayloads = new ArrayList();

        for (PriceInfo record : (List<PriceInfo>) records) {
            try {
                String serialized = jsonHelper.toJson(record);

                jsonPayloads.add(serialized);
            } catch (JSONException e) {
            }
        }
        return jsonPayloads;
    }

    /**
     * Serializes all records into one PriceSummary and sends the same JSON on both channels,
     * sending the second whatever the first returned. Returns a Pair of the POST result and the
     * BackupSender result; if serialization fails, nothing is sent and the result holds a
     * ParseError with no value.
     */
    private Result sendBatch(List records, BarcodeTokenEvent session) {
        Map headers = payloadBuilder.buildHeaders(session);
        PriceSummary batch = new PriceSummary(records);
        String jsonPayload;

        try {
            jsonPayload = jsonHelper.toJson(batch);
        } catch (JSONException e) {
            return new Result(null, new ParseError(e.getMessage()));
        }
        Result primaryResult = postPayload(headers, jsonPayload);
        Result secondaryResult = sendOneShot(jsonPayload);
        Pair outcomes = new Pair(primaryResult, secondaryResult);

        return new Result(outcomes, null);
    }

    private Result sendOneShot(String jsonPayload) {
        return sender.send(jsonPayload);
    }

    private Result postPayload(Map headers, String jsonPayload) {
        // The body is the UTF-8 bytes of the JSON, and the debug flag from construction is passed
        // to the executor.
        byte[] body = jsonPayload.getBytes(StandardCharsets.UTF_8);

        return httpClient.execute(url, HttpRequest.POST, headers, Collections.emptyMap(), body, debug);
    }

    /**
     * Resends the archive peeked from fallbackQueue through BackupSender only. An archive that
     * cannot be serialized is removed, and a 202 also removes it; any other outcome, including a
     * result with no response, releases it instead.
     */
    private void flushFallbackQueue() {
        Result fetchResult = fallbackQueue.peek();

        if (fetchResult.isError() || fetchResult.getValue() == null) {
            return;
        }
        LogArchive pending = (LogArchive)fetchResult.getValue();
        List jsonList = pending.getEntries();

        if (jsonList.isEmpty()) {
            return;
        }
        String storeKey = pending.getId();
        List records = parseRecords(jsonList);
        BarcodeTokenEvent session = infoProvider.buildOrThrow();
        payloadBuilder.buildHeaders(session);
        PriceSummary batch = new PriceSummary(records);
        String jsonPayload;

        try {
            jsonPayload = jsonHelper.toJson(batch);
        } catch (JSONException e) {
            fallbackQueue.remove(storeKey);
            return;
        }
        Result sendResult = sendOneShot(jsonPayload);

        if (sendResult.getValue() != null) {
            if (((HttpResponse)sendResult.getValue()).getStatusCode() == 202) {
                fallbackQueue.remove(storeKey);
                return;
            }
        }
        fallbackQueue.release(storeKey);
    }

    /**
     * Follows the same steps as the fallback flush but uses a POST with session headers, and
     * success means status 200.
     */
    private void flushRetryQueue() {
        Result fetchResult = retryQueue.peek();

        if (fetchResult.isError() || fetchResult.getValue() == null) {
            return;
        }
        LogArchive pending = (LogArchive)fetchResult.getValue();
        List jsonList = pending.getEntries();

        if (jsonList.isEmpty()) {
            return;
        }
        String storeKey = pending.getId();
        List records = parseRecords(jsonList);
        BarcodeTokenEvent session = infoProvider.buildOrThrow();
        Map headers = payloadBuilder.buildHeaders(session);
        PriceSummary batch = new PriceSummary(records);
        String jsonPayload;

        try {
            jsonPayload = jsonHelper.toJson(batch);
        } catch (JSONException e) {
            retryQueue.remove(storeKey);
            return;
        }
        Result sendResult = postPayload(headers, jsonPayload);

        if (sendResult.getValue() != null) {
            if (((HttpResponse)sendResult.getValue()).getStatusCode() == 200) {
                retryQueue.remove(storeKey);
                return;
            }
        }
        retryQueue.release(storeKey);
    }

    /**
     * Builds one record from the session's timestamp and device context and appends its JSON to
     * eventSink; nothing is uploaded until flushPending runs.
     */
    void recordAndSend(String messageType, String messageBody) {
        BarcodeTokenEvent session = infoProvider.buildOrThrow();
        Date timestamp = session.getTimestamp();
        LogContext deviceInfo = buildDeviceInfo(session);
        List batch = new ArrayList();

        batch.add(createRecord(messageType, messageBody, timestamp, deviceInfo));
        List serialized = serializeRecords(batch);
        eventSink.addAll(serialized);
    }

    public void enqueueLog(String messageType, String messageBody) {
        // Until initialize has run, log calls are ignored.
        if (!isEnabled()) {
            return;
        }
        LogUploader self = this;

        // Record creation runs inside the task given to scheduler.onFailure; the task itself
        // always yields a Result with neither value nor error.
        scheduler.onFailure(() -> {
            self.recordAndSend(messageType, messageBody);
            return new Result(null, null);
        });
    }

    public void initialize(
            ResultCallback taskExecutor,
            HeaderProvider headers,
            SessionRequestBuilder session,
            JsonMapper jsonMapper,
            RequestExecutor client,
            ValueStore store,
            BackupSender payloadSender,
            ValueStore backupStore,
            ValueStore overflowStore
    ) {
        // A second call returns here, so the first set of collaborators is kept.
        if (isEnabled()) {
            return;
        }
        scheduler = taskExecutor;
        payloadBuilder = headers;
        infoProvider = session;
        jsonHelper = jsonMapper;
        httpClient = client;
        eventSink = store;
        sender = payloadSender;
        retryQueue = backupStore;
        fallbackQueue = overflowStore;
    }

    /**
     * The queued archives go first, then the pending eventSink archive; an error from peek, a null
     * value or an empty archive ends the call without sending.
     */
    public void flushPending() {
        flushRetryQueue();
        flushFallbackQueue();

        Result fetchResult = eventSink.peek();

        if (fetchResult.isError() || fetchResult.getValue() == null) {
            return;
        }
        LogArchive pending = (LogArchive)fetchResult.getValue();
        List jsonList = pending.getEntries();

        if (jsonList.isEmpty()) {
            return;
        }
        String storeKey = pending.getId();
        List records = parseRecords(jsonList);
        BarcodeTokenEvent session = infoProvider.buildOrThrow();
        Result batchResult = sendBatch(records, session);

        // A batch whose error has format "json" is discarded rather than queued.
        if (batchResult.hasError() && isJsonFormat(batchResult.getError())) {
            eventSink.remove(storeKey);
            return;
        }
        // Past the error check, the value is the Pair from sendBatch: first the POST result, then
        // the BackupSender result.
        Result postReply = (Result)((Pair) batchResult.getValue()).getFirst();
        Result sendReply = (Result)((Pair) batchResult.getValue()).getSecond();
        boolean allClear = postReply.isSuccess() && sendReply.isSuccess();

        // Both channels succeeded: return here, before the remove at the end.
        if (allClear) {
            eventSink.remove(storeKey);
            return;
        }
        // Each failing channel gets the id added to its own queue; for example, a POST returning
        // 500 with a send returning 202 queues the id for retryQueue only.
        if (postReply.getValue() == null || ((HttpResponse)postReply.getValue()).getStatusCode() != 200) {
            retryQueue.add(storeKey);
        }
        if (sendReply.getValue() == null || ((HttpResponse)sendReply.getValue()).getStatusCode() != 202) {
            fallbackQueue.add(storeKey);
        }
        // The eventSink archive is removed whichever queues received its id.
        eventSink.remove(storeKey);
    }

}
