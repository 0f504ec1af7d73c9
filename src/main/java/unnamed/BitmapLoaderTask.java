/*
 * Runs one of several blocking jobs for whatever executor calls it, choosing the job by mode and
 * casting input and extra to what that job needs. Mode 0 loads a 256 by 256 photo with a 15 second
 * limit. Modes 1 and 2 decode a bitmap with a ServiceBinder's options, either from a byte array or
 * by reading a Uri through a new data source. Mode 3 creates an EGL connection, mode 4 waits for a
 * messaging service start, and every other mode sets encoder rates.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.media3.datasource.BitmapUtil;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.welvilin.resalaty.CallNotifier;
import com.welvilin.resalaty.FcmService;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.VideoEncoder;

public final class BitmapLoaderTask implements Callable {
    public final Object input;
    public final Object extra;
    public final int mode;

    /**
     * The arguments are stored unchecked. Their types must match the mode, because call casts them
     * only when it runs and a mismatch fails there with ClassCastException.
     */
    public BitmapLoaderTask(final Object input, final int mode, final Object extra) {
        this.mode = mode;
        this.input = input;
        this.extra = extra;
    }

    @Override
    public final Object call() throws IOException, InterruptedException, ExecutionException, TimeoutException {
        final Object param0 = this.input;
        final Object param1 = this.extra;
        final int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        // The extra object is passed as the int array argument of
                        // EglConnection.create.
                        return EglBase.EglConnection.create((EglBase.Context) param0, (int[]) param1);
                    }
                    if (i == 4) {
                        // Tasks.await blocks the calling thread until the task completes and
                        // rethrows a task failure as ExecutionException, so this mode must not run
                        // on the main thread.
                        return com.google.android.gms.tasks.Tasks.await(new FcmBroadcastProcessor((Context) param0).startMessagingService((Context) param0, (Intent) param1));
                    }
                    return ((VideoEncoderWrapper) param0).encoder.setRates((VideoEncoder.RateControlParameters) param1);
                }
                final ServiceBinder serviceBinder = (ServiceBinder)param0;
                final Uri uri = (Uri)param1;
                // A new data source is made for each call and is closed in the finally block, even
                // when open, read or decode throws.
                final DataSource source = serviceBinder.sourceFactory.createDataSource();
                final BitmapFactory.Options options = serviceBinder.options;
                Bitmap bitmap;
                try {
                    final DataSpec sourceSpec = new DataSpec(uri);
                    final DataSource stream = source;
                    stream.open(sourceSpec);
                    // Read the whole source, doubling the buffer whenever it fills up.
                    byte[] array = new byte[1024];
                    int n = 0;
                    int read = 0;
                    while (read != -1) {
                        if (n == array.length) {
                            // For example, a 3000-byte source fills 1024 bytes, grows to 2048,
                            // fills again and grows to 4096, and ends with n equal to 3000.
                            array = Arrays.copyOf(array, array.length * 2);
                        }
                        read = stream.read(array, n, array.length - n);
                        if (read != -1) {
                            n += read;
                        }
                    }
                    // Only the first n bytes are copied, so the decoder sees exactly the bytes
                    // that were read and none of the unused tail.
                    bitmap = BitmapUtil.decode(Arrays.copyOf(array, n), n, options);
                }
                finally {
                    source.close();
                }
                return bitmap;
            }
            final ServiceBinder serviceBinder2 = (ServiceBinder)param0;
            final byte[] array2 = (byte[])param1;
            // The whole array is decoded, so an empty array reaches the decoder with length 0.
            return BitmapUtil.decode(array2, array2.length, serviceBinder2.options);
        }
        else {
            final FcmService fcmService = (FcmService) param0;
            final String s = (String) param1;
            CallNotifier.INSTANCE.getClass();
            final com.bumptech.glide.RequestBuilder<Bitmap> loadPhotoRequest = CallNotifier.loadPhotoRequest(fcmService, s);
            // submit asks for a bitmap sized to 256 pixels on each side. get waits at most 15
            // seconds and throws TimeoutException if the load has not finished by then.
            final com.bumptech.glide.request.FutureTarget<Bitmap> future = loadPhotoRequest.submit(256, 256);
            return (Bitmap) future.get(15L, TimeUnit.SECONDS);
        }
    }
}
