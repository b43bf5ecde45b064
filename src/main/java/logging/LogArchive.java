package logging;

import java.util.List;

/**
 * A batch of log lines taken out of a ValueStore by peek. The id is the path of the batch's file,
 * which the queue's remove, release and add take.
 */
public class LogArchive {
    private final String id;
    private final List<String> entries;

    public LogArchive(String id, List<String> entries) {
        this.id = id;
        this.entries = entries;
    }

    public String getId() {
        return id;
    }

    public List<String> getEntries() {
        return entries;
    }
}
