/*
 * Open-addressing hash set with linear probing over a power-of-two Object table. add and remove
 * hash each element with spread, mask it to a home slot, then walk forward until they meet an
 * equal element or a null slot. Because a null slot ends every search, remove closes the gap with
 * shiftBack instead of leaving a hole. add calls resize once size reaches threshold; resize
 * doubles the table and reinserts every element. table, mask, threshold and size must change
 * together.
 */
package app.collections2;

public final class ObjectHashSet {

  final float loadFactor;
  int mask;
  /**
   * Size at which add resizes: 16 slots at 0.75 give 12.
   */
  int threshold;
  Object[] table;
  int size;

  public ObjectHashSet() {
    this(16, 0.75f); // Default capacity and load factor
  }

  public ObjectHashSet(int initialCapacity, float loadFactor) {
    this.loadFactor = loadFactor;
    int capacity = CapacityUtil.nextPowerOfTwo(initialCapacity);
    this.mask = capacity - 1;
    this.threshold = (int) (capacity * loadFactor);
    this.table = new Object[capacity];
  }

  /**
   * Multiplies by the constant and folds the high 16 bits into the low ones, so masking to a small
   * table still depends on the high hash bits.
   */
  static int spread(int hashCode) {
    int h = hashCode * 0x9e3779b9; // golden ratio
    return h ^ (h >>> 16);
  }

  public boolean add(Object element) {
    Object[] tab = table;
    int capacityMask = mask;
    int index = spread(element.hashCode()) & capacityMask;

    Object existing = tab[index];
    if (existing == null) {
      tab[index] = element;
      size++;
      if (size >= threshold) {
        resize();
      }
      return true;
    }
    if (existing.equals(element)) {
      return false;
    }

    // Linear probing for collision
    while (true) {
      // Wraps at the end of the table: with mask 15, index 15 moves to 0.
      index = (index + 1) & capacityMask;
      existing = tab[index];
      if (existing == null) {
        tab[index] = element;
        size++;
        if (size >= threshold) {
          resize();
        }
        return true;
      }
      if (existing.equals(element)) {
        return false;
      }
    }
  }

  public Object[] getTable(){
    return table;
  }

  void resize() {
    Object[] oldTable = table;
    int oldCapacity = oldTable.length;
    int newCapacity = oldCapacity << 1;
    int newMask = newCapacity - 1;
    Object[] newTable = new Object[newCapacity];
    Object o;

    // Runs exactly size times, scanning the old table downward and skipping nulls, so it relies on
    // size matching the number of stored elements.
    for (int i = size; i-- != 0;) {
      while ((o = oldTable[--oldCapacity]) == null) {
      }
      int pos = spread(o.hashCode()) & newMask;
      if (newTable[pos] != null) {
        while (newTable[pos = (pos + 1) & newMask] != null) {
        }
      }
      newTable[pos] = oldTable[oldCapacity];
    }
    mask = newMask;
    threshold = (int) (newCapacity * loadFactor);
    table = newTable;
  }

  public boolean remove(Object element) {
    Object[] tab = table;
    int capacityMask = mask;
    int index = spread(element.hashCode()) & capacityMask;
    Object current = tab[index];

    if (current == null) {
      return false;
    }
    if (current.equals(element)) {
      return shiftBack(index, tab, capacityMask);
    }

    // Linear probing to find the element
    while (true) {
      index = (index + 1) & capacityMask;
      current = tab[index];
      if (current == null) {
        return false;
      }
      if (current.equals(element)) {
        return shiftBack(index, tab, capacityMask);
      }
    }
  }

  /**
   * Removes the element at pos and pulls later chain members back. An entry at nextIndex moves
   * into slot only when its home probe is not cyclically within (slot, nextIndex]. For example,
   * with mask 7, slot 6 and nextIndex 1, an entry with probe 5 moves and one with probe 0 stays.
   */
  boolean shiftBack(int pos, Object[] tab, int capacityMask) {
    size--;
    int slot = pos;

    while (true) {
      int nextIndex = (slot + 1) & capacityMask;
      Object next;

      // Find the next element that needs to be shifted back
      while (true) {
        next = tab[nextIndex];
        if (next == null) {
          tab[slot] = null;
          return true;
        }
        int probe = spread(next.hashCode()) & capacityMask;

        if (slot <= nextIndex) {
          if (slot >= probe || probe > nextIndex) {
            break;
          }
        } else {
          if (slot >= probe && probe > nextIndex) {
            break;
          }
        }
        nextIndex = (nextIndex + 1) & capacityMask;
      }

      tab[slot] = next;
      slot = nextIndex;
    }
  }
}
