/*
 * Turns editor data, a DataManager holding shapes and bodies, into Box2D bodies and joints inside
 * a CatWorld. buffWorld preloads textures and sprite players into the ShapeData records, and
 * shapes with textureType 0 later read that preloaded region, so buffWorld must run before such
 * shapes are built. Each buildWorld overload creates one Box2D body per shape through addRound or
 * addPolygon and keeps them in a Vector whose positions match the shape list. It then links them
 * with joints whose body ids index that Vector. Editor coordinates and joint offsets are
 * multiplied by 0.03125, that is divided by 32, on the way in, and a replaceable ObjectTracer is
 * told of each body created and, in buildWorld, of the end of a build.
 */
package com.brivavan.physics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.badlogic.gdx.physics.box2d.joints.WheelJointDef;
import com.brivavan.android.resource.TextureManager;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.physics.worldeditor.data.BodyData;
import com.brivavan.physics.worldeditor.data.DataManager;
import com.brivavan.physics.worldeditor.data.ShapeData;
import com.brivavan.physics.worldeditor.data.ShapeInBody;
import com.brivavan.physics.worldeditor.data.joint.DJointDef;
import com.brivavan.physics.worldeditor.data.joint.DRevoluteJointDef;
import com.brivavan.physics.worldeditor.data.joint.DWeldJointDef;
import com.brivavan.physics.worldeditor.data.joint.DWheelJointDef;

import java.util.HashMap;
import java.util.Vector;

public class PhysicsWorldBuilder {

	private boolean worldBuffed;
	/**
	 * The default tracer ignores both callbacks, so building works without setTracer; addRound and
	 * addPolygon call OnObjectAdded once per body, and buildWorld calls OnObjectAddFinished once,
	 * after the joints are made.
	 */
	protected ObjectTracer tracer = new ObjectTracer() {

		@Override
		public void OnObjectAdded(Body body, ShapeInBody sb) {
		}

		@Override
		public void OnObjectAddFinished() {

		}
	};

	/**
	 * Holds one Playerr per distinct ".spr" texture name, filled by buffWorld, so shapes that
	 * share a sprite file load it only once.
	 */
	private HashMap<String, Playerr> buffedPlayer = new HashMap<String, Playerr>();

	public void setTracer(ObjectTracer tracer) {
		this.tracer = tracer;
	}

	/**
	 * Walks every ShapeData in the file; any name not ending in ".spr" is loaded as a texture from
	 * Sys.spriteRoot and cut to the region at textureOffX, textureOffY of size textureWidth by
	 * textureHeight, and both results are stored back into that ShapeData.
	 */
	public void buffWorld(DataManager worldData) {
		for (int i = 0; i < worldData.getShapes().getShapeCounts(); i++) {
			ShapeData sd = worldData.getShapes().getShapeData(i);
			// Sprite files are told apart by the ".spr" suffix here, while addRound and addPolygon
			// choose by textureType instead.
			if (sd.textureName.endsWith(".spr")) {
				if (buffedPlayer.get(sd.textureName) == null) {
					// The regex swaps only a trailing ".spr" for ".bin", so "hero.spr" loads
					// Sys.spriteRoot + "hero.bin".
					Playerr pr = new Playerr(Sys.spriteRoot + sd.textureName.replaceAll("\\.spr$", ".bin"), true,
							true);
					buffedPlayer.put(sd.textureName, pr);
				}
			} else {
				Gdx.app.debug("cat-engine", "buff world " + Sys.spriteRoot + sd.textureName);
				sd.buffedTexture = TextureManager.loadTexture(Sys.spriteRoot + sd.textureName);
				sd.buffedTextureRegion = new TextureRegion(sd.buffedTexture, sd.textureOffX, sd.textureOffY,
						sd.textureWidth, sd.textureHeight);
			}
		}
		worldBuffed = true;
	}

	/**
	 * Loads the world file and builds the body at index body of its body list; shapes with
	 * textureType 0 need their region from an earlier buffWorld on this data.
	 */
	public CatWorld buildWorld(String filename, int body, boolean debug) throws Exception {
		DataManager worldData = DataManager.createWorldData(filename);
		BodyData bd = worldData.getBodys().getBodyData(body);
		return buildWorld(bd, debug);
	}

	public CatWorld buildWorld(BodyData body, boolean debug) {
		// Builds into a new CatWorld made from CatWorld.gEarth and true, and returns it to the
		// caller.
		return buildWorld(body, new CatWorld(CatWorld.gEarth, true), debug);
	}

