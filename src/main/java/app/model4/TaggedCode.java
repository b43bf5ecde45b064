/*
 * Mutable item that adds a code and a label to BaseItem; equality and the hash cover the parent's
 * state plus both fields.
 */
package app.model4;

import app.network.BaseItem;

public class TaggedCode extends BaseItem {
  private String code;
  private String label;

  public String getCode() {
    return code;
  }

  public String getLabel() {
    return label;
  }

  public void setCode(String code) {
    this.code = code;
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
      TaggedCode other = (TaggedCode) obj;
      String label = this.label;
      // A null label equals only a null label, and the same holds for code below.
      if (label != null ? !label.equals(other.label) : other.label != null) {
        return false;
      }
      String code = this.code;
      String otherCode = other.code;
      if (code != null) {
        return code.equals(otherCode);
      }
      if (otherCode == null) {
        return true;
      }
    }
    return false;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  @Override
  public int hashCode() {
    // Computes (parent*31 + labelHash)*31 + codeHash, using 0 for a null field; for parent 1 and
    // both fields null this is 961. Because both fields have setters, the hash changes when either
    // field is set.
    int hashCode = super.hashCode() * 31;
    String label = this.label;
    int codeHash = 0;
    int withLabel = (hashCode + (label != null ? label.hashCode() : 0)) * 31;
    String code = this.code;
    if (code != null) {
      codeHash = code.hashCode();
    }
    return withLabel + codeHash;
  }
}
