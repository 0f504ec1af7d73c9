/*
 * One class implements many small interfaces, and type changes behaviour in only three methods:
 * compressBitmap, createRenderer and createScheduler. Every other method behaves the same for
 * every instance. It bundles byte-string builders, metadata decoder selection by MIME type, SSL
 * socket class checks and key pair creation. It also bundles a DRM implementation whose key and
 * decryption operations throw IllegalStateException, and ParcelFileDescriptor file handling. The
 * constants ONE to TEN are shared instances with types 1 to 10.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaDrmException;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLSocket;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

public class TypedFactory implements BodyConverter, Producer, KeyManager, Listener, CipherFactory, SessionFactory, Loader, ResponseFactory, Resolver, ProviderServiceLookup, Supplier, Releasable, FileSerializer {
    public static final TypedFactory ONE = new TypedFactory(1);
    public static final TypedFactory TWO = new TypedFactory(2);
    public static final TypedFactory THREE = new TypedFactory(3);
    public static final TypedFactory FOUR = new TypedFactory(4);
    public static final TypedFactory FIVE = new TypedFactory(5);
    public static final TypedFactory SIX = new TypedFactory(6);
    public static final TypedFactory SEVEN = new TypedFactory(7);
    public static final TypedFactory EIGHT = new TypedFactory(8);
    public static final TypedFactory NINE = new TypedFactory(9);
    public static final TypedFactory TEN = new TypedFactory(10);

    /**
     * Branched on only for the values 9 in compressBitmap, 15 in createRenderer and 5 in
     * createScheduler; any other value takes each method's default branch.
     */
    public final int type;

    public TypedFactory(int type) {
        this.type = type;
    }

    // Parses an even-length hex string into bytes.
    public static Config2 hexToBytes(String str) {
        int length = str.length();
        // An odd length such as "abc" cannot be split into pairs, so failFormat is called, and
        // null is returned if it returns.
        if (length % 2 != 0) {
            KeyParameterParser.failFormat("Unexpected hex string: " + str);
            return null;
        }
        int byteCount = length / 2;
        byte[] bytes = new byte[byteCount];
        for (int i = 0; i < byteCount; i++) {
            int charIndex = i * 2;
            int high = EmptySets.hexValue(str.charAt(charIndex));
            // Each pair gives one byte: the first character's value shifted left four bits plus
            // the second's. For example, values 1 and 15 give 16 + 15 = 31.
            bytes[i] = (byte) (EmptySets.hexValue(str.charAt(charIndex + 1)) + (high << 4));
        }
        return new Config2(bytes);
    }

    public static Config2 stringToBytes(String str) {
        str.getClass();
        // Keeps the source text alongside its encoded bytes.
        Config2 config2 = new Config2(str.getBytes(CharsetHolder.charset));
        config2.text = str;
        return config2;
    }

    public static Config2 wrapBytes(byte[] data) {
        Config2 config2 = Config2.EMPTY;
        int length = data.length;
        LongHashing.checkBounds(data.length, 0L, length);
        // The bounds check and copyOfRange over the whole array give Config2 its own copy, so
        // later writes to data do not reach it.
        return new Config2(ArraysKt.copyOfRange(data, 0, length));
    }

    public MetadataParser createDecoder(TrackFormat format) {
        String mimeType = format.sampleMimeType;
        // The null check is needed because switching on a null String throws NullPointerException.
        // A null type falls through to the error below instead.
        if (mimeType != null) {
            switch (mimeType) {
                case "application/vnd.dvb.ait":
                    return new IndexedMetadataParser(0);
                case "application/x-icy":
                    return new IcyParser();
                case "application/id3":
                    return new Id3Parser(null);
                case "application/x-emsg":
                    return new IndexedMetadataParser(1);
                case "application/x-scte35":
                    return new SpliceParser();
                default:
                    break;
            }
        }
        // Any type outside the five cases fails here. supportsFormat lists the same five types and
        // must stay in step with this switch.
        KeyParameterParser.failArgument(MiscUtils.concat("Attempted to create decoder for unsupported MIME type: ", mimeType));
        return null;
    }

    public boolean supportsFormat(TrackFormat format) {
        String mimeType = format.sampleMimeType;
        return "application/id3".equals(mimeType) || "application/x-emsg".equals(mimeType) || "application/x-scte35".equals(mimeType)
                || "application/x-icy".equals(mimeType) || "application/vnd.dvb.ait".equals(mimeType);
    }

    @Override
    public void release() {
    }

    @Override
    public SslSocketAdapter findOpenSslSocketClass(SSLSocket socket) throws NoSuchMethodException {
        Class<?> socketClass = socket.getClass();
        Class<?> current = socketClass;
        // Walks up from the socket's class through its superclasses, matching only the simple
        // class name. A subclass of a class with that name is therefore accepted, and reaching
        // Object without a match throws AssertionError.
        do {
            if (current.getSimpleName().equals("OpenSSLSocketImpl")) {
                return new ReflectiveSocketAdapter(current);
            }
            current = current.getSuperclass();
        } while (current != null);
        throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + socketClass);
    }

    @Override
    public Holder compressBitmap(Holder resource, TranscodeOptions options) {
        switch (this.type) {
            case 9:
                // Type 9 returns the resource unchanged, without compressing.
                return resource;
            default:
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                ((Bitmap) resource.get()).compress(Bitmap.CompressFormat.JPEG, 100, stream);
                // reset is called only after compress has written the bitmap's JPEG bytes, at
                // quality 100, into the stream.
                resource.reset();
                return new ByteArrayHolder(stream.toByteArray());
        }
    }

    @Override
    public Object createKeyPairGenerator(String algorithm, Provider provider) {
        try {
            // A null provider lets KeyPairGenerator pick one through its normal lookup. Any
            // failure, checked or not, is rethrown unchanged through sneakyThrow.
            if (provider == null) {
                return KeyPairGenerator.getInstance(algorithm);
            }
            return KeyPairGenerator.getInstance(algorithm, provider);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public byte[] createSessionId() throws MediaDrmException {
        throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
    }

    @Override
    public ChildRenderer createRenderer(ModelRequest request) {
        switch (this.type) {
            case 15:
                return new BytesUriFileLoader(0, new PesPayloadFactory(14));
            default:
                return new DefaultChildRenderer(1);
        }
    }

    @Override
    public void onChanged(Object obj) {
    }

    @Override
    public void removeKeys(byte[] setupData) {
    }

    @Override
    public void onStatus(StatusEvent event) {
    }

    @Override
    public void restoreKeys(byte[] setupData, byte[] keySetId) {
        throw new IllegalStateException();
    }

    @Override
    public byte[] decrypt(byte[] setupData, byte[] data) {
        throw new IllegalStateException();
    }

    @Override
    public Map parseMap(byte[] setupData) {
        throw new IllegalStateException();
    }

    @Override
    public ChunkData parseSchemeData(byte[] setupData) {
        throw new IllegalStateException();
    }

    @Override
    public void unwrapKey(byte[] setupData) {
        throw new IllegalStateException();
    }

    @Override
    public boolean restoreKey(String keySetId, byte[] data) {
        throw new IllegalStateException();
    }

    @Override
    public DrmKeyRequest createKeyRequest(byte[] scope, List list, int keyType, HashMap hashMap) {
        throw new IllegalStateException();
    }

    @Override
    public int getSecurityLevel() {
        // Reports level 1 for every instance.
        return 1;
    }

    @Override
    public void writeTo(Object value) throws IOException {
        ((ParcelFileDescriptor) value).close();
    }

    @Override
    public Object get() {
        return new MainThreadExecutor(0, Executors.newSingleThreadExecutor());
    }

    @Override
    public Request createRequest() {
        throw new IllegalStateException();
    }

    @Override
    public Class getValueType() {
        return ParcelFileDescriptor.class;
    }

    @Override
    public boolean isConscryptSocket(SSLSocket socket) {
        // Case-sensitive prefix match on the socket's runtime class name.
        return StringsKt.startsWith(socket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
    }

    @Override
    public Object getNotificationIntent(ResultTask task) {
        // The task result must be a Bundle. A missing notification_data entry yields null instead
        // of an event.
        Intent intent = (Intent) ((Bundle) task.getResult()).getParcelable("notification_data");
        if (intent != null) {
            return new NotificationEvent(intent);
        }
        return null;
    }

    @Override
    public Object createScheduler(ServiceContainer container) {
        switch (this.type) {
            case 5:
                // Type 5 takes the executor qualified by WorkerQualifier, and other types take the
                // one qualified by DefaultQualifier. getClass throws NullPointerException if the
                // container returns null.
                Object service = container.getQualified(new ServiceKey(WorkerQualifier.class, Executor.class));
                service.getClass();
                return new ExecutorScheduler((Executor) service);
            default:
                Object service2 = container.getQualified(new ServiceKey(DefaultQualifier.class, Executor.class));
                service2.getClass();
                return new ExecutorScheduler((Executor) service2);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so a checked exception passes without a throws clause. The
        // RuntimeException return type lets callers write throw sneakyThrow(x) even though the
        // method always throws.
        throw (T) thrown;
    }

    @Override
    public Object toSource(Object obj) {
        return (Source) obj;
    }

    @Override
    public Object readFrom(File file) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file, 268435456);
    }
}
