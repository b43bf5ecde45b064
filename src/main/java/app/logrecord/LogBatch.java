package app.logrecord;

import java.util.List;

/**
 * The records posted to the error-log endpoint in one request.
 */
public class LogBatch {

    private final List<LogRecord> records;

    public LogBatch(List<LogRecord> records) {
        this.records = records;
    }

    public List<LogRecord> getRecords() {
        return records;
    }
}
