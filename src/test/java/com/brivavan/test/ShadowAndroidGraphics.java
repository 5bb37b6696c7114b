package com.brivavan.test;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no EGL, which libGDX's AndroidGraphics.checkGL20() asks whether GL ES 2 is there:
 * this stands in for that device check. The view's GL thread then waits for a surface that never
 * comes, so tests that need the game call LSDefenseMain.create() themselves.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
