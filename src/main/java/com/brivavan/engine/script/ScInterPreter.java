package com.brivavan.engine.script;

import com.badlogic.gdx.Gdx;
import com.brivavan.android.resource.CatFileReader;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.script.bean.Const;

import java.util.Vector;

/**
 * Runs scripts: a script file is text, one command a line, blank lines skipped. Every registered
 * script runs one line a frame and is dropped after its last line. The game's scripts use no
 * command, so a line is reported as unknown and skipped.
 */
public class ScInterPreter {

	private static Vector<Script> scripts = new Vector<Script>();

	public SimpleGame game;

	public ScInterPreter(SimpleGame game) {
		this.game = game;
	}

	/**
	 * Reads the script at path, bound to owner. The last argument is kept for the callers' form.
	 */
	public static Script LoadScript(String path, Role owner, boolean flag) {
		Vector<String> lines = new Vector<String>();
		for (String line : CatFileReader.read(path).readString("UTF-8").split("\n")) {
			if (line.trim().length() > 0) {
				lines.addElement(line.trim());
			}
		}
		return new Script(lines.toArray(new String[lines.size()]), owner);
	}

	public static void regScript(Script script) {
		scripts.addElement(script);
		Global.noneActiveScript = false;
	}

	public void run() {
		for (int i = 0; i < scripts.size(); i++) {
			Script s = scripts.elementAt(i);
			if (s.line < s.lines.length) {
				Gdx.app.error("cat-engine", "unknown script command: " + s.lines[s.line++]);
			} else {
				scripts.removeElementAt(i--);
			}
		}
		Global.noneActiveScript = scripts.isEmpty();
	}

	public void loadDefaultVars() {
		for (int i = 0; i < ScGlobalVars.vars.length; i++) {
			Global.sconst.put(ScGlobalVars.vars[i], new Const(0));
		}
	}

	public static class Script {
		final String[] lines;
		final Role owner;
		int line;

		Script(String[] lines, Role owner) {
			this.lines = lines;
			this.owner = owner;
		}
	}
}
