/*
 * Immutable account summary of id, currency, version, status and token; any field may be null, and
 * equality uses all five.
 */
package app.model4;

import java.util.Objects;

public class AccountSummary {
  private final String currency;
  private final String id;
  private final String status;
  private final String token;
  private final Long version;

  public AccountSummary(String id, String currency, Long version, String status, String token) {
    this.id = id;
    this.currency = currency;
    this.version = version;
    this.status = status;
    this.token = token;
  }

  public String getId() {
    return id;
  }

  public String getToken() {
    return token;
  }

  public String getCurrency() {
    return currency;
  }

  public Long getVersion() {
    return version;
  }

  public String getStatus() {
    return status;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // The exact class check means an AccountSummary never equals an instance of a subclass, even
    // one with the same fields.
    if (obj != null && getClass() == obj.getClass()) {
      AccountSummary other = (AccountSummary) obj;
      // Compares all five fields with Objects.equals, so any of them may be null. Two
      // summaries differing only in version or token are unequal.
      return Objects.equals(id, other.id) && Objects.equals(currency, other.currency) && Objects.equals(version, other.version) && Objects.equals(status, other.status) && Objects.equals(token, other.token);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields as equals, in the same order, so equal summaries give equal
    // hashes.
    return Objects.hash(id, currency, version, status, token);
  }
}
