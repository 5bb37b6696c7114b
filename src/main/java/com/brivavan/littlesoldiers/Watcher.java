/*
 * A camera role with no body or animation that moves the map view instead of itself. Each move
 * call shifts the map offset by 5 units in its direction, then relocates the role to the centre of
 * the view, which is the view origin plus half the screen size. The follow flag is ignored, the
 * role is made non-collidable at construction, and extraMove always reports true.
 */
package com.brivavan.littlesoldiers;

import com.brivavan.engine.Global;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;

public class Watcher extends Role {

	public Watcher(int type, Role owner, Entity entity, PMap map) {
		super(type, owner, entity, map);
		this.setCollidable(false);
	}

	@Override
	protected boolean extraMove(PMap map) {
		return true;
	}

	@Override
	public void moveDown(PMap map, boolean follow) {
		// The centre is computed from viewX and viewY as read after setMapOffset. For example,
		// with an 800x480 screen and the view at (100, 40), moving down puts the view at (100, 45)
		// and the role at (500, 285).
		map.setMapOffset(map.viewX, map.viewY + 5);
		this.setLocation(map.viewX + Global.scrWidth / 2, map.viewY
				+ Global.scrHeight / 2);
	}

	@Override
	public void moveUp(PMap map, boolean follow) {
		map.setMapOffset(map.viewX, map.viewY - 5);
		this.setLocation(map.viewX + Global.scrWidth / 2, map.viewY
				+ Global.scrHeight / 2);

	}

	@Override
	public void moveLeft(PMap map, boolean follow) {
		map.setMapOffset(map.viewX - 5, map.viewY);
		this.setLocation(map.viewX + Global.scrWidth / 2, map.viewY
				+ Global.scrHeight / 2);
	}

	@Override
	public void moveRight(PMap map, boolean follow) {
		map.setMapOffset(map.viewX + 5, map.viewY);
		this.setLocation(map.viewX + Global.scrWidth / 2, map.viewY
				+ Global.scrHeight / 2);
	}

	@Override
	public void drawBody(Graphics g, float offsetX, float offsetY) {

	}

	@Override
	protected void playAniState(PMap map) {

	}

	@Override
	public void init() {

	}

	@Override
	public void reload() {

	}

}
