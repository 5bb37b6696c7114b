package com.brivavan.engine.beans;

/**
 * An item of the item table (index, name) and how many the player holds.
 */
public class Item {
	private int value;

	public Item(int id, String name) {
	}

	public void setValue(int value) {
		this.value = value;
	}
}
