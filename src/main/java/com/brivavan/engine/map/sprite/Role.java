/*
 * A map character that queues pending movement in moveX/moveY and lets move() apply it, at most
 * one speed step per axis each tick. Each step is checked against the other collidable roles in
 * the map's linked role list before it is committed. Facing and action (0 standing, 1 walking)
 * pick the body animation from a state table, unless a forced action is playing; while it plays,
 * facing is frozen until it ends. paint draws the body, optional task and emotion overlays, and a
 * debug view of the current tile and path. updateTile keeps xTile/yTile current and flags tile
 * crossings.
 */
package com.brivavan.engine.map.sprite;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.ai.AI;
import com.brivavan.engine.map.sprite.ai.AIList;
import com.brivavan.engine.util.Painter;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Vector;

public class Role extends Block implements RoleType, Direction, RoleAction {

    /**
     * Pending displacement in pixels, positive meaning right/down; the directional move methods
     * add to it, move() drains it, and isStand() is true only when both are zero.
     */
    public float moveX, moveY;
    /**
     * Half-extents returned by getCollideX/getCollideY, signed by the direction asked for.
     */
    protected int areaX = 4, areaY = 4;
    protected float baseX, baseY;
    public AI ai;
    /**
     * Links in map.roleList; checkLocationUpdate walks next from map.roleList.start.
     */
    public Role next, pre;
    private boolean collidable = true;
    public Role target;
    /**
     * Parallel trail vectors, created only when another role's setTarget picks this role; they
     * stay null otherwise, so setLocation and clearFollowPath check for null first.
     */
    public Vector<Float> lastLocX, lastLocY;
    public boolean targeted;
    /**
     * Pixels move() may apply per axis per tick; setSpeed keeps oneMove equal to it, and both
     * start at 4.
     */
    public float speed = 4.0F;
    public Playerr anim, stateAg, emoAg;
    public int emo;
    public int direct;
    public boolean locked;
    public int status;
    public boolean showEmo;
    public int[] shadowPix;
    private boolean pixCollide;
    /**
     * Tile-distance threshold for the non-pixel test in collideWith; at the default 0 that test is
     * always false, because no absolute value is below 0.
     */
    public int extrCollideArea;
    /**
     * Column index into states: 0 standing, 1 walking, set by move() each tick it runs its
     * movement step.
     */
    protected int action;
    private int lastAction;
    /**
     * Set by updateTile: true only on an update where the tile changed.
     */
    public boolean notifyChangedTile = true;
    /**
     * Index of the next node in path; inPath() holds while it is below path.length.
     */
    public int pIndex;
    public int xTile, yTile;
    public int[] path;
    /**
     * One row per facing 0..3, one column per action; with the default table the standing action
     * id equals the facing and walking adds 4, so facing 2 while walking plays action 6.
     */
    private int[][] states = new int[][]{
            {0, 4}, {1, 5}, {2, 6}, {3, 7}};
    public static final int QUES = 0, TODO = 1, DONE = 2, TANHAO = 1;
    public static final int EXT_DONE = 4, EXT_TODO = 3;
    public int type = 2;
    public String name;

    /**
     * Emotion ids for showEmo, passed directly as action ids of the Emo animation.
     */
    public static final int CRY = 7;
    public static final int DOTDOT = 4;
    public static final int ANGRY = 2;
    public static final int LOVE = 3;
    public static final int HAN = 6;
    public static final int HAPPY = 5;


    /**
     * Values for the type argument of hurt.
     */
    public static final int HURT_ENERGY = 0;
    public static final int HURT_PHYSICS = 1;


    /**
     * Step the directional move methods add to moveX/moveY, also used by getAheadDistance; move()
     * itself consumes getSpeed().
     */
    public float oneMove = 4.0F;
    /**
     * While true, playAniState keeps advancing the forced action and setDirect is ignored until
     * the action ends.
     */
    private boolean playActionForce;
    /**
     * Facing from the last full step along the dominant axis; remainder steps in move() reuse it.
     */
    private int lastDir;
    /**
     * Extra pixels looked ahead beyond one step when the directional move methods test the next
     * tile.
     */
    private int collideArea = 4;

    public PMap map;

    public Entity entity;



    public boolean isTurret = false;
    public boolean isEnemy = false;


