package com.brivavan.engine.util;

/**
 * An int kept masked in memory, so that a memory scanner does not find the plain value.
 */
public class AntiCrackNum {

	private final int key = Tool.random.nextInt();
	private int masked = key;

	public int getValue() {
		return masked ^ key;
	}

	public void setValue(int value) {
		masked = value ^ key;
	}

	public void addValue(int value) {
		setValue(getValue() + value);
	}

	public void subValue(int value) {
		setValue(getValue() - value);
	}
}
