/*
 * A Glide data-URL decoder. It accepts only URLs that start with data:image and whose header, the
 * part before the first comma, ends in ;base64. It then base64-decodes everything after that comma
 * into an in-memory stream.
 */
package unnamed;

import android.util.Base64;
import com.bumptech.glide.load.model.DataUrlLoader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a base64 image data URL ("data:image/...;base64,...") into a stream of its bytes.
 */
public final class Helper2 implements DataUrlLoader.DataDecoder {
    public final int kind;

    public Helper2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object decode(String url) throws IllegalArgumentException {
        if (!url.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        // 44 is the char code of the comma. For example, in "data:image/png;base64,AAAA" the
        // header is "data:image/png;base64".
        int commaIndex = url.indexOf(44);
        if (commaIndex == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        if (!url.substring(0, commaIndex).endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
        // Flag 0 is Base64.DEFAULT, and malformed base64 makes Base64.decode throw
        // IllegalArgumentException.
        return new ByteArrayInputStream(Base64.decode(url.substring(commaIndex + 1), 0));
    }

    @Override
    public void close(Object data) throws IOException {
        ((InputStream) data).close();
    }

    @Override
    public Class getDataClass() {
        // This tells Glide that the decoded data is an InputStream, which matches what decode
        // returns and what close casts to.
        return InputStream.class;
    }
}
