/*
 * Streams bytes from an Android URI through the content resolver's asset file descriptor. open
 * must run first: it resolves the URI, skips to the requested position inside the descriptor's
 * slice and works out bytesRemaining (-1 when unknown). read then draws from the same
 * FileInputStream and counts that figure down. close releases the stream and then the descriptor,
 * and reports the transfer end only if open succeeded.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class ContentUriDataSource extends AbstractDataSource {

	public final ContentResolver resolver;
	public AssetFileDescriptor assetFileDescriptor;
	public FileInputStream fileInputStream;
	public long bytesRemaining;
	public boolean opened;
	public Uri uri;

	public ContentUriDataSource(Context context) {
		super(false);
		this.resolver = context.getContentResolver();
	}

	@Override
	public final void close() throws IOException {
		// Clears the URI first, so getUri returns null after close even if a close call below
		// throws.
		this.uri = null;
		try {
			FileInputStream fileInputStream = this.fileInputStream;
			if (fileInputStream != null) {
				fileInputStream.close();
			}
		} catch (IOException e) {
			throw new ContentSourceException(2000, e);
		} finally {
			this.fileInputStream = null;
			try {
				AssetFileDescriptor assetFileDescriptor = this.assetFileDescriptor;
				if (assetFileDescriptor != null) {
					assetFileDescriptor.close();
				}
			} catch (IOException e) {
				throw new ContentSourceException(2000, e);
			} finally {
				this.assetFileDescriptor = null;
				if (this.opened) {
					this.opened = false;
					transferEnded();
				}
			}
		}
	}

	@Override
	public final long open(DataRequest request) throws IOException {

		AssetFileDescriptor assetFileDescriptor;
		long requestedLength;
		long bytesAvailable;
		try {
			Uri requestUri = request.uri;
			requestedLength = request.length;
			long position = request.position;
			// normalizeScheme lowercases the scheme, so a "CONTENT" URI still takes the
			// typed-descriptor branch.
			Uri uri = requestUri.normalizeScheme();
			this.uri = uri;
			transferInitializing();
			boolean isContent = "content".equals(uri.getScheme());
			ContentResolver contentResolver = this.resolver;

			if (isContent) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("android.provider.extra.ACCEPT_ORIGINAL_MEDIA_FORMAT", true);
				assetFileDescriptor = contentResolver.openTypedAssetFileDescriptor(uri, "*/*", bundle);
			} else {
				assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
			}

			// Stored before the null check, so a later close can release whatever was opened.
			this.assetFileDescriptor = assetFileDescriptor;
			if (assetFileDescriptor == null) {
				throw new IOException("Could not open file descriptor for: " + uri);
			}

			long length = assetFileDescriptor.getLength();
			FileDescriptor fileDescriptor = assetFileDescriptor.getFileDescriptor();
			FileInputStream fileInputStream = new FileInputStream(fileDescriptor);
			this.fileInputStream = fileInputStream;

			// A length of -1 means the descriptor's length is unknown, so this bound is checked
			// only when a length is known.
			if (length != -1 && position > length) {
				throw new ContentSourceException(2008, null);
			}

			long startOffset = assetFileDescriptor.getStartOffset();
			// The descriptor can start partway into its file, so the skip covers startOffset plus
			// position and then subtracts the offset. For example, offset 100 and position 20 skip
			// 120 bytes, giving skipped = 20.
			long skipped = fileInputStream.skip(startOffset + position) - startOffset;

			// A short skip means the data ends before the requested position.
			if (skipped != position) {
				throw new ContentSourceException(2008, null);
			}

			if (length == -1) {
				FileChannel channel = fileInputStream.getChannel();
				long size = channel.size();

				if (size == 0) {
					// An empty channel size leaves the remaining length unknown
					this.bytesRemaining = -1;
					bytesAvailable = -1;
				} else {
					// For an unknown length, the remaining count is the channel size minus the
					// channel position after the skip. For example, size 500 and position 120
					// leave 380.
					bytesAvailable = size - channel.position();
					this.bytesRemaining = bytesAvailable;

					if (bytesAvailable < 0) {
						throw new ContentSourceException(2008, null);
					}
				}
			} else {
				// For a known length, the remaining count is length minus skipped. For example,
				// length 1000 and skipped 20 leave 980.
				bytesAvailable = length - skipped;
				this.bytesRemaining = bytesAvailable;

				if (bytesAvailable < 0) {
					throw new ContentSourceException(2008, null);
				}
			}
		} catch (ContentSourceException e) {
			// Exceptions that already carry a code pass through unchanged. Other I/O failures get
			// 2005 for a missing file and 2000 otherwise.
			throw e;
		} catch (IOException e) {
			throw new ContentSourceException(e instanceof FileNotFoundException ? 2005 : 2000, e);
		}

		if (requestedLength != -1) {
			// A requested length caps the count. With 980 available and 100 requested, 100 remain;
			// with an unknown amount available, the requested length is used.
			this.bytesRemaining = bytesAvailable == -1 ? requestedLength : Math.min(bytesAvailable, requestedLength);
		}

		this.opened = true;
		transferStarted(request);
		if (requestedLength != -1) {
			return requestedLength;
		}
		// With no requested length, returns the computed remaining count, which can be -1 for
		// unknown.
		return this.bytesRemaining;
	}

	@Override
	public final Uri getUri() {
		return this.uri;
	}

	@Override
	public final int read(byte[] buffer, int offset, int readLength) throws IOException {
		// A zero-length request returns 0 before the end-of-data check.
		if (readLength == 0) {
			return 0;
		}
		long toRead = this.bytesRemaining;
		// A count of exactly 0 means the opened range is used up. A count of -1 means unbounded
		// and never triggers this.
		if (toRead == 0) {
			return -1;
		}
		int read;
		try {
			if (toRead != -1) {
				// Trims the read to what is left, so reads never pass the range set in open.
				readLength = (int) Math.min(toRead, readLength);
			}
			FileInputStream fileInputStream = this.fileInputStream;
			int unused = Util.SDK_INT;
			read = fileInputStream.read(buffer, offset, readLength);
		} catch (IOException e) {
			throw new ContentSourceException(2000, e);
		}
		// A -1 from the stream is passed on as end of data, and nothing is counted for it. The
		// count is reduced only when it is known.
		if (read != -1) {
			long remaining = this.bytesRemaining;
			if (remaining != -1) {
				this.bytesRemaining = remaining - read;
			}
			bytesTransferred(read);
			return read;
		}
		return -1;
	}
}
