/*
 * Holds one process-wide char-array pool, chosen once at class load from the pooling setting;
 * either way the arrays it creates are 2048 chars long.
 */
package app.util.buffer;

import app.pool.BufferPool;
import app.pool.DirectCharBufferPool;
import app.pool.HeapCharBufferPool;

public abstract class CharBufferPool {

    private static final BufferPool<char[]> bufferPool;
    private static final int BUFFER_SIZE = 2048;

    static {
        if (PoolSettings.isUnpooled()) {
            // Unpooled mode overrides acquire to allocate a fresh array on every call.
            bufferPool = new DirectCharBufferPool() {
                @Override
                public char[] acquire() {
                    return new char[BUFFER_SIZE];
                }
            };
        } else {
            bufferPool = new HeapCharBufferPool(4096) {
                @Override
                protected char[] allocate() {
                    return new char[BUFFER_SIZE];
                }
            };
        }
    }

    public static final BufferPool<char[]> getBufferPool() {
        return bufferPool;
    }

}
