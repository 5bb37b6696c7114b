package com.brivavan.engine.map.event;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.script.ScInterPreter;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.engine.map.perspective.PMap;

/**
 * A map event: a tile rectangle that runs a script (under Sys.scriptRoot) when the walk hero
 * steps into it.
 */
public class Event {

	public int tileX, tileY, tileW, tileH;
	public String script;
	private boolean inside;

	public Event(int tileX, int tileY, int tileW, int tileH, String script) {
		this.tileX = tileX;
		this.tileY = tileY;
		this.tileW = tileW;
		this.tileH = tileH;
		this.script = script;
	}

	/**
	 * Fires once each time the walk hero enters the rectangle; returns true when it fired.
	 */
	public boolean checkEvent(MapManager mm) {
		Role hero = Global.walkHero;
		boolean was = inside;
		inside = hero != null && hero.xTile >= tileX && hero.xTile < tileX + tileW && hero.yTile >= tileY
				&& hero.yTile < tileY + tileH;
		if (!inside || was) {
			return false;
		}
		ScInterPreter.regScript(ScInterPreter.LoadScript(Sys.scriptRoot + script, hero, true));
		return true;
	}

	public void paint(Graphics g, float viewX, float viewY) {
		g.setColor2D(0x880000FF);
		g.drawRect(tileX * PMap.tileWH - viewX, tileY * PMap.tileWH - viewY, tileW * PMap.tileWH, tileH * PMap.tileWH);
	}
}
