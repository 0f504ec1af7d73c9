/*
 * Serves reads of a file opened read-only from a 16 KiB window, so single-byte and small reads
 * avoid one system call each. The window fields work together: bufferOffset is the file offset
 * just past the window, bufferLimit is its length and bufferPos is the cursor, so the window
 * starts at bufferOffset - bufferLimit. Both read methods refill the window through the inherited
 * read(byte[]). seek moves the cursor inside the window when it can, and getFilePointer reports
 * the logical position from these fields instead of the underlying file pointer.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Read-only {@link RandomAccessFile} that serves reads from a 16 KiB in-memory buffer.
 */
public final class BufferedRandomAccessFile extends RandomAccessFile {
    public final byte[] buffer = new byte[16384];
    // Number of valid bytes currently held in the buffer.
    public int bufferLimit = 0;
    // Next read position inside the buffer.
    public int bufferPos = 0;
    // File offset just past the last buffered byte.
    public long bufferOffset = 0;

    public BufferedRandomAccessFile(File file) throws FileNotFoundException {
        super(file, "r");
    }

    @Override
    public final long getFilePointer() {
        // Example: after two full refills, bufferOffset is 32768 and bufferLimit is 16384, so the
        // window starts at 16384; with bufferPos 100 this returns 16484.
        return (this.bufferOffset - this.bufferLimit) + this.bufferPos;
    }

    @Override
    public final int read(byte[] bytes, int offset, int length) throws IOException {
        int total = 0;
        while (true) {
            // Each pass copies what the window still holds, refills, and repeats until the rest of
            // the request fits; a request of length 0 returns 0 at once.
            int available = this.bufferLimit - this.bufferPos;
            if (length <= available) {
                System.arraycopy(this.buffer, this.bufferPos, bytes, offset, length);
                this.bufferPos += length;
                return total + length;
            }
            System.arraycopy(this.buffer, this.bufferPos, bytes, offset, available);
            total += available;
            this.bufferPos += available;
            // The inherited read(byte[]) reads from the file at its real pointer, which sits at
            // bufferOffset.
            int read = read(this.buffer);
            if (read >= 0) {
                this.bufferOffset += read;
                this.bufferLimit = read;
                this.bufferPos = 0;
            }
            if (read <= 0) {
                break;
            }
            offset += available;
            length -= available;
        }
        // Returns -1 only when nothing was copied, which keeps the end-of-file contract; a partial
        // copy returns its count.
        if (total == 0) {
            return -1;
        }
        return total;
    }

    @Override
    public final void seek(long pos) throws IOException {
        // Distance from the end of the buffered region back to the target position.
        int bufferOffset = (int) (this.bufferOffset - pos);
        // The target lies outside the window, so the file is repositioned and the window emptied;
        // the next read then refills from pos.
        if (bufferOffset < 0 || bufferOffset > this.bufferLimit) {
            super.seek(pos);
            this.bufferLimit = 0;
            this.bufferPos = 0;
            this.bufferOffset = super.getFilePointer();
            return;
        }
        // Example: with bufferOffset 32768 and bufferLimit 16384, seek(20000) gives a distance of
        // 12768, so bufferPos becomes 3616, and the window start 16384 plus 3616 is 20000.
        this.bufferPos = this.bufferLimit - bufferOffset;
    }

    @Override
    public final int read() throws IOException {
        if (this.bufferPos >= this.bufferLimit) {
            int read = read(this.buffer);
            if (read >= 0) {
                this.bufferOffset += read;
                this.bufferLimit = read;
                this.bufferPos = 0;
            }
            if (read < 0) {
                return -1;
            }
        }
        if (this.bufferLimit != 0) {
            // Adding 256 and masking maps the signed byte to 0–255, so only -1 signals end of
            // file.
            return (this.buffer[this.bufferPos++] + 256) & 255;
        }
        return -1;
    }
}
