/*
 * Reads a file through an nz handle opened in the constructor, providing position (a), length (c),
 * seek and typed reads. Checked exceptions from opening and from the short, unsigned-short and
 * long reads are rethrown unchanged through sneakyThrow, without a throws clause. close releases
 * the handle once and clears it, so any read after close throws NullPointerException.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public final class RandomAccessFileReader extends tj5 {
    public nz raf = null;
    public File file = null;
    public RandomAccessFileReader(File f) {
        try {
            this.raf = new nz(f);
            this.file = f;
        } catch (Throwable th) {
            // If opening fails, the original exception escapes the constructor and no reader is
            // produced.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final int A() {
        try {
            return this.raf.readUnsignedShort();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final long a() {
        return this.raf.getFilePointer();
    }

    @Override
    public final long c() {
        // Length comes from the File on disk, not from the open handle.
        return this.file.length();
    }

    @Override
    public final void close() throws IOException {
        // The null check makes a second close do nothing.
        if (this.raf != null) {
            this.raf.close();
            this.raf = null;
        }
    }

    @Override
    public final short h() {
        try {
            return this.raf.readShort();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final int read() {
        return this.raf.read();
    }

    @Override
    public final long readLong() {
        try {
            return this.raf.readLong();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void seek(long j) {
        this.raf.seek(j);
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) {
        return this.raf.read(bArr, i, i2);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the Throwable is thrown as it is. The
        // RuntimeException return type lets callers write "throw sneakyThrow(th)" so the compiler
        // sees every path end.
        throw (T) thrown;
    }
}
