package com.brivavan.engine.animation.normal;

/** Told by Playerr.notifyFinish when an action has played its count. */
public interface PlayerCallback {
	public void callback();
}
