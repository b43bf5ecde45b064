/*
 * A Clock that reads wall time as epoch milliseconds from a new Date.
 */
package time;

import java.util.Date;

public class SystemClock implements Clock {

    @Override
    public long now() {
        Date now = new Date();
        return now.getTime();
    }

}
