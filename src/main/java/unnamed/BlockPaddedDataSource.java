/*
 * Passes an upstream stream through to callers while stripping out metadata blocks that sit
 * between fixed-size payload blocks. read hands out at most blockSize payload bytes per block,
 * counting down remaining. When the count reaches zero, read consumes one length byte and the
 * metadata behind it, strips trailing zero padding, and sends any non-empty remainder to the track
 * state's sink as a header plus a timestamped packet. g and close throw
 * UnsupportedOperationException, and the other members delegate to upstream.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class BlockPaddedDataSource implements av0 {
    public final av0 upstream;
    public final int blockSize;
    public final TrackState trackState;
    public final byte[] oneByte;
    /**
     * Holds the payload bytes left in the current block. It starts at blockSize, so the stream
     * opens with payload, and zero means a length byte comes next.
     */
    public int remaining;

    public BlockPaddedDataSource(final av0 ds, final int blockSize, final TrackState output) {
        Objects2.checkArgument(blockSize > 0);
        this.upstream = ds;
        this.blockSize = blockSize;
        this.trackState = output;
        this.oneByte = new byte[1];
        this.remaining = this.blockSize;
    }

    @Override
    public int read(final byte[] buf, final int offset, final int len) {
        int toRead = this.remaining;

        var upstream = this.upstream;
        if (toRead == 0) {
            // A length byte (in units of 16 bytes) precedes a zero-padded metadata block.
            byte[] hdr = this.oneByte;
            int hbRead = upstream.read(hdr, 0, 1);
            if (hbRead == -1) {
                return -1;
            }
            // A length byte of 0x03 gives 48 metadata bytes, and 0xff gives 4080. Zero skips the
            // metadata and only restarts the block.
            int hdrLen = (hdr[0] & 0xff) << 4;
            if (hdrLen != 0) {
                byte[] body = new byte[hdrLen];
                var remaining = hdrLen;

                int pos = 0;
                // Upstream reads may return fewer bytes than asked, so this loops until the block
                // is full. End of stream anywhere inside the metadata makes this whole read return
                // -1.
                while (remaining > 0) {
                    int chunk = upstream.read(body, pos, remaining);
                    if (chunk == -1) {
                        return -1;
                    }
                    pos += chunk;
                    remaining -= chunk;
                }

                // Scanning back over zero padding leaves i at the length of the meaningful prefix.
                // For example, 48 bytes ending in 40 zeros give 8. All zeros give 0, and nothing
                // is sent.
                int i = hdrLen;
                for (; i > 0; i--) {
                    if (!(body[i - 1] == (byte) 0)) {
                        break;
                    }
                }

                var u = i;

                if (u > 0) {
                    var arr = body;
                    g34 pba = new g34(u, arr);
                    TrackState state = this.trackState;
                    long q;
                    // The first packet uses the stored timeUs. Later packets take the larger of
                    // the clock's timestamp and timeUs, so no packet time drops below timeUs.
                    if (!state.started) {
                        q = state.timeUs;
                    } else {
                        long max = state.clock.getTimestamp(true);
                        q = Math.max(max, state.timeUs);
                    }
                    int size = pba.a();
                    MessageSink ms = state.sink;
                    ms.getClass();
                    ms.sendHeader(pba, size, 0);
                    MessageSink message = state.sink;
                    message.sendPacket(q, 1, size, 0, null);
                    state.started = true;
                }
            }
            // The block counter resets whether or not metadata was sent, including after a zero
            // length byte.
            toRead = blockSize;
            remaining = toRead;
        }
        // Capping the read at the block's remaining bytes keeps a single call from running into
        // the next length byte. A -1 from upstream leaves the counter unchanged.
        int hElem = Math.min(toRead, len);
        int res = upstream.read(buf, offset, hElem);
        if (res != -1) {
            remaining -= res;
        }
        return res;
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public Map q() {
        return upstream.q();
    }

    @Override
    public void v(gx0 t) {
        t.getClass();
        upstream.v(t);
    }

    @Override
    public long g(fv0 d) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void close() {
        throw new UnsupportedOperationException();
    }
}
