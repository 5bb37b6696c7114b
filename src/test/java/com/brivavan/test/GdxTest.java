package com.brivavan.test;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs test code on the libGDX thread of a headless application, with a GL stand-in: the headless
 * backend has no GL, and SpriteBatch wants its shader compiled and linked.
 */
public final class GdxTest {
	private static HeadlessApplication app;

	private GdxTest() {
	}

	/** A GL20 proxy that hands out ids, reports shaders and programs as compiled and does nothing else. */
	public static GL20 installGL() {
		AtomicInteger ids = new AtomicInteger(1);
		GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					String name = method.getName();
					Class<?> r = method.getReturnType();
					if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
						IntBuffer b = (IntBuffer) args[2];
						b.put(b.position(), args[1].equals(GL20.GL_ACTIVE_ATTRIBUTES) || args[1].equals(GL20.GL_ACTIVE_UNIFORMS) ? 0 : 1);
						return null;
					}
					if ((name.startsWith("glGen") || name.startsWith("glCreate")) && r == int.class)
						return ids.getAndIncrement();
					if (r == int.class)
						return name.startsWith("glGet") && name.contains("Location") ? 1 : 0;
					if (r == boolean.class)
						return false;
					if (r == float.class)
						return 0f;
					if (r == String.class)
						return "";
					return null;
				});
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		return gl;
	}

	/** Runs body on the libGDX thread of one shared headless application, rethrowing what it throws. */
	public static synchronized void run(ThrowingRunnable body) throws Throwable {
		if (app == null) {
			CountDownLatch created = new CountDownLatch(1);
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.updatesPerSecond = 60;
			app = new HeadlessApplication(new ApplicationAdapter() {
				@Override
				public void create() {
					installGL();
					created.countDown();
				}
			}, config);
			created.await(30, TimeUnit.SECONDS);
		}
		CountDownLatch done = new CountDownLatch(1);
		AtomicReference<Throwable> failure = new AtomicReference<>();
		Gdx.app.postRunnable(() -> {
			try {
				body.run();
			} catch (Throwable t) {
				failure.set(t);
			} finally {
				done.countDown();
			}
		});
		if (!done.await(120, TimeUnit.SECONDS))
			throw new AssertionError("the libGDX thread did not run the test");
		if (failure.get() != null)
			throw failure.get();
	}

	public interface ThrowingRunnable {
		void run() throws Throwable;
	}
}
