/*
 * Function1 that takes an Integer page and acts on one bookmark according to a mode fixed at
 * construction. Mode 0 removes the bookmark through the activity, and any other mode opens the
 * bookmark menu for it with the page. It returns Unit in both cases.
 */
package unnamed;

import com.welvilin.resalaty.PdfViewerActivity;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class PdfViewerCallback2 implements Function1 {
   public final int mode;
   public final PdfViewerActivity activity;
   public final PdfBookmark pageData;

   public PdfViewerCallback2(PdfViewerActivity activity, PdfBookmark pageData, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.pageData = pageData;
   }

   @Override
   public final Object invoke(Object value) {
       int mode = this.mode;
       Unit unit = Unit.INSTANCE;
       PdfBookmark bookmark = pageData;
       PdfViewerActivity activity = this.activity;
       Integer page = (Integer)value;
       switch (mode) {
           case 0:
               // Null check only: a null page throws NullPointerException before the removal.
               page.getClass();
               PdfViewerActivity.removeBookmark(activity, bookmark);
               break;
           default:
               PdfViewerActivity.onBookmarkMenu(activity, bookmark, page);
       }

      return unit;
   }
}
