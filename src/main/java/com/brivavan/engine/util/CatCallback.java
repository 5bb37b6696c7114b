package com.brivavan.engine.util;

/**
 * Answer of a social-network call: without a value when it is done, or with the points it earned.
 */
public interface CatCallback {

	public void callback();

	public void callback(int value);
}
