/*
 * Holds a Token as a BaseItem, extending BaseItem's equality and hashing by the payload, with a
 * factory that builds the Token from a raw string.
 */
package app.model2;

import app.checkout.Token;
import app.network.BaseItem;

import java.util.Objects;

public class TokenWrapper extends BaseItem {

    private final Token payload;

    public TokenWrapper(Token payload) {
        this.payload = payload;
    }

    public Token getPayload() {
        return payload;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            if (!super.equals(o)) {
                return false;
            } else {
                TokenWrapper that = (TokenWrapper)o;
                return Objects.equals(this.payload, that.payload);
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int ret = super.hashCode();
        // This is the usual 31-multiplier mix: a super hash of 1 and a payload hash of 5 give 36,
        // and a null payload adds 0.
        ret = 31 * ret + (this.payload != null ? this.payload.hashCode() : 0);
        return ret;
    }

    public static class TokenWrapperFactory {
        public TokenWrapperFactory() {
        }

        /**
         * Each call makes a fresh Token and wrapper, and the string goes to Token as it is.
         */
        public TokenWrapper create(String token) {
            return new TokenWrapper(new Token(token));
        }
    }
}
