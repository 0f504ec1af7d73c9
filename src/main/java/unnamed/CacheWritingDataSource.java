/*
 * Wraps an upstream DataSource and copies every byte it reads into a CacheSink, splitting the copy
 * into fragment-sized output streams. open opens upstream, fills in the length when the request
 * lacked one, and prepares the sink or leaves caching off. read forwards upstream bytes and writes
 * them to the sink's current stream, rolling over to a new stream when a fragment fills. close
 * closes upstream and then the sink's stream. Calls must follow the order open, read any number of
 * times, close; bytesRemaining tracks unread length, with -1 meaning unknown.
 */
package unnamed;

import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public final class CacheWritingDataSource implements DataSource {
    public final CacheSink cacheSink;
    public long bytesRemaining;
    public final DataSource upstream;
    /**
     * Set by open and cleared by close, so the sink's stream is closed at most once per open.
     */
    public boolean cacheWriting;

    public CacheWritingDataSource(final DataSource upstream, final CacheSink cacheSink) {
        super();
        // getClass on a null upstream throws NullPointerException, rejecting it at construction.
        upstream.getClass();
        this.upstream = upstream;
        if(cacheSink == null) {
            throw new NullPointerException();
        }
        this.cacheSink = cacheSink;
    }

    @Override
    public final void close() {
        try {
            final CacheSink cacheSink = this.cacheSink;
            try {
                this.upstream.close();
            } finally {
                // Inside finally so the sink's stream is closed even when upstream.close throws.
                if(this.cacheWriting) {
                    this.cacheWriting = false;
                    // A null dataSpec means open decided not to cache, so there is no stream to
                    // close.
                    if(cacheSink.dataSpec != null) {
                        try {
                            cacheSink.closeCurrentOutputStream();
                        } catch(IOException ex) {
                            throw new WrappedException(ex);
                        }
                    }
                }
            }
        } catch(Throwable undeclared) {
            // sneakyThrow rethrows the original throwable, checked or not, without wrapping it.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final long open(final DataSpec dataSpec) throws FileNotFoundException,
                                                       UnsupportedEncodingException, CodedException,
                                                       WrappedException, MediaParseException {
        DataSpec dataSpec2 = dataSpec;
        final long length = this.upstream.open(dataSpec);
        this.bytesRemaining = length;
        // An empty source returns at once; cacheWriting stays false and the sink is untouched.
        if(length == 0L) {
            return 0L;
        }
        // When the request's length is unset (-1) but upstream resolved one, a copy carrying that
        // length goes to the sink; for example, request -1 and upstream 500 gives a spec of length
        // 500.
        if(dataSpec.length == -1L && length != -1L && dataSpec.length != length) {
            dataSpec2 = new DataSpec(dataSpec.uri, dataSpec.uriPositionOffset, dataSpec.httpMethod,
                    dataSpec.httpBody, dataSpec.httpRequestHeaders, dataSpec.position, length,
                    dataSpec.key, dataSpec.flags);
        }
        final int i2 = dataSpec2.flags;
        this.cacheWriting = true;
        final CacheSink cacheSink = this.cacheSink;
        if(cacheSink == null) {
            throw new NullPointerException();
        }
        if(dataSpec2.key == null) {
            throw new NullPointerException();
        }
        // Caching is skipped only when the length is still unknown and flag bit 0x2 is set; in
        // every other case the sink receives the spec.
        if(dataSpec2.length != -1L || (i2 & 0x2) != 0x2) {
            cacheSink.dataSpec = dataSpec2;
            // Flag bit 0x4 splits the copy into pieces of fragmentSize; without it, Long.MAX_VALUE
            // keeps everything in one stream.
            cacheSink.dataSpecFragmentSize = ((i2 & 0x4) != 0x4) ? Long.MAX_VALUE : cacheSink.fragmentSize;
            cacheSink.dataSpecBytesWritten = 0L;
            try {
                cacheSink.openNextOutputStream(dataSpec2);
                return this.bytesRemaining;
            } catch(IOException ex) {
                throw new WrappedException(ex);
            }
        }
        cacheSink.dataSpec = null;
        return this.bytesRemaining;
    }

    @Override
    public final int read(final byte[] array, final int n, final int n2) {
        try {
            final CacheSink cacheSink = this.cacheSink;
            final DataSource upstream = this.upstream;
            // A known length of zero reports end of input (-1) without calling upstream.
            if(this.bytesRemaining == 0L) {
                return -1;
            }
            final int read;
            if((read = upstream.read(array, n, n2)) > 0) {
                final DataSpec dataSpec = cacheSink.dataSpec;
                if(dataSpec != null) {
                    int i = 0;
                    // Loops until all bytes from this read are written, since one read may span a
                    // fragment boundary.
                    while(i < read) {
                        try {
                            // The current fragment is full, so it is closed and the next stream
                            // opened before writing.
                            if(cacheSink.outputStreamBytesWritten == cacheSink.dataSpecFragmentSize) {
                                cacheSink.closeCurrentOutputStream();
                                cacheSink.openNextOutputStream(dataSpec);
                            }
                            // Writes only what fits in the fragment; with read=100,
                            // fragmentSize=64 and 50 already written, min(100, 14) gives 14.
                            final int min = (int) Math.min(read - i,
                                    cacheSink.dataSpecFragmentSize - cacheSink.outputStreamBytesWritten);
                            final OutputStream outputStream = cacheSink.outputStream;
                            final int sdkInt = MediaUtil.SDK_INT;
                            outputStream.write(array, n + i, min);
                            i += min;
                            cacheSink.outputStreamBytesWritten += min;
                            cacheSink.dataSpecBytesWritten += min;
                        } catch(IOException ex) {
                            throw new WrappedException(ex);
                        }
                    }
                }
                // An unknown length (-1) is never decremented, so it stays unknown.
                if(this.bytesRemaining != -1L) {
                    this.bytesRemaining -= read;
                }
            }
            return read;
        } catch(Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final void addTransferListener(final TransferListener transferListener) {
        // getClass throws on a null listener before it reaches upstream.
        transferListener.getClass();
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