    /**
     * Skips init(), so anim stays null until a subclass sets it; paint and move need it.
     */
    protected Role() {
    }




    /**
     * setTarget runs first so the target already has its trail vectors; setBaseLoc takes the
     * position inherited at construction, and init loads the animation only for id > -1.
     */
    public Role(int id, Role target, Entity entity, PMap pMap) {
        setTarget(target);
        this.entity = entity;
        this.map = pMap;
        this.id = id;
        setBaseLoc(x, y);
        init();
    }


    /**
     * Both overlays are anchored at the sprite's top (bottom y minus height). The emotion plays
     * with loop count 1, and once it reports its end it is released and showEmo cleared, so the
     * next showEmo call builds a fresh player. The task player is kept between frames.
     */
    @Override
    public final void paint(Graphics g, float dx, float dy) {
        if (Sys.DEBUG_DRAW_ON) {
            g.setColor2D(0x8800FF00);
            g.fillRect(dx + xTile * PMap.tileWH - 2, dy + yTile * PMap.tileWH - 2, PMap.tileWH + 4, PMap.tileWH + 4);

            if (this.path != null) {
                g.setColor2D(0xffff0000);
                // each path node packs the tile x in the low 16 bits and the tile y in the high 16 bits
                for (int i = 0; i < path.length - 1; i++) {
                    int x0 = (path[i] & 0xFFFF) * PMap.tileWH + (PMap.tileWH >> 1);
                    int y0 = (path[i] >>> 16) * PMap.tileWH + (PMap.tileWH >> 1);
                    int x1 = (path[i + 1] & 0xFFFF) * PMap.tileWH + (PMap.tileWH >> 1);
                    int y1 = (path[i + 1] >>> 16) * PMap.tileWH + (PMap.tileWH >> 1);
                    g.drawLine(dx + x0,
                            dy + y0,
                            dx + x1,
                            dy + y1);
                }
            }

        }
        if (!this.isVisible()) {
            return;
        }

        // Subclasses change the body by overriding drawBody; paint itself is final.
        drawBody(g, dx, dy);


        if (status != QUES) {
            if (stateAg == null) {
                stateAg = new Playerr(Sys.spriteRoot + "Task");
            }
            stateAg.playAction(status - 1, -1);
            stateAg.paint(g, x + dx, getBottomY() + dy - height);
        }
        if (showEmo) {
            if (emoAg == null) {
                emoAg = new Playerr(Sys.spriteRoot + "Emo");
            }
            emoAg.playAction(emo, 1);
            emoAg.paint(g, x + dx, getBottomY() + dy - height);
            if (emoAg.isEnd()) {
                showEmo = false;
                emoAg.clear();
                emoAg = null;
            }
        }
    }

    /**
     * Anchors the animation at the role's x and its foot line.
     */
    public void drawBody(Graphics g, float dx, float dy) {
        anim.paint(g, (x + dx), (getBottomY() + dy));
    }

    /**
     * The emotion appears on the next paint, which creates the player lazily.
     */
    public void showEmo(int emo) {
        this.showEmo = true;
        this.emo = emo;
    }

    /**
     * A forced action advances until it ends, then resetAction restores the action that was
     * playing before it; otherwise the state table is looked up by facing and action.
     */
    protected void playAniState(PMap map) {

        if (playActionForce) {
            anim.playAction();
            if (anim.isEnd()) {
                resetAction();
            }
        } else {
            anim.playAction(states[direct][action], -1);
        }

    }

    /**
     * Facings of 4 or more, which only setDirForce can set, also block setDirect.
     */
    public boolean couldSetDirect() {
        return direct < 4 && !playActionForce;
    }

    @Override
    public float getBottomY() {
        // Foot line used for the tile lookups in the move methods and as the draw anchor.
        return y + depth;
    }

    /**
     * Left gives -areaX; every other direction, up and down included, gives +areaX.
     */
    public int getCollideX(int dir) {
        if (dir == DIR_LEFT) return -areaX;
        return areaX;
    }

    public int getCollideY(int dir) {
        if (dir == DIR_UP) return -areaY;
        return areaY;
    }

    /**
     * Handles at most one input per tick, in the order up, down, left, right, fire.
     */
    public void logic() {
        if (Global.Up()) {
            moveUp(map, true);
            return;
        }
        if (Global.Down()) {
            moveDown(map, true);
            return;
        }
        if (Global.Left()) {
            moveLeft(map, true);
            return;
        }
        if (Global.Right()) {
            moveRight(map, true);
            return;
        }
        if (Global.Fire()) {
            firePressed();
            return;
        }
    }

