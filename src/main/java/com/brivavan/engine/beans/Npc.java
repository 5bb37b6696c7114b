package com.brivavan.engine.beans;

/**
 * An NPC of the npc table: its name, its sprite under Sys.spriteRoot and its script.
 */
public class Npc {
	public String name;
	public String aniFile;

	public Npc(String name, String aniFile, String script) {
		this.name = name;
		this.aniFile = aniFile;
	}
}
