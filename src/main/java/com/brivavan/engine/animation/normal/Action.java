/*
 * Holds one animation as frames with per-frame durations, read after the owning ActionGroup has
 * loaded its frames because each entry indexes owner.frames.
 */
package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;

public class Action {
	public int id;

	public Frame[] frames;
	public short[] lastTime;
	public Action[] linkedAction;
	
	public void read(int id, DataInputStream din, ActionGroup owner) {
		try {
			this.id = id;
			// action type byte, not used
			din.readByte();
			int fSize = din.readShort();
			
			frames = new Frame[fSize];
			lastTime = new short[fSize];
			for (int i = 0; i < fSize; i++) {
				int fid = din.readShort();
				frames[i] = owner.frames[fid];
				lastTime[i] = din.readShort();
			}
		} catch (Exception e) {
			throw new GdxRuntimeException(e);
		}
	}

	public void paint(Graphics g) {
		frames[0].paintFrame(g);
	}
	
	public void paint(Graphics g, float x, float y) {
		frames[0].paintFrame(g, x, y);
	}

	/**
	 * Scales timer by Sys.FRAME_PER_MM, wraps it by the summed durations, then returns the first
	 * frame whose running end time exceeds it: durations 2 and 3 with a scaled timer of 7 wrap to
	 * 2, frame 0 ends at 2, so frame 1 is returned.
	 */
	public Frame getFrameByTime(int timer) {
		int _timer = timer * Sys.FRAME_PER_MM;
		int sum_time = 0;
		for (int i = 0; i < frames.length; i++) {
			sum_time += lastTime[i];
		}
		
		if (_timer >= sum_time) {
			_timer %= sum_time;
		}
		int t = 0;
		for (int i = 0; i < frames.length; i++) {
			t += lastTime[i];
			if (t > _timer) {
				return frames[i];
			}
			
		}
		return null;
	}
	
	/** Frame by index, as the game's callers use it. */
	public Frame getFrame(int index) {
		return getFrameId(index);
	}

	public Frame getFrameId(int frame) {
		// An index at or past the end yields null instead of throwing.
		if(frames.length > frame) {
			return frames[frame];
		}
		return null;
	}

}
