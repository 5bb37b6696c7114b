/*
 * Writes two small pack index files and loads both into one CatImagePackReader. The test checks
 * that the second file's entry names are appended after the first's, and that each name keeps the
 * path of the index it came from.
 */
package com.brivavan.android.resource;

import static org.junit.Assert.assertArrayEquals;

import com.brivavan.test.GdxTest;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

public class CatImagePackReaderTest {
	private static final String DIR = "target/packtest/";

	/** A pack index as unZip reads it: count, shared data offset, then name, offset and length per entry. */
	private static void pack(String name, String... entries) throws Exception {
		// Creates the folder so the writer can open its file in a fresh build tree.
		new File(DIR).mkdirs();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(DIR + name))) {
			out.writeShort(entries.length);
			// The data offset of 100 and the entry offsets are never read back. With 10-byte
			// entries, entry 2 starts at offset 20; only names and paths are asserted.
			out.writeInt(100);
			for (int i = 0; i < entries.length; i++) {
				out.writeUTF(entries[i]);
				out.writeInt(i * 10);
				out.writeInt(10);
			}
		}
	}

	@Test
	public void appendedEntriesKeepTheirOwnPack() throws Throwable {
		GdxTest.run(() -> {
			pack("a.idx", "a0", "a1", "a2");
			pack("b.idx", "b0", "b1");
			CatImagePackReader reader = new CatImagePackReader();
			reader.addPackedData(DIR + "a.idx");
			reader.addPackedData(DIR + "b.idx");
			assertArrayEquals(new String[] { "a0", "a1", "a2", "b0", "b1" }, reader.names);
			assertArrayEquals(new String[] { DIR + "a.idx", DIR + "a.idx", DIR + "a.idx", DIR + "b.idx", DIR + "b.idx" }, reader.packPath);
		});
	}
}
