/*
 * Pairs a Uri with a boolean flag as a key whose equality and hash use both.
 */
package unnamed;

import android.net.Uri;

public final class UriBooleanKey {
   public final Uri uri;
   public final boolean flag;

   public UriBooleanKey(Uri uri, boolean flag) {
      this.uri = uri;
      this.flag = flag;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         Class otherClass;
         if (other != null) {
            otherClass = other.getClass();
         } else {
            otherClass = null;
         }

         // A null other leaves a null class, which fails this check, so null returns false; the
         // Uri on this side must be non-null.
         if (UriBooleanKey.class.equals(otherClass)) {
            UriBooleanKey key = (UriBooleanKey)other;
            if (this.uri.equals(key.uri) && this.flag == key.flag) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      // For example, uri hash h gives h*31 + 1231 when flag is true and h*31 + 1237 when it is
      // false.
      return this.uri.hashCode() * 31 + Boolean.hashCode(this.flag);
   }
}
