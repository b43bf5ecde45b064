/*
 * Removes the given ticket names from the stored ticket list, then deletes each named file. If
 * reading or writing the list fails, deleteAll returns at once and no file is touched. After that,
 * a failed file deletion is logged and the loop goes on; the result carries the last failure.
 */
package app.delete;

import app.ticket.errors.TicketAccessError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.util.ThrowableMapper;

import app.result.Result;
import app.core.ApiException;
import app.core.BaseError;
import app.injection.TicketStorageInfo;
import app.errorlog.ErrorLogReporter;

public class BatchDeleter {

   private final TicketFileDeleter deleter;
   private final ThrowableMapper errorMapper;
   private final TicketStorageInfo repository;
   private final ErrorLogReporter fileUpdater;

   public BatchDeleter(
         TicketFileDeleter deleter,
         ThrowableMapper errorMapper,
         TicketStorageInfo repository,
         ErrorLogReporter fileUpdater) {

      this.deleter = deleter;
      this.errorMapper = errorMapper;
      this.repository = repository;
      this.fileUpdater = fileUpdater;
   }

   private Result wrapError(BaseError e) {
      return new Result(null, toError(e));
   }

   /**
    * Wraps any error, whatever its own code, as the cause of a delete-failed TicketAccessError.
    */
   BaseError toError(BaseError e) {
      return new TicketAccessError(
            TicketAccessError.ACCESS_CODE_102, "Delete failed", e
      );
   }

   public Result deleteAll(Collection files) {

      Collection<String> list;

      app.core.BaseError returnedError = null;
      boolean failed = false;
      List<String> remainder;

      // must get list first
      try {
         list = repository.getTicketList();
      } catch (ApiException e) {
         return wrapError(errorMapper.toModel(e));
      }
      // then we keep only the information we want, by filtering out the
      // files that should be deleted
      remainder = new ArrayList<String>(list);
      // removeAll drops every copy of each given name, and names missing from the list change
      // nothing. Example: list [a, b, c] with files [b, d] leaves [a, c].
      remainder.removeAll(files);

      try {
         repository.updateTickets((List)remainder);
      } catch (ApiException e) {
         return wrapError(errorMapper.toModel(e));
      }

      for (String entry : (Collection<String>) files) {
         Result result = deleter.deleteFile(entry);
         if (result.isFailure()) {
            failed = true;
            // Later failures overwrite earlier ones. If the second and third of three files fail,
            // the third file's error is the one returned.
            returnedError = result.getError();

            // each failure is also logged
            fileUpdater.logSdkError(toError(result.getError()));
         }
      }
      if (failed) return wrapError(returnedError);

      return new Result(null, null);
   }
}
