package com.brivavan.engine.map.sprite;

/**
 * Marker of the roles that act on the map (Role implements it).
 */
public interface RoleAction {
}
