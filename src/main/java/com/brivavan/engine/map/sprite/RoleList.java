package com.brivavan.engine.map.sprite;

/**
 * The map's roles, linked through Role.pre and Role.next from start.
 */
public class RoleList {

	public Role start;

	/**
	 * Appends the role at the end of the list.
	 */
	public void add(Role role) {
		role.next = null;
		if (start == null) {
			role.pre = null;
			start = role;
			return;
		}
		Role last = start;
		while (last.next != null) {
			last = last.next;
		}
		last.next = role;
		role.pre = last;
	}

	/**
	 * Unlinks the role. Its own next stays, so a walk over the list that removes the role it
	 * stands on goes on with the next one. A role that is not linked in is left alone.
	 */
	public void remove(Role role) {
		if (role.pre == null ? start != role : role.pre.next != role) {
			return;
		}
		if (role.pre == null) {
			start = role.next;
		} else {
			role.pre.next = role.next;
		}
		if (role.next != null) {
			role.next.pre = role.pre;
		}
	}
}
