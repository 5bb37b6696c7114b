package com.brivavan.littlesoldiers;

import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlesoldiers.enemy.BaseEnemy;

/**
 * The playfield: PMap with the tile grid (when Statics.showTile is set), the bomber's flight row
 * and the placement highlight drawn over it, and the plane layer that the map manager draws above
 * the ground.
 */
public class LSDefenseMap extends PMap {
	private int bomberY = -1;
	private int lightX = -1, lightY = -1, lightArea, lightColor;

	public LSDefenseMap(MapManager mm) {
		super(mm);
	}

	@Override
	public void paint(Graphics g, float offX, float offY, boolean drawRoles) {
		super.paint(g, offX, offY, drawRoles);
		// Drawn where PMap draws the tiles; the viewport of this map starts at 0, 0.
		float dx = offX - viewX;
		float dy = offY - viewY;
		if (Statics.showTile) {
			g.setColor2D(0x40000000);
			for (int i = 0; i <= tileXSum; i++) {
				g.drawLine(dx + i * tileWH, dy, dx + i * tileWH, dy + mapRealHeight);
			}
			for (int j = 0; j <= tileYSum; j++) {
				g.drawLine(dx, dy + j * tileWH, dx + mapRealWidth, dy + j * tileWH);
			}
		}
		// The bomber crosses the whole map along the row it is dropped on.
		if (bomberY != -1) {
			g.setColor2D(0x66ff0000);
			g.fillRect(dx, dy + bomberY * tileWH, mapRealWidth, tileWH);
		}
		if (lightX != -1) {
			g.setColor2D(lightColor);
			g.fillRect(dx + lightX * tileWH, dy + lightY * tileWH, lightArea * tileWH, lightArea * tileWH);
		}
		g.setColor2D(0xffffffff);
	}

	/**
	 * Planes fly above everything on the ground, so BaseEnemy skips them in drawBody and they are
	 * drawn here, after the bullets.
	 */
	public void paintPlane(Graphics g, float x, float y) {
		for (Role r = roleList.start; r != null; r = r.next) {
			if (r instanceof BaseEnemy && ((BaseEnemy) r).isPlane() && r.isVisible()) {
				((BaseEnemy) r).drawPlane(g, x - viewX, y - viewY);
			}
		}
	}

	/**
	 * Tile under the bomber cursor; only its row is marked, and (-1, -1) hides it.
	 */
	public void setBomberLine(int tileX, int tileY) {
		bomberY = tileY;
	}

	/**
	 * Highlights the area x area tiles from (tileX, tileY) in the ARGB color; (-1, -1, ..) hides it.
	 */
	public void setLightLine(int tileX, int tileY, int area, int color) {
		lightX = tileX;
		lightY = tileY;
		lightArea = area;
		lightColor = color;
	}
}
