/*
 * One object serves three callback interfaces, and value is read as a different type in each
 * method. dispatchList and onResult cast it to SizeResolver and resolve first and second into
 * positions. score casts it to a MIME type string and treats first and second as a requested width
 * and height. An instance therefore works only with the methods that match what value holds.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.util.Size;

import java.util.List;

public final class CodecSizeScorer implements ResultCallback6, ErrorHandler2, ItemLayoutable {
   public final Object value;
   public final int first;
   public final int second;

   public CodecSizeScorer(Object value, int first, int second) {
      this.value = value;
      this.first = first;
      this.second = second;
   }

   @Override
   public void dispatchList(DrawTarget target, CommandRequest request, List list) {
      SizeResolver resolver = (SizeResolver)this.value;
      target.replaceMediaItems(resolver.resolve(request, target, this.first), resolver.resolve(request, target, this.second), list);
   }

   @Override
   public int score(MediaCodecInfo info) {
      String mimeType = (String)this.value;
      int first = this.first;
      int second = this.second;
      // No size found scores Integer.MAX_VALUE, otherwise the absolute area difference; 1920 by
      // 1080 against a found 1280 by 720 gives |2073600 - 921600| = 1152000, so closer sizes score
      // lower.
      Size size = CodecSizes.findSize(info, mimeType, first, second);
      if (size == null) {
         return Integer.MAX_VALUE;
      } else {
         int width = size.getWidth();
         return Math.abs(first * second - size.getHeight() * width);
      }
   }

   @Override
   public void onResult(DrawTarget target, CommandRequest request) {
      SizeResolver resolver = (SizeResolver)this.value;
      int start = resolver.resolve(request, target, this.first);
      int end = resolver.resolve(request, target, this.second);
      target.ensureReady();
      target.getWrappedPlayer().removeMediaItems(start, end);
   }
}
