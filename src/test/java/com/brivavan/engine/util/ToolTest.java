/*
 * Checks Tool's text wrapping against a font whose characters are all 10 pixels wide. It also
 * checks opening a stream through CatFileReader's absolute location, its random ranges, and its
 * geometry and number-formatting helpers.
 */
package com.brivavan.engine.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brivavan.android.resource.CatFileReader;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.test.GdxTest;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;

public class ToolTest {

	/** Every character 10 pixels wide. */
	private static final Font FONT = new Font("none.ttf") {
		@Override
		public float stringWidth(String s) {
			return s.length() * 10;
		}
	};

	@Test
	public void cutTokenBreaksAtDelimitersWithinWidth() {
		// At width 50 (five characters), "aa bb" fits exactly and "cc" can't join it, while
		// "dddddddd" (80) is kept whole on its own line rather than split.
		assertArrayEquals(new String[] { "aa bb", "cc", "dddddddd", "e" }, Tool.cutToken(FONT, "aa bb cc dddddddd e", 50, " "));
		assertArrayEquals(new String[] { "one" }, Tool.cutToken(FONT, "one", 100, " "));
		// An empty delimiter cuts anywhere, as the CJK tables need.
		assertArrayEquals(new String[] { "abc", "def", "g" }, Tool.cutToken(FONT, "abcdefg", 30, ""));
	}

	@Test
	public void cutStringBreaksBetweenCharacters() {
		// At width 35 three characters (30) fit and a fourth (40) does not, so "abcde" splits 3 +
		// 2; empty input gives one empty line, not an empty array.
		assertArrayEquals(new String[] { "abc", "de" }, Tool.cutString(FONT, "abcde", 35));
		assertArrayEquals(new String[] { "" }, Tool.cutString(FONT, "", 35));
	}

	@Test
	public void dataInputStreamReadsThroughCatFileReader() throws Throwable {
		// The test file is written with writeUTF then writeInt before GdxTest.run starts, so the
		// reads inside must come back in the same order.
		File dir = Files.createTempDirectory("tool").toFile();
		DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(dir, "t.bin")));
		out.writeUTF("head");
		out.writeInt(7);
		out.close();
		GdxTest.run(() -> {
			// Both settings are static, so the finally block puts back the internal location and
			// the external suffix for the tests that follow.
			CatFileReader.setAbsoluteSuffix(dir.getPath() + "/");
			CatFileReader.setFileReadLocation(CatFileReader.ABSOLUTE);
			try {
				DataInputStream dis = Tool.getDataInputStream("t.bin");
				assertEquals("head", dis.readUTF());
				assertEquals(7, dis.readInt());
				dis.close();
				// A missing file yields null, not an exception.
				assertNull(Tool.getDataInputStream("missing.bin"));
			} finally {
				CatFileReader.setFileReadLocation(CatFileReader.INTERNAL);
				CatFileReader.setAbsoluteSuffix(CatFileReader.externalSuffix);
			}
		});
	}

	@Test
	public void randomRangesAreInclusiveAndNonNegative() {
		boolean[] seen = new boolean[3];
		// 300 draws over three values make missing one very unlikely, and seen checks that both
		// ends, 3 and 5, are reachable.
		for (int i = 0; i < 300; i++) {
			int r = Tool.getRandomIn(3, 5);
			assertTrue(r >= 3 && r <= 5);
			seen[r - 3] = true;
			int n = Tool.getRandom(4);
			assertTrue(n >= 0 && n < 4);
		}
		assertArrayEquals(new boolean[] { true, true, true }, seen);
	}

	@Test
	public void geometry() {
		// Boxes are x, y, w, h: (9, 9) overlaps the first box, while x 10 only touches its right
		// edge and does not count.
		assertTrue(Tool.intersects(0, 0, 10, 10, 9, 9, 5, 5));
		assertFalse(Tool.intersects(0, 0, 10, 10, 10, 0, 5, 5));
		assertTrue(Tool.inside(5, 5, 0, 0, 10, 10));
		assertFalse(Tool.inside(11, 5, 0, 0, 10, 10));
		// A 3-4-5 triangle gives 5; sqrt(15) is the integer floor, 3.
		assertEquals(5f, Tool.getDistanceF(0, 0, 3, 4), 0.0001f);
		assertEquals(3, Tool.sqrt(15));
		// 0.25 at one decimal prints as "0.3", rounding the half up; 30 / 30f is 1 and prints with
		// two decimals as "1.00".
		assertEquals("0.3", Tool.scaleNum(1, 0.25f));
		assertEquals("1.00", Tool.scaleNum(2, 30 / 30f));
	}
}
