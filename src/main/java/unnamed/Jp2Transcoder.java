/*
 * Decodes a JP2 stream into a Bitmap and writes its pixels out as packed 8-bit RGB triples,
 * dropping alpha. transcodeImage creates the metadata holder and result, copies the options in,
 * and then calls decodeBitmap, which records width and height before the pixel loop runs. Any
 * exception, checked or not, passes out unchanged through sneakyThrow.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;

import com.gemalto.jp2.JP2Decoder;

import java.io.InputStream;
import java.io.OutputStream;

public final class Jp2Transcoder extends AbstractTranscoder {
    public static Bitmap decodeBitmap(InputStream is, StProgramState2 result) {
        try {
            try {
                // Probing for the class first means a missing decoder library surfaces as a clear
                // stream error, not as a class-loading error on the next line.
                Class.forName("com.gemalto.jp2.JP2Decoder");
            } catch (ClassNotFoundException unused) {
                throw new StreamIoException("Cannot read JPX image: JP2Android is not installed.");
            }
            Bitmap bitmap = new JP2Decoder(is).decode();
            MetadataHolder metadataHolder = result.source;
            // The default is applied only when FLAG is absent or false.
            if (!metadataHolder.getBoolean(MetadataKeys.FLAG, false)) {
                metadataHolder.setDefault(MetadataKeys.FLAG_DEFAULT);
            }
            metadataHolder.putInt(MetadataKeys.WIDTH, bitmap.getWidth());
            metadataHolder.putInt(MetadataKeys.HEIGHT, bitmap.getHeight());
            MetadataKeys metadataKeys = MetadataKeys.COLOR_SPACE;
            if (!metadataHolder.values.containsKey(metadataKeys) && Build.VERSION.SDK_INT > 26) {
                bitmap.getColorSpace();
            }
            return bitmap;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final StProgramState2 transcode(InputStream is, OutputStream os, TranscodeOptions options, int multipleOf) {
        return transcodeImage(is, os, options, multipleOf);
    }

    @Override
    public final StProgramState2 transcodeImage(InputStream is, OutputStream os, TranscodeOptions options, int multipleOf) {
        try {
            MetadataHolder metadataHolder = new MetadataHolder();
            StProgramState2 result = new StProgramState2(metadataHolder);
            metadataHolder.putAll(options);
            Bitmap bitmap = decodeBitmap(is, result);
            // This value is the pixel count, width times height: a 100x50 image gives 5000 pixels
            // and 15000 output bytes.
            int width = bitmap.getWidth() * bitmap.getHeight();
            int[] iArr = new int[width];
            bitmap.getPixels(iArr, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            byte[] bArr = new byte[3072];
            int i = 0;
            for (int i2 = 0; i2 < width; i2++) {
                // Flushes when the next triple would reach the buffer end. Since i steps by 3,
                // this fires at i = 3069, so each flush writes 1023 pixels.
                if (i + 3 >= 3072) {
                    os.write(bArr, 0, i);
                    i = 0;
                }
                int i3 = iArr[i2];
                bArr[i] = (byte) Color.red(i3);
                bArr[i + 1] = (byte) Color.green(i3);
                bArr[i + 2] = (byte) Color.blue(i3);
                i += 3;
            }
            // Writes whatever remains; for a zero-pixel image i is still 0 and nothing is written.
            os.write(bArr, 0, i);
            return result;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
