package com.brivavan.engine.map.sprite.ai;

import com.brivavan.engine.map.sprite.Role;

/**
 * Hands out the behaviours by id: 0 walks the role's path, 4 follows its target; other ids
 * give a behaviour that leaves the role where it is.
 */
public class AIList {

	public static AI getAI(int type, Role role) {
		return new AI(type, role);
	}
}
