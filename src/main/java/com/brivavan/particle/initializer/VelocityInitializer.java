package com.brivavan.particle.initializer;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.particle.Particle;

/**
 * Gives each new particle a velocity picked between the minimum and maximum of each axis. The x
 * range is given mirrored (positive moves left), as FireTurret aims its flame with -speedX.
 */
public class VelocityInitializer implements IParticleInitializer {
	private float minX, maxX, minY, maxY;

	public VelocityInitializer(float minX, float maxX, float minY, float maxY) {
		setVelocity(minX, maxX, minY, maxY);
	}

	public void setVelocity(float minX, float maxX, float minY, float maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}

	@Override
	public void onInitializeParticle(Particle particle) {
		particle.vx = -MathUtils.random(minX, maxX);
		particle.vy = MathUtils.random(minY, maxY);
	}
}