    /**
     * When extraMove returns true the movement step is skipped, but animation and tile updates
     * still run. An idle role lets its AI queue movement first. On a tie between the axes the
     * horizontal facing wins, because X is handled after Y. Example with speed 4, moveY = -3,
     * moveX = 10: Y takes the -3 remainder and keeps lastDir, then X steps +4 and faces right,
     * leaving moveX at 6.
     */
    public final void move(PMap map) {
        if (!extraMove(map)) {
            if (isStand()) {
                if (ai != null) ai.move(map);
            }

            float oldX = x, oldY = y, newX = x, newY = y;
            // A tick with nothing pending keeps the current facing.
            int newDir = direct;
            float tX = Math.abs(moveX);
            float tY = Math.abs(moveY);
            boolean moving = false;
            final float _oneMove = getSpeed();
            if (moveY >= _oneMove) {

                newY += _oneMove;
                // sortSpr is called only on full vertical steps, with true for down and false for
                // up; it runs before the step is checked for collisions.
                map.sortSpr(this, true);
                moveY = moveY - _oneMove;
                if (tY >= tX) {
                    lastDir = newDir = DIR_DOWN;
                }

                moving = true;
            } else if (moveY <= -_oneMove) {
                newY -= _oneMove;
                map.sortSpr(this, false);
                moveY = moveY + _oneMove;
                if (tY >= tX) {
                    lastDir = newDir = DIR_UP;
                }
                moving = true;
            } else if (moveY > 0) {
                newY += moveY;
                moveY = 0;
                // A remainder smaller than one step keeps lastDir instead of choosing a facing by
                // axis.
                newDir = lastDir;
                moving = true;
            } else if (moveY < 0) {
                newY += moveY;
                moveY = 0;
                newDir = lastDir;
                moving = true;
            }
            if (moveX >= _oneMove) {
                newX += _oneMove;
                moveX = moveX - _oneMove;
                if (tX >= tY) {
                    newDir = DIR_RIGHT;
                    lastDir = DIR_RIGHT;
                }
                moving = true;
            } else if (moveX <= -_oneMove) {
                newX -= _oneMove;
                moveX = moveX + _oneMove;
                if (tX >= tY) {
                    lastDir = newDir = DIR_LEFT;
                }
                moving = true;
            } else if (moveX > 0) {
                newX += moveX;
                moveX = 0;
                newDir = lastDir;
                moving = true;
            } else if (moveX < 0) {
                newX += moveX;
                moveX = 0;
                newDir = lastDir;
                moving = true;
            }
            setDirect(newDir);

            if (moving) {
                // Walking is shown even if the step below is then rejected.
                action = 1;
                // Both axes are checked as one step, so a block on either axis rejects the whole
                // move; the pending amounts consumed this tick are not put back.
                if (checkLocationUpdate(oldX, oldY, newX, newY)) {
                    x = newX;
                    y = newY;
                    if (targeted) {

                        // The trail holds at most tileWH / speed points; with a 32-pixel tile at
                        // speed 4 it keeps the last 8 positions.
                        lastLocX.addElement(new Float(newX));
                        lastLocY.addElement(new Float(newY));
                        if (lastLocX.size() > PMap.tileWH / _oneMove) {
                            lastLocX.removeElementAt(0);
                            lastLocY.removeElementAt(0);
                        }
                    }
                    // Only the focused role asks the map to recompute its view offset.
                    if (Global.focusNpc == id) {
                        map.needResetOffset = true;
                    }
                } else {
                    x = oldX;
                    y = oldY;
                }

            } else {
                action = 0;
            }
        }

        // Runs even when extraMove took over the tick.
        playAniState(map);

        updateTile();

    }

    /**
     * Needs both facing the other role and a Euclidean distance between positions below the
     * threshold.
     */
    public boolean closeTo(Role npc) {
        return faceTo(npc) && getDistance(npc) < Sys.NPC_CLOSE_DISTANCE;
    }

