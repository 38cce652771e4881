/*
 * Static helpers move file bytes between Java streams and ByteBuffers. initManager must run first,
 * because openFile reads through the stored AssetManager and the SD-file methods use the stored
 * Context. To read, open a stream and measure it with getFileLenght. Then fill a buffer with
 * readToBuffer, or with readFile followed by copyFile, and close the stream. To write, drain a
 * buffer into openWriteSDFile's stream with writeFile. I/O errors are printed or swallowed and
 * never thrown.
 */
package com.welvevio;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class N3DFileSystemAndroid {
	private static AssetManager assetManager;
	private static Context context;

	public static void closeReadFile(InputStream fis) {
		try {
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void closeWriteFile(OutputStream fos) {
		try {
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void copyFile(ByteArrayOutputStream baos, ByteBuffer buf) {
		buf.put(baos.toByteArray());
	}

	public static int getFileLenght(InputStream fis) {
		int total = 0;
		try {
			do {
				// Skips in steps of up to 2048 bytes until skip returns 0 or less, so a 5000-byte
				// stream counts 2048+2048+904. The reset then returns the stream to its mark so
				// the same stream can be read again.
				int current = (int) fis.skip(2048);
				total += current;
				if (current <= 0) {
					break;
				}
			} while (true);
			fis.reset();
		} catch (IOException e) {
		}
		return total;
	}

	public static void initManager(AssetManager am, Context ctx) {
		assetManager = am;
		context = ctx;
	}

	public static InputStream openFile(String fileName) {
		InputStream ins = null;
		try {
			ins = assetManager.open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ins;
	}

	public static InputStream openReadSDFile(String fileName) {
		try {
			String[] files = context.fileList();
			for (int i = 0; i < files.length; i++) {
				// Uses contains, so any listed name holding fileName as a substring passes, but
				// the file opened is always fileName itself.
				if (files[i].contains(fileName)) {
					// Buffered and marked at its start, so that getFileLenght's skip stops at the
					// end of the file and its reset comes back here, as for an asset.
					InputStream in = new BufferedInputStream(context.openFileInput(fileName));
					in.mark(Integer.MAX_VALUE);
					return in;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static OutputStream openWriteSDFile(String fileName) {
		FileOutputStream fos = null;
		try {
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return fos;
	}

	public static ByteArrayOutputStream readFile(InputStream fis) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte b[] = new byte[2048];
		int bytes = 0;
		try {
			do {
				bytes = fis.read(b);
				if (bytes != -1) {
					baos.write(b, 0, bytes);
				} else {
					break;
				}
			} while (true);
			baos.close();
		} catch (IOException e) {
		}
		return baos;
	}

	public static void readToBuffer(InputStream fis, ByteBuffer buf) {
		try {
			// Loops because one read may return fewer bytes than asked. If the stream ends early
			// the tail stays zero, yet all capacity bytes are still put, so buf must have its
			// whole capacity remaining.
			byte[] bytes = new byte[buf.capacity()];
			int read = 0, n;
			while (read < bytes.length && (n = fis.read(bytes, read, bytes.length - read)) > 0) {
				read += n;
			}
			buf.put(bytes);
		} catch (IOException e) {
		}
	}

	public static void writeFile(OutputStream fos, ByteBuffer buf) {
		try {
			byte b[] = new byte[2048];
			// Sends capacity bytes from the buffer's current position: 5000 gives two 2048-byte
			// chunks and a 904-byte tail.
			int total = buf.capacity();
			do {
				if (total >= 2048) {
					buf.get(b, 0, 2048);
					fos.write(b);
					total -= 2048;
				} else {
					break;
				}
			} while (true);
			if (total > 0) {
				byte subB[] = new byte[total];
				buf.get(subB, 0, total);
				fos.write(subB);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
