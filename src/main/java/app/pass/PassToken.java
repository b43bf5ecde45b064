/*
 * Pairing, with final fields, of a token id with a raw list of passes, compared and hashed by
 * both.
 */
package app.pass;

import java.util.List;
import java.util.Objects;

/**
 * The passes (ProductSelection) bought with an account token.
 */
public class PassToken {
    private final String tokenId;
    /**
     * Raw List stored without a copy; later changes to it show in equality and hash.
     */
    private final List passes;

    public PassToken(String tokenId, List passes) {
        this.tokenId = tokenId;
        this.passes = passes;
    }

    public String getTokenId() {
        return tokenId;
    }

    public List getPasses() {
        return passes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PassToken that = (PassToken) o;
        // List.equals compares elements in order, so the same passes listed differently give
        // unequal tokens.
        return Objects.equals(tokenId, that.tokenId) && Objects.equals(passes, that.passes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tokenId, passes);
    }
}
