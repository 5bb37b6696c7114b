package com.brivavan.engine.map.sprite;

/**
 * Marker of the roles that have a type (Role implements it).
 */
public interface RoleType {
}
