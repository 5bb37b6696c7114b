/*
 * Turns a file name into a libGDX FileHandle in internal, external or absolute storage, and
 * returns null when the file does not exist. The storage is picked from a static default location
 * or from a location passed with the call. The path prefixes and the default location are
 * process-wide static state, so a setter call affects every later read.
 */
package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class CatFileReader {
	
	static final public int INTERNAL = 0;
	static final public int EXTERNAL = 1;
	static final public int ABSOLUTE = 2;
	
	public static String externalSuffix = "/sdcard/";
	/**
	 * Copies the value when the class loads, so a later setExternalSuffix call leaves this prefix
	 * unchanged.
	 */
	public static String absoluteSuffix = externalSuffix;
	
	public static int readLocation = INTERNAL;
	
	public static FileHandle read(String fileName){
		FileHandle fh = null;
		switch(readLocation){
		case INTERNAL:
			fh = Gdx.files.internal(fileName);
			break;
		case EXTERNAL:
			fh = Gdx.files.external(externalSuffix + fileName);
			break;
		case ABSOLUTE:
			fh = Gdx.files.absolute(absoluteSuffix+fileName);
			break;
		// Unknown location codes fall back to internal storage.
		default:
			fh = Gdx.files.internal(fileName);
			break;
		}
		if(!fh.exists()){
			return null;
		}
		return fh;
	}
	
	/**
	 * The location given here overrides readLocation for this call only and does not change it.
	 */
	public static FileHandle read(String fileName, int readLocation){
		FileHandle fh = null;
		switch(readLocation){
		case INTERNAL:
			fh = Gdx.files.internal(fileName);
			break;
		case EXTERNAL:
			fh = Gdx.files.external(externalSuffix + fileName);
			break;
		case ABSOLUTE:
			fh = Gdx.files.absolute(absoluteSuffix+fileName);
			break;
		default:
			fh = Gdx.files.internal(fileName);
			break;
		}
		if(!fh.exists()){
			return null;
		}
		return fh;
	}
	
	public static void setFileReadLocation(int readLocation){
		CatFileReader.readLocation = readLocation;
	}
	
	public static void setExternalSuffix(String externalSuffix){
		CatFileReader.externalSuffix = externalSuffix;
	}
	
	public static void setAbsoluteSuffix(String absoluteSuffix){
		CatFileReader.absoluteSuffix = absoluteSuffix;
	}
	
	public static boolean exists(String name) {
		return read(name)!=null;
	}
}
