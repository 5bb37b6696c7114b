package com.brivavan.engine.beans;

/**
 * A mission of the mission table; state 0 means not started.
 */
public class Mission {
	public int state;

	public Mission(int id, int type, String name, String description) {
	}
}
