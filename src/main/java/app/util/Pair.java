/*
 * Immutable holder of two objects with value equality, matching only a Pair of exactly the same
 * class whose elements are both equal or both null. hashCode is 31 * h(first) + h(second), with
 * null as 0, which agrees with equals.
 */
package app.util;

public class Pair {

  private final Object first;
  private final Object second;

  public Pair(Object first, Object second) {
    this.first = first;
    this.second = second;
  }

  public Object getFirst() {
    return first;
  }

  public Object getSecond() {
    return second;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass means a subclass instance never equals a plain Pair.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    Pair pair = (Pair) o;

    if (first != null ? !first.equals(pair.first) : pair.first != null) {
      return false;
    }
    if (second != null ? !second.equals(pair.second) : pair.second != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = first != null ? first.hashCode() : 0;
    // Element hashes 1 and 2 give 31 * 1 + 2 = 33.
    result = 31 * result + (second != null ? second.hashCode() : 0);
    return result;
  }
}
