package com.brivavan.engine.map.sprite.ai;

import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;

/**
 * A role's movement behaviour. Role.move asks it for the next step whenever the role stands (no
 * pending moveX/moveY); the behaviour answers by setting moveX/moveY.
 */
public class AI {

	/** Walks the role along its path; a role without a path stays (it is steered otherwise). */
	public static final int PATH = 0;
	/** Follows the trail its target leaves (Role.setTarget). */
	public static final int FOLLOW = 4;

	public final int type;
	protected final Role role;

	public AI(int type, Role role) {
		this.type = type;
		this.role = role;
	}

	public void move(PMap map) {
		switch (type) {
		case PATH:
			// The next node is the centre of its tile; nodes pack x in the low 16 bits, y above.
			if (role.inPath()) {
				int node = role.path[role.pIndex++];
				role.moveX = (node & 0xFFFF) * PMap.tileWH + (PMap.tileWH >> 1) - role.x;
				role.moveY = (node >>> 16) * PMap.tileWH + (PMap.tileWH >> 1) - role.y;
			}
			break;
		case FOLLOW:
			// The oldest trail point lies about one tile behind the target.
			Role t = role.target;
			if (t != null && t.lastLocX != null && t.lastLocX.size() > 0) {
				role.moveX = t.lastLocX.elementAt(0) - role.x;
				role.moveY = t.lastLocY.elementAt(0) - role.y;
			}
			break;
		}
	}
}
