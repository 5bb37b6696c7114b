/*
 * Checks that AntiCrackNum and AntiCrackNumF return the plain value after add, sub and set, and
 * that the float form accepts both floats and ints.
 */
package com.brivavan.engine.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AntiCrackNumTest {

	@Test
	public void intRoundTrips() {
		AntiCrackNum n = new AntiCrackNum();
		assertEquals(0, n.getValue());
		n.addValue(100);
		n.addValue(30);
		n.subValue(1);
		// 0 + 100 + 30 - 1 = 129.
		assertEquals(129, n.getValue());
		n.setValue(-5);
		assertEquals(-5, n.getValue());
	}

	@Test
	public void floatTakesFloatsAndInts() {
		AntiCrackNumF p = new AntiCrackNumF(50.0f);
		assertEquals(50f, p.getValue(), 0f);
		p.addValue(123456 * 0.0001f);
		p.addValue(200);
		// 50 + 12.3456 + 200 = 262.3456, within 0.001 for float rounding.
		assertEquals(262.3456f, p.getValue(), 0.001f);
		p.subValue(62);
		// 262.3456 - 62 = 200.3456, which truncates to 200.
		assertEquals(200, (int) p.getValue());
		p.setValue(3000);
		assertEquals(3000, (int) p.getValue());
	}
}
