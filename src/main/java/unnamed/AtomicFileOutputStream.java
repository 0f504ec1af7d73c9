/*
 * Wraps a FileOutputStream so that closing it flushes, then forces the written bytes to the
 * storage device with a file-descriptor sync, and only then closes the file. Writes and flush pass
 * straight through to the file stream, and the closed flag makes every close call after the first
 * return at once.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class AtomicFileOutputStream extends OutputStream {
	public final FileOutputStream fileStream;
	public boolean closed = false;

	public AtomicFileOutputStream(File file) throws FileNotFoundException {
		fileStream = new FileOutputStream(file);
	}

	@Override
	public final void close() throws IOException {
		FileOutputStream fileStream = this.fileStream;
		if (closed) {
			return;
		}
		// Set before flushing and syncing, so any later close call returns immediately; a failed
		// sync is only logged, so the descriptor is still closed.
		closed = true;
		flush();
		try {
			fileStream.getFD().sync();
		} catch (IOException e) {
			ContinuationHelper.logWarning("AtomicFile", "Failed to sync file descriptor:", e);
		}
		fileStream.close();
	}

	@Override
	public final void flush() throws IOException {
		fileStream.flush();
	}

	@Override
	public final void write(int b) throws IOException {
		fileStream.write(b);
	}

	@Override
	public final void write(byte[] bytes) throws IOException {
		fileStream.write(bytes);
	}

	@Override
	public final void write(byte[] bytes, int off, int len) throws IOException {
		fileStream.write(bytes, off, len);
	}
}
