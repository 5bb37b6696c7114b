/*
 * Models one enemy on a defense map, from spawn to removal. Ground enemies walk a tile path that
 * walkTo gets from the entity. Sky enemies fly straight to a target set by setFlyTarget, and
 * extraMove steps them there with calcSpeed. hurt lowers the shield and hp, die starts a fade that
 * extraMove counts up to dieLimit before taking the enemy off the map's role list. Non-planes draw
 * through drawBody and planes through drawPlane. Both save methods write fields in exactly the
 * order load reads them back.
 */
package com.brivavan.littlesoldiers.enemy;

import com.badlogic.gdx.graphics.GL20;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.map.sprite.ai.AIList;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.storage.DataBasePhone;
import com.brivavan.engine.util.Point;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlesoldiers.LSDefenseMapManager;
import com.brivavan.littlesoldiers.Statics;
import com.brivavan.littlesoldiers.bullet.Coins;
import com.brivavan.littlesoldiers.bullet.Explo;
import com.brivavan.littlesoldiers.def.Enemys;
import com.brivavan.littlesoldiers.def.LevelData;

import java.io.DataInputStream;
import java.io.IOException;

public class BaseEnemy extends Role {

	public static final int WALK_GROUND = 0;
	public static final int WALK_SKY = 1;
	
	public int enemyId;
	public int entrance;
	public float hp, maxHp;
	public float maxShield, shield;
	
	private int flashHp; // 有盾时，闪盾值
	
	public Rectangle rect;
	public Enemys.EnemysBean bean;
	public Playerr shieldAni;
	public Playerr hpAni;
	public int hpHeight;
	
	public boolean die;
	public int dieStep;
	public int dieLimit = 100;
	
	public static final int planeHeight = 100;
	public Playerr[] smoke;
	public Point[] smokePt;
	
	public int hurtColor;
	public int hurtColorDelay;
	public boolean hurtFilterColor;
	
	public LSDefenseMapManager wmm;
	
	public int targetX, targetY;
	public float moveDistance;
	private int moveStep;
	
	public float speedBuffEffect = 1;
	public int buffRemain;
	
	public int wave;
	public int extraMoney;
	
	private boolean aimed;
	
	public float[] locNextStep = new float[2];
	
	/**
	 * Sets no enemyId and does not call init, so bean, anim and wmm stay null until init runs.
	 */
	public BaseEnemy(Entity ett, PMap map) {
		entity = ett;
		this.map = map;
		depth = 10000;
		id = -1;
	}
	
	/**
	 * enemyId must be assigned before init, which reads Enemys.datas at that index and casts
	 * map.mm to LSDefenseMapManager.
	 */
	public BaseEnemy(int enemyId, Entity ett, PMap map) {
		entity = ett;
		this.map = map;
		id = -1;
		setBaseLoc(x, y);
		this.enemyId = enemyId;
		init();
	}
	
	public void setEntrance(int entrance) {
		this.entrance = entrance;
	}
	
	@Override
	public void init() {
		bean = Enemys.datas[enemyId];
		if (bean.walkType == WALK_SKY || bean.special == 1) {
			moveDistance = 500;
		}
		if (bean.walkType == WALK_SKY) {
			depth = 10000;
		}
		setSpeed(bean.speed);
		name = bean.name;

		hpAni = new Playerr(Sys.spriteRoot + "HP");
		anim = new Playerr(Sys.spriteRoot + bean.anim);
		// Shield is still zero when init runs from the constructor or from load, so the shield
		// animation is only built here if the shield was set beforehand; load builds it after
		// reading the shield.
		if (shield > 0) {
			shieldAni = new Playerr(Sys.spriteRoot + "SHIELD");
		}
		if (Statics.GRAPHICS_LEVEL == Statics.HIGH) {
			if (enemyId != 0) {
				smoke = new Playerr[4];
				smokePt = new Point[smoke.length];
				for (int i = 0; i < smokePt.length; i++) {
					smokePt[i] = new Point();
				}
				smoke[0] = new Playerr(Sys.spriteRoot + "Smoke");
				smoke[1] = new Playerr(Sys.spriteRoot + "Smoke");
				smoke[2] = new Playerr(Sys.spriteRoot + "Flame");
				smoke[3] = new Playerr(Sys.spriteRoot + "Flame");
			}
		}
		anim.setAction(0, -1);
		setRect();
		// Places the hp bar 16 pixels above the top of frame 0: a frame rectangle with y of -40
		// gives hpHeight 56.
		hpHeight = (int) -(anim.getFrame(0).getRectangle().y) + 16;
		wmm = (LSDefenseMapManager) map.mm;
	}
	
