/*
 * Gathers many small single-method interfaces into one class, with shared static instances told
 * apart by an integer kind. Most methods ignore the kind and always do one fixed thing: build a
 * list, wrap bytes in a stream, open a file stream, close a stream or response body, or create or
 * recycle a Bitmap. produce and createService branch on the kind to choose an executor qualifier
 * or a crypto service type. configure registers each data-transport encoder under both its public
 * type and its generated class. The static helpers match a package's single signing certificate
 * against known candidates.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.Provider;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import com.google.android.datatransport.cct.internal.AndroidClientInfo;
import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.LogEvent;
import com.google.android.datatransport.cct.internal.LogRequest;
import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.annotations.concurrent.Lightweight;
import kotlin.text.StringsKt;
import kotlin.Unit;
import okhttp3.CipherSuite;
import okhttp3.ResponseBody;

public class CompositeFactory implements Configurable,
        BodyConverter, JobContext, Producer, ByteRangeCopier,
        PoolFactory, Supplier, DiskCacheStore, BitmapSource, BitmapRecycler, MemoryTrimmable,
        SuccessContinuation, CacheClearable, ProviderServiceLookup, ObjectFactory, FileSerializer, BytesConverter {
    public static CompositeFactory instance;
    /**
     * Selects behaviour in produce, createService and getValueType. The named instances use 1 to
     * 11, and the Object constructor always gives 12.
     */
    public final int kind;
    public static final CompositeFactory arrayFactory = new CompositeFactory(1);
    public static final CompositeFactory macFactory = new CompositeFactory(2);
    public static final CompositeFactory pool = new CompositeFactory(3);
    public static final CompositeFactory executorFactory = new CompositeFactory(4);
    public static final CompositeFactory bitmapFactory = new CompositeFactory(5);
    /**
     * This and cipherFactoryAlt both use kind 6, so both return Cipher objects from createService;
     * macFactory, like every other kind, returns a Mac.
     */
    public static final CompositeFactory cipherFactory = new CompositeFactory(6);
    public static final CompositeFactory cipherFactoryAlt = new CompositeFactory(6);
    public static final CompositeFactory streamFactory = new CompositeFactory(7);
    public static final CompositeFactory bitmapPool = new CompositeFactory(8);
    public static final CompositeFactory sizeFactory = new CompositeFactory(9);
    public static final CompositeFactory listFactory = new CompositeFactory(10);
    /** Retrofit converter for Unit responses: closes the body and returns Unit. */
    public static final CompositeFactory UNIT_CONVERTER = new CompositeFactory(11);

    /**
     * The config argument is not stored, so every instance built this way behaves as kind 12.
     */
    public CompositeFactory(Object config) {
        this.kind = 12;
    }

    @Override
    public void configure(ComponentRegistry registry) {
        // Each encoder goes in under both the declared type and the generated class, so a lookup
        // by either finds it. If one generated class is missing, registration stops there with
        // IllegalStateException, and only the types before it stay registered.
        Class<BatchedLogRequest> batchType = BatchedLogRequest.class;
        BatchedLogRequestEncoder batchEncoder = BatchedLogRequestEncoder.INSTANCE;
        registry.registerEncoder(batchType, batchEncoder);
        registry.registerEncoder(autoValueClass("BatchedLogRequest"), batchEncoder);
        Class<LogRequest> requestType = LogRequest.class;
        LogRequestEncoder requestEncoder = LogRequestEncoder.INSTANCE;
        registry.registerEncoder(requestType, requestEncoder);
        registry.registerEncoder(autoValueClass("LogRequest"), requestEncoder);
        Class<ClientInfo> clientInfoType = ClientInfo.class;
        AndroidClientInfoEncoder clientInfoEncoder = AndroidClientInfoEncoder.INSTANCE;
        registry.registerEncoder(clientInfoType, clientInfoEncoder);
        registry.registerEncoder(autoValueClass("ClientInfo"), clientInfoEncoder);
        Class<AndroidClientInfo> androidClientInfoType = AndroidClientInfo.class;
        DeviceInfoEncoder androidClientInfoEncoder = DeviceInfoEncoder.INSTANCE;
        registry.registerEncoder(androidClientInfoType, androidClientInfoEncoder);
        registry.registerEncoder(autoValueClass("AndroidClientInfo"), androidClientInfoEncoder);
        Class<LogEvent> eventType = LogEvent.class;
        LogEventEncoder eventEncoder = LogEventEncoder.INSTANCE;
        registry.registerEncoder(eventType, eventEncoder);
        registry.registerEncoder(autoValueClass("LogEvent"), eventEncoder);
        Class<NetworkConnectionInfo> networkInfoType = NetworkConnectionInfo.class;
        NetworkConnectionInfoEncoder networkInfoEncoder = NetworkConnectionInfoEncoder.INSTANCE;
        registry.registerEncoder(networkInfoType, networkInfoEncoder);
        registry.registerEncoder(autoValueClass("NetworkConnectionInfo"), networkInfoEncoder);
    }

    /**
     * The library's generated value class for a cct.internal type (AutoValue_Name). It is not
     * public, so it is looked up by name; the objects to encode are instances of it.
     */
    private static Class autoValueClass(String simpleName) {
        try {
            return Class.forName("com.google.android.datatransport.cct.internal.AutoValue_" + simpleName);
        } catch (ClassNotFoundException e) {
            // A missing generated class ends configure at that point, because the unchecked
            // wrapper is not caught anywhere in this class.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object create() {
        // Each call returns a new, empty list, so callers never share one instance.
        return new ArrayList();
    }

    /**
     * This writes nothing: the given object is closed. Anything that is not an InputStream fails
     * with ClassCastException.
     */
    @Override
    public void writeTo(Object obj) throws IOException {
            ((InputStream) obj).close();
    }

    @Override
    public File getFile(Transformation key) {
        // Every lookup misses. put and clear below store and remove nothing, so this store never
        // holds an entry.
        return null;
    }

    @Override
    public Object get() {
        // Each call creates a new stream, so the supplied objects are never shared.
        return new Asn1OutputStream(10);
    }

    @Override
    public void release(Bitmap bitmap) {
        // Recycling frees the pixel memory, and the bitmap must not be drawn or read after this.
        bitmap.recycle();
    }

    @Override
    public Class getValueType() {
        // Both branches return InputStream.class, so the kind has no effect here.
        switch (this.kind) {
            case 15:
                return InputStream.class;
            default:
                return InputStream.class;
        }
    }

    @Override
    public Object produce(SdpCompletion components) {
        switch (this.kind) {
            case 4:
                {
                    // Kind 4 wraps the executor qualified as Lightweight, and every other kind
                    // wraps the Background one. The getClass() call turns a missing component into
                    // a NullPointerException before a scheduler can be built around null.
                    Object lightweight = components.get(new QualifiedType(Lightweight.class, Executor.class));
                    lightweight.getClass();
                    Executor executor = (Executor) lightweight;
                    return new ExecutorScheduler(executor);
                }

            default:
                {
                    Object background = components.get(new QualifiedType(Background.class, Executor.class));
                    background.getClass();
                    Executor executor1 = (Executor) background;
                    return new ExecutorScheduler(executor1);
                }
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public void put(Transformation key, ModelRequest modelRequest) {
    }

    @Override
    public Object readFrom(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    @Override
    public Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        // This always allocates a new bitmap, so nothing is reused from a pool, and the same holds
        // for getDirtyBitmap.
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        return bitmap;
    }

    @Override
    public Task then(Object obj) {
        Bundle bundle = (Bundle) obj;
        // A bundle holding the "google.messenger" key becomes a null result. Any other bundle,
        // null included, is passed through as is: a bundle with only "x" comes back unchanged.
        if (bundle != null && bundle.containsKey("google.messenger")) {
            return Tasks.forResult(null);
        }
        return Tasks.forResult(bundle);
    }

    @Override
    public Bitmap getDirtyBitmap(int width, int height, Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        return bitmap;
    }

    @Override
    public void trimMemory(int level) {
    }

    @Override
    public Object convert(byte[] data) {
        // ByteArrayInputStream reads the given array directly, so changes made to the array after
        // this call show up in the stream.
        return new ByteArrayInputStream(data);
    }

    @Override
    public void reset() {
    }

    /**
     * Maps 7 to 6 and every other code to 3. For example, resolveCode(7) returns 6, and
     * resolveCode(0) or resolveCode(8) returns 3.
     */
    public int resolveCode(int code) {
        int resolved = 3;
        if (code == 7) {
            resolved = 6;
        }
        return resolved;
    }

    // Looks up a cipher suite, treating the TLS_ and SSL_ prefixes as equivalent
    public synchronized CipherSuite getCipherSuite(String javaName) {
        // An unknown name is retried with its prefix swapped (for example, "TLS_X" looks up
        // "SSL_X"); a still unknown name gets a new suite, cached under the requested name.
        return CipherSuite.Companion.forJavaName(javaName);
    }

    public CompositeFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Returns null when the package has no signature array or has other than exactly one
     * signature. Otherwise the sole certificate's bytes are wrapped in a ByteKey, and the first
     * candidate whose equals accepts that key is returned: with three candidates where only the
     * second matches, index stops at 1 and candidates[1] is returned.
     */
    public static final ByteSequence findMatchingSignature(PackageInfo packageInfo, ByteSequence... candidates) {
        Signature[] signatures = packageInfo.signatures;
        if (signatures == null) {
            return null;
        }
        // Any count other than one, including an empty array, logs this warning and yields no
        // match.
        if (signatures.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return null;
        }
        ByteKey byteKey = new ByteKey(packageInfo.signatures[0].toByteArray());
        int index = 0;
        while (true) {
            if (index < candidates.length) {
                if (candidates[index].equals(byteKey)) {
                    break;
                }
                index++;
            } else {
                // An index of -1 marks that the loop ran past the last candidate without a match.
                index = -1;
                break;
            }
        }
        if (index >= 0) {
            return candidates[index];
        }
        return null;
    }

    /**
     * For the two listed package names, checkAll stays true only when the application flags have a
     * bit of mask 0x81 set; otherwise only the first entry of Tabs.tabs is tried. Every other
     * package name is checked against all of Tabs.tabs. A null package or a null signature array
     * always gives false.
     */
    public static final boolean isTrustedPackage(PackageInfo packageInfo) {
        boolean checkAll = true;
        if (packageInfo != null) {
            if (!"com.android.vending".equals(packageInfo.packageName) && !"com.google.android.gms".equals(packageInfo.packageName)) {
                checkAll = true;
            } else {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                checkAll = applicationInfo != null && (applicationInfo.flags & 0x81) != 0;
            }
        }
        if (packageInfo == null || packageInfo.signatures == null) {
            return false;
        }
        return (checkAll ? findMatchingSignature(packageInfo, Tabs.tabs) : findMatchingSignature(packageInfo, Tabs.tabs[0])) != null ? true : false;
    }

    @Override
    public byte[] copyOf(byte[] data, int offset, int length) {
        // The copy has exactly length bytes. If offset plus length runs past data,
        // System.arraycopy throws IndexOutOfBoundsException, and a negative length fails with
        // NegativeArraySizeException when the array is created.
        byte[] copy = new byte[length];
        System.arraycopy(data, offset, copy, 0, length);
        return copy;
    }

    @Override
    public Object convert(Object data) {
        ((ResponseBody) data).close();
        return Unit.INSTANCE;
    }

    @Override
    public Object createService(String algorithm, Provider provider) {
        // Any failure, including the checked NoSuchAlgorithmException or NoSuchPaddingException,
        // is rethrown unchanged, so callers get it without a throws clause.
        try {
            switch(this.kind) {
                case 6:
                    // Kind 6 returns a Cipher and every other kind a Mac; a null provider means
                    // the default lookup.
                    return provider == null ? Cipher.getInstance(algorithm) : Cipher.getInstance(algorithm, provider);
                default:
                    return provider == null ? Mac.getInstance(algorithm) : Mac.getInstance(algorithm, provider);
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows the throwable without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // The RuntimeException return type lets callers write "throw rethrowUnchecked(...)", so
        // the compiler sees that path end. The method itself never returns.
        throw (T) throwable;
    }
}
