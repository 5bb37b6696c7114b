package com.brivavan.editor.particleeditor.data;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.android.resource.CatFileReader;
import com.brivavan.engine.Sys;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.particle.initializer.IParticleInitializer;
import com.brivavan.particle.initializer.VelocityInitializer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A particle system as the particle editor saves it (a .par file under Sys.particleRoot).
 * The .par format, read with DataInputStream (big-endian):
 * <pre>
 * UTF   texture            PNG under Sys.particleRoot, drawn as each particle's square
 * float rate               particles emitted a second while the life cycle lasts
 * short maxParticles       particles alive at once
 * float minLife, maxLife   seconds a particle lives
 * float startSize, endSize side of a particle's square in pixels, at birth and at death
 * int   startColor, endColor  ARGB tint at birth and at death
 * byte  initializerCount; each { byte type; type 0 (velocity): float minX, maxX, minY, maxY (pixels a second) }
 * </pre>
 */
public class ParticleSystemDef {
	public TextureRegion texture;
	public float rate;
	public int maxParticles;
	public float minLife, maxLife;
	public float startSize, endSize;
	public int startColor, endColor;
	private ArrayList<float[]> velocities = new ArrayList<float[]>();

	public void read(InputStream in) throws IOException {
		DataInputStream dis = new DataInputStream(in);
		texture = new TextureRegion(new Texture(CatFileReader.read(Sys.particleRoot + dis.readUTF())));
		rate = dis.readFloat();
		maxParticles = dis.readShort();
		minLife = dis.readFloat();
		maxLife = dis.readFloat();
		startSize = dis.readFloat();
		endSize = dis.readFloat();
		startColor = dis.readInt();
		endColor = dis.readInt();
		int count = dis.readByte();
		for (int i = 0; i < count; i++) {
			int type = dis.readByte();
			if (type != 0) {
				throw new IOException("unknown particle initializer " + type);
			}
			velocities.add(new float[] { dis.readFloat(), dis.readFloat(), dis.readFloat(), dis.readFloat() });
		}
		dis.close();
	}

	/**
	 * A new system with its own initializers; additive: drawn with additive blending.
	 */
	public CatParticleSystem createParticleSystem(boolean additive) {
		ArrayList<IParticleInitializer> initializers = new ArrayList<IParticleInitializer>();
		for (int i = 0; i < velocities.size(); i++) {
			float[] v = velocities.get(i);
			initializers.add(new VelocityInitializer(v[0], v[1], v[2], v[3]));
		}
		return new CatParticleSystem(this, initializers, additive);
	}
}
