/*
 * A raw ArrayList subtype whose only constructor fills it from an existing list.
 */
package app.collections;

import java.util.ArrayList;
import java.util.List;

public class ItemList extends ArrayList {
  public ItemList(List items) {
    super(items);
  }

}
