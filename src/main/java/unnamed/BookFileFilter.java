/*
 * Accepts a file only when its name begins with book_, imgbook_ or img_, tested in that order.
 */
package unnamed;

import com.welvilin.resalaty.MediaCache;

import java.io.File;
import java.io.FileFilter;
import kotlin.text.StringsKt;

public final class BookFileFilter implements FileFilter {
   @Override
   public final boolean accept(File file) {
      MediaCache cache = MediaCache.INSTANCE;
      boolean matches = false;
      String name = file.getName();
      name.getClass();
      // The false argument makes the prefix test case-sensitive, so Book_1.pdf is rejected;
      // getClass on each name acts as a null check.
      if(!StringsKt.startsWith(name, "book_", false)) {
         String otherName = file.getName();
         otherName.getClass();
         if(!StringsKt.startsWith(otherName, "imgbook_", false)) {
            otherName = file.getName();
            otherName.getClass();
            if(StringsKt.startsWith(otherName, "img_", false)) {
               matches = true;
            }
         } else {
            matches = true;
         }
      } else {
         matches = true;
      }

      return matches;
   }
}
