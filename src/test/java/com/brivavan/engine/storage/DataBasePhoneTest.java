/*
 * Writes a record through DataBasePhone and reads it back through a second instance over the same
 * folder and name. It then checks the bytes, the stream view and deletion, and that the plain
 * DataBase does not find the record.
 */
package com.brivavan.engine.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brivavan.test.GdxTest;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class DataBasePhoneTest {
	private static final String FOLDER = "target/dbtest/";

	@Test
	public void recordReadsBackExactlyAndStaysInThePhoneStore() throws Throwable {
		GdxTest.run(() -> {
			DataBasePhone db = new DataBasePhone(FOLDER, "rec");
			db.putInt(100);
			db.putShort(-2);
			db.putBool(true);
			db.putFloat(1.5f);
			// The reading instance is made only after storeRec, so it can only see what was
			// stored, not the writer's buffer.
			db.storeRec();

			DataBase read = new DataBasePhone(FOLDER, "rec");
			assertTrue(read.exists());
			byte[] rec = read.getRec();
			// 4 + 2 + 1 + 4 = 11 bytes for int, short, boolean and float, with no header;
			// DataInputStream decodes them, so the layout is DataOutputStream's.
			assertEquals(4 + 2 + 1 + 4, rec.length);
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(rec));
			assertEquals(100, dis.readInt());
			assertEquals(-2, dis.readShort());
			assertTrue(dis.readBoolean());
			assertEquals(1.5f, dis.readFloat(), 0);
			// getDataInputStream must yield exactly the getRec bytes and then reach end of stream.
			assertArrayEquals(rec, readAll(read.getDataInputStream(), rec.length));
			// The external store is another place: the fallback does not see the phone record.
			assertFalse(new DataBase(FOLDER, "rec").exists());

			read.delete();
			assertFalse(read.exists());
			// After delete, getDataInputStream answers null rather than an empty stream.
			assertNull(read.getDataInputStream());
		});
	}

	/**
	 * Reads exactly n bytes, then fails unless the stream ends right there, so a longer stream is
	 * caught as well as a shorter one.
	 */
	private static byte[] readAll(DataInputStream in, int n) throws Exception {
		byte[] b = new byte[n];
		in.readFully(b);
		assertEquals(-1, in.read());
		return b;
	}
}
