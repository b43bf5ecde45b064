/*
 * Deletes the ticket folder from local file storage and clears the cache of the ticket storage
 * info. A failed removal becomes a StorageErrorCodes error that wraps the storage error.
 */
package app.delete;

import app.storage.StoragePaths;
import app.storage.FileStore2;
import app.error.codes2.StorageErrorCodes;

import app.result.Result;
import app.core.BaseError;
import app.injection.TicketStorageInfo;

public class LocalTicketDeleter {

   private final FileStore2 storage;
   private final TicketStorageInfo remoteSync;

   public LocalTicketDeleter(FileStore2 storage, TicketStorageInfo remoteSync) {

      this.storage = storage;
      this.remoteSync = remoteSync;
   }

   private Result error(
         Integer code, String message, BaseError decorates) {

      StorageErrorCodes storageError = new StorageErrorCodes(
            code,
            message,
            decorates
      );
      return new Result(null, storageError);
   }

   public Result deleteTicket() {

      String folder = StoragePaths.getTicketFolder();

      Result result = storage.removeTicket(folder);
      // The cache is cleared before the result is checked, so it is cleared even when the removal
      // failed.
      remoteSync.clearCache();

      if (result.isFailure())
         return error(StorageErrorCodes.CODE_108, "Deleting ticket from local file storage failed", result.getError());

      return new Result(null, null);
   }
}