    /**
     * Checks only the facing axis: for facing up, any role with a smaller y counts, however far
     * off to the side. An unknown facing gives false.
     */
    public boolean faceTo(Role obj_target) {
        switch (direct) {
            case DIR_UP:
                if (obj_target.y < y) return true;
                break;
            case DIR_DOWN:
                if (obj_target.y > y) return true;
                break;
            case DIR_LEFT:
                if (obj_target.x < x) return true;
                break;
            case DIR_RIGHT:
                if (obj_target.x > x) return true;
                break;
        }
        return false;
    }

    /**
     * Never true for the role itself; true when the other role stands on the same tile or on the
     * next tile in the facing direction.
     */
    public boolean towards(Role role) {
        if (role.equals(this)) return false;
        return towards(role.xTile, role.yTile) || (role.xTile == this.xTile && role.yTile == this.yTile);
    }

    /**
     * Shifts the given tile one step against the facing and compares it with this role's tile:
     * facing up with target (5,3) gives (5,4), which matches when this role is directly below.
     */
    public boolean towards(int xTile, int yTile) {
        if (direct == DIR_UP) {
            yTile += 1;
        } else if (direct == DIR_DOWN) {
            yTile -= 1;
        } else if (direct == DIR_LEFT) {
            xTile += 1;
        } else if (direct == DIR_RIGHT) {
            xTile -= 1;
        }
        return this.xTile == xTile && this.yTile == yTile;
    }

    /**
     * Drawn centred at the top of the screen, not at the role, and skipped for a null or empty
     * name.
     */
    public void drawName(Graphics g) {
        if (Sys.NPC_SHOWNAME && name != null && !name.equals("")) {
            g.setColor2D(-1);
            Painter.drawString(g, name, Global.scrWidth >> 1, Sys.fontHeight + 5.0F, Graphics.HCENTER | Graphics.TOP);
        }
    }

    /**
     * Requires Global.npcList to hold an entry for id. The old player is cleared before being
     * replaced, and playAniState runs before setRect so that an action is selected.
     */
    public void init() {
        if (id > -1) {
            name = Global.npcList[id].name;
            if (anim != null) {
                anim.clear();
                Gdx.app.debug("cat-engine", "============clear while init");
            }
            anim = new Playerr(Sys.spriteRoot + Global.npcList[id].aniFile);
            Gdx.app.debug("cat-engine", "==================================================Role.init()");

            playAniState(map);
            setRect();
        }
    }

    /**
     * Takes the size from frame 0, truncated to whole pixels.
     */
    public void setRect() {
        Rectangle rect = anim.getFrame(0).getRectangle();
        width = (int) rect.width;
        height = (int) rect.height;
    }

    public void setCollidable(boolean flag) {
        collidable = flag;
    }

    public void setPixCollide(boolean pixCollide) {
        this.pixCollide = pixCollide;
    }

    /**
     * Needs visibility, this role's own flag and the global switch together.
     */
    public boolean collidable() {
        return isVisible() && collidable && Sys.NPC_COLLIDABLE;
    }

    public void clearFollowPath() {
        if (lastLocX != null) {
            lastLocX.removeAllElements();
            lastLocY.removeAllElements();
        }
        moveY = moveX = 0;
    }

    /**
     * Leaves anim null, so paint and move can't run again until reload or init builds it again.
     */
    @Override
    public void clear() {
        if (stateAg != null) {
            stateAg.clear();
            stateAg = null;
        }
        if (emoAg != null) {
            emoAg.clear();
            emoAg = null;
        }
        if (anim != null) {
            anim.clear();
            anim = null;
        }
    }

    @Override
    public void reload() {
        init();
    }

    public boolean isStand() {
        return moveX == 0 && moveY == 0;
    }

    /**
     * Setting the current speed again does nothing; any change also drops queued movement.
     */
    public void setSpeed(float speed) {
        if (this.speed == speed)
            return;
        this.speed = speed;
        oneMove = speed;
        resetMovement();
    }

