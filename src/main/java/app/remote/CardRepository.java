/*
 * Persists one ticket payload at a single storage location, StoragePaths.defaultPath() with
 * CardStorageKey.get(), and announces changes with BarcodeTokenUpdatedEvent on the dispatcher.
 * Reads return either a PassRecord or a raw JSONObject, writes take raw JSON text, and the delete
 * path posts an event with a null token. Storage failures become AbtError code 100 for reads, 101
 * for writes and 102 for deletes, while JSON parse failures come back as a bare ParseError.
 */
package app.remote;

import app.json5.JsonMapper;
import app.net2.ParseError;
import app.storage.FileStore2;
import app.storage.StoragePaths;
import app.storage.StorageResult;
import app.ticket.model.BarcodeToken;
import app.ticketing.errors.AbtError;
import dto.PassRecord;
import events.BarcodeTokenUpdatedEvent;
import events.Dispatcher;
import app.result.Result;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class CardRepository {
  private final FileStore2 storage;
  private final JsonMapper jsonMapper;
  private final Dispatcher eventBus;
  private final TicketDetailConverter ticketConverter;

  public CardRepository(FileStore2 storage, JsonMapper jsonMapper, Dispatcher eventBus, TicketDetailConverter ticketConverter) {
    this.storage = storage;
    this.jsonMapper = jsonMapper;
    this.eventBus = eventBus;
    this.ticketConverter = ticketConverter;
  }

  // Delete the stored card and publish an empty update.
  public Result loadCards() {
    StorageResult result = this.storage.delete(StoragePaths.defaultPath(), CardStorageKey.get());
    if (result.isFailure()) {
      AbtError error = new AbtError(AbtError.ERROR_CODE_102, result.getError());
      return new Result(null, error);
    }
    // The event is posted only after the delete succeeds, so a failed delete announces nothing.
    BarcodeTokenUpdatedEvent event = new BarcodeTokenUpdatedEvent(null);
    this.eventBus.post(event);
    return new Result(null, null);
  }

  // Load the stored ticket payload, if any.
  public Result loadTickets() {
    StorageResult result = this.storage.read(StoragePaths.defaultPath(), CardStorageKey.get());
    if (result.isFailure()) {
      AbtError error = new AbtError(AbtError.ERROR_CODE_100, result.getError());
      return new Result(null, error);
    }
    // A missing or zero-length payload yields a success with a null value, which keeps "nothing
    // stored" apart from a read failure.
    if (result.getData() != null && ((byte[]) result.getData()).length != 0) {
      // Parse the ticket payload.
      String payload = new String((byte[]) result.getData(), StandardCharsets.UTF_8);
      PassRecord record;
      try {
        record = (PassRecord) this.jsonMapper.fromJson(payload, PassRecord.class);
      } catch (JSONException e) {
        ParseError jsonError = new ParseError(e.getMessage());
        return new Result(null, jsonError);
      }
      return new Result(record, null);
    } else {
      return new Result(null, null);
    }
  }

  // Load the ticket API json from storage.
  public Result loadCardJson() {
    StorageResult result = this.storage.read(StoragePaths.defaultPath(), CardStorageKey.get());
    if (result.isFailure()) {
      AbtError error = new AbtError(AbtError.ERROR_CODE_100, result.getError());
      return new Result(null, error);
    }
    if (result.getData() != null && ((byte[]) result.getData()).length != 0) {
      // Parse the ticket payload.
      String payload = new String((byte[]) result.getData(), StandardCharsets.UTF_8);
      JSONObject json;
      try {
        // Unlike loadTickets, this keeps the payload as a mutable JSONObject, so a caller can
        // change fields and write it back through saveTicket.
        json = new JSONObject(payload);
      } catch (JSONException e) {
        ParseError jsonError = new ParseError(e.getMessage());
        return new Result(null, jsonError);
      }
      return new Result(json, null);
    } else {
      return new Result(null, null);
    }
  }

  // Save a ticket payload to storage and propagate it to the rest of the app.
  public Result saveTicket(String rawJson) {
    PassRecord record;
    try {
      // Parsing comes first, so text that does not parse as a PassRecord is never written.
      record = (PassRecord) this.jsonMapper.fromJson(rawJson, PassRecord.class);
    } catch (JSONException e) {
      ParseError jsonError = new ParseError(e.getMessage());
      return new Result(null, jsonError);
    }
    // The raw text is stored as UTF-8 exactly as given, not as a re-serialized record, so the
    // stored text matches the input.
    StorageResult result = this.storage.write(StoragePaths.defaultPath(), CardStorageKey.get(), rawJson.getBytes(StandardCharsets.UTF_8));
    if (result.isFailure()) {
      AbtError error = new AbtError(AbtError.ERROR_CODE_101, result.getError());
      return new Result(null, error);
    }
    // Conversion and the event happen only after a successful write, so listeners receive a token
    // for data already in storage.
    BarcodeToken ticket = this.ticketConverter.toTicketDetail(record);
    BarcodeTokenUpdatedEvent event = new BarcodeTokenUpdatedEvent(ticket);
    this.eventBus.post(event);
    return new Result(null, null);
  }
}
