/*
 * Presents the files of an enumeration as one continuous byte stream and keeps at most one
 * FileInputStream open at a time. The constructor opens the first file. Each read drains the
 * current stream, then openNextStream closes it and opens the next file. When the enumeration runs
 * out, currentStream becomes null, and both reads treat that as end of stream.
 */
package app.assetpack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Objects;

/**
 * An InputStream which reads the contents of multiple input files in sequence.
 *
 * <p>Streams are opened and closed as needed when reading from this file.
 */
public final class ConcatenatedFileInputStream extends InputStream {
	private final Enumeration<File> files;
	private InputStream currentStream;

	public ConcatenatedFileInputStream(Enumeration<File> files) throws IOException {
		this.files = files;
		openNextStream();
	}

	final void openNextStream() throws IOException {
		if (currentStream != null) {
			currentStream.close();
		}
		currentStream = files.hasMoreElements() ? new FileInputStream(files.nextElement()) : null;
	}

	@Override
	public final void close() throws IOException {
		super.close();
		if (currentStream != null) {
			currentStream.close();
			currentStream = null;
		}
	}

	@Override
	public final int read() throws IOException {
		while (currentStream != null) {
			int result = currentStream.read();
			if (result != -1) {
				return result;
			}
			openNextStream();
		}
		return -1;
	}

	@Override
	public final int read(byte[] buffer, int off, int len) throws IOException {
		if (currentStream == null) {
			return -1;
		}

		Objects.requireNonNull(buffer);
		if (off < 0 || len < 0 || len > buffer.length - off) {
			throw new IndexOutOfBoundsException();
		} else if (len == 0) {
			return 0;
		}

		// A result of 0 or -1 moves on to the next file, so empty files are skipped: for files of
		// 0 and 5 bytes, the first call returns bytes from the second file.
		do {
			int result = currentStream.read(buffer, off, len);
			if (result > 0) {
				return result;
			}
			openNextStream();
		} while (currentStream != null);

		return -1;
	}
}
