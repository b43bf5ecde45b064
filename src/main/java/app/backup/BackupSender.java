package app.backup;

import app.result.Result;

/**
 * The second target error-log batches are sent to; the value of a delivered send is the
 * HttpResponse.
 */
public interface BackupSender {

    Result send(String payload);
}
