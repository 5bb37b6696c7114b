package com.brivavan.engine;

/**
 * The subsystem SimpleGame holds before a real one is set: it draws and does nothing.
 */
public class NullSystem extends BaseSystem {
}
