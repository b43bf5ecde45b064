package app.model;

import java.util.List;
import java.util.Objects;

/**
 * The envelope every broker response shares: an optional session token and an optional list of
 * errors. Both are null when the response has none.
 */
public abstract class ServiceResponse {

    private TokenInfo tokenInfo;
    private List<ErrorEntry> errors;

    public TokenInfo getTokenInfo() {
        return tokenInfo;
    }

    public void setTokenInfo(TokenInfo tokenInfo) {
        this.tokenInfo = tokenInfo;
    }

    public List<ErrorEntry> getErrors() {
        return errors;
    }

    public void setErrors(List<ErrorEntry> errors) {
        this.errors = errors;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ServiceResponse other = (ServiceResponse) o;
        return Objects.equals(tokenInfo, other.tokenInfo) && Objects.equals(errors, other.errors);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tokenInfo, errors);
    }
}
