package com.brivavan.engine.map.sprite;

/**
 * Facing of a role. The values are the action ids of a walker's sprite: 0 down, 1 up, 2 left,
 * 3 right.
 */
public interface Direction {
	int DIR_DOWN = 0;
	int DIR_UP = 1;
	int DIR_LEFT = 2;
	int DIR_RIGHT = 3;
}
