package com.brivavan.engine.util;

import com.badlogic.gdx.files.FileHandle;
import com.brivavan.android.resource.CatFileReader;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;
import java.util.Vector;

/**
 * Static helpers: random numbers, distances, rectangle tests, data files, images and text
 * wrapping.
 */
public class Tool {

	public static Random random = new Random();

	public static int getRandom() {
		return random.nextInt() >>> 1;
	}

	/**
	 * 0..max-1; a max of 0 throws ArithmeticException.
	 */
	public static int getRandom(int max) {
		return (random.nextInt() >>> 1) % max;
	}

	/**
	 * Inclusive range: for min=3 and max=5 the result is 3, 4 or 5.
	 */
	public static int getRandomIn(int min, int max) {
		return getRandom() % (max - min + 1) + min;
	}

	public static boolean getRandomBoolean() {
		return random.nextBoolean();
	}

	/**
	 * 0 (inclusive) to 1 (exclusive).
	 */
	public static float getRandomFloat() {
		return random.nextFloat();
	}

	/**
	 * True with a chance of chance out of total.
	 */
	public static boolean getProb(int chance, int total) {
		return getRandom(total) < chance;
	}

	public static float getDistance(float x1, float y1, float x2, float y2) {
		return getDistanceF(x1, y1, x2, y2);
	}

	public static float getDistanceF(float x1, float y1, float x2, float y2) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public static int sqrt(int value) {
		return (int) Math.sqrt(value);
	}

	/**
	 * Whether two rectangles overlap; rectangles that only touch do not.
	 */
	public static boolean intersects(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2) {
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	public static boolean inside(float px, float py, float x, float y, float w, float h) {
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	/**
	 * value rounded half up to the given number of decimals, e.g. scaleNum(1, 0.25f) is "0.3".
	 */
	public static String scaleNum(int decimals, float value) {
		return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * Opens a data file through CatFileReader (internal files by default). Returns null when the
	 * file does not exist.
	 */
	public static DataInputStream getDataInputStream(String path) {
		FileHandle fh = CatFileReader.read(path);
		if (fh == null) {
			return null;
		}
		return new DataInputStream(fh.read());
	}

	/**
	 * Loads an image; ".png" is appended when the name has no extension. Returns null when the
	 * image cannot be loaded.
	 */
	public static Image getImage(String path) {
		if (path.indexOf('.', path.lastIndexOf('/') + 1) == -1) {
			path += ".png";
		}
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			CatLog.printError(e);
			return null;
		}
	}

	/**
	 * Cuts text into lines no wider than width, breaking between any two characters. A character
	 * wider than width still gets a line of its own.
	 */
	public static String[] cutString(Font font, String text, float width) {
		Vector<String> lines = new Vector<String>();
		StringBuffer line = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (line.length() > 0 && font.stringWidth(line.toString() + c) > width) {
				lines.addElement(line.toString());
				line.setLength(0);
			}
			line.append(c);
		}
		if (line.length() > 0 || lines.isEmpty()) {
			lines.addElement(line.toString());
		}
		return lines.toArray(new String[lines.size()]);
	}

	/**
	 * Cuts text into lines no wider than width, breaking only at the delimiter, which is dropped
	 * at the breaks. An empty delimiter breaks between any two characters, as cutString does. A
	 * token wider than width still gets a line of its own.
	 */
	public static String[] cutToken(Font font, String text, float width, String delimiter) {
		if (delimiter.length() == 0) {
			return cutString(font, text, width);
		}
		Vector<String> lines = new Vector<String>();
		String line = null;
		int start = 0;
		while (start <= text.length()) {
			int end = text.indexOf(delimiter, start);
			if (end == -1) {
				end = text.length();
			}
			String token = text.substring(start, end);
			String next = line == null ? token : line + delimiter + token;
			if (line != null && font.stringWidth(next) > width) {
				lines.addElement(line);
				line = token;
			} else {
				line = next;
			}
			start = end + delimiter.length();
		}
		lines.addElement(line);
		return lines.toArray(new String[lines.size()]);
	}
}
