package com.brivavan.engine.script;

/**
 * Names of the constants every script starts with (ScInterPreter.loadDefaultVars). vars[2] receives
 * the answer of a choice box or list box.
 */
public class ScGlobalVars {
	public static String[] vars = { "map", "hero", "select" };
}
