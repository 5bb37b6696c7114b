package com.brivavan.littlesoldiers.enemy;

import com.brivavan.engine.map.sprite.Role;

/**
 * Invisible walker that EnemyHandler.testPath places on an entrance to ask whether the target can
 * still be reached once a turret blocks its tiles. It is never added to the map; the caller sets
 * its entity and location, and walkTo answers.
 */
public class TestPathEnemy extends Role {

	public TestPathEnemy() {
	}
}
