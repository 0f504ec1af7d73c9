/*
 * Immutable value that pairs a set of items with an optional selector; equality and hashing are
 * based on both fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

public final class FilterState3 {
   /**
    * Shared empty state with no items and no selector.
    */
   public static final FilterState3 EMPTY = new FilterState3(CollectionHelpers.toSet(new ArrayList()), (BytesUtil)null);
   public final Set items;
   public final BytesUtil selector;

   public FilterState3(Set set, BytesUtil selector) {
      this.items = set;

      this.selector = selector;
   }

   @Override
   public final boolean equals(Object object) {
      if(object instanceof FilterState3){
         // Items are compared with Set.equals, so two sets with the same members match regardless
         // of their type or order.
         if(((FilterState3) object).items.equals(this.items)){
            if(Objects2.areEqual(((FilterState3) object).selector, this.selector)){
               return true;
            }
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      int itemsHash = this.items.hashCode();
      BytesUtil selector = this.selector;
      int selectorHash = 0;
      if(selector != null) {
         selectorHash = selector.hashCode();
      }
      // A null selector adds 0; e.g. an empty set (hash 0) with no selector gives (0 + 1517) * 41
      // = 62197.
      return (itemsHash + 1517) * 41 + selectorHash;
   }
}
