/*
 * Runs two console programs' main methods with System.out captured and checks their printed lines:
 * eighteen rank thresholds, and three timestamps compared with today's local calendar.
 */
package com.brivavan.littlesoldiers;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Calendar;

import org.junit.Test;

/** The two console programs, run as their main methods. */
public class ConsoleProgramsTest {
	/**
	 * System.out is swapped for a buffer and put back in finally, even if main throws; the output
	 * is trimmed and split on any line break.
	 */
	private static String[] run(Runnable main) {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			main.run();
		} finally {
			System.setOut(old);
		}
		return out.toString().trim().split("\\R");
	}

	@Test
	public void rankCalcPrintsEighteenRoundedThresholds() {
		String[] lines = run(() -> RankCalc.main(new String[0]));
		assertEquals(18, lines.length);
		assertEquals("1500000,", lines[0]);
		assertEquals("5060000,", lines[3]);
		assertEquals("1477890000,", lines[17]);
	}

	@Test
	public void promoTimesAreTomorrowNoonAndEveningAndNoonInFourDays() {
		String[] lines = run(() -> com.brivavan.littlesoldiers.Test.main(new String[0]));
		assertEquals(3, lines.length);
		int[][] expected = { { 1, 12 }, { 1, 18 }, { 4, 12 } };
		for (int i = 0; i < 3; i++) {
			Calendar want = Calendar.getInstance();
			want.add(Calendar.DAY_OF_MONTH, expected[i][0]);
			Calendar got = Calendar.getInstance();
			// Each line is parsed as epoch milliseconds and must fall on the expected day and
			// hour, exactly on the hour.
			got.setTimeInMillis(Long.parseLong(lines[i]));
			assertEquals(want.get(Calendar.DAY_OF_YEAR), got.get(Calendar.DAY_OF_YEAR));
			assertEquals(expected[i][1], got.get(Calendar.HOUR_OF_DAY));
			assertEquals(0, got.get(Calendar.MINUTE));
		}
	}
}
