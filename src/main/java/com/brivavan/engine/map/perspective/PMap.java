package com.brivavan.engine.map.perspective;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.brivavan.android.resource.CatFileReader;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.map.sprite.RoleList;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The tile map: a grid of pass values, a background, the roles on it (kept in the order of
 * their bottom edge, which is the drawing order), its events, and the view onto it.
 *
 * Map file, Sys.mapRoot + mapName (mapName includes ".map"), read with DataInputStream:
 * short columns; short rows; UTF background image name under Sys.addPngRoot ("" = none, a plain
 * fill is drawn); rows x columns bytes pass, row by row: 0 free (build and walk), 1 blocked,
 * 2 road (walk, no build).
 */
public class PMap {

	public static int tileWH = 40;

	public MapManager mm;
	public String mapName;
	public String mapPlace = "";
	public int mapRealWidth, mapRealHeight;
	public int tileXSum, tileYSum;
	/** pass[row][column]. */
	public byte[][] pass;
	public float viewX, viewY;
	public boolean needResetOffset;
	public boolean pauseNpcAction;
	public RoleList roleList = new RoleList();
	public Vector evtList = new Vector();

	private String bgName = "";
	private Image bg;
	private int portX, portY, portWidth = Global.scrWidth, portHeight = Global.scrHeight;
	private boolean forceMinRect;
	private boolean needSort;

	public PMap(MapManager mm) {
		this.mm = mm;
	}

	/**
	 * Reads the map. Unless keepRoles, the roles on the map are cleared and the heroes put back;
	 * a hero tile of -1 leaves the heroes where they are. When the map manager is not yet the
	 * game's current subsystem (a level started or continued from the cover) play passes to it
	 * here, and a loading screen may run on to 100 %. buffered is not used: the background is a
	 * single image.
	 */
	public void loadMap(String mapName, int heroX, int heroY, boolean keepRoles, boolean buffered) {
		FileHandle file = CatFileReader.read(Sys.mapRoot + mapName);
		if (file == null) {
			throw new GdxRuntimeException("Map not found: " + Sys.mapRoot + mapName);
		}
		try (DataInputStream dis = new DataInputStream(file.read())) {
			tileXSum = dis.readShort();
			tileYSum = dis.readShort();
			bgName = dis.readUTF();
			pass = new byte[tileYSum][tileXSum];
			for (int i = 0; i < tileYSum; i++) {
				dis.readFully(pass[i]);
			}
		} catch (IOException e) {
			throw new GdxRuntimeException("Bad map: " + mapName, e);
		}
		this.mapName = mapName;
		mapRealWidth = tileXSum * tileWH;
		mapRealHeight = tileYSum * tileWH;
		evtList.removeAllElements();
		if (!keepRoles) {
			clearRoles();
			mm.addHeroes(roleList);
		}
		if (heroX >= 0 && heroY >= 0 && mm.heroes != null) {
			mm.setHeroesLoc(heroX * tileWH + (tileWH >> 1), heroY * tileWH + (tileWH >> 1));
		}
		releaseBackground();
		reload();
		setMapOffset(viewX, viewY);

		if (mm.game != null && mm.game.currSubSys != mm) {
			mm.game.setCurrSys(mm, -1, true, true, false);
		}
		if (SimpleGame.showLoading) {
			SimpleGame.loadingStop = SimpleGame.loadingMax;
		}
	}

	/** Loads the background again after clear(). */
	public void reload() {
		if (bg == null && bgName.length() > 0) {
			bg = Tool.getImage(Sys.addPngRoot + bgName);
		}
	}

	public void clear() {
		releaseBackground();
		clearRoles();
		evtList.removeAllElements();
	}

	private void releaseBackground() {
		if (bg != null) {
			bg.recycle();
			bg = null;
		}
	}

	private void clearRoles() {
		for (Role r = roleList.start; r != null; r = r.next) {
			r.clear();
		}
		roleList.start = null;
	}

	/** Puts the roles back in drawing order after moves, and follows the focused role. */
	public void logic() {
		if (needSort) {
			needSort = false;
			Role r = roleList.start;
			while (r != null) {
				Role next = r.next;
				Role p = r.pre;
				if (p != null && p.getBottomY() > r.getBottomY()) {
					roleList.remove(r);
					while (p.pre != null && p.pre.getBottomY() > r.getBottomY()) {
						p = p.pre;
					}
					insertBefore(r, p);
				}
				r = next;
			}
		}
		if (needResetOffset) {
			setFocusByRole();
		}
	}