	@Override
	public void setRect() {
		rect = anim.getFrame(0).getRectangle();
		width = (int) rect.width;
		height = (int) rect.height;
	}

	public void initHp(float h) {
		maxHp = h;
		hp = maxHp;
	}
	
	// 路径节点：低 16 位为格子 x，高 16 位为格子 y
	public float getNextX() {
		if (path == null || pIndex >= path.length) {
			return x;
		}
		// A node at tile x 3 with tileWH 32 gives 3 * 32 + 16 = 112, the tile's center.
		return (path[pIndex] & 65535) * PMap.tileWH + (PMap.tileWH >> 1);
	}
	
	public float getNextY() {
		if (path == null || pIndex >= path.length) {
			return y;
		}
		return (path[pIndex] >>> 16) * PMap.tileWH + (PMap.tileWH >> 1);
	}
	
	@Override
	public void clear() {

		super.clear();
		
		if (shieldAni != null) {
			shieldAni.clear();
			shieldAni = null;
		}
		if (hpAni != null) {
			hpAni.clear();
			hpAni = null;
		}
		if (smoke != null) {
			for (int i = 0; i < smoke.length; i++) {
				if (smoke[i] != null) {
					smoke[i].clear();
					smoke[i] = null;
				}
			}
			smoke = null;
		}
		smokePt = null;
	}

	@Override
	public boolean walkTo(int x2, int y2) {
		// Keeps the current path and index so a failed request leaves the enemy on its old route.
		int[] old = path;
		int old_i = pIndex;
		
		int[] p = entity.request(this, x2, y2);
		if (p != null) {
			path = p;
			// Starts at element 1, so the first node of the new path is skipped.
			pIndex = 1;
		} else {
			path = old;
			pIndex = old_i;
		}
		return p != null;
	}
	
