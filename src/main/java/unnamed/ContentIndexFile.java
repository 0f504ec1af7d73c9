/*
 * Plays one of three roles picked by constructor, keeping each role's objects in the untyped
 * primary, backing, output and auxiliary fields that its methods cast. Built from a File, it saves
 * cached-content entries to a base file plus a backup. It writes version, flags, count, entries
 * and the sum of entry hashes, and load checks that sum and the end of stream before accepting.
 * Built from a call, response handler and exchange, it records failures on the HTTP connection,
 * reads response headers and hands out the raw connection streams. Methods of one role cast fields
 * that another role leaves unset or typed differently.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ContentIndexFile implements StreamStorage {
    /**
     * Dirty flag, set by onRemove, onUpdate and trackFailure and cleared only after storeFully
     * finishes. storeIncremental writes only while it is set, and load requires it clear.
     */
    public boolean changed;
    /**
     * Holds a Context, a Cancellable call or, as load reads it, a Cipher, depending on role. The
     * File constructor sets it null, so load then treats encrypted files as unreadable.
     */
    public final Object primary;
    /**
     * Holds a LinkedHashSet, a ResultHolder with baseFile and backupFile, or an HttpExchange,
     * depending on constructor.
     */
    public final Object backing;
    /**
     * Buffered output wrapper that storeFully reuses across writes. The other roles set it to the
     * connection or a PlaybackServiceConnection.
     */
    public Object output;
    /**
     * ResponseHandler in the exchange role; load reads it as the SecretKeySpec when it decrypts.
     */
    public Object auxiliary;

    public ContentIndexFile(Context context) {
        context.getClass();
        this.primary = context;
        backing = new LinkedHashSet<>();
        output = new PlaybackServiceConnection(this);
    }

    /**
     * Per-entry hash that is summed into the file checksum. It takes id*31 plus the key hash, then
     * multiplies by 31 and adds either the content length folded to an int (version below 2) or
     * the metadata hash. With id 1 and key hash 10 at version 2, this is 41*31 plus the metadata
     * hash, that is 1271 plus the metadata hash.
     */
    public static int hashEntry(CachedContent cachedContent, int version) {
        int result = cachedContent.contentId * 31;
        int keyHash = cachedContent.key.hashCode() + result;
        ContentMetadata contentMetadata = cachedContent.metadata;
        if (version < 2) {
            long contentLength = ContentLengthSource.getContentLength(contentMetadata);
            // Folds the 64-bit length into 32 bits by XOR of its halves, the same folding
            // Long.hashCode uses.
            return keyHash * 31 + (int) (contentLength ^ contentLength >>> 32);
        }
        return contentMetadata.hashCode() + keyHash * 31;
    }

    /**
     * Reads one entry in write order: int id, UTF key, then metadata. Version 0 and 1 files store
     * only a long length, which becomes metadata under the exo_len key.
     */
    public static CachedContent readEntry(int version, DataInputStream stream) throws IOException {
        int readInt = stream.readInt();
        String readUTF = stream.readUTF();
        ContentMetadata metadata;
        if (version < 2) {
            long readLong = stream.readLong();
            AudioVideoEncoder audioVideoEncoder = new AudioVideoEncoder(5);
            audioVideoEncoder.putError(readLong, "exo_len");
            metadata = ContentMetadata.EMPTY.copyWithMutations(audioVideoEncoder);
        } else {
            metadata = EventRecordBuilder.readMetadata(stream);
        }
        return new CachedContent(readInt, readUTF, metadata);
    }

    @Override
    public void storeFully(HashMap hashMap) throws IOException {
        ResultHolder storage = (ResultHolder) this.backing;
        DataOutputStream dataOutputStream = null;
        try {
            AtomicOutputStream atomicOutput = storage.startWrite();
            ResettableBufferedOutputStream resettableBufferedOutputStream = (ResettableBufferedOutputStream) this.output;
            // The File constructor leaves output null, so the first write creates the buffered
            // wrapper and later writes repoint it at the new atomic stream.
            if (resettableBufferedOutputStream == null) {
                this.output = new ResettableBufferedOutputStream(atomicOutput);
            } else {
                resettableBufferedOutputStream.reuse(atomicOutput);
            }
            ResettableBufferedOutputStream resettableBufferedOutputStream2 = (ResettableBufferedOutputStream) this.output;
            dataOutputStream = new DataOutputStream(resettableBufferedOutputStream2);
            dataOutputStream.writeInt(2);
            dataOutputStream.writeInt(0);
            dataOutputStream.writeInt(hashMap.size());
            Iterator iterator = hashMap.values().iterator();
            int i = 0;
            while (iterator.hasNext()) {
                CachedContent cachedContent = (CachedContent) iterator.next();
                dataOutputStream.writeInt(cachedContent.contentId);
                dataOutputStream.writeUTF(cachedContent.key);
                EventRecordBuilder.writeMetadata(cachedContent.metadata, dataOutputStream);
                i += hashEntry(cachedContent, 2);
            }
            dataOutputStream.writeInt(i);
            dataOutputStream.close();
            // The backup is removed only after the new file is closed, because load restores any
            // existing backup over the base file.
            storage.backupFile.delete();
        } catch (Throwable th) {
            // On any failure the stream is closed quietly, the error rethrown and changed left
            // set, so a later storeIncremental writes again.
            Util.closeQuietly(dataOutputStream);
            throw th;
        }
        changed = false;
    }

    @Override
    public void onRemove(CachedContent cachedContent, boolean z) {
        changed = true;
    }

    /**
     * Records a non-null failure first, then returns whatever the call's messageDone gives back.
     */
    public IOException complete(boolean requestDone, boolean responseDone, IOException iOException) {
        Cancellable call = (Cancellable) this.primary;
        if (iOException != null) {
            trackFailure(iOException);
        }
        return call.messageDone(this, responseDone, requestDone, iOException);
    }

    @Override
    public void delete() {
        // Removes both files, since exists counts either one.
        ResultHolder storage = (ResultHolder) this.backing;
        storage.baseFile.delete();
        storage.backupFile.delete();
    }

    /**
     * Allowed once per call. The first use marks earlyExitDone, ends the call's timeout, sets the
     * socket read timeout to 0 (no limit), stops the connection taking new exchanges and wraps its
     * source and sink. A later use goes to throwIllegalState with Check failed.
     */
    public ExchangeStreams newStreams() throws SocketException {
        Cancellable call = (Cancellable) this.primary;
        if (!call.earlyExitDone) {
            call.earlyExitDone = true;
            call.timeout.exit();
            HttpConnection connection = ((HttpExchange) backing).getConnection();
            connection.getClass();
            Socket socket = connection.socket;
            socket.getClass();
            ByteSource byteSource = connection.source;
            byteSource.getClass();
            BufferedSinkImpl bufferedSinkImpl = connection.sink;
            bufferedSinkImpl.getClass();
            socket.setSoTimeout(0);
            connection.disallowNewExchanges();
            return new ExchangeStreams(byteSource, bufferedSinkImpl, this);
        }
        KeyParameterParser.throwIllegalState("Check failed.");
        return null;
    }

    @Override
    public void onUpdate(CachedContent cachedContent) {
        changed = true;
    }

    /**
     * Tags a returned builder with this exchange; a null builder passes through. IOExceptions are
     * tracked before rethrowing, and every exception leaves unchanged through sneakyThrow.
     */
    public ResponseBuilder readResponseHeaders(boolean expectContinue) {
        try {
            ResponseBuilder builder = ((HttpExchange) backing).readHeaders(expectContinue);
            if (builder != null) {
                builder.exchange = this;
            }
            return builder;
        } catch (Exception e) {
            if (e instanceof IOException) {
                trackFailure((IOException) e);
            }
            throw sneakyThrow(e);
        }
    }

    @Override
    public boolean exists() {
        ResultHolder storage = (ResultHolder) this.backing;
        return storage.baseFile.exists() || storage.backupFile.exists();
    }

    @Override
    public void storeIncremental(HashMap hashMap) throws IOException {
        if (!changed) {
            return;
        }
        storeFully(hashMap);
    }

    @Override
    public void initialize(long j) {
    }

    /**
     * Marks changed and reports the error to the response handler. Then, under the connection's
     * lock, it decides whether the connection may carry more exchanges.
     */
    public void trackFailure(IOException iOException) {
        changed = true;
        ((ResponseHandler) auxiliary).recordFailure(iOException);
        HttpConnection connection = ((HttpExchange) backing).getConnection();
        Cancellable call = (Cancellable) this.primary;
        synchronized (connection) {
            if (iOException instanceof StreamResetError) {
                // Stream reset code 8 is tolerated once per connection. From the second such reset
                // on, the connection takes no new exchanges and a route failure is counted.
                if (((StreamResetError) iOException).errorCode == 8) {
                    if (++connection.refusedStreamCount > 1) {
                        connection.noNewExchanges = true;
                        connection.routeFailureCount++;
                    }
                } else if (((StreamResetError) iOException).errorCode != 9 || !call.canceled) {
                    connection.noNewExchanges = true;
                    connection.routeFailureCount++;
                }
            } else if (connection.multiplexedConnection == null || iOException instanceof ShutdownException) {
                connection.noNewExchanges = true;
                if (connection.successCount == 0) {
                    HttpConnection.trackFailureForRoute(call.client, connection.route, iOException);
                    connection.routeFailureCount++;
                }
            }
        }
    }

    @Override
    public void load(HashMap hashMap, SparseArray sparseArray) {
        boolean changed = this.changed;
        Objects2.checkState(!changed);
        Cipher cipher = (Cipher) this.primary;
        ResultHolder storage = (ResultHolder) this.backing;
        File file = storage.baseFile;
        File copy = storage.backupFile;
        if (!file.exists() && !copy.exists()) {
            return;
        }
        DataInputStream dataInputStream = null;
        try {
            // A backup left by an unfinished write replaces the base file before reading.
            if (copy.exists()) {
                file.delete();
                copy.renameTo(file);
            }
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
            dataInputStream = new DataInputStream(bufferedInputStream);
            int version = dataInputStream.readInt();
            // Only versions 0 to 2 are readable; any other version goes to the reset below.
            boolean readable = version >= 0 && version <= 2;
            // Flag bit 1 marks an encrypted body: a 16-byte IV follows, and the rest is read
            // through the cipher in decrypt mode (2).
            if (readable && (dataInputStream.readInt() & 1) != 0) {
                if (cipher == null) {
                    readable = false;
                } else {
                    byte[] bArr = new byte[16];
                    dataInputStream.readFully(bArr);
                    IvParameterSpec ivParameterSpec = new IvParameterSpec(bArr);
                    try {
                        SecretKeySpec secretKeySpec = (SecretKeySpec) this.auxiliary;
                        cipher.init(2, secretKeySpec, ivParameterSpec);
                    } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
                        throw new IllegalStateException(e);
                    }
                    // Wraps the same buffered stream, so the header and IV already read are not
                    // decrypted.
                    dataInputStream = new DataInputStream(new CipherInputStream(bufferedInputStream, cipher));
                }
            }
            if (readable) {
                int count = dataInputStream.readInt();
                int hash = 0;
                for (int i = 0; i < count; i++) {
                    CachedContent readEntry = readEntry(version, dataInputStream);
                    String str = readEntry.key;
                    hashMap.put(str, readEntry);
                    sparseArray.put(readEntry.contentId, str);
                    hash += hashEntry(readEntry, version);
                }
                // Example: entries hashing to 5 and 7 need a stored 12 with no byte after it; a
                // mismatch or trailing data falls through to the reset.
                int storedHash = dataInputStream.readInt();
                boolean atEnd = dataInputStream.read() == -1;
                if (storedHash == hash && atEnd) {
                    Util.closeQuietly(dataInputStream);
                    return;
                }
            }
            Util.closeQuietly(dataInputStream);
        } catch (IOException e) {
            if (dataInputStream != null) {
                Util.closeQuietly(dataInputStream);
            }
        } catch (Throwable th) {
            if (dataInputStream != null) {
                Util.closeQuietly(dataInputStream);
            }
            throw th;
        }
        // The stored index is unusable: start over with an empty one.
        hashMap.clear();
        sparseArray.clear();
        file.delete();
        copy.delete();
    }

    /**
     * Exchange role: output holds the exchange's connection.
     */
    public ContentIndexFile(Cancellable call, ResponseHandler responseHandler, HttpExchange exchange) {
        this.primary = call;
        this.auxiliary = responseHandler;
        this.backing = exchange;
        output = exchange.getConnection();
    }

    /**
     * Storage role: with primary and auxiliary null, load cannot decrypt, so encrypted index files
     * are discarded.
     */
    public ContentIndexFile(File file) {
        primary = null;
        auxiliary = null;
        backing = new ResultHolder(file);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