	/**
	 * Draws the background, the pass tiles (roads and blocked tiles shaded) and, with drawRoles,
	 * the roles within the view.
	 */
	public void paint(Graphics g, float offX, float offY, boolean drawRoles) {
		float dx = offX + portX - viewX;
		float dy = offY + portY - viewY;
		if (bg != null) {
			g.setColor2D(0xffffffff);
			g.draw(bg.region, dx, dy, mapRealWidth, mapRealHeight);
		} else {
			g.setColor2D(0xff466e32);
			g.fillRect(dx, dy, mapRealWidth, mapRealHeight);
		}
		for (int y = 0; y < tileYSum; y++) {
			for (int x = 0; x < tileXSum; x++) {
				if (pass[y][x] != 0) {
					g.setColor2D(pass[y][x] == 2 ? 0x668b6b3d : 0x99202020);
					g.fillRect(dx + x * tileWH, dy + y * tileWH, tileWH, tileWH);
				}
			}
		}
		g.setColor2D(0xffffffff);
		if (drawRoles) {
			for (Role r = roleList.start; r != null; r = r.next) {
				if (r.inScreen(viewX, viewY, portWidth, portHeight)) {
					r.paint(g, dx, dy);
				}
			}
		}
	}

	/** Adds the role at its place in the drawing order. */
	public void addRole(Role role) {
		Role r = roleList.start;
		while (r != null && r.getBottomY() <= role.getBottomY()) {
			r = r.next;
		}
		if (r == null) {
			roleList.add(role);
		} else {
			insertBefore(role, r);
		}
	}

	private void insertBefore(Role role, Role at) {
		role.pre = at.pre;
		role.next = at;
		if (at.pre == null) {
			roleList.start = role;
		} else {
			at.pre.next = role;
		}
		at.pre = role;
	}

	/**
	 * Called as a role moves down (down) or up. The list is put back in order in logic(), not
	 * here, as the roles are being walked while they move.
	 */
	public void sortSpr(Role role, boolean down) {
		needSort = true;
	}

	/** Centres the view on the main hero. */
	public void setFocusByRole() {
		needResetOffset = false;
		Role hero = mm.getMainHero();
		if (hero != null) {
			setMapOffset(hero.x - (portWidth >> 1), hero.y - (portHeight >> 1));
		}
	}

	/** Moves the view; with forceMinRect it stays within the map. */
	public void setMapOffset(float x, float y) {
		viewX = x;
		viewY = y;
		if (forceMinRect) {
			viewX = Math.max(0, Math.min(viewX, mapRealWidth - portWidth));
			viewY = Math.max(0, Math.min(viewY, mapRealHeight - portHeight));
		}
	}

	/** The part of the screen the map is drawn in. */
	public void setViewport(int x, int y, int width, int height) {
		portX = x;
		portY = y;
		portWidth = width;
		portHeight = height;
		setMapOffset(viewX, viewY);
	}

	public void setForceMinRect(boolean force) {
		forceMinRect = force;
		setMapOffset(viewX, viewY);
	}

	/** This map format holds no jump points, so standing anywhere leads nowhere. */
	public void checkJump(float x, float y) {
	}

	public int getRows() {
		return tileYSum;
	}

	public int getColumns() {
		return tileXSum;
	}

	public boolean canPass(Role role, int tileX, int tileY) {
		return getPassable(tileX, tileY);
	}

	/** A tile on the map that is not blocked (pass 1). */
	public boolean getPassable(int tileX, int tileY) {
		return tileX >= 0 && tileY >= 0 && tileX < tileXSum && tileY < tileYSum && pass[tileY][tileX] != 1;
	}

	public boolean isPassType(int tileX, int tileY, int type) {
		return tileX >= 0 && tileY >= 0 && tileX < tileXSum && tileY < tileYSum && pass[tileY][tileX] == type;
	}

	/** Writes the view; load reads it back (the map itself is reloaded by its manager). */
	public void save(DataBase db) {
		db.putFloat(viewX);
		db.putFloat(viewY);
	}

	public void load(DataInputStream dis) throws IOException {
		float x = dis.readFloat();
		setMapOffset(x, dis.readFloat());
	}
}
