/*
 * Holds one animation action read from a binary stream as frames borrowed from its group plus a
 * duration for each frame, and picks the frame to show at a given time by looping over the summed
 * durations.
 */
package com.brivavan.engine.animation.skeleton;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;

public class SkeAction {

	public int id;
	public SkeFrame[] frames;
	public short[] lastTime; // 每帧的持续时间
	public SkeAction[] linkedAction;

	public void read(int id, DataInputStream dis, SkeActionGroup ag) {
		try {
			this.id = id;
			dis.readByte(); // 跳过一个未使用的字节

			short n = dis.readShort(); // 帧的数量
			frames = new SkeFrame[n];

			lastTime = new short[n];
			for (int i = 0; i < n; i++) {
				// 帧对象引用自group中已读取的帧
				frames[i] = ag.frames[dis.readShort()];
				lastTime[i] = dis.readShort();
			}
		} catch (Exception e) {
			throw new GdxRuntimeException(e);
		}
	}

	public void paint(Graphics g) {
		frames[0].paintFrame(g);
	}

	public void paint(Graphics g, float refX, float refY) {
		frames[0].paintFrame(g, refX, refY);
	}

	// 根据帧时长获取当前的帧
	public SkeFrame getFrame(int currTime) {
		int time = currTime * Sys.FRAME_PER_MM;
		int total = 0;
		for (int i = 0; i < frames.length; i++) {
			total += lastTime[i];
		}
		// 循环播放
		if (time >= total) {
			time = time % total;
		}
		total = 0;
		for (int i = 0; i < frames.length; i++) {
			total += lastTime[i];
			if (total > time) {
				return frames[i];
			}

		}
		return null;
	}

	public SkeFrame getFrameId(int n) {
		if (frames.length > n) {
			return frames[n];
		}
		return null;
	}

}
