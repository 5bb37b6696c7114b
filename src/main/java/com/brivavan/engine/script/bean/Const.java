package com.brivavan.engine.script.bean;

/**
 * A script constant: one int kept in Global.sconst under its name.
 */
public class Const {
	private int value;

	public Const(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
