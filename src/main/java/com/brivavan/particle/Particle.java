package com.brivavan.particle;

/**
 * One particle: position and velocity in pixels (per second), age and life in seconds.
 */
public class Particle {
	public float x, y, vx, vy, age, life;
}
