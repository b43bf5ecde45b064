/*
 * Broker response that also carries an account reference string, set once at construction.
 */
package app.model4;

import app.network.BrokerResponse;

/**
 * Equality adds the reference to BrokerResponse's equality. A null reference equals only another null
 * reference.
 */
public class AccountReference extends BrokerResponse {
  private final String reference;

  public AccountReference(String reference) {
    this.reference = reference;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj != null && getClass() == obj.getClass()) {
      if (!super.equals(obj)) {
        return false;
      }
      AccountReference other = (AccountReference) obj;
      String reference = this.reference;
      String otherReference = other.reference;
      if (reference != null) {
        return reference.equals(otherReference);
      }
      if (otherReference == null) {
        return true;
      }
    }
    return false;
  }

  public String getReference() {
    return reference;
  }

  @Override
  public int hashCode() {
    // Combines the parent hash with the reference hash as parent*31 + reference, using 0 for a
    // null reference, so objects that are equal under equals share a hash. With a null reference
    // the result is just parent*31.
    int hashCode = super.hashCode() * 31;
    String reference = this.reference;
    return hashCode + (reference != null ? reference.hashCode() : 0);
  }
}
