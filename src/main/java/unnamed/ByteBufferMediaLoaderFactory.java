/*
 * Glue object for media and image loading: it feeds ByteBuffers to MediaExtractor and
 * MediaMetadataRetriever, builds Glide model loaders, turns a GIF drawable into raw bytes, maps
 * numbers to TrackSource values and fails or wraps lists of media items in futures. Its one state,
 * sdkVersion, is fixed by the constructor used (23, 9 or a caller's value), and only build reads
 * it. Most other interface methods are fixed answers: a no-op logger, a null supplier, an empty
 * teardown and a cache key updater that adds nothing.
 */
package unnamed;

import androidx.media3.common.MediaItem;

import android.graphics.Path;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.StringLoader;
import com.bumptech.glide.load.model.stream.UrlLoader;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import org.slf4j.ILoggerFactory;

public final class ByteBufferMediaLoaderFactory implements Transformer, ObjectFactory, ILoggerFactory, Option.CacheKeyUpdater, Supplier, PoolFactory, ModelLoaderFactory, MediaInitializer, ResourceTranscoder {
   public static ByteBufferMediaLoaderFactory instance;
   public final int sdkVersion;

   public ByteBufferMediaLoaderFactory() {
      super();
      // With 23, build takes the default branch and returns a UrlLoader.
      this.sdkVersion = 23;
      Object emptyList = Collections.EMPTY_LIST;
   }

   /**
    * The path holds one straight segment, e.g. (0,0) to (10,5), with no closing line back to the
    * start.
    */
   public static Path createLinePath(float xStart, float yStart, float xEnd, float yEnd) {
      Path path = new Path();
      path.moveTo(xStart, yStart);
      path.lineTo(xEnd, yEnd);
      return path;
   }

   /**
    * Stops at the first MediaItem without a localConfiguration and returns an already-failed
    * future, so later items are not checked; an empty list or all-configured list is wrapped in
    * ErrorFuture.
    */
   public static ListenableFuture createResultOrError(List futures) {
      Iterator iterator = futures.iterator();
      while (iterator.hasNext()) {
         if (((MediaItem) iterator.next()).localConfiguration == null) {
            Object future = new UnsupportedOperationException();
            SettableFuture result = SettableFuture.create();
            result.setException(((Throwable) future));
            return result;
         }
      }

      return new ErrorFuture(futures);
   }

   @Override
   public void update(byte[] keyBytes, Object value, MessageDigest digest) {}

   @Override
   public org.slf4j.Logger getLogger(String name) {
      // Every name gets the same no-op logger, so all logging through this factory is dropped.
      return org.slf4j.helpers.NOPLogger.NOP_LOGGER;
   }

   @Override
   public Object transform(Object number) {
      // The argument must be an Integer; an unknown number gives null from forNumber, which is
      // mapped to UNRECOGNIZED so callers never receive null.
      livekit.LivekitModels.TrackSource source = livekit.LivekitModels.TrackSource.forNumber(((Integer)number));
      Object result = source == null ? livekit.LivekitModels.TrackSource.UNRECOGNIZED : source;
      return result;
   }

   @Override
   public Object create() {
      return new RecyclingResource();
   }

   @Override
   public Object get() {
      return null;
   }

   @Override
   public void setDataSourceFromBuffer(MediaExtractor extractor, Object value) throws IOException {
      // The value must be a ByteBuffer; the extractor then reads media from memory instead of a
      // file or URL.
      extractor.setDataSource(new ByteBufferMediaDataSource(((ByteBuffer)value)));
   }

   @Override
   public ModelLoader build(MultiModelLoaderFactory request) {
      // Only 16 picks the String loader over the Uri loader; every other value picks the URL
      // loader over the GlideUrl loader.
      switch(this.sdkVersion) {
         case 16: {
            // Requests for a string model are served by the Uri-to-InputStream loader.
            return new StringLoader(request.build(Uri.class, InputStream.class));
         }
         default: {
            // Reached with the default constructor (23) and the registry constructor (9).
            return new UrlLoader(request.build(GlideUrl.class, InputStream.class));
         }
      }
   }

   @Override
   public void teardown() {
   }

   @Override
   public void setRetrieverSource(MediaMetadataRetriever retriever, Object value) {
      retriever.setDataSource(new ByteBufferMediaDataSource(((ByteBuffer)value)));
   }

   @Override
   public Resource transcode(Resource resource, Options options) {
      // The GIF's encoded bytes, as its decoder holds them.
      ByteBuffer buf = ((GifDrawable)resource.get()).getBuffer().asReadOnlyBuffer();
      ArraySlice slice;
      // A read-only buffer fails this test, so slice stays null and the copy branch below is used.
      if (!buf.isReadOnly() && buf.hasArray()) {
         slice = new ArraySlice(buf.array(), buf.arrayOffset(), buf.limit());
      } else {
         slice = null;
      }
      byte[] bytes;
      // The backing array is shared only when the slice covers all of it, e.g. offset 0 and limit
      // 100 on a 100-byte array.
      if (slice != null && slice.offset == 0 && slice.limit == slice.data.length) {
         bytes = buf.array();
      } else {
         // Copy the whole buffer from its start
         ByteBuffer copy = buf.asReadOnlyBuffer();
         // Sized by limit, so any bytes past the limit are left out; resetting position to 0
         // copies from the start whatever the current position was.
         bytes = new byte[copy.limit()];
         ((Buffer) copy).position(0);
         copy.get(bytes);
      }
      return new BytesResource(bytes);
   }

   /**
    * The registry is not read; 9 makes build return a UrlLoader.
    */
   public ByteBufferMediaLoaderFactory(ComponentRegistry registry) {
      this.sdkVersion = 9;
   }

   /**
    * Passing 16 is the only way to get the StringLoader from build.
    */
   public ByteBufferMediaLoaderFactory(int mode) {
      this.sdkVersion = mode;
   }
}
