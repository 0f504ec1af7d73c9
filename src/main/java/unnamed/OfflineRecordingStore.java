/*
 * Downloads recordings for offline use, stores each one AES-CTR encrypted under a random data key,
 * and plays them back through Media3 data sources. startDownload marks the id in a shared progress
 * map and runs downloadTrack on a new thread. downloadTrack streams the HTTP body through the
 * cipher into a .part file, renames it to the final .bin file and posts the callback to the main
 * thread. The data key is wrapped with an AES-GCM Android Keystore key, kept in shared
 * preferences, and cached by createCipher. RoutingDataSource sends recoffline URIs to
 * EncryptedFileDataSource, which can decrypt from any offset.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import androidx.media3.common.PlaybackException;
import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineRecordingStore {
    /**
     * Keystore alias of the wrapping key; clearOfflineData deletes this entry.
     */
    private static final String ALIAS = "rec_offline_wrap_v1";
    private static final String DIR = "rec_offline";
    /**
     * Preference holding Base64 text of the wrapped data key: the first 12 bytes are read as the
     * GCM IV and the rest as ciphertext plus tag.
     */
    private static final String PREF_KEY = "REC_OFFLINE_KEY";
    /**
     * URI scheme that RoutingDataSource sends to the encrypted local source; the URI host carries
     * the recording id.
     */
    public static final String SCHEME = "recoffline";
    /**
     * Cached unwrapped data key. It is volatile, set under the INSTANCE lock in createCipher, and
     * reset to null by clearOfflineData.
     */
    private static volatile SecretKey key;

    public static final OfflineRecordingStore INSTANCE = new OfflineRecordingStore();
    /**
     * Maps a recording id to its download percent. A present id means a download is running, and
     * removing the id stops that download after its next chunk.
     */
    private static final ConcurrentHashMap<Integer, Integer> progress = new ConcurrentHashMap<>();
    private static final List<Function0> listeners = new ArrayList<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private OfflineRecordingStore() {
    }

    public static final void notifyListeners() {
        List<Function0> list;
        // Listeners are copied under the lock and called outside it, so a listener may add or
        // remove itself without a ConcurrentModificationException and no lock is held during
        // callbacks.
        synchronized (listeners) {
            list = CollectionsKt.toList(listeners);
        }
        for (Function0 listener : list) {
            listener.invoke();
        }
    }

    public static void notifyProgress() {
        main.post(new TaskRunner(7));
    }

    public static void addListener(Function0 listener) {
        // getClass() here and in the other methods serves as a null check that throws
        // NullPointerException.
        listener.getClass();
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public static boolean isDownloaded(int id, Context context) {
        context.getClass();
        // Ids of zero or below never count as downloaded.
        return id > 0 && getEncryptedFile(id, context).isFile();
    }

    public static void startDownload(Context context, int id, String url, Function2 callback) {
        context.getClass();
        url.getClass();
        // Rejects invalid ids, ids already in the progress map and finished ids, so a repeat call
        // for a running or finished recording returns without effect.
        if (id <= 0 || progress.containsKey(Integer.valueOf(id)) || isDownloaded(id, context)) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        // The id is set to 0% before the thread starts, so observers see the download at once.
        progress.put(Integer.valueOf(id), 0);
        notifyProgress();
        new Thread(new DelayedTask(applicationContext, id, url, callback, 4)).start();
    }

    public static File getEncryptedFile(int id, Context context) {
        // Finished files are named from the id and the .bin suffix inside the offline directory.
        return new File(getOfflineDir(context), TextUtil.concatIntString(id, ".bin"));
    }

    /**
     * Removing an id is also how a download is cancelled: downloadTrack checks the map after every
     * chunk.
     */
    public static void removeProgress(int id) {
        progress.remove(Integer.valueOf(id));
        notifyProgress();
    }

    public static void removeListener(Function0 listener) {
        listener.getClass();
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Returns the live map, not a snapshot.
     */
    public static ConcurrentHashMap getProgressMap() {
        return progress;
    }

    public static File getOfflineDir(Context context) {
        return new File(context.getApplicationContext().getFilesDir(), DIR);
    }

    public static void clearOfflineData(Context context) {
        ConcurrentHashMap<Integer, Integer> concurrentHashMap = progress;
        // Clearing the map stops every running download at its next chunk. Dropping the cached key
        // makes createCipher reload it, and with the keystore entry deleted the stored wrapped key
        // can no longer be unwrapped. The next cipher request therefore takes the failure path and
        // creates a new data key.
        concurrentHashMap.clear();
        key = null;
        try {
            // Deletion errors are swallowed so the keystore step still runs.
            FilesKt.deleteRecursively(getOfflineDir(context));
        } catch (Exception e) {
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.deleteEntry(ALIAS);
        } catch (Exception e2) {
        }
    }

    /**
     * Returns the Keystore AES key under ALIAS, or generates a 256-bit GCM key on first use.
     * Purpose 3 is encrypt plus decrypt, and the key material stays inside the keystore.
     */
    public static SecretKey getOrCreateWrapKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        Key key2 = keyStore.getKey(ALIAS, null);
        SecretKey secretKey = key2 instanceof SecretKey ? (SecretKey) key2 : null;
        if (secretKey != null) {
            return secretKey;
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        keyGenerator.init(new KeyGenParameterSpec.Builder(ALIAS, 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build());
        SecretKey generateKey = keyGenerator.generateKey();
        generateKey.getClass();
        return generateKey;
    }

    /**
     * Builds an AES-CTR cipher whose counter starts at the block that holds position, so data can
     * be processed from any offset; mode 1 encrypts and mode 2 decrypts. The first call also loads
     * or creates the shared data key.
     */
    public static Cipher createCipher(Context context, int mode, byte[] iv, long position) throws IOException {
        try {
            // CTR counter of the 16-byte block that contains the given position
            byte[] byteArray = new BigInteger(1, iv).add(BigInteger.valueOf(position / 16)).toByteArray();
            // The sum is copied right-aligned into 16 bytes. BigInteger may add a sign byte or
            // come out shorter, and only the low 16 bytes are kept, so the counter wraps like a
            // 128-bit number. Example: position 40 adds 40/16 = 2 to the IV.
            byte[] bArr = new byte[16];
            int iMin = Math.min(16, byteArray.length);
            System.arraycopy(byteArray, byteArray.length - iMin, bArr, 16 - iMin, iMin);
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            OfflineRecordingStore offlineRecordingStore = INSTANCE;
            SecretKey secretKey;
            // Locking on INSTANCE keeps two threads from each creating and storing a different
            // data key.
            synchronized (offlineRecordingStore) {
                secretKey = key;
                if (secretKey == null) {
                    Context applicationContext = context.getApplicationContext();
                    SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
                    String string = sharedPreferences.getString(PREF_KEY, null);
                    if (string != null) {
                        try {
                            // Flag 2 is NO_WRAP, matching how the value is stored.
                            byte[] bArrDecode = Base64.decode(string, 2);
                            Cipher cipher2 = Cipher.getInstance("AES/GCM/NoPadding");
                            // Mode 2 is decrypt. A tag mismatch or a replaced wrap key ends in the
                            // catch below.
                            cipher2.init(2, getOrCreateWrapKey(), new GCMParameterSpec(128, bArrDecode, 0, 12));
                            SecretKeySpec secretKeySpec = new SecretKeySpec(cipher2.doFinal(bArrDecode, 12, bArrDecode.length - 12), "AES");
                            key = secretKeySpec;
                            secretKey = secretKeySpec;
                        } catch (Exception e) {
                            // The stored key can't be unwrapped, so files encrypted with it are unreadable
                            File[] files = getOfflineDir(context).listFiles();
                            if (files != null) {
                                for (File file : files) {
                                    file.delete();
                                }
                            }
                        }
                    }
                    // Reached on first use or after an unwrap failure: a random 256-bit data key
                    // is made, wrapped with the keystore key, stored, and then used.
                    if (secretKey == null) {
                        byte[] bArr2 = new byte[32];
                        new SecureRandom().nextBytes(bArr2);
                        Cipher cipher3 = Cipher.getInstance("AES/GCM/NoPadding");
                        // Mode 1 is encrypt. The keystore picks the GCM IV, which is read back and
                        // stored in front of the ciphertext.
                        cipher3.init(1, getOrCreateWrapKey());
                        SharedPreferences.Editor editorEdit = sharedPreferences.edit();
                        byte[] iv2 = cipher3.getIV();
                        iv2.getClass();
                        byte[] bArrDoFinal = cipher3.doFinal(bArr2);
                        bArrDoFinal.getClass();
                        editorEdit.putString(PREF_KEY, Base64.encodeToString(ArraysKt.plus(iv2, bArrDoFinal), 2)).apply();
                        SecretKeySpec secretKeySpec2 = new SecretKeySpec(bArr2, "AES");
                        secretKey = secretKeySpec2;
                        key = secretKeySpec2;
                    }
                }
            }
            cipher.init(mode, secretKey, new IvParameterSpec(bArr));
            return cipher;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Runs on the worker thread. It downloads url, encrypts it into id.part and renames that to
     * the final file. On every path it then clears the progress entry and posts callback with the
     * error holder to the main thread. The holder stays null on success, holds empty text on
     * cancellation, and holds a user-facing message on any other failure.
     */
    public static final void downloadTrack(Context context, int id, String url, Function2 callback) {
        context.getClass();
        File file = new File(getOfflineDir(context), TextUtil.concatIntString(id, ".part"));
        Ref.ObjectRef errorMessage = new Ref.ObjectRef();
        try {
            getOfflineDir(context).mkdirs();
            // Anything after '#' is dropped; RoutingDataSource relies on a rec fragment to route
            // such URLs.
            String plainUrl = StringsKt.substringBefore(url, '#', url);
            // A cached signed URL for the plain address is used when one exists.
            String cachedSignedUrl = com.welvilin.resalaty.ApiClient.getCachedSignedUrl(plainUrl);
            if (cachedSignedUrl == null) {
                cachedSignedUrl = plainUrl;
            }
            URLConnection connection = new URL(cachedSignedUrl).openConnection();
            connection.getClass();
            HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setReadTimeout(30000);
            int responseCode = httpURLConnection.getResponseCode();
            // Only 2xx responses go on; any other status fails with the generic message set in the
            // catch.
            if (200 > responseCode || responseCode >= 300) {
                httpURLConnection.disconnect();
                throw new IllegalStateException("http " + responseCode);
            }
            long contentLengthLong = httpURLConnection.getContentLengthLong();
            // The signum is 1 only when the server sent a length. An unknown length (-1) skips the
            // space check and reports 0% throughout.
            int iSignum = Long.signum(contentLengthLong);
            // keep 50 MB free on top of the download
            if (iSignum > 0 && context.getFilesDir().getUsableSpace() < 52428800 + contentLengthLong) {
                httpURLConnection.disconnect();
                // Set before throwing so the catch below keeps the low-space message instead of
                // the generic one.
                errorMessage.element = "لا مساحة كافية على الهاتف";
                throw new IllegalStateException();
            }
            // A fresh random 16-byte IV per file is both the CTR start counter and the file's
            // first 16 bytes, which EncryptedFileDataSource reads back.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = createCipher(context, 1, iv, 0L);
            // The file holds the IV followed by ciphertext exactly as long as the body, because
            // CTR adds no padding.
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file), 262144);
            try {
                bufferedOutputStream.write(iv);
                InputStream inputStream = httpURLConnection.getInputStream();
                try {
                    byte[] buffer = new byte[65536];
                    long written = 0;
                    int lastPercent = -1;
                    while (true) {
                        int count = inputStream.read(buffer);
                        if (count < 0) {
                            break;
                        }
                        bufferedOutputStream.write(cipher.update(buffer, 0, count));
                        written += count;
                        ConcurrentHashMap<Integer, Integer> concurrentHashMap = progress;
                        // the download was cancelled
                        if (!concurrentHashMap.containsKey(Integer.valueOf(id))) {
                            throw new InterruptedException();
                        }
                        // Percent is 100*written/length, rounded down; for example, 3 MB of 10 MB
                        // gives 30. The map and observers are updated only when the whole percent
                        // changes, not on every 64 KB chunk.
                        int percent = iSignum > 0 ? (int) ((100 * written) / contentLengthLong) : 0;
                        if (percent != lastPercent) {
                            concurrentHashMap.put(Integer.valueOf(id), Integer.valueOf(percent));
                            notifyProgress();
                            lastPercent = percent;
                        }
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(inputStream, th);
                    throw th;
                }
                inputStream.close();
                // Any bytes the cipher still holds are written before the stream closes.
                byte[] tail = cipher.doFinal();
                if (tail != null) {
                    bufferedOutputStream.write(tail);
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(bufferedOutputStream, th);
                throw th;
            }
            bufferedOutputStream.close();
            // The file becomes visible to isDownloaded only after this rename, so a half-written
            // file is never reported as downloaded.
            if (!file.renameTo(getEncryptedFile(id, context))) {
                throw new IllegalStateException("rename");
            }
        } catch (InterruptedException e) {
            // Cancellation is reported as empty text rather than a message, and the partial file
            // is still deleted below.
            errorMessage.element = "";
        } catch (Exception e2) {
            if (errorMessage.element == null) {
                errorMessage.element = "تعذّر التحميل — تحقّق من الاتصال وأعد المحاولة";
            }
        }
        // Any failure, cancellation included, removes the partial file.
        if (errorMessage.element != null) {
            file.delete();
        }
        // Removing the id on every path lets a later download of the same id start.
        progress.remove(Integer.valueOf(id));
        notifyProgress();
        main.post(new DispatchRunnable4(callback, 10, errorMessage));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Media3 source that plays a recoffline file and decrypts AES-CTR on the fly from the offset
     * the player asks for. open sets up the file and cipher at that offset, read decrypts chunks,
     * and close releases both. left counts the plaintext bytes still owed.
     */
    public static final class EncryptedFileDataSource extends BaseDataSource {
        private byte[] buf;
        private Cipher cipher;
        private final Context context;
        private long left;
        private RandomAccessFile raf;
        private Uri uri;

        public EncryptedFileDataSource(Context context) {
            // false marks the source as not network-backed.
            super(false);
            context.getClass();
            this.context = context;
            // Starts empty; read grows it to the largest chunk needed and then reuses it.
            this.buf = new byte[0];
        }

        @Override
        public final void close() {
            try {
                RandomAccessFile randomAccessFile = this.raf;
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            } catch (Exception unused) {
            }
            this.raf = null;
            this.cipher = null;
            // uri works as the open flag, and clearing it keeps a second close from reporting
            // transferEnded again.
            if (this.uri != null) {
                this.uri = null;
                transferEnded();
            }
        }

        @Override
        public final long open(DataSpec dataSpec) throws FileNotFoundException {
            try {
                String host = (this.uri = dataSpec.uri).getHost();
                if (host != null) {
                    Integer recordingId = kotlin.text.StringsKt.toIntOrNull(host);
                    if (recordingId != null) {
                        int intValue = recordingId;
                        transferInitializing(dataSpec);
                        File file = getEncryptedFile(intValue, this.context);
                        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
                        this.raf = randomAccessFile;
                        byte[] iv = new byte[16];
                        randomAccessFile.readFully(iv);
                        // Plaintext length is the file length minus the 16-byte IV header.
                        long dataLength = randomAccessFile.length() - 16L;
                        long position = dataSpec.position;
                        // A position equal to the length is allowed and yields an empty read; a
                        // position beyond it fails with the out-of-range read error.
                        if (position <= dataLength) {
                            Cipher cipher = createCipher(this.context, 2, iv, position);
                            // Seeks to the start of the position's block, with +16 skipping the
                            // header. Example: position 40 seeks to 32 + 16 = 48 and then skips 40
                            // % 16 = 8 bytes.
                            randomAccessFile.seek(position / 16L * 16L + 16L);
                            // advance the keystream to the exact position inside the block
                            int skip = (int) (position % 16L);
                            if (skip > 0) {
                                byte[] partial = new byte[skip];
                                randomAccessFile.readFully(partial);
                                // The skipped bytes are decrypted and discarded, so the next
                                // output byte is the plaintext byte at position.
                                cipher.update(partial);
                            }
                            this.cipher = cipher;
                            long length = dataSpec.length;
                            // A length of -1 means read to the end; any other length is capped at
                            // what remains.
                            this.left = length != -1L ? Math.min(length, dataLength - position) : dataLength - position;
                            transferStarted(dataSpec);
                            return this.left;
                        }
                        throw new DataSourceException(PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE);
                    }
                }
                throw new FileNotFoundException("rec");
            } catch (Throwable th) {
                throw rethrowUnchecked(th);
            }
        }

        @Override
        public final Uri getUri() {
            return this.uri;
        }

        @Override
        public final int read(byte[] target, int offset, int length) {
            try {
                target.getClass();
                if (length == 0) {
                    return 0;
                }
                long left = this.left;
                if (left <= 0) {
                    return -1;
                }
                // Reads at most 128 KB, limited further by the caller's length and the bytes left.
                int chunk = (int) Math.min(length, Math.min(left, 131072L));
                if (this.buf.length < chunk) {
                    this.buf = new byte[chunk];
                }
                RandomAccessFile randomAccessFile = this.raf;
                randomAccessFile.getClass();
                int count = randomAccessFile.read(this.buf, 0, chunk);
                if (count <= 0) {
                    return -1;
                }
                Cipher cipher = this.cipher;
                cipher.getClass();
                // The decrypted bytes go straight into target, and left shrinks by what the cipher
                // produced.
                int produced = cipher.update(this.buf, 0, count, target, offset);
                this.left -= produced;
                bytesTransferred(produced);
                return produced;
            } catch (Throwable th) {
                throw rethrowUnchecked(th);
            }
        }
    }

    /**
     * DataSource that picks one of three sources on each open, based on the URI. The recoffline
     * scheme goes to the encrypted local source, a rec fragment to the plain source, and
     * everything else to the cached source. read, getUri and the headers call whichever source was
     * opened last.
     */
    public static final class RoutingDataSource implements DataSource {
        private DataSource cur;
        private final DataSource cached;
        private final DataSource plain;
        private final EncryptedFileDataSource local;

        public RoutingDataSource(Context context, DataSource dataSource, DataSource dataSource2) {
            context.getClass();
            this.cached = dataSource;
            this.plain = dataSource2;
            this.local = new EncryptedFileDataSource(context);
        }

        @Override
        public final void close() throws IOException {
            DataSource dataSource = this.cur;
            if (dataSource != null) {
                dataSource.close();
            }
            this.cur = null;
        }

        @Override
        public final long open(DataSpec dataSpec) throws IOException {
            Uri uri = dataSpec.uri;
            DataSource dataSource = Intrinsics.areEqual(uri.getScheme(), OfflineRecordingStore.SCHEME) ? this.local : Intrinsics.areEqual(uri.getFragment(), "rec") ? this.plain : this.cached;
            this.cur = dataSource;
            // The rec marker is stripped before the plain source sees the URI, so the request goes
            // to the address without its fragment.
            if (dataSource == this.plain) {
                String string = uri.toString();
                string.getClass();
                Uri uri2 = Uri.parse(StringsKt.substringBefore(string, '#', string));
                dataSpec = dataSpec.buildUpon().setUri(uri2).build();
            }
            return dataSource.open(dataSpec);
        }

        @Override
        public final Uri getUri() {
            DataSource dataSource = this.cur;
            if (dataSource != null) {
                return dataSource.getUri();
            }
            return null;
        }

        @Override
        public final Map getResponseHeaders() {
            Map responseHeaders;
            DataSource dataSource = this.cur;
            // Falls back to an empty map when nothing is open or the open source has no headers.
            return (dataSource == null || (responseHeaders = dataSource.getResponseHeaders()) == null) ? EmptyStatsMarker.EMPTY_MAP : responseHeaders;
        }

        @Override
        public final int read(byte[] target, int offset, int length) throws IOException {
            target.getClass();
            DataSource byteSource2 = this.cur;
            // Calling read before open throws NullPointerException here.
            byteSource2.getClass();
            return byteSource2.read(target, offset, length);
        }

        @Override
        public final void addTransferListener(TransferListener transferListener) {
            transferListener.getClass();
            // Each listener is added to all three sources, so it sees transfers whichever route
            // open takes.
            this.cached.addTransferListener(transferListener);
            this.plain.addTransferListener(transferListener);
            this.local.addTransferListener(transferListener);
        }
    }
}
