package com.brivavan.engine.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

/**
 * A named record in external storage (folder + name). put* appends big-endian values, as
 * DataOutputStream writes them, and storeRec writes them as the whole record; getRec returns
 * exactly those bytes, so a DataInputStream reads them back in the same order.
 */
public class DataBase {
	public String folder;
	public String name;
	private ByteArrayOutputStream data = new ByteArrayOutputStream();

	public DataBase(String folder, String name) {
		this.folder = folder;
		this.name = name;
	}

	protected FileHandle file() {
		return Gdx.files.external(folder + name);
	}

	public boolean exists() {
		return file().exists();
	}

	/** The stored bytes, or null when there is no such record. */
	public byte[] getRec() {
		FileHandle fh = file();
		return fh.exists() ? fh.readBytes() : null;
	}

	/** The stored record as a stream, or null when there is no such record. */
	public DataInputStream getDataInputStream() {
		byte[] rec = getRec();
		return rec == null ? null : new DataInputStream(new ByteArrayInputStream(rec));
	}

	/** Replaces the record with what was put so far. */
	public void storeRec() {
		file().writeBytes(data.toByteArray(), false);
	}

	public void delete() {
		file().delete();
	}

	public void putInt(int v) {
		data.write(v >>> 24);
		data.write(v >>> 16);
		data.write(v >>> 8);
		data.write(v);
	}

	public void putShort(int v) {
		data.write(v >>> 8);
		data.write(v);
	}

	public void putBool(boolean v) {
		data.write(v ? 1 : 0);
	}

	public void putFloat(float v) {
		putInt(Float.floatToIntBits(v));
	}
}