	public CatWorld buildWorld(BodyData body, CatWorld world, boolean debug) {
		// With debug on, four static walls 10 units thick sit just outside the rectangle from
		// (0,0) to (worldWidth, worldHeight), so the top wall, for example, spans y = worldHeight
		// to worldHeight + 10.
		if (debug) {
			addWall(world, 0, body.worldHeight, body.worldWidth, 10);// top
			addWall(world, 0, -10, body.worldWidth, 10);// bottom
			addWall(world, -10, 0, 10, body.worldHeight);// left
			addWall(world, body.worldWidth, 0, 10, body.worldHeight);// right
		}

		Vector<Body> bodies = new Vector<Body>();
		// Only shape types 1 (round) and 0 (polygon) produce a body; any other type adds null, so
		// indices stay equal to indices in body.shapes, which joint bodyAId and bodyBId index.
		for (int i = 0; i < body.shapes.size(); i++) {
			ShapeInBody sb = body.shapes.elementAt(i);
			ShapeData sd = sb.shapeData;
			if (sd.shapeType == 1) {
				Body bb = addRound(world, sb, sd, 0, 0);
				bodies.add(bb);
			} else if (sd.shapeType == 0) {
				Body bb = addPolygon(world, sb, sd, 0, 0);
				bodies.add(bb);
			} else {
				bodies.add(null);
			}
		}
		// Joints must come after the loop, since they look bodies up by position in the finished
		// Vector.
		addJoints(world, body, bodies);
		// The world receives the Vector only once its joints exist, and the tracer is signalled
		// last.
		world.setBodies(bodies);
		tracer.OnObjectAddFinished();
		return world;
	}

	/**
	 * Builds one static rectangle with its lower-left corner at (startX, startY) in editor units;
	 * each corner is divided by 32, so a wall at (0,-10) with width 640 and height 10 spans
	 * (0,-0.3125) to (20,0).
	 */
	private void addWall(CatWorld world, float startX, float startY, float width, float height) {
		PolygonShape shape = new PolygonShape();
		shape.set(new Vector2[] { new Vector2(startX, startY).mul(0.03125F),
				new Vector2(startX + width, startY).mul(0.03125F),
				new Vector2(startX + width, startY + height).mul(0.03125F),
				new Vector2(startX, startY + height).mul(0.03125F) });
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.StaticBody;
		FixtureDef fd = new FixtureDef();
		fd.shape = shape;
		fd.density = 1 / 2f;
		fd.friction = 6 / 20f;
		// Category 1 with mask 1 matches ordinary shapes, so walls stop them but not physicsType 3
		// shapes: 2 & 1 is zero, so the wall's mask rejects their category 2.
		fd.filter.categoryBits = 0x0001;
		fd.filter.maskBits = 0x0001;
		Body b = world.createBody(bd);
		b.createFixture(fd);
		// Box2D copies the shape into the fixture, so the native shape can be freed right after
		// createFixture.
		shape.dispose();
	}

	/**
	 * Runs the same body loop and joint step as the debug-capable buildWorld, without walls, into
	 * the world the caller passes in.
	 */
	public CatWorld buildWorld(CatWorld world, BodyData body, int bodyId) {
		Vector<Body> bodies = new Vector<Body>();
		for (int i = 0; i < body.shapes.size(); i++) {
			ShapeInBody sb = body.shapes.elementAt(i);
			ShapeData sd = sb.shapeData;
			Body bb = null;
			if (sd.shapeType == 1) {
				bb = addRound(world, sb, sd, 0, 0);
			} else if (sd.shapeType == 0) {
				bb = addPolygon(world, sb, sd, 0, 0);
			}
			bodies.add(bb);
		}
		addJoints(world, body, bodies);
		world.setBodies(bodies);
		tracer.OnObjectAddFinished();
		return world;
	}

