/*
 * Mutable holder for a name and a code set that build turns into an EntitlementGroup, with unset
 * fields passed as null.
 */
package validity.rules;

import app.fare.EntitlementGroup;

import java.util.Set;

public class CodeSetBuilder {
  private Set codes;
  private String name;

  public EntitlementGroup build() {
    return new EntitlementGroup(name, codes);
  }

  public void setName(String input) {
    name = input;
  }
  
  public void setCodes(Set set) {
    codes = set;
  }
}
