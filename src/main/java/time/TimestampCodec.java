/*
 * Converts between timestamp strings and Long millis; parse returns its outcome as a Result.
 */
package time;

import app.result.Result;

public interface TimestampCodec {

    Result parse(String isoTimestamp);

    String format(Long millis);
}
