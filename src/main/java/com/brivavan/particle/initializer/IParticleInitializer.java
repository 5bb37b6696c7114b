package com.brivavan.particle.initializer;

import com.brivavan.particle.Particle;

/**
 * Sets up a particle as it is emitted.
 */
public interface IParticleInitializer {
	void onInitializeParticle(Particle particle);
}
