package com.brivavan.engine.notifier;

import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * A queued notification (Global.notify). A blocking one stays until it is closed; any other times
 * out after SHOW_TIME ms.
 */
public class Notify {
	public static final int SHOW_TIME = 2000;

	public boolean blocking;
	private boolean closed;

	public Notify(boolean blocking) {
		this.blocking = blocking;
	}

	public void sendNotify() {
		Global.currNotify = this;
		Global.notifyStartTime = System.currentTimeMillis();
	}

	public boolean isTimeout() {
		return closed || !blocking && System.currentTimeMillis() - Global.notifyStartTime > SHOW_TIME;
	}

	public void notifyClose() {
		closed = true;
	}

	public void paint(Graphics g) {
	}
}
