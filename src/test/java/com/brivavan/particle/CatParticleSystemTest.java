/*
 * Builds a particle definition from hand-written bytes in the order ParticleSystemDef.read takes
 * them, steps the system in 0.1 s frames and checks emission counts, movement, death and the die
 * callback. A second test reads three shipped fire definitions and checks their first initializer.
 */
package com.brivavan.particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivavan.android.resource.CatFileReader;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.particle.initializer.VelocityInitializer;
import com.brivavan.test.GdxTest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class CatParticleSystemTest {

	@Test
	public void particlesAreEmittedMoveDieAndReportDeathOnce() throws Throwable {
		GdxTest.run(() -> {
			Sys.particleRoot = "ls/rpg/particle/";
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF("smoke.png");
			out.writeFloat(20); // 2 particles per 0.1 s
			out.writeShort(10);
			out.writeFloat(0.25f); // life
			out.writeFloat(0.25f);
			out.writeFloat(4);
			out.writeFloat(8);
			out.writeInt(0xffffffff);
			out.writeInt(0);
			out.writeByte(1);
			out.writeByte(0); // velocity x 100 given mirrored: (-100, 0) px/s
			out.writeFloat(100);
			out.writeFloat(100);
			out.writeFloat(0);
			out.writeFloat(0);
			ParticleSystemDef def = new ParticleSystemDef();
			def.read(new ByteArrayInputStream(bytes.toByteArray()));
			CatParticleSystem system = def.createParticleSystem(false);
			int[] died = { 0 };
			// Integer.MAX_VALUE keeps the system emitting through the first frames; once 0 is set
			// later, no particle is added, as the counts show.
			system.setLifeCycle(Integer.MAX_VALUE);
			system.setPosition(10, 20);
			system.setOnParticlesDie(() -> died[0]++);

			system.onUpdate(0.1f);
			assertEquals(2, system.particles.size());
			system.onUpdate(0.1f);
			assertEquals(4, system.particles.size());
			// The first particle was born at (10, 20) in the first frame and moved one 0.1 s step
			// at -100 px/s, so x is 10 - 10 = 0 and y stays 20.
			assertEquals(0f, system.particles.get(0).x, 0.01f);
			assertEquals(20f, system.particles.get(0).y, 0.01f);

			system.setLifeCycle(0);
			system.onUpdate(0.1f); // no new particle; the first two die at 0.3 s
			system.onUpdate(0.1f);
			// After two more frames only the second pair is left, and the callback has not run
			// yet.
			assertEquals(2, system.particles.size());
			assertEquals(0, died[0]);
			system.onUpdate(0.1f);
			system.onUpdate(0.1f);
			assertTrue(system.particles.isEmpty());
			// Four particles died but the callback ran once, when the last of them was gone.
			assertEquals(1, died[0]);
		});
	}

	@Test
	public void fireDefinitionsCarryTheVelocityTheFireTurretAims() throws Throwable {
		GdxTest.run(() -> {
			Sys.particleRoot = "ls/rpg/particle/";
			for (String name : new String[] { "PFire.par", "PFire1.par", "PFire2.par" }) {
				ParticleSystemDef def = new ParticleSystemDef();
				def.read(CatFileReader.read(Sys.particleRoot + name).read());
				// Each file is read through CatFileReader from the particle root set above, and
				// the system built from it must put a VelocityInitializer first.
				assertTrue(name, def.createParticleSystem(true).getParticleInitializers().get(0) instanceof VelocityInitializer);
			}
		});
	}
}
