package com.brivavan.engine.beans;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * An enemy of the enemy table. A record is one UTF, the enemy's name.
 */
public class EnemyTemplate {
	public String name;

	public EnemyTemplate(int id) {
	}

	public void read(DataInputStream dis) throws IOException {
		name = dis.readUTF();
	}
}
