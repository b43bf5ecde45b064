/*
 * Immutable account profile holding an id, name, type and active flag, any of which may be null.
 */
package app.model4;

import java.util.Objects;

public class AccountProfile {
  private final Boolean active;
  private final String id;
  private final String name;
  private final String type;

  public AccountProfile(String id, String name, String type, Boolean active) {
    this.id = id;
    this.name = name;
    this.type = type;
    this.active = active;
  }

  public String getName() {
    return name;
  }

  public String getType() {
    return type;
  }

  public Boolean getActive() {
    return active;
  }

  public String getId() {
    return id;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Only objects of exactly this class can be equal, so a subclass instance never equals an
    // AccountProfile. All four fields are compared null-safely, matching the fields hashed below.
    if (obj != null && getClass() == obj.getClass()) {
      AccountProfile other = (AccountProfile) obj;
      return Objects.equals(id, other.id) && Objects.equals(name, other.name) && Objects.equals(type, other.type) && Objects.equals(active, other.active);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, name, type, active);
  }
}
