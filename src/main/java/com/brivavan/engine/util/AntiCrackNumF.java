package com.brivavan.engine.util;

/**
 * A float kept masked in memory (its bits xor a key), so that a memory scanner does not find the
 * plain value.
 */
public class AntiCrackNumF {

	private final int key = Tool.random.nextInt();
	private int masked;

	public AntiCrackNumF(float value) {
		setValue(value);
	}

	public float getValue() {
		return Float.intBitsToFloat(masked ^ key);
	}

	public void setValue(float value) {
		masked = Float.floatToIntBits(value) ^ key;
	}

	public void addValue(float value) {
		setValue(getValue() + value);
	}

	public void subValue(float value) {
		setValue(getValue() - value);
	}
}
