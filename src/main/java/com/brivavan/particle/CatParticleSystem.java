package com.brivavan.particle;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.particle.initializer.IParticleInitializer;

import java.util.ArrayList;

/**
 * A particle emitter built from a ParticleSystemDef. It emits at its position while its life cycle
 * (a count of updates) lasts; each particle moves with its velocity, shrinks or grows and changes
 * colour over its life. Once the life cycle is over and the last particle has died, the die
 * handler is called.
 */
public class CatParticleSystem {

	public interface ParticleSystemDieHandler {
		void handle();
	}

	private final ParticleSystemDef def;
	private final boolean additive;
	private final ArrayList<IParticleInitializer> initializers;
	final ArrayList<Particle> particles = new ArrayList<Particle>();
	private float x, y;
	private int lifeCycle;
	private float emitRemain;
	private float defaultSecondsElapsed = 0.05f;
	private ParticleSystemDieHandler dieHandler;
	private boolean dieHandled;

	/**
	 * additive: drawn with additive blending.
	 */
	public CatParticleSystem(ParticleSystemDef def, ArrayList<IParticleInitializer> initializers, boolean additive) {
		this.def = def;
		this.initializers = initializers;
		this.additive = additive;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Emits during the next lifeCycle updates; 0 stops emitting.
	 */
	public void setLifeCycle(int lifeCycle) {
		this.lifeCycle = lifeCycle;
		dieHandled = false;
	}

	public void setDefaultSecondsElapsed(float seconds) {
		defaultSecondsElapsed = seconds;
	}

	public void setOnParticlesDie(ParticleSystemDieHandler handler) {
		dieHandler = handler;
	}

	public ArrayList<IParticleInitializer> getParticleInitializers() {
		return initializers;
	}

	public void onUpdate() {
		onUpdate(defaultSecondsElapsed);
	}

	public void onUpdate(float seconds) {
		for (int i = particles.size() - 1; i >= 0; i--) {
			Particle p = particles.get(i);
			p.age += seconds;
			if (p.age >= p.life) {
				particles.remove(i);
			} else {
				p.x += p.vx * seconds;
				p.y += p.vy * seconds;
			}
		}
		if (lifeCycle > 0) {
			lifeCycle--;
			for (emitRemain += def.rate * seconds; emitRemain >= 1; emitRemain--) {
				if (particles.size() < def.maxParticles) {
					emit();
				}
			}
		} else if (particles.isEmpty() && dieHandler != null && !dieHandled) {
			dieHandled = true;
			dieHandler.handle();
		}
	}

	private void emit() {
		Particle p = new Particle();
		p.x = x;
		p.y = y;
		p.life = MathUtils.random(def.minLife, def.maxLife);
		for (int i = 0; i < initializers.size(); i++) {
			initializers.get(i).onInitializeParticle(p);
		}
		particles.add(p);
	}

	public void paint(Graphics g, float offX, float offY) {
		if (additive) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		}
		for (int i = 0; i < particles.size(); i++) {
			Particle p = particles.get(i);
			float t = p.age / p.life;
			float size = def.startSize + (def.endSize - def.startSize) * t;
			g.setColor(mix(def.startColor, def.endColor, 16, t), mix(def.startColor, def.endColor, 8, t),
					mix(def.startColor, def.endColor, 0, t), mix(def.startColor, def.endColor, 24, t));
			g.draw(def.texture, p.x + offX - size / 2, p.y + offY - size / 2, size, size);
		}
		g.setColor(1f, 1f, 1f, 1f);
		if (additive) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	/**
	 * The channel at bit shift of two ARGB colours, mixed at t and scaled to 0..1.
	 */
	private static float mix(int from, int to, int shift, float t) {
		int a = (from >>> shift) & 0xff;
		int b = (to >>> shift) & 0xff;
		return (a + (b - a) * t) / 255f;
	}
}
