/*
 * Holds a lock object, an insertion-ordered map of entries, a pending set and a volatile released
 * flag, plus a static helper that closes a possibly null resource and passes any close failure to
 * ErrorUtils.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ResourceRegistry {
   public final LoadSizeSpec lock = new LoadSizeSpec(16);
   public final LinkedHashMap entries = new LinkedHashMap();
   public final LinkedHashSet pending = new LinkedHashSet();
   public volatile boolean released;

   public static void closeQuietly(AutoCloseable closeable) {
      if (closeable != null) {
         try {
            Closeables.close(closeable);
         } catch (Exception e) {
            ErrorUtils.handleException(e);
         }
      }
   }
}