	/**
	 * Scans every node with the same 16-bit packing as getNextX; path must not be null.
	 */
	public boolean pathInTile(int xIndex, int yIndex) {
		for (int i = 0; i < path.length; i++) {
			int cx = path[i] & 0xffff;
			int cy = path[i] >>> 16;
			if (cx == xIndex && cy == yIndex) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * color is packed as alpha, red, green, blue bytes from high to low, and 0 means no tint, so a
	 * tint with all four bytes zero turns the effect off.
	 */
	public void setHurtColor(int color, int delay, boolean filterColor) {
		hurtColor = color;
		hurtColorDelay = delay;
		hurtFilterColor = filterColor;
	}
	
	@Override
	public void drawBody(Graphics g, float fx, float fy) {
		if (isPlane()) {
			return; // 飞机在 drawPlane 中绘制
		}
		// flashHp counts down once per draw; the shield bar is only drawn on even values, which
		// makes it blink after hurt sets it to 6.
		if (flashHp > 0) {
			flashHp--;
		}
		if (die) {
			// Fades the body out over the death: with dieLimit 100 and dieStep 25, alpha is 0.75.
			// People fade in white, other enemies are darkened as they fade.
			float alpha = (dieLimit - dieStep) / (float) dieLimit;
			if (isPeople()) {
				g.setColor(1, 1, 1, alpha);
			} else {
				g.setColor(0.1f, 0.1f, 0.1f, alpha);
			}
			anim.paint(g, x + fx, y + fy);
			if (smoke != null) {
				g.setColor(1, 1, 1);
				for (int i = 0; i < smoke.length; i++) {
					smoke[i].paint(g, x + smokePt[i].x + fx, y + smokePt[i].y + fy);
				}
			}
			g.setColor(1, 1, 1, 1);
		} else {
			anim.paint(g, x + fx, y + fy);
			if (aimed) {
				wmm.aim.playAction(0, -1);
				wmm.aim.paint(g, x + fx, y + fy);
			}
		}
		
		// Paints the body a second time in the hurt tint for hurtColorDelay draws; with filtering,
		// the tint is added with GL_ONE blending and then the usual alpha blend is restored.
		if (hurtColor != 0) {
			hurtColorDelay--;
			g.setColor((hurtColor >>> 16 & 0xff) / 255f, //
					(hurtColor >>> 8 & 0xff) / 255f, //
					(hurtColor & 0xff) / 255f, //
					(hurtColor >>> 24 & 0xff) / 255f);

			if (hurtFilterColor) {
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			}
			anim.paint(g, x + fx, y + fy);
			if (hurtFilterColor) {
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			}
			
			g.setColor(1, 1, 1, 1);
			if (hurtColorDelay <= 0) {
				hurtColor = 0;
			}
		}
		
		if (shield > 0) {
			shieldAni.playAction();
			if (shieldAni.isEnd()) {
				shieldAni.setAction(0, -1);
			}
			shieldAni.paint(g, x + fx, y + fy - height / 2);
		}
		
		// Frame 1 is scaled horizontally by the hp ratio and moved left by (1 - r) * 12.5; at half
		// hp it is drawn at half width, 6.25 pixels left. The shield bar goes on top of it, then
		// frame 0 over both.
		if (hp > 0) {
			float r = hp / maxHp;
			hpAni.getFrame(1).paintFrame(g, x + fx - (1 - r) * 12.5f, y + fy - hpHeight, 0, true, r, 1);
			
			if (shield > 0) {
				if (flashHp % 2 == 0) {
					r = shield / maxShield;
					hpAni.getFrame(2).paintFrame(g, x + fx - (1 - r) * 12.5f, y + fy - hpHeight, 0, true, r, 1);
				}
			}
			
			hpAni.getFrame(0).paintFrame(g, x + fx, y + fy - hpHeight);
		}
	}
	
	/**
	 * Draws the shadow planeHeight pixels below the plane with alpha capped at 0.5, then the plane
	 * itself, so a dying plane can drop toward its shadow.
	 */
	public void drawPlane(Graphics g, float fx, float fy) {
		if (flashHp > 0) {
			flashHp--;
		}
		float alpha = 1;
		if (die) {
			alpha = (dieLimit - dieStep) / (float) dieLimit;
		}
		if (isPlane()) {
			g.setColor(0, 0, 0, alpha < 0.5f ? alpha : 0.5f);
			anim.paint(g, x + fx, y + planeHeight + fy);
			g.setColor(1, 1, 1, 1);
			if (aimed) {
				wmm.aim.playAction(0, -1);
				wmm.aim.paint(g, x + fx, y + fy);
			}
		}
		if (die) {
			g.setColor(0.5f, 0.5f, 0.5f, 1);

			// Over the death the plane sinks and shrinks: with dieLimit 100 and dieStep 50, it is
			// drawn 50 pixels lower at scale 0.75, and at dieStep 100 it reaches the shadow at
			// half size.
			float scale = (dieLimit - dieStep) * 0.5f / dieLimit + 0.5f;
			anim.getCurrFrame().paintFrame(g, //
					x + fx, //
					y + dieStep * planeHeight / dieLimit + fy, //
					15, false, true, //
					scale, scale);

			if (smoke != null) {
				g.setColor(1, 1, 1);
				for (int i = 0; i < smoke.length; i++) {
					smoke[i].paint(g, x + smokePt[i].x + fx,
							y + smokePt[i].y + dieStep * planeHeight / dieLimit + fy);
				}
			}
			g.setColor(1, 1, 1, 1);
		} else {
			anim.paint(g, x + fx, y + fy);
			// An aimed plane gets an additive red second pass instead of the aim animation on its
			// body.
			if (aimed) {
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				g.setColor(1, .21f, .21f, 1);
				anim.paint(g, x + fx, y + fy);
				g.setColor(1, 1, 1, 1);
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			}
		}
		
		if (hurtColor != 0) {
			hurtColorDelay--;
			g.setColor((hurtColor >>> 16 & 0xff) / 255f, //
					   (hurtColor >>>  8 & 0xff) / 255f, //
					   (hurtColor >>>  0 & 0xff) / 255f, //
					   (hurtColor >>> 24 & 0xff) / 255f);

			if (hurtFilterColor) {
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			}
			anim.paint(g, x + fx, y + fy);
			if (hurtFilterColor) {
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			}
			
			g.setColor(1, 1, 1, 1);
			if (hurtColorDelay <= 0) {
				hurtColor = 0;
			}
		}

		if (shield > 0) {
			shieldAni.playAction();
			if (shieldAni.isEnd()) {
				shieldAni.setAction(0, -1);
			}
			shieldAni.paint(g, x + fx, y + fy - height / 2);
		}
		
		if (hp > 0) {
			float r = hp / maxHp;
			hpAni.getFrame(1).paintFrame(g, x + fx - (1 - r) * 12.5f, y + fy - hpHeight, 0, true, r, 1);
			
			if (shield > 0) {
				if (flashHp % 2 == 0) {
					r = shield / maxShield;
					hpAni.getFrame(2).paintFrame(g, x + fx - (1 - r) * 12.5f, y + fy - hpHeight, 0, true, r, 1);
				}
			}
			
			hpAni.getFrame(0).paintFrame(g, x + fx, y + fy - hpHeight);
		}
	}

	@Override
	protected void playAniState(PMap map) {
		// Skipped once hp is gone, so the death action chosen in die is not replaced by a walking
		// direction.
		if (hp <= 0) {
			return;
		}
		if (bean.walkType == WALK_GROUND) {
			if (anim.currActionId != getDirect()) {
				anim.setAction(getDirect(), -1);
			}
		}
	}
	
	@Override
	protected boolean extraMove(PMap map) {
		anim.playAction();
		if (die) { // 等待死亡动画播放完毕
			if (isPlane()) {
				// A dying plane keeps drifting toward its target at half speed while it falls.
				float moveRate = getSpeed() * 0.5f;
				if (bean.walkType == WALK_SKY) {
					float[] spd = calcSpeed(x, y, targetX, targetY, moveRate);
					x += spd[0];
					y += spd[1];
					// The arrival test uses the unbuffed speed, so the target counts as reached
					// within two times speed on both axes, and moveX 0 marks the flight as over.
					if (Math.abs(x - targetX) <= speed * 2 && Math.abs(y - targetY) <= speed * 2) {
						moveX = 0;
					}
					moveDistance += moveRate;
				}
			}
			if (dieStep < dieLimit) {
				dieStep++;
				if (smoke != null) {
					for (int i = 0; i < smoke.length; i++) {
						smoke[i].playAction();
					}
				}
			} else {
				if (isPlane()) {
					Rectangle rect = anim.getCurrFrame().getRectangle();
					// + binds before >>, so the offset is half of (random width + rect.x): width
					// 40, rect.x -20 and a roll of 30 give (30 - 20) >> 1 = 5.
					float xx = Tool.getRandom((int) rect.width) + (int) rect.x >> 1;
					float yy = (Tool.getRandom((int) rect.height) + (int) rect.y >> 1) + planeHeight;
					LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_cannon", 0, x + xx, y + yy, false));
					xx = Tool.getRandom((int) rect.width) + (int) rect.x >> 1;
					yy = (Tool.getRandom((int) rect.height) + (int) rect.y >> 1) + planeHeight;
					LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_cannon", 0, x + xx, y + yy, false));
					xx = Tool.getRandom((int) rect.width) + (int) rect.x >> 1;
					yy = (Tool.getRandom((int) rect.height) + (int) rect.y >> 1) + planeHeight;
					LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_cannon", 0, x + xx, y + yy, false));
					xx = Tool.getRandom((int) rect.width) + (int) rect.x >> 1;
					yy = (Tool.getRandom((int) rect.height) + (int) rect.y >> 1) + planeHeight;
					LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_cannon", 0, x + xx, y + yy, false));
					
					if (Global.enableSound) {
						SoundPlayer.play(Sys.soundRoot + "explo0");
					}

					ScFuncLib.shock(6, 3);
				}
				// Once dieStep reaches dieLimit the enemy is hidden and taken out of the map's
				// role list.
				setVisible(false); // 动画播放完毕，消失
				map.roleList.remove(this);
			}
			return true;
		}
		moveStep++;
		// When the slow timer runs out, the speed multiplier goes back to 1.
		if (buffRemain > 0) {
			buffRemain--;
			if (buffRemain == 0) {
				speedBuffEffect = 1;
			}
		}
		float moveRate = getSpeed();
		if (bean.walkType == WALK_SKY) {
			float[] spd = calcSpeed(x, y, targetX, targetY, moveRate);
			x += spd[0];
			y += spd[1];
			if (Math.abs(x - targetX) <= speed * 2 && Math.abs(y - targetY) <= speed * 2) {
				moveX = 0;
			}
			moveDistance += moveRate;
			return true; // 阻断移动！
		} else {
			moveDistance += moveRate;
			return false;
		}
	}
	
	@Override
	public float getSpeed() {
		// A base speed of 2 under a slow of 0.5 gives 1.
		float base = super.getSpeed();
		base *= speedBuffEffect; // 敌人减速
		return base;
	}
	
	public float[] calcSpeed(float x1, float y1, float x2, float y2, float speed) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		// Divides by the Manhattan distance, so |x step| + |y step| equals speed. Example: dx 30,
		// dy 40 and speed 7 give (3, 4). On the target itself the step is (0, 0).
		float d = Math.abs(dx) + Math.abs(dy);
		if (d == 0) {
			return new float[] { 0, 0 };
		}
		return new float[] {
			dx / d * speed, //
			dy / d * speed
		};
	}
	
	/**
	 * Keeps the strongest slow, the smallest multiplier, but always resets the timer to step. With
	 * 0.5 active, a slow of 0.8 for 30 steps leaves 0.5 in place for 30 more steps.
	 */
	public void addBuffSpeed(float effect, int step) {
		
		if (speedBuffEffect > effect) {
			speedBuffEffect = effect;
		}
		buffRemain = step;
	}
	
	/**
	 * 受伤掉血
	 * @param damage
	 */
	public void hurt(float damage, boolean canBreak) {
		// Without canBreak the shield takes half damage, and any overflow past zero is doubled
		// back onto hp. Example: shield 5 and damage 20 leave shield at -5 and take 10 from hp. The
		// shield stays negative, and the draw code treats that as no shield.
		if (canBreak) {
			hp -= damage;
		} else {
			if (shield > 0) {
				shield -= damage / 2;
				if (shield < 0) {
					hp += 2 * shield;
				} else {
					if (shieldAni != null) {
						shieldAni.setAction(1, 1);
					}
				}
			} else {
				hp -= damage;
			}
		}
		// Only a breaking hit on a shielded enemy starts the shield bar blinking; that hit goes
		// straight to hp and leaves the shield as it was.
		if (canBreak && shield > 0) {
			flashHp = 6;
		}
	}
	
	/**
	 * moveX 1 marks the flight as active until extraMove clears it. The facing follows the larger
	 * axis: up 1, down 0, left 2, right 3. A tie on both axes picks a horizontal action.
	 */
	public void setFlyTarget(int xx, int yy) {
		targetX = xx;
		targetY = yy;
		moveX = 1;
		if (Math.abs(targetY - y) > Math.abs(targetX - x)) {
			if (targetY < y) {
				anim.setAction(1);
			} else {
				anim.setAction(0);
			}
		} else {
			if (targetX < x) {
				anim.setAction(2);
			} else {
				anim.setAction(3);
			}
		}
	}
	
	@Override
	public boolean inPath() {
		return path != null && pIndex < path.length;
	}
	
	/**
	 * Treats x as the horizontal center and y as the bottom edge, so the sprite spans y - height
	 * to y; it counts as on screen if any part of that box overlaps the view.
	 */
	public boolean inScreen(int srcX, int srcY, int scrW, int scrH) {
		if (x + (width >> 1) < srcX || x - (width >> 1) > srcX + scrW || y < srcY || y - height > srcY
				+ scrH) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Field order must match load. putShort fields come back through readShort as signed 16-bit
	 * numbers. maxShield, extraMoney and death state are not written, and only ground enemies
	 * write their path.
	 */
	public void save(DataBasePhone db) {
		db.putShort(enemyId);
		db.putShort(entrance);
		db.putFloat(x);
		db.putFloat(y);
		db.putShort(targetX);
		db.putShort(targetY);
		db.putFloat(shield);
		db.putFloat(maxHp);
		db.putFloat(hp);

		db.putFloat(moveX);
		db.putFloat(moveY);
		db.putFloat(moveDistance);
		db.putShort(moveStep);

		db.putFloat(speedBuffEffect);
		db.putShort(buffRemain);

		db.putShort(wave);
		if (bean.walkType == BaseEnemy.WALK_GROUND) {
			db.putShort(pIndex);
			db.putShort(path.length);
			for (int i = 0; i < path.length; i++) {
				db.putInt(path[i]);
			}
		}
	}

	/**
	 * Writes the same fields in the same order as the DataBasePhone version, so load can read data
	 * from either.
	 */
	public void save(DataBase db) {
		db.putShort(enemyId);
		db.putShort(entrance);
		db.putFloat(x);
		db.putFloat(y);
		db.putShort(targetX);
		db.putShort(targetY);
		db.putFloat(shield);
		db.putFloat(maxHp);
		db.putFloat(hp);

		db.putFloat(moveX);
		db.putFloat(moveY);
		db.putFloat(moveDistance);
		db.putShort(moveStep);

		db.putFloat(speedBuffEffect);
		db.putShort(buffRemain);

		db.putShort(wave);
		if (bean.walkType == BaseEnemy.WALK_GROUND) {
			db.putShort(pIndex);
			db.putShort(path.length);
			for (int i = 0; i < path.length; i++) {
				db.putInt(path[i]);
			}
		}
	}

	public void load(DataInputStream r) throws IOException {
		enemyId = r.readShort();

		entrance = r.readShort();

		// init runs before the saved fields are read, so the values it sets, such as speed and
		// anim, are overwritten by what follows.
		init();

		x = r.readFloat();
		y = r.readFloat();
		targetX = r.readShort();
		targetY = r.readShort();
		shield = r.readFloat();
		// init() ran before the shield was known, and the full shield is not saved: a saved shield
		// gets its animation here and counts as full.
		maxShield = shield;
		if (shield > 0) {
			shieldAni = new Playerr(Sys.spriteRoot + "SHIELD");
		}
		maxHp = r.readFloat();
		hp = r.readFloat();
		
		moveX = r.readFloat();
		moveY = r.readFloat();
		moveDistance = r.readFloat();
		moveStep = r.readShort();

		speedBuffEffect = r.readFloat();
		buffRemain = r.readShort();

		wave = r.readShort();
		// Runs after x and y are read, so the base location is the saved position.
		setBaseLoc(x, y);
		if (bean.walkType == BaseEnemy.WALK_GROUND) {
			ai = AIList.getAI(0, this);
			pIndex = r.readShort();
			path = new int[r.readShort()];
			for (int i = 0; i < path.length; i++) {
				path[i] = r.readInt();
			}
		} else {
			// For sky enemies this recomputes the facing and sets moveX back to 1, replacing the
			// saved moveX.
			setFlyTarget(targetX, targetY);
		}
	}
	
	public int getScore() {
		// The rate is a percentage for the level and difficulty, and the result is truncated:
		// score 50 at rate 120 gives 60.
		return (int)(bean.score * LevelData.scoreRate[wmm.level][wmm.diff] / 100f);
	}
	
	public void die() {
		die = true;
		dieStep = 0;
		if (isPeople()) {
			// For people, actions 4 and up are the death versions of the four walk directions.
			anim.setAction(anim.currActionId + 4, -1);
		}
		if (enemyId != 0 && smokePt != null) {
			Rectangle rect = anim.getCurrFrame().getRectangle();
			for (int i = 0; i < smokePt.length; i++) {
				smokePt[i] = new Point();
				// Smoke points use the same halved random offset as the explosions; planes move
				// them up by planeHeight, and drawPlane moves them down as the plane sinks.
				smokePt[i].x = Tool.getRandom((int) rect.width) + (int) rect.x >> 1;
				smokePt[i].y = Tool.getRandom((int) rect.height) + (int) rect.y >> 1;
				if (isPlane()) {
					smokePt[i].y -= planeHeight;
				}
			}
		}
		// Coins worth bean.money are dropped at the enemy's position as soon as it dies, before
		// the fade ends.
		LSDefenseMapManager.addExplo(Coins.newObject(Sys.spriteRoot + "Bullet00", 13, x, y, false, bean.money));
	}
	
	public boolean isPeople() {
		return enemyId == 0;
	}
	
	/**
	 * Only enemy ids 7, 8 and 9 take the drawPlane path and the falling and exploding death.
	 */
	public boolean isPlane() {
		return enemyId == 7 || enemyId == 8
				|| enemyId == 9;
	}

	public void setExtraMoney(int i) {
		extraMoney = i;
		if (extraMoney != 0) {
			System.out.println("BaseEnemy.setExtraMoney(" + i + ")");
		}
	}
	
	public void setAimed(boolean b) {
		aimed = b;
	}
	
	// 沿路径模拟移动 step 步，返回预测位置，之后恢复原状态
	public float[] getLocationNextStep(int step) {
		int oldPIndex = pIndex;
		float oldMoveX = moveX;
		float oldMoveY = moveY;
		float oldX = x;
		float oldY = y;
		float spd = getSpeed();

		while (step > 0) {
			step--;
			if (moveX != 0 || moveY != 0) {
				if (moveX > 0) {
					if (moveX > spd) {
						moveX -= spd;
						x += spd;
					} else {
						x += moveX;
						moveX = 0;
					}
				} else if (moveX < 0) {
					if (moveX < -spd) {
						moveX += spd;
						x -= spd;
					} else {
						x += moveX;
						moveX = 0;
					}	
				}
				if (moveY > 0) {
					if (moveY > spd) {
						moveY -= spd;
						y += spd;
					} else {
						y += moveY;
						moveY = 0;
					}
				} else if (moveY < 0) {
					if (moveY < -spd) {
						moveY += spd;
						y -= spd;
					} else {
						y += moveY;
						moveY = 0;
					}
				}
				continue;
			}
			if (pIndex >= path.length) {
				break;
			}
			int xx = (path[pIndex] & 0xffff) * PMap.tileWH + (PMap.tileWH >> 1);
			int yy = (path[pIndex] >>> 16) * PMap.tileWH + (PMap.tileWH >> 1);
			moveX = xx - x;
			moveY = yy - y;
			pIndex++;
		}
		
		// The same locNextStep array is returned each time, so the next call overwrites it;
		// callers must copy it to keep a result.
		locNextStep[0] = x;
		locNextStep[1] = y;
		
		// Puts back the index, pending moves and position, so the enemy's real state is unchanged
		// by the simulation.
		pIndex = oldPIndex;
		moveX = oldMoveX;
		moveY = oldMoveY;
		x = oldX;
		y = oldY;
		
		return locNextStep;
	}
	
}
