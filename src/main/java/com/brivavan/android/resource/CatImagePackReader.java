/*
 * Loads and merges the index tables of packed image files. Each entry has a name, an offset and a
 * length, plus its pack path and a data offset shared by all entries of one pack. The five public
 * arrays are parallel, so index i in each describes the same entry. unZip replaces the tables with
 * one pack's index. addPackedData appends another pack's entries after the current ones, or falls
 * back to unZip when nothing is loaded yet.
 */
package com.brivavan.android.resource;

import java.io.DataInputStream;

/**
 * 图片pack数据
 * 
 */
public class CatImagePackReader {

	public String packPath[];
	public String names[];
	public int offsets[];
	public int lens[];
	public int dataOffset[];
	/**
	 * Reads the pack index: a short entry count, then one int data offset shared by every entry,
	 * then a UTF name, an int offset and an int length per entry. Errors are printed and
	 * swallowed. A negative count throws before any field is assigned. The stream is closed either
	 * way.
	 */
	public void unZip(String packPath) {
		// A pack that CatFileReader cannot find yields null here, and the NullPointerException
		// from calling read on it is caught below.
		try (DataInputStream in = new DataInputStream(CatFileReader.read(packPath).read())) {
			short count = in.readShort();
			this.packPath = new String[count];
			this.names = new String[count];
			this.offsets = new int[count];
			this.lens = new int[count];
			dataOffset = new int[count];
			int sharedDataOffset = in.readInt();
			for ( int b = 0; b < dataOffset.length; b++ ) {
				dataOffset[b] = sharedDataOffset; 
			}
			
			for (int i = 0; i < count; i++) {
				this.packPath[i] = packPath;
				this.names[i] = in.readUTF();
				this.offsets[i] = in.readInt();
				this.lens[i] = in.readInt();

			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void addPackedData(String packPath) {
		if ( this.packPath==null) {
			unZip(packPath);
			return;
		}
		// Entries are read into separate arrays first, so if this pack fails to read, the fields
		// keep the index built so far.
		try (DataInputStream in = new DataInputStream(CatFileReader.read(packPath).read())) {
			short count = in.readShort();
			String packPathSub[] = new String[count];
			String namesSub[] = new String[count];
			int offsetsSub[] = new int[count];
			int lensSub[] = new int[count];
			int dataOffsetSub[] = new int[count];
			int sharedDataOffset = in.readInt();
			for ( int b = 0; b < dataOffsetSub.length; b++ ) {
				dataOffsetSub[b] = sharedDataOffset; 
			}
			
			for (int i = 0; i < count; i++) {
				packPathSub[i] = packPath;
				namesSub[i] = in.readUTF();
				offsetsSub[i] = in.readInt();
				lensSub[i] = in.readInt();
			}
			
			in.close();
			
			// With 3 existing entries and a pack of 2, newlen is 5: the old entries keep indices 0
			// to 2 and the new ones go to 3 and 4. Duplicate names are kept rather than merged,
			// and each entry keeps its own pack path and data offset.
			int newlen = this.names.length + count;
			
			String packPathAdd[] = new String[newlen];
			String namesAdd[] = new String[newlen];
			int offsetsAdd[] = new int[newlen];
			int lensAdd[] = new int[newlen];
			int dataOffsetAdd[] = new int[newlen];
			
			for ( int i =0; i<this.names.length; i++ ) {
				packPathAdd[i] = this.packPath[i];
				namesAdd[i] = this.names[i];
				offsetsAdd[i] = this.offsets[i];
				lensAdd[i] = this.lens[i];
				dataOffsetAdd[i] = this.dataOffset[i];
			}
			
			for ( int i =this.names.length ; i<newlen; i++ ) {
				packPathAdd[i] = packPathSub[i-this.names.length];
				namesAdd[i] = namesSub[i-this.names.length];
				offsetsAdd[i] = offsetsSub[i-this.names.length];
				lensAdd[i] = lensSub[i-this.names.length];
				dataOffsetAdd[i] = dataOffsetSub[i-this.names.length];
			}
			
			this.packPath = packPathAdd;
			names = namesAdd;
			this.offsets = offsetsAdd;
			lens = lensAdd;
			dataOffset = dataOffsetAdd;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