    private void resetMovement() {
        moveX = moveY = 0;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Gives the target fresh trail vectors and marks it targeted; a null target just clears the
     * field.
     */
    public void setTarget(Role target) {
        this.target = target;
        if (target != null) {
            target.lastLocX = new Vector<>();
            target.lastLocY = new Vector<>();
            target.targeted = true;
        }
    }

    /**
     * True when the entity's request for a route to (x, y) returns non-null; canWalkTo uses
     * testRequest instead.
     */
    public boolean walkTo(int x, int y) {

        return entity.request(this, x, y) != null;
    }

    public boolean canWalkTo(int x, int y) {

        return entity.testRequest(this, x, y) != null;

    }


    public void clearWayPoint() {
        resetMovement();
        path = null;
        pIndex = 0;
    }

    /**
     * Drops the current path and queued movement before installing the AI chosen by type.
     */
    public void setMoveStyle(int type) {
        clearWayPoint();
        ai = AIList.getAI(type, this);
    }

    protected void setBaseLoc(float baseX, float baseY) {
        this.baseX = baseX;
        this.baseY = baseY;
    }

    /**
     * A jump to a new place: the trail restarts from this single point and the base location moves
     * with it.
     */
    @Override
    public void setLocation(float x, float y) {
        super.setLocation(x, y);
        updateTile();
        if (lastLocX != null) {
            lastLocX.removeAllElements();
            lastLocY.removeAllElements();
            lastLocX.addElement(new Float(x));
            lastLocY.addElement(new Float(y));
        }
        setBaseLoc(x, y);
    }

    /**
     * Uses x and y rather than the foot line; the cast applies to the coordinate before the
     * division.
     */
    protected void updateTile() {
        int xt = (int) x / PMap.tileWH;
        int yt = (int) y / PMap.tileWH;
        if (xTile == xt && yTile == yt) {
            notifyChangedTile = false;
        } else {
            notifyChangedTile = true;
            xTile = xt;
            yTile = yt;
        }
    }

    public boolean inPath() {
        return path != null && pIndex < path.length;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setStateTable(int[][] states) {
        this.states = states;
    }

    public void setDirect(int newDir) {
        if (couldSetDirect()) {
            direct = newDir;
        }

    }

    /**
     * Bypasses couldSetDirect and the state table: the facing value itself is played as the action
     * id.
     */
    public void setDirForce(int direct) {
        this.direct = direct;
        anim.playAction(direct, -1);
    }

    /**
     * Remembers the current action so resetAction can return to it when the forced one ends.
     */
    public void playActionForce(int actionId, int aLoopCount) {
        lastAction = anim.currActionId;
        playActionForce = true;
        anim.playAction(actionId, aLoopCount);
    }

    private void resetAction() {
        playActionForce = false;
        anim.playAction(lastAction, -1);
    }

    public int getDirect() {
        return direct;
    }

    /**
     * The first call only turns the role. Later calls look one step plus collideArea ahead: with
     * yo = 6, step 4 and collideArea 4, 6 - 8 = -2 < 0, so the row above is tested. When it is
     * blocked and naturalBarrier is set, the role slides toward the horizontal half it is in if
     * the diagonal tile is open; exactly at the middle it does not slide.
     */
    public void moveUp(PMap map, boolean naturalBarrier) {
        if (direct != Direction.DIR_UP) {
            setDirect(Direction.DIR_UP);
            return;
        }

        int xt = (int) x / PMap.tileWH;
        int yt = (int) getBottomY() / PMap.tileWH;
        int xo = (int) x % PMap.tileWH;
        int yo = (int) getBottomY() % PMap.tileWH;

        if (yt > 0) {
            float aheadDistance = getAheadDistance(Direction.DIR_UP);
            if (yo + aheadDistance < 0) {
                if (!map.canPass(this, xt, yt - 1)) {
                    if (naturalBarrier) {
                        if (xo < PMap.tileWH >> 1 && xt > 0) {
                            if (map.canPass(this, xt - 1, yt - 1)) {
                                moveX -= oneMove;
                            }
                        } else if (xo > PMap.tileWH >> 1 && xt < map.tileXSum - 1) {
                            if (map.canPass(this, xt + 1, yt - 1)) {
                                moveX += oneMove;
                            }
                        }
                    }
                    return;
                }
            }
            moveY -= oneMove;
        }
    }

    /**
     * Mirror of moveUp: the row below is tested once yo plus the look-ahead reaches tileWH.
     */
    public void moveDown(PMap map, boolean naturalBarrier) {
        if (direct != Direction.DIR_DOWN) {
            setDirect(Direction.DIR_DOWN);
            return;
        }
        int xt = (int) x / PMap.tileWH;
        int yt = (int) getBottomY() / PMap.tileWH;
        int xo = (int) x % PMap.tileWH;
        int yo = (int) getBottomY() % PMap.tileWH;

        if (yt < map.getRows()) {
            float aheadDistance = getAheadDistance(Direction.DIR_DOWN);
            if (yo + aheadDistance >= PMap.tileWH) {
                if (!map.canPass(this, xt, yt + 1)) {
                    if (naturalBarrier) {
                        if (xo < PMap.tileWH >> 1 && xt > 0) {
                            if (map.canPass(this, xt - 1, yt + 1)) {
                                moveX -= oneMove;
                            }
                        } else if (xo > PMap.tileWH >> 1 && xt < map.tileXSum - 1) {
                            if (map.canPass(this, xt + 1, yt + 1)) {
                                moveX += oneMove;
                            }
                        }
                    }
                    return;
                }
            }
            moveY += oneMove;
        }
    }

    /**
     * Slides vertically around a blocked tile. In column 0 a step that stays inside the tile is
     * not queued, while one that would cross is queued once canPass allows it.
     */
    public void moveLeft(PMap map, boolean naturalBarrier) {
        if (direct != Direction.DIR_LEFT) {
            setDirect(Direction.DIR_LEFT);
            return;
        }

        int xt = (int) x / PMap.tileWH;
        int yt = (int) getBottomY() / PMap.tileWH;
        int xo = (int) x % PMap.tileWH;
        int yo = (int) getBottomY() % PMap.tileWH;

        if (xt > -1) {
            float aheadDistance = getAheadDistance(Direction.DIR_LEFT);
            if (xo + aheadDistance < 0) {
                if (!map.canPass(this, xt - 1, yt)) {
                    if (naturalBarrier) {
                        if (yo < PMap.tileWH >> 1 && yt > 0) {
                            if (map.canPass(this, xt - 1, yt - 1)) {
                                moveY -= oneMove;
                            }
                        } else if (yo > PMap.tileWH >> 1 && yt < map.tileYSum - 1) {
                            if (map.canPass(this, xt - 1, yt + 1)) {
                                moveY += oneMove;
                            }
                        }
                    }
                    return;
                }
                moveX -= oneMove;
            } else if (xt > 0) {
                moveX -= oneMove;
            }

        }
    }

    /**
     * Mirror of moveLeft, testing the column to the right once xo plus the look-ahead reaches
     * tileWH.
     */
    public void moveRight(PMap map, boolean naturalBarrier) {
        if (direct != Direction.DIR_RIGHT) {
            setDirect(Direction.DIR_RIGHT);
            return;
        }
        int xt = (int) x / PMap.tileWH;
        int yt = (int) getBottomY() / PMap.tileWH;
        int xo = (int) x % PMap.tileWH;
        int yo = (int) getBottomY() % PMap.tileWH;

        if (xt < map.getColumns()) {
            float aheadDistance = getAheadDistance(Direction.DIR_RIGHT);
            if (xo + aheadDistance >= PMap.tileWH) {
                if (!map.canPass(this, xt + 1, yt)) {
                    if (naturalBarrier) {
                        if (yo < PMap.tileWH >> 1 && yt > 0) {
                            if (map.canPass(this, xt + 1, yt - 1)) {
                                moveY -= oneMove;
                            }
                        } else if (yo > PMap.tileWH >> 1 && yt < map.tileYSum - 1) {
                            if (map.canPass(this, xt + 1, yt + 1)) {
                                moveY += oneMove;
                            }
                        }
                    }
                    return;
                }
            }

            moveX += oneMove;
        }
    }

    /**
     * Moves at once rather than queueing, in speed-sized steps; a negative amount moves up. The
     * counter is cast to int, so 10 pixels at speed 4 runs 10, 6, 2 and takes three steps, 12
     * pixels. An impassable tile stops at the last accepted step, but a role collision sends the
     * role back to where the call began. Neither the action nor the animation changes.
     */
    public void moveDown(PMap map, int moveY, boolean turn) {
        float oldX = x, oldY = y, newX = x, newY = y;
        if (turn) setDirect(Direction.DIR_DOWN);
        final float _oneMove = getSpeed();
        if (moveY > 0) {
            for (; moveY > 0; moveY = (int) (moveY - _oneMove)) {
                if (map.getPassable((int) newX / PMap.tileWH, (int) (getBottomY() + _oneMove) / PMap.tileWH)) {
                    newY += _oneMove;
                    if (!checkLocationUpdate(oldX, oldY, newX, newY)) break;
                } else break;
            }
        } else if (moveY < 0) {
            for (; moveY < 0; moveY = (int) (moveY + _oneMove)) {
                if (map.getPassable((int) newX / PMap.tileWH, (int) (getBottomY() - _oneMove) / PMap.tileWH)) {
                    newY -= _oneMove;
                    if (!checkLocationUpdate(oldX, oldY, newX, newY)) break;
                } else break;
            }
        }
        if (Global.focusNpc == id) {
            map.needResetOffset = true;
        }
        updateTile();
        // Always re-sorts with the downward flag, whichever way the role moved.
        map.sortSpr(this, true);
    }

    /**
     * Same as the int moveDown, with positive amounts moving up and the re-sort using the upward
     * flag.
     */
    public void moveUp(PMap map, int moveY, boolean turn) {
        float oldX = x, oldY = y, newX = x, newY = y;
        if (turn) setDirect(Direction.DIR_UP);
        final float _oneMove = getSpeed();

        if (moveY > 0) {
            for (; moveY > 0; moveY = (int) (moveY - _oneMove)) {
                if (map.getPassable((int) newX / PMap.tileWH, (int) ((getBottomY() - _oneMove)) / PMap.tileWH)) {

                    newY -= _oneMove;
                    if (!checkLocationUpdate(oldX, oldY, newX, newY)) break;
                } else break;
            }
        } else if (moveY < 0) {
            for (; moveY < 0; moveY = (int) (moveY + _oneMove)) {
                if (map.getPassable((int) newX / PMap.tileWH, (int) ((getBottomY() + _oneMove)) / PMap.tileWH)) {
                    newY += _oneMove;
                    if (!checkLocationUpdate(oldX, oldY, newX, newY)) break;
                } else break;
            }
        }
        if (Global.focusNpc == id) {
            map.needResetOffset = true;
        }
        updateTile();
        map.sortSpr(this, false);
    }

    /**
     * Tests the column one step to the side at the foot row; unlike the vertical versions it does
     * not re-sort sprites.
     */
    public void moveRight(PMap map, int moveX, boolean turn) {
        float oldX = x, oldY = y, newX = x, newY = y;
        if (turn) setDirect(Direction.DIR_RIGHT);
        final float _oneMove = getSpeed();
        if (moveX > 0) {
            for (; moveX > 0; moveX = (int) (moveX - _oneMove)) {
                if (map.getPassable((int) (newX + _oneMove) / PMap.tileWH, (int) (getBottomY()) / PMap.tileWH)) {
                    newX += _oneMove;
                    if (!checkLocationUpdate(oldX, oldY, newX, newY)) break;
                } else break;
            }
        } else if (moveX < 0) {
            for (; moveX < 0; moveX = (int) (moveX + _oneMove)) {
                if (map.getPassable((int) (newX - _oneMove) / PMap.tileWH, (int) (getBottomY()) / PMap.tileWH)) {
                    newX -= _oneMove;
                    if (!checkLocationUpdate(oldX, oldY, newX, newY)) break;
                } else break;
            }
        }
        if (Global.focusNpc == id) {
            map.needResetOffset = true;
        }
        updateTile();
    }

    /**
     * Positive amounts move left, negative ones right.
     */
    public void moveLeft(PMap map, int moveX, boolean turn) {
        float oldX = x, oldY = y, newX = x, newY = y;
        if (turn) setDirect(Direction.DIR_LEFT);
        final float _oneMove = getSpeed();
        if (moveX > 0) {
            for (; moveX > 0; moveX = (int) (moveX - _oneMove)) {
                if (map.getPassable((int) (newX - _oneMove) / PMap.tileWH, (int) (getBottomY()) / PMap.tileWH)) {
                    newX -= _oneMove;
                    if (!checkLocationUpdate(oldX, oldY, newX, newY)) break;
                } else break;
            }
        } else if (moveX < 0) {
            for (; moveX < 0; moveX = (int) (moveX + _oneMove)) {
                if (map.getPassable((int) (newX + _oneMove) / PMap.tileWH, (int) (getBottomY()) / PMap.tileWH)) {
                    newX += _oneMove;
                    if (!checkLocationUpdate(oldX, oldY, newX, newY)) break;
                } else break;
            }
        }
        if (Global.focusNpc == id) {
            map.needResetOffset = true;
        }
        updateTile();
    }


    /**
     * Writes the new position first so the collision tests see it, and restores the old one on a
     * hit. It calls p.collideWith(this), so the other role's pixCollide and extrCollideArea decide
     * the result. A role that is not collidable always passes.
     */
    protected boolean checkLocationUpdate(float oldX, float oldY, float newX, float newY) {
        x = newX;
        y = newY;
        Role p = map.roleList.start;
        if (this.collidable()) {
            while (p != null) {
                if (p.collidable()) {
                    if (!this.equals(p)) {
                        if (p.collideWith(this)) {
                            x = oldX;
                            y = oldY;
                            return false;
                        }
                    }
                }

                p = p.next;
            }
        }
        return true;
    }

    /**
     * Signed look-ahead: negative for up and left, 0 for an unknown direction.
     */
    private float getAheadDistance(int direct) {
        switch (direct) {
            case Direction.DIR_DOWN:
                return oneMove + collideArea;
            case Direction.DIR_LEFT:
                return -oneMove - collideArea;
            case Direction.DIR_RIGHT:
                return collideArea + oneMove;
            case Direction.DIR_UP:
                return -oneMove - collideArea;
            default:
                return 0;
        }
    }

    /**
     * Measured between x, y positions, not foot lines.
     */
    public float getDistance(Role role) {
        return (float) Math.sqrt((x - role.x) * (x - role.x) + (y - role.y) * (y - role.y));
    }

    public float getDistance(float oX, float oY) {
        return (float) Math.sqrt((x - oX) * (x - oX) + (y - oY) * (y - oY));
    }

    /**
     * True if npc could enter any of the four tiles orthogonally next to this role's tile.
     */
    public boolean touchable(Role npc, PMap map) {
        return map.canPass(npc, xTile - 1, yTile) ||
                map.canPass(npc, xTile + 1, yTile) ||
                map.canPass(npc, xTile, yTile - 1) ||
                map.canPass(npc, xTile, yTile + 1);
    }

    /**
     * Unknown facings fall back to DIR_UP.
     */
    public int getOppoDirect() {
        switch (direct) {
            case DIR_DOWN:
                return DIR_UP;
            case DIR_LEFT:
                return DIR_RIGHT;
            case DIR_RIGHT:
                return DIR_LEFT;
            case DIR_UP:
                return DIR_DOWN;
        }
        return DIR_UP;
    }

    /**
     * x is the horizontal centre, and the vertical span runs from y - height to y; the role is off
     * screen only when the span lies entirely outside.
     */
    @Override
    public boolean inScreen(float sx, float sy, float swidth, float sheight) {
        return !((x + (width >> 1) < sx)
                || (x - (width >> 1) > sx + swidth)
                || (this.getBottomY() - depth < sy)
                || (this.getBottomY() - depth - height > sy + sheight));
    }

    public void setEatraCollideArea(int extrCollideArea) {
        this.extrCollideArea = extrCollideArea;
    }

    /**
     * Pixel mode tests both current frames' collision areas at the two positions. Otherwise it
     * compares float tile distances on each axis: with extrCollideArea 1, roles collide when they
     * are less than one tile apart on both axes.
     */
    public boolean collideWith(Role role) {
        if (this.pixCollide) {
            CollisionArea[] myCAreas = anim.getCurrFrame().getCollisionAreas();
            CollisionArea[] hisCAreas = role.anim.getCurrFrame().getCollisionAreas();
            if (Playerr.isCollision(myCAreas, this.x, this.y, 0, hisCAreas, role.x, role.y, 0)) {
                return true;
            }
        } else {
            return Math.abs(role.x / PMap.tileWH - this.x / PMap.tileWH) < this.extrCollideArea
                    && Math.abs(role.y / PMap.tileWH - this.y / PMap.tileWH) < this.extrCollideArea;

        }
        return false;
    }


    /**
     * Restarts from the first node.
     */
    public void setPath(int[] path) {

        this.path = path;
        this.pIndex = 0;
    }

    /**
     * Hook for subclasses: returning true makes move() skip its movement step for that tick.
     */
    protected boolean extraMove(PMap map) {
        return false;
    }

    public boolean firePressed() {
        return false;
    }

    public void hurt(float hp, int type) {
    }


}
