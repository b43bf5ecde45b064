/*
 * Authorization modes, with a parser that turns any unrecognised input into UNKNOWN.
 */
package app.checkout;

public enum AuthMode {

    VERIFY,
    LINK,
    UNKNOWN;

    public static AuthMode parse(String s) {
        // valueOf is case-sensitive and throws on a null or unmatched name; both cases return
        // UNKNOWN.
        try {
            return AuthMode.valueOf(s);
        } catch (Exception e) {
            return UNKNOWN;
        }
    }
}
