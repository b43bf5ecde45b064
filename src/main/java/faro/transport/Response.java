/*
 * An immutable pair of an integer status code and a non-null message, with value equality and a
 * readable toString. Only the status code has a getter.
 */
package faro.transport;

import kotlin.jvm.internal.Intrinsics;

public final class Response {

    private final int statusCode;

    private final String message;

    public Response(int statusCode, String message) {
        // A null message is rejected here by throwing, which lets hashCode and toString use the
        // message without null checks.
        Intrinsics.checkNotNullParameter(message, "message");

        this.statusCode = statusCode;
        this.message = message;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Response)) {
            return false;
        } else if (this.statusCode != ((Response) other).statusCode) {
            return false;
        } else if (!Intrinsics.areEqual(this.message, ((Response) other).message)) {
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // For example, status 200 with message "OK" gives 200 * 31 + 2524 = 8724. Large values
        // wrap on int overflow.
        return Integer.hashCode(this.statusCode) * 31 + this.message.hashCode();
    }

    public String toString() {
        return "Response(statusCode=" + this.statusCode + ", message=" + this.message + ')';
    }
}
