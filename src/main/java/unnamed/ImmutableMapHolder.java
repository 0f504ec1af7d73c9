/*
 * Wraps a Map so that equality, hashing and text come straight from the map, with EMPTY as one
 * shared holder around an unmodifiable empty map.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImmutableMapHolder {
   /**
    * Built once in the static block. Any holder whose map is empty equals EMPTY, because
    * comparison goes through Map.equals.
    */
   public static final ImmutableMapHolder EMPTY;
   public final Map map;

   static {
      HashMap emptyMap = new HashMap();
      EMPTY = new ImmutableMapHolder(Collections.unmodifiableMap(emptyMap));
   }

   /**
    * The given map is stored as passed; nothing here wraps or copies it.
    */
   public ImmutableMapHolder(Map map) {
      this.map = map;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (!(other instanceof ImmutableMapHolder)) {
         result = false;
      } else {
         result = this.map.equals(((ImmutableMapHolder)other).map);
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return this.map.hashCode();
   }

   @Override
   public final String toString() {
      return this.map.toString();
   }
}
