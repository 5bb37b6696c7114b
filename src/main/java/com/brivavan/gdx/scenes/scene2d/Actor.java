package com.brivavan.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A drawable thing with a position, rotation, scale and tint in public fields; subclasses draw it
 * and say whether a point hits it.
 */
public abstract class Actor {
	public float x;
	public float y;
	public float rotation;
	public float scaleX = 1;
	public float scaleY = 1;
	public final Color color = new Color(1, 1, 1, 1);

	/** Advances the actor by delta seconds; a plain actor has nothing to advance. */
	public void act(float delta) {
	}

	public abstract void draw(SpriteBatch batch, float parentAlpha);

	/** The actor under the point, or null. */
	public abstract Actor hit(float x, float y, boolean touchable);

	public void setScale(float scale) {
		scaleX = scaleY = scale;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}
}
