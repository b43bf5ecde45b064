package app.timing.config;

/**
 * How far the day start is moved from midnight, in milliseconds; 3,600,000 lets the day (and
 * so the usage periods) start at 01:00.
 */
public class OffsetConfig {
    private final long offset;

    public OffsetConfig(long offset) {
        this.offset = offset;
    }

    public long getOffset() {
        return offset;
    }
}
