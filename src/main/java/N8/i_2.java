/*
 * Unchecked IllegalArgumentException subtype carrying a message and optionally a cause.
 */
package N8;

public class i_2 extends IllegalArgumentException {

    public i_2(String message) {
        super(message);
    }

    public i_2(String message, Throwable cause) {
        super(message, cause);
    }
}
