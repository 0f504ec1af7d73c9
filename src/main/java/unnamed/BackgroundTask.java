/*
 * Runs one of several deferred jobs chosen by taskType. Its inputs are packed into the five
 * generic fields and cast back in run. Type 0 adds media items, with their loaded artwork, to a
 * legacy session queue once every artwork future has finished. Types 1 to 3 hand editor bitmaps
 * back to MediaEditorActivity, type 4 checks and runs an incoming legacy session command, type 5
 * refreshes a storage usage label and bar, and any other type renders PDF pages to bitmaps. Each
 * constructor fixes the type and the field layout that run expects, so a type paired with fields
 * of other classes fails with ClassCastException.
 */
package unnamed;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import androidx.media3.session.SessionCommand;

import androidx.media3.common.MediaItem;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilin.resalaty.ImageEnhancer;
import com.welvilin.resalaty.MediaCache;
import com.welvilin.resalaty.MediaEditorActivity;
import com.welvilin.resalaty.OfficeViewerActivity;
import com.welvilin.resalaty.SettingsActivity;
import com.welvilin.resalaty.StorageUsageViews;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Pair;
import kotlin.io.CloseableKt;

/**
 * Runnable that performs one of several deferred tasks, selected by {@code taskType}.
 */
public final class BackgroundTask implements Runnable {
    /**
     * The meaning of this field and the next four depends on taskType, and run casts each one back
     * to the class its case needs.
     */
    public final int taskType;
    public final Object target;
    public final Object aux;
    public final int count;
    public final Object payload;
    public final Object extras;
   /**
    * Type 0: the counter, item list and future list are shared across runs, and i is the queue
    * index of the first item.
    */
   public BackgroundTask(DispatchConfig dispatchConfig, AtomicInteger atomicInteger, List list, ArrayList arrayList, int i) {
      this.taskType = 0;
      this.target = dispatchConfig;
      this.aux = atomicInteger;
      this.payload = list;
      this.extras = arrayList;
      this.count = i;
   }