    /**
     * Creates joints of type 1 (revolute), 8 (weld) and 11 (wheel), and skips any other type;
     * bodyAId and bodyBId must index non-null entries, that is shapes of type 0 or 1.
     */
    private void addJoints(CatWorld world, BodyData bd, Vector<Body> bodies) {
		for (int i = 0; i < bd.joints.size(); i++) {
			DJointDef jd = bd.joints.get(i);
			switch (jd.type) {
            case 1: // revolute
                DRevoluteJointDef drjd = (DRevoluteJointDef) jd;
                RevoluteJointDef jjr = new RevoluteJointDef();
                jjr.collideConnected = drjd.collideConnected;
                Body bbp = bodies.get(drjd.bodyAId);
                Body bbc = bodies.get(drjd.bodyBId);
                // The anchor is body A's world center plus joint1 divided by 32; with joint1 =
                // (32, 0) it lies 1 unit to the right of that center.
                jjr.initialize(bbp, bbc, bbp.getWorldCenter().add(drjd.joint1.cpy().mul(0.03125F)));
                jjr.collideConnected = drjd.collideConnected;

                // Limit angles are copied without conversion, unlike rotateAngle, which is turned
                // from degrees into radians, so these must already be in the radians Box2D
                // expects.
                jjr.enableLimit = drjd.enableLimit;
                jjr.upperAngle = drjd.upperAngle;
                jjr.lowerAngle = drjd.lowerAngle;

                jjr.enableMotor = drjd.enableMotor;
                jjr.motorSpeed = drjd.motorSpeed;
                jjr.maxMotorTorque = drjd.maxMotorTorque;

                world.createJoint(jjr);
                break;
            case 8: // weld
                DWeldJointDef dwjd = (DWeldJointDef) jd;
                WeldJointDef wjd = new WeldJointDef();
                wjd.collideConnected = dwjd.collideConnected;
                Body bbpw = bodies.get(dwjd.bodyAId);
                Body bbcw = bodies.get(dwjd.bodyBId);
                // Uses the same anchor rule as the revolute joint; no limit, motor or spring
                // settings are copied for welds.
                wjd.initialize(bbpw, bbcw, bbpw.getWorldCenter().add(dwjd.joint1.cpy().mul(0.03125F)));
                world.createJoint(wjd);
                break;
            case 11: // wheel
                DWheelJointDef dw = (DWheelJointDef) jd;
                WheelJointDef wd = new WheelJointDef();
                wd.collideConnected = dw.collideConnected;
                Body bbpww = bodies.get(dw.bodyAId);
                Body bbcww = bodies.get(dw.bodyBId);
                // The anchor sits at offset joint1 from body A's center (a copy, since Box2D reuses the
                // center vector), and the axis runs along that offset, from the center to the anchor.
                wd.initialize(bbpww, bbcww, bbpww.getWorldCenter().cpy().add(dw.joint1.cpy().mul(0.03125F)), dw.joint1);
                wd.collideConnected = dw.collideConnected;

                wd.frequencyHz = dw.frequencyHz;
                wd.dampingRatio = dw.dampingRatio;

                wd.enableMotor = dw.enableMotor;
                wd.motorSpeed = dw.motorSpeed;
                wd.maxMotorTorque = dw.maxMotorTorque;

                world.createJoint(wd);
                break;
            default:
                break;

            }
		}
	}

	/**
	 * Adds a body's shapes to an existing world, shifted by (offx, offy) editor units, and joins
	 * them. Unlike buildWorld it neither calls setBodies nor OnObjectAddFinished, so the returned
	 * Vector, in shape order with null for other shape types, is the caller's only handle on the
	 * new bodies.
	 */
	public Vector<Body> addToWorld(CatWorld world, BodyData body, float offx, float offy) {
		Vector<Body> bodies = new Vector<Body>();
		for (int i = 0; i < body.shapes.size(); i++) {
			ShapeInBody sb = body.shapes.elementAt(i);
			ShapeData sd = sb.shapeData;
			Body bb = null;
			if (sd.shapeType == 1) {
				bb = addRound(world, sb, sd, offx, offy);
			} else if (sd.shapeType == 0) {
				bb = addPolygon(world, sb, sd, offx, offy);
			}
			bodies.add(bb);
		}
		addJoint(world, body, bodies);
		return bodies;
	}

