/*
 * Draws one bitmap onto a single PDF page in the background and writes it to the given file
 * descriptor, then reports the outcome to a print write callback. doInBackground returns null on
 * success or the caught Throwable on failure, and onPostExecute turns that result into a finished,
 * failed or cancelled callback. The cancellation signal is polled before and after drawing, so a
 * cancel can stop the work before the file is written.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.AsyncTask;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.pdf.PrintedPdfDocument;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import java.io.FileOutputStream;
import java.io.IOException;

public final class PdfPrintTask extends AsyncTask {
   public final JsonDecoder helper;
   public final CancellationSignal cancellationSignal;
   public final PrintAttributes attributes;
   public final Bitmap bitmap;
   public final int fittingMode;
   public final ParcelFileDescriptor fileDescriptor;
   public final PrintDocumentAdapter.WriteResultCallback callback;

   public PdfPrintTask(JsonDecoder helper, CancellationSignal cancellationSignal, PrintAttributes attributes, Bitmap bitmap, PrintAttributes pdfAttributes, int fittingMode, ParcelFileDescriptor fileDescriptor, PrintDocumentAdapter.WriteResultCallback callback) {
      this.helper = helper;
      this.cancellationSignal = cancellationSignal;
      this.attributes = attributes;
      this.bitmap = bitmap;
      this.fittingMode = fittingMode;
      this.fileDescriptor = fileDescriptor;
      this.callback = callback;
   }

   @Override
   public final Object doInBackground(Object[] params) {
      PrintAttributes attributes = this.attributes;
      CancellationSignal cancellationSignal = this.cancellationSignal;
      ParcelFileDescriptor fileDescriptor = this.fileDescriptor;
      Bitmap original = this.bitmap;
      Throwable error;
      try {
         // A cancel at the start creates nothing and returns null; onPostExecute then reports the
         // cancel.
         boolean canceled = cancellationSignal.isCanceled();
         error = null;
         if (!canceled) {
            PrintedPdfDocument document = new PrintedPdfDocument((FragmentActivity)this.helper.context, attributes);
            // The converted bitmap may be the original itself, and each cleanup path recycles it
            // only when it is a separate copy, so the caller's bitmap is not recycled here.
            Bitmap converted = JsonDecoder.convertBitmapForColorMode(original, attributes.getColorMode());
            if (!cancellationSignal.isCanceled()) {
               writing: {
                  try {
                     PdfDocument.Page page = document.startPage(1);
                     RectF content = new RectF(page.getInfo().getContentRect());
                     int width = converted.getWidth();
                     int height = converted.getHeight();
                     int fittingMode = this.fittingMode;
                     Matrix matrix = new Matrix();
                     // For a 500 by 700 content rect and a 1000 by 1000 bitmap, widthScale is 0.5
                     // and the height ratio is 0.7; mode 2 picks 0.7 and draws at 700 by 700,
                     // while other modes pick 0.5 and draw at 500 by 500.
                     float contentWidth = content.width();
                     float bitmapWidth = width;
                     float widthScale = contentWidth / bitmapWidth;
                     float scale;
                     // Mode 2 fills the page, any other mode fits the whole bitmap.
                     if (fittingMode == 2) {
                        scale = Math.max(widthScale, content.height() / height);
                     } else {
                        scale = Math.min(widthScale, content.height() / height);
                     }

                     matrix.postScale(scale, scale);
                     // Centres the scaled bitmap in a box the size of the content rect: with the
                     // numbers above, mode 2 shifts by (-100, 0) and crops the sides, while fit
                     // mode shifts by (0, 100) and leaves bands above and below.
                     matrix.postTranslate((content.width() - bitmapWidth * scale) / 2.0F, (content.height() - height * scale) / 2.0F);
                     page.getCanvas().drawBitmap(converted, matrix, null);
                     document.finishPage(page);
                     // A cancel after the page is finished jumps past the labelled block to the
                     // cleanup, which closes the document and descriptor without writing.
                     if (cancellationSignal.isCanceled()) {
                        break writing;
                     }

                     document.writeTo(new FileOutputStream(fileDescriptor.getFileDescriptor()));
                  } catch (Throwable failure) {
                     // Any failure while drawing or writing releases the document, the descriptor
                     // and a converted copy before rethrowing; the outer catch then returns the
                     // Throwable as the task result.
                     document.close();
                     if (fileDescriptor != null) {
                        try {
                           fileDescriptor.close();
                        } catch (IOException ignored) {
                        }
                     }

                     if (converted != original) {
                        converted.recycle();
                     }

                     throw failure;
                  }

                  // Success path runs the same cleanup with error still null, so onPostExecute
                  // reports all pages finished.
                  document.close();
                  try {
                     fileDescriptor.close();
                  } catch (IOException ignored) {
                  }

                  if (converted != original) {
                     converted.recycle();
                     return error;
                  }

                  return error;
               }

               document.close();
               if (fileDescriptor != null) {
                  try {
                     fileDescriptor.close();
                  } catch (IOException ignored) {
                  }
               }

               if (converted == original) {
                  return error;
               }

               converted.recycle();
               return error;
            }
         }

         return null;
      } catch (Throwable failure) {
         error = failure;
      }

      return error;
   }

   @Override
   public final void onPostExecute(Object result) {
      Throwable error = (Throwable)result;
      // Cancellation is checked first, so a cancelled task reports onWriteCancelled even when an
      // error was returned.
      boolean canceled = this.cancellationSignal.isCanceled();
      PrintDocumentAdapter.WriteResultCallback callback = this.callback;
      if (canceled) {
         callback.onWriteCancelled();
      } else if (error == null) {
         callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
      } else {
         // The failure is logged with its Throwable and then passed on as onWriteFailed with a
         // null message.
         Log.e("PrintHelper", "Error writing printed content", error);
         callback.onWriteFailed(null);
      }

   }
}
