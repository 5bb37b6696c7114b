package com.brivavan.engine.util;

/**
 * Answer of an asynchronous platform call; the tag tells how it ended (0 done). The bare class
 * ignores the answer.
 */
public class Callback {

	public void callback(int tag) {
	}
}