    /**
     * Repeats addJoints with the same type codes, anchor rules and index requirements, and is
     * public so callers can join bodies they placed themselves.
     */
    public void addJoint(CatWorld world, BodyData bd, Vector<Body> bodies) {
		for (int i = 0; i < bd.joints.size(); i++) {
			DJointDef jd = bd.joints.get(i);
			switch (jd.type) {
            case 1: // revolute
                DRevoluteJointDef drjd = (DRevoluteJointDef) jd;
                RevoluteJointDef jjr = new RevoluteJointDef();
                jjr.collideConnected = drjd.collideConnected;
                Body bbp = bodies.get(drjd.bodyAId);
                Body bbc = bodies.get(drjd.bodyBId);
                jjr.initialize(bbp, bbc, bbp.getWorldCenter().add(drjd.joint1.cpy().mul(0.03125F)));
                jjr.collideConnected = drjd.collideConnected;

                jjr.enableLimit = drjd.enableLimit;
                jjr.upperAngle = drjd.upperAngle;
                jjr.lowerAngle = drjd.lowerAngle;

                jjr.enableMotor = drjd.enableMotor;
                jjr.motorSpeed = drjd.motorSpeed;
                jjr.maxMotorTorque = drjd.maxMotorTorque;

                world.createJoint(jjr);
                break;
            case 8: // weld
                DWeldJointDef dwjd = (DWeldJointDef) jd;
                WeldJointDef wjd = new WeldJointDef();
                wjd.collideConnected = dwjd.collideConnected;
                Body bbpw = bodies.get(dwjd.bodyAId);
                Body bbcw = bodies.get(dwjd.bodyBId);
                wjd.initialize(bbpw, bbcw, bbpw.getWorldCenter().add(dwjd.joint1.cpy().mul(0.03125F)));
                world.createJoint(wjd);
                break;
            case 11: // wheel
                DWheelJointDef dw = (DWheelJointDef) jd;
                WheelJointDef wd = new WheelJointDef();
                wd.collideConnected = dw.collideConnected;
                Body bbpww = bodies.get(dw.bodyAId);
                Body bbcww = bodies.get(dw.bodyBId);
                wd.initialize(bbpww, bbcww, bbpww.getWorldCenter().cpy().add(dw.joint1.cpy().mul(0.03125F)), dw.joint1);
                wd.collideConnected = dw.collideConnected;

                wd.frequencyHz = dw.frequencyHz;
                wd.dampingRatio = dw.dampingRatio;

                wd.enableMotor = dw.enableMotor;
                wd.motorSpeed = dw.motorSpeed;
                wd.maxMotorTorque = dw.maxMotorTorque;

                world.createJoint(wd);
                break;
            default:
                break;

            }
		}
	}

	/**
	 * Creates one circle body from a placed shape. textureType 1 builds a new Playerr from the
	 * ".bin" file, 0 wraps the region preloaded by buffWorld, and any other value leaves null.
	 * That object becomes the user data of both fixture and body.
	 */
	protected Body addRound(CatWorld world, ShapeInBody sbb, ShapeData sdd, float offx, float offy) {
		Object userData = null;
		if (sdd.textureType == 1) {
			Playerr player = new Playerr(Sys.spriteRoot + sdd.textureName.replaceAll("\\.spr$", ".bin"), true,
					true);
			userData = player;
			// For sprite textures, textureOffX is reused as the action passed to the player.
			player.setAction(sdd.textureOffX, -1);
			player.setScale(sbb.zoomX, sbb.zoomY);
			player.setUserData(sbb);
		} else if (sdd.textureType == 0) {
			PhyTextureRegion p = new PhyTextureRegion(sdd.buffedTextureRegion);
			userData = p;
			p.setUserData(sbb);
		}
		CircleShape circleShape = new CircleShape();
		// Only zoomX scales the radius: radius 16 with zoomX 2 gives 16 * 2 / 32 = 1.
		circleShape.setRadius(sdd.radius * sbb.zoomX * 0.03125F);
		BodyDef bd = new BodyDef();
		short maskBit = 1;
		short categoryBits = 1;
		// physicsType picks body type and filter: 0 and 5 are dynamic, 1 is static, and 2 and 4
		// are kinematic. 3 is static in category 2 with mask 3. Any other value keeps BodyDef's
		// default type and bits of 1. Type 3 shapes collide with each other, since 2 & 3 is
		// nonzero both ways, but not with category 1 shapes, whose mask 1 excludes category 2.
		switch (sbb.physicsType) {
		case 0:
			bd.type = BodyDef.BodyType.DynamicBody;
			maskBit = 1;
			categoryBits = 1;
			break;
		case 1:
			bd.type = BodyDef.BodyType.StaticBody;
			maskBit = 1;
			categoryBits = 1;
			break;
		case 2:
			bd.type = BodyDef.BodyType.KinematicBody;
			maskBit = 1;
			categoryBits = 1;
			break;
		case 3:
			bd.type = BodyDef.BodyType.StaticBody;
			maskBit = 0x0003;
			categoryBits = 0x0002;
			break;
		case 4:
			bd.type = BodyDef.BodyType.KinematicBody;
			maskBit = 1;
			categoryBits = 1;
			break;
		case 5:
			bd.type = BodyDef.BodyType.DynamicBody;
			maskBit = 1;
			categoryBits = 1;
			break;
		}
		FixtureDef fd = new FixtureDef();
		fd.density = sdd.density;
		fd.restitution = sdd.elasticity;
		fd.friction = sdd.friction;
		fd.shape = circleShape;
		fd.filter.categoryBits = categoryBits;
		fd.filter.maskBits = maskBit;
		Body b = world.createBody(bd);
		Fixture fix = b.createFixture(fd);
		circleShape.dispose();
		fix.setUserData(userData);
		b.setUserData(userData);
		// Position is set after creation from editor coordinates plus offset, divided by 32, so x
		// = 64 with offx = 32 gives 3. rotateAngle is in degrees, so 90 becomes about 1.571
		// radians.
		b.setTransform(new Vector2(sbb.x + offx, sbb.y + offy).mul(0.03125F), sbb.rotateAngle * MathUtils.degreesToRadians);
		// Velocities and dampings are copied as stored, without the 1/32 scale used for position.
		b.setLinearVelocity(new Vector2(sbb.shapeLinearVelocityX, sbb.shapeLinearVelocityY));
		b.setLinearDamping(sbb.shapeLinearDamping);
		b.setAngularDamping(sbb.shapeAngularDamping);
		b.setAngularVelocity(sbb.shapeAngularVelocity);
		tracer.OnObjectAdded(b, sbb);
		// physicsType 4 also gets a BackForwordBody built from sbb.x, sbb.y, toX, toY and time,
		// registered with the world so the world can drive the kinematic body.
		if (sbb.physicsType == 4) {
			BackForwordBody bfb = new BackForwordBody(b, sbb.x, sbb.y, sbb.toX, sbb.toY, sbb.time);
			world.addMoveKinematicBody(bfb);
		}
		return b;
	}

