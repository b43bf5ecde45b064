/*
 * Deletes one named file from the ticket folder. A storage failure comes back as a delete-failed
 * TicketAccessError with the storage error as its cause; success returns a Result with no value
 * and no error.
 */
package app.delete;

import app.storage.StoragePaths;
import app.storage.FileStore2;

import app.result.Result;
import app.core.BaseError;

import app.ticket.errors.TicketAccessError;

public class TicketFileDeleter {

   private final FileStore2 storage;

   public TicketFileDeleter(FileStore2 storage) {

      this.storage = storage;
   }

   private Result error(
         Integer code, String message, BaseError decorates) {

      TicketAccessError ticketError = new TicketAccessError(
            code,
            message,
            decorates
      );
      return new Result(null, ticketError);
   }

   public Result deleteFile(String fileName) {

      String folder = StoragePaths.getTicketFolder();

      // The folder is looked up again on each call rather than stored in a field.
      Result result = storage.removeFile(folder, fileName);
      if (result.isFailure())
         return error(TicketAccessError.ACCESS_CODE_102, "Delete failed", result.getError());

      return new Result(null, null);
   }
}
