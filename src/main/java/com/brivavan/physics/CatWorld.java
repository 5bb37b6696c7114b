/*
 * Wraps a Box2D World and keeps its own list of the bodies created through it, so they can be
 * drawn and removed again. step scales the frame time by an optional rate, caps it at an optional
 * maximum, advances the world once or in equal sub-steps, and then moves every registered
 * BackForwordBody. draw walks the tracked bodies and renders each fixture whose user data is a
 * PhyTextureRegion or Playerr, converting Box2D units to pixels at 32 per unit. clear disposes the
 * world and sets it to null, so init must run again before bodies are created or the world is
 * stepped.
 */
package com.brivavan.physics;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.Transform;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.physics.worldeditor.data.ShapeInBody;

import java.util.Vector;

public class CatWorld {

    public static final Vector2 gEarth = new Vector2(0.0f, 9.8f);
    public static final int VELOCITY_ITERATIONS_DEFAULT = 8;
    public static final int POSITION_ITERATIONS_DEFAULT = 8;

    protected Vector2 gravity;
    protected boolean doSleep;

    /**
     * Moved in insertion order after every step, whether or not the world itself advanced.
     */
    protected Vector<BackForwordBody> forwordBodies = new Vector<BackForwordBody>();

    protected int stepsInSteps = 1;
    protected int velocityIterations = VELOCITY_ITERATIONS_DEFAULT;
    protected int positionIterations = POSITION_ITERATIONS_DEFAULT;

    protected float maxTimeStep;
    protected boolean enableMaxTimeStep;

    protected float rate;
    protected boolean enableRate;

    public World world;
    public Vector<Body> bodies = new Vector<Body>();

    public CatWorld(Vector2 gravity, boolean doSleep) {
        this.gravity = gravity;
        this.doSleep = doSleep;
        this.init();
    }

    public void init() {
        world = new World(gravity, doSleep);
        // With auto clear on, forces are wiped after each world.step, so when step splits time
        // into sub-steps, a force applied before it acts only in the first sub-step.
        world.setWarmStarting(true);
        world.setAutoClearForces(true);
    }

    public void draw(Graphics g) {
        for (Body body : this.bodies) {
            Transform xf = body.getTransform();
            int ssize = body.getFixtureList().size;
            Array<Fixture> fixtures = body.getFixtureList();
            for (int j = 0; j < ssize; j++) {
                Fixture fixture = fixtures.get(j);
                Object userData = fixture.getUserData();
                if (userData instanceof PhyTextureRegion) {
                    PhyTextureRegion r = (PhyTextureRegion) userData;
                    // The region's user data must be a ShapeInBody, or this cast throws
                    // ClassCastException.
                    ShapeInBody shapeInBody = (ShapeInBody) r.getUserData();
                    // Box2D angles are in radians; radiansToDegrees converts them, negated for the
                    // downward screen y, so 0.5 rad becomes about -28.6.
                    r.setRotation(-body.getAngle() * MathUtils.radiansToDegrees);
                    r.setScale(shapeInBody.zoomX, shapeInBody.zoomY);
                    // Scales world units to pixels at 32 per unit, so a body at (2, 3) lands at
                    // (64, 96).
                    Vector2 pos = body.getPosition().mul(32.0f);
                    // Centres the region on the body and flips y: with scrHeight 480 and a 64
                    // pixel tall region at pixel y 96, the top edge goes to 480 - 96 - 32 = 352.
                    r.setPosition(pos.x - r.getRegionWidth() / 2, Global.scrHeight - pos.y - r.getRegionHeight() / 2);
                    r.draw(g);
                } else if (userData instanceof Playerr) {
                    Playerr player = (Playerr) userData;
                    player.playAction();

                    ShapeInBody shapeInBody = (ShapeInBody) player.getUserData();
                    player.setScale(shapeInBody.zoomX, shapeInBody.zoomY);
                    player.setRotate(-body.getAngle() * MathUtils.radiansToDegrees);
                    Vector2 pos = body.getPosition().mul(32.0f);
                    // Unlike the region branch, the player gets the pixel position with no y flip
                    // or centring here.
                    player.paint(g, pos.x, pos.y);
                }
            }
        }
    }

    public void addMoveKinematicBody(BackForwordBody body) {
        forwordBodies.add(body);
    }

    public Vector<BackForwordBody> getMoveKinematicBodies() {
        return forwordBodies;
    }

    /**
     * Threshold below which a frame is stepped whole even when sub-stepping is set.
     */
    private float slowDuration;

    public void step(float step) {
        // The rate applies before the cap: rate 0.5, step 0.05 and max 0.02 give 0.025, then 0.02.
        if (enableRate) {
            step *= rate;
        }
        if (enableMaxTimeStep) {
            if (step > maxTimeStep) {
                step = maxTimeStep;
            }
        }
        // With 4 sub-steps and slowDuration 0.01, a 0.02 step becomes four world steps of 0.005,
        // while 0.008 is one step; if stepsInSteps is below 1 and step is at least slowDuration,
        // neither branch advances the world.
        if (stepsInSteps == 1 || step < slowDuration) {
            world.step(step, velocityIterations, positionIterations);
        } else if (stepsInSteps > 1) {
            step /= stepsInSteps;
            for (int i = 0; i < stepsInSteps; i++) {
                world.step(step, velocityIterations, positionIterations);
            }
        }
        for (int i = 0; i < forwordBodies.size(); i++) {
            forwordBodies.get(i).move();
        }
    }

    public void setStepsInStep(int stepsInSteps, float slowDuration) {
        this.stepsInSteps = stepsInSteps;
        this.slowDuration = slowDuration;
    }

    public void setVelocityIterations(int velocityIterations) {
        this.velocityIterations = velocityIterations;
    }

    public void setPositionIterations(int positionIterations) {
        this.positionIterations = positionIterations;
    }

    /**
     * Setting a maximum also turns the cap on; setEnableMaxTimeStep toggles it later without
     * changing the stored value.
     */
    public void setTimeMaxStep(float maxStep) {
        maxTimeStep = maxStep;
        enableMaxTimeStep = true;
    }

    public void setEnableMaxTimeStep(boolean enable) {
        enableMaxTimeStep = enable;
    }

    /**
     * rate starts at 0, so turning it on through setEnableWorldRate alone, before this call, makes
     * every step zero.
     */
    public void setWorldRate(float rate) {
        this.rate = rate;
        enableRate = true;
    }

    public void setEnableWorldRate(boolean enable) {
        enableRate = enable;
    }

    public Body createBody(BodyDef bDef) {
        Body body = world.createBody(bDef);
        bodies.add(body);
        return body;
    }

    /**
     * The body is destroyed in the world even if it is absent from the list; otherwise only the
     * first entry that is the same object is removed.
     */
    public void destroyBodySafely(Body body) {
        world.destroyBody(body);
        for (int i = 0; i < bodies.size(); i++) {
            if (bodies.get(i) == body) {
                bodies.removeElementAt(i);
                break;
            }
        }
    }

    public Joint createJoint(JointDef jointDef) {
        return world.createJoint(jointDef);
    }

    /**
     * Joints are not tracked in a list, so this only forwards to the world.
     */
    public void destroyJointSafely(Joint joint) {
        world.destroyJoint(joint);
    }

    /**
     * After this, world is null, and step, createBody and createJoint fail until init builds a new
     * world.
     */
    public void clear() {
        bodies.clear();
        world.dispose();

        world = null;
    }

    /**
     * draw and destroyBodySafely then work on the given list in place of the one filled by
     * createBody.
     */
    public void setBodies(Vector<Body> bodies) {
        this.bodies = bodies;
    }
}