    /**
     * Matches addRound step for step: drawable choice, physicsType switch, placement, tracer call
     * and the physicsType 4 mover. The only difference is that the fixture is a polygon.
     */
    protected Body addPolygon(CatWorld world, ShapeInBody sbb, ShapeData sdd, float offx, float offy) {
		Object userData = null;
		if (sdd.textureType == 1) {
			Playerr player = new Playerr(Sys.spriteRoot + sdd.textureName.replaceAll("\\.spr$", ".bin"), true,
					true);
			userData = player;
			player.setAction(sdd.textureOffX, -1);
			player.setScale(sbb.zoomX, sbb.zoomY);
			player.setUserData(sbb);
		} else if (sdd.textureType == 0) {
			PhyTextureRegion p = new PhyTextureRegion(sdd.buffedTextureRegion);
			userData = p;
			p.setUserData(sbb);
		}
		// Both zoomX and zoomY reach getVertices, whereas the circle is scaled by zoomX alone.
		Vector2[] va = sdd.getVertices(sbb.zoomX, sbb.zoomY);
		PolygonShape polygonShape = new PolygonShape();
		polygonShape.set(va);
		BodyDef bd = new BodyDef();
		short maskBit = 1;
		short categoryBits = 1;
		switch (sbb.physicsType) {
		case 0:
			bd.type = BodyDef.BodyType.DynamicBody;
			maskBit = 1;
			categoryBits = 1;
			break;
		case 1:
			bd.type = BodyDef.BodyType.StaticBody;
			maskBit = 1;
			categoryBits = 1;
			break;
		case 2:
			bd.type = BodyDef.BodyType.KinematicBody;
			maskBit = 1;
			categoryBits = 1;
			break;
		case 3:
			bd.type = BodyDef.BodyType.StaticBody;
			maskBit = 0x0003;
			categoryBits = 0x0002;
			break;
		case 4:
			bd.type = BodyDef.BodyType.KinematicBody;
			maskBit = 1;
			categoryBits = 1;
			break;
		case 5:
			bd.type = BodyDef.BodyType.DynamicBody;
			maskBit = 1;
			categoryBits = 1;
			break;
		}
		FixtureDef fd = new FixtureDef();
		fd.density = sdd.density;
		fd.restitution = sdd.elasticity;
		fd.friction = sdd.friction;
		fd.shape = polygonShape;
		fd.filter.categoryBits = categoryBits;
		fd.filter.maskBits = maskBit;
		Body b = world.createBody(bd);
		Fixture fix = b.createFixture(fd);
		polygonShape.dispose();
		fix.setUserData(userData);
		b.setUserData(userData);
		b.setTransform(new Vector2(sbb.x + offx, sbb.y + offy).mul(0.03125F), sbb.rotateAngle * MathUtils.degreesToRadians);
		b.setLinearVelocity(new Vector2(sbb.shapeLinearVelocityX, sbb.shapeLinearVelocityY));
		b.setLinearDamping(sbb.shapeLinearDamping);
		b.setAngularDamping(sbb.shapeAngularDamping);
		b.setAngularVelocity(sbb.shapeAngularVelocity);
		tracer.OnObjectAdded(b, sbb);
		if (sbb.physicsType == 4) {
			BackForwordBody bfb = new BackForwordBody(b, sbb.x, sbb.y, sbb.toX, sbb.toY, sbb.time);
			world.addMoveKinematicBody(bfb);
		}
		return b;
	}
}