   @Override
   public final void run() {
      switch(this.taskType) {
      case 0: {
         DispatchConfig dispatchConfig = (DispatchConfig)this.target;
         AtomicInteger atomicInteger = (AtomicInteger)this.aux;
         List list = (List)this.payload;
         ArrayList arrayList = (ArrayList)this.extras;
         int startIndex = this.count;
         // Only the run whose increment reaches the item count goes on, so the queue is filled
         // once, after the last future completes; with 3 items the third run proceeds and the
         // first two return. list must hold at least as many items as the future list, since each
         // index is read from both.
         if(atomicInteger.incrementAndGet() == list.size()) {
            for(int index = 0; index < arrayList.size(); ++index) {
               ListenableFuture future = (ListenableFuture)arrayList.get(index);
               Bitmap bitmap;
               if(future != null) {
                  try {
                     // getDone does not block. A failed or cancelled load, or a null future,
                     // leaves the item without artwork instead of dropping it.
                     bitmap = (Bitmap)Futures.getDone(future);
                  } catch (ExecutionException | CancellationException e) {
                     androidx.media3.common.util.Log.d("MCImplLegacy", "Failed to get bitmap", e);
                     bitmap = null;
                  }
               } else {
                  bitmap = null;
               }

               ResultHolder holder = dispatchConfig.controllerHolder;
               androidx.media3.session.legacy.MediaDescriptionCompat description = MediaItemMapper.toDescription((MediaItem)list.get(index), bitmap);
               // Items go into consecutive slots from the start index: start 4 and index 2 give
               // slot 6.
               int queueIndex = startIndex + index;
               LegacyControllerWrapper wrapper = (LegacyControllerWrapper)holder.value;
               // Bit 4 of the controller flags gates queue commands; when it is clear, the item is
               // skipped with a warning.
               if((wrapper.controller.getFlags() & 4L) != 0L) {
                  Bundle args = new Bundle();
                  args.putParcelable("android.support.v4.media.session.command.ARGUMENT_MEDIA_DESCRIPTION", androidx.media3.session.legacy.LegacyParcelableUtil.convert(description, MediaDescriptionCompat.CREATOR));
                  args.putInt("android.support.v4.media.session.command.ARGUMENT_INDEX", queueIndex);
                  wrapper.controller.sendCommand("android.support.v4.media.session.command.ADD_QUEUE_ITEM_AT", args, null);
               } else {
                  androidx.media3.common.util.Log.w("MCImplLegacy", "This session doesn't support queue management operations");
               }
            }
         }

         return;
      }
      case 1:
         // Types 1 to 3 only unpack the fields and delegate to MediaEditorActivity.
         MediaEditorActivity.computeAdjustPreview(this.count, (MediaEditorActivity)this.payload, (Bitmap)this.target, (ImageEnhancer.FilterParams)this.aux);
         return;
      case 2:
         MediaEditorActivity.showAdjustPreview(this.count, (MediaEditorActivity)this.target, (Bitmap)this.payload);
         return;
      case 3:
         MediaEditorActivity.onEraseResult((MediaEditorActivity)this.target, this.count, (Pair)this.aux, (Bitmap)this.payload, (ImageView)this.extras);
         return;
      case 4: {
         KeyEventDispatcher stub = (KeyEventDispatcher)this.target;
         SessionCommand command = (SessionCommand)this.aux;
         RemoteUserInfoWrapper remoteUser = (RemoteUserInfoWrapper)this.payload;
         int commandCode = this.count;
         CommandHandler handler = (CommandHandler)this.extras;
         // A released session drops the command silently. An inactive one logs it, labelled by its
         // custom action or, for a player command, by its numeric code.
         if(stub.session.isReleased()) {
            return;
         }

         if(!stub.sessionCompat.impl.session.isActive()) {
            Object commandLabel;
            if(command == null) {
               commandLabel = Integer.valueOf(commandCode);
            } else {
               commandLabel = command.customAction;
            }

            androidx.media3.common.util.Log.w("MediaSessionLegacyStub", "Ignore incoming session command before initialization. command=" + commandLabel + ", pid=" + remoteUser.impl.pid);
            return;
         }

         CommandRequest request = stub.requestFor(remoteUser);
         ControllerRegistry registry = stub.controllerRegistry;
         boolean allowed;
         // A non-null SessionCommand is checked as a session command; otherwise count is checked
         // as a player command code. A denied command is dropped without a log.
         if(command != null) {
            allowed = registry.isSessionCommandAllowed(request, command);
         } else {
            allowed = registry.isPlayerCommandAllowed(request, commandCode);
         }

         if(!allowed) {
            return;
         }

         try {
            // A RemoteException from the handler is logged with the request and not rethrown.
            handler.handle(request);
            return;
         } catch (RemoteException e) {
            androidx.media3.common.util.Log.w("MediaSessionLegacyStub", "Exception in " + request, e);
            return;
         }
      }
      case 5: {
         Activity activity = (SettingsActivity)this.target;
         TextView label = (TextView)this.aux;
         MediaCache.CacheUsage usage = (MediaCache.CacheUsage)this.payload;
         int limitMb = this.count;
         LinearLayout container = (LinearLayout)this.extras;
         StorageUsageViews views = StorageUsageViews.INSTANCE;
         // A finishing activity gets no view updates.
         if(activity.isFinishing()) {
            return;
         }

         String text;
         // A zero or negative total shows an empty-state text with only the limit; otherwise the
         // total bytes are shown against the limit.
         if(usage.getTotal() <= 0L) {
            text = "لا شيء محفوظ بعد · الحدّ ".concat(StorageUsageViews.formatMegabytes(limitMb));
         } else {
            long totalBytes = usage.getTotal();
            text = StorageUsageViews.formatBytes(totalBytes) + " من " + StorageUsageViews.formatMegabytes(limitMb);
         }

         label.setText(text);
         // Index 2 is where an earlier run's bar lands when the container holds two other
         // children, so removing it keeps repeated refreshes from stacking bars.
         if(container.getChildCount() > 2) {
            container.removeViewAt(2);
         }

         if(usage.getTotal() > 0L) {
            // The long literal keeps the megabyte-to-byte conversion from overflowing int. 500 MB
            // becomes 524,288,000 bytes, while 2048 MB or more would wrap in int arithmetic.
            LinearLayout usageBar = StorageUsageViews.buildUsageBar(activity, usage, limitMb * 1048576L, StorageUsageViews.dpToPx(activity, 8));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StorageUsageViews.dpToPx(activity, 8));
            params.topMargin = StorageUsageViews.dpToPx(activity, 8);
            container.addView(usageBar, params);
         }
         return;
      }
      default: {
         File file = (File)this.target;
         ArrayList pages = (ArrayList)this.extras;
         Dialog dialog = (LoadingDialog)this.aux;
         int width = this.count;
         Activity activity = (OfficeViewerActivity)this.payload;
         int stableMarker = OfficeViewerActivity.stableMarker;

         ParcelFileDescriptor descriptor;
         try {
            // If the file cannot be opened, the task ends without rendering anything.
            descriptor = ParcelFileDescriptor.open(file, 268435456);
         } catch (Exception e) {
            return;
         }

         // Pages are rendered until the dialog closes; the page, renderer and descriptor are always closed
         // and any exception is ignored.
         try {
            try {
               PdfRenderer renderer = new PdfRenderer(descriptor);
               try {
                  int size = pages.size();
                  // Closing the dialog stops the loop before the next page, and pages.size() caps
                  // how many pages are tried.
                  for(int index = 0; index < size && dialog.isShowing(); ++index) {
                     PdfRenderer.Page page = renderer.openPage(index);
                     try {
                        // The height keeps the page's aspect ratio at the given width, truncated
                        // and at least 1: width 1080 on a page 595 wide and 842 high gives 1080 ×
                        // 842 / 595 = 1528.
                        int height = (int)((float)width * page.getHeight() / page.getWidth());
                        if(height < 1) {
                           height = 1;
                        }

                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        // The bitmap is filled with opaque white (-1) before rendering, so
                        // transparent page areas show as white.
                        bitmap.eraseColor(-1);
                        page.render(bitmap, null, null, 1);
                        // Each bitmap is handed to the UI thread, with the page list and its
                        // index, as soon as it is rendered, so pages appear one at a time.
                        activity.runOnUiThread(new SwitchRunnable(pages, index, bitmap, 9));
                     } catch (Throwable t) {
                        kotlin.jdk7.AutoCloseableKt.closeFinally(page, t);
                        throw t;
                     }

                     // Each page is closed before the next one is opened, since a PdfRenderer
                     // allows only one open page at a time.
                     kotlin.jdk7.AutoCloseableKt.closeFinally(page, null);
                  }
               } catch (Throwable t) {
                  kotlin.jdk7.AutoCloseableKt.closeFinally(renderer, t);
                  throw t;
               }

               kotlin.jdk7.AutoCloseableKt.closeFinally(renderer, null);
            } catch (Throwable t) {
               CloseableKt.closeFinally(descriptor, t);
               throw t;
            }

            CloseableKt.closeFinally(descriptor, null);
         } catch (Exception e) {
            return;
         }
         return;
      }
      }
   }

   /**
    * Type 3: the editor, the parts of an erase result and the target image view.
    */
   public BackgroundTask(MediaEditorActivity activity, int i, Pair pair, Bitmap bitmap, ImageView imageView) {
      this.taskType = 3;
      this.target = activity;
      this.count = i;
      this.aux = pair;
      this.payload = bitmap;
      this.extras = imageView;
   }

   /**
    * Type 6, which run handles in its default branch: renders the file's pages at width i for as
    * long as the dialog shows.
    */
   public BackgroundTask(File file, ArrayList arrayList, LoadingDialog dialog, int i, OfficeViewerActivity activity) {
      this.taskType = 6;
      this.target = file;
      this.extras = arrayList;
      this.aux = dialog;
      this.count = i;
      this.payload = activity;
   }

   /**
    * Generic constructor that differs from the next one only in where the int sits, before or
    * after payload.
    */
   public BackgroundTask(Object target, Object aux, int count, Object payload, Object extras, int taskType) {
      this.taskType = taskType;
      this.target = target;
      this.aux = aux;
      this.count = count;
      this.payload = payload;
      this.extras = extras;
   }

   public BackgroundTask(Object target, Object aux, Object payload, int count, Object extras, int taskType) {
      this.taskType = taskType;
      this.target = target;
      this.aux = aux;
      this.payload = payload;
      this.count = count;
      this.extras = extras;
   }
}
