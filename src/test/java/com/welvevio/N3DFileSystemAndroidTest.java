/*
 * Reads a bundled asset and round-trips a private file through the file-system helpers. It checks
 * the length, the content, and that a missing file opens as null. Each test starts the game first,
 * so the activity is set up before any file is opened.
 */
package com.welvevio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class N3DFileSystemAndroidTest extends GameTestCase {

	@Before
	public void start() {
		startGame();
	}

	@Test
	public void assetIsCountedReadAndBufferedAndAMissingOneIsNull() {
		InputStream asset = N3DFileSystemAndroid.openFile("hello.txt");
		// The asset text plus its newline is twelve bytes, which is why the length here and the
		// buffer below are both 12.
		assertEquals(12, N3DFileSystemAndroid.getFileLenght(asset));
		assertEquals("hello asset\n", N3DFileSystemAndroid.readFile(asset).toString());

		ByteBuffer buffer = ByteBuffer.allocate(12);
		// A new stream is opened because readFile above already read the first one to its end.
		N3DFileSystemAndroid.readToBuffer(N3DFileSystemAndroid.openFile("hello.txt"), buffer);
		assertEquals("hello asset\n", new String(buffer.array()));
		assertNull(N3DFileSystemAndroid.openFile("missing.txt"));
	}

	@Test
	public void privateFileIsWrittenInChunksCountedAndReadBack() {
		// The byte pattern repeats every 256 bytes, so a dropped or reordered chunk shows up in
		// the array comparison.
		byte[] data = new byte[5000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		OutputStream out = N3DFileSystemAndroid.openWriteSDFile("save.dat");
		N3DFileSystemAndroid.writeFile(out, ByteBuffer.wrap(data));
		N3DFileSystemAndroid.closeWriteFile(out);

		InputStream in = N3DFileSystemAndroid.openReadSDFile("save.dat");
		assertEquals(5000, N3DFileSystemAndroid.getFileLenght(in));
		ByteArrayOutputStream read = N3DFileSystemAndroid.readFile(in);
		N3DFileSystemAndroid.closeReadFile(in);
		ByteBuffer copy = ByteBuffer.allocate(data.length);
		// copyFile moves the bytes that were read into a buffer sized to the data, so the two
		// arrays compare byte for byte.
		N3DFileSystemAndroid.copyFile(read, copy);
		assertArrayEquals(data, copy.array());
		assertNull(N3DFileSystemAndroid.openReadSDFile("nothing.dat"));
	}
}
