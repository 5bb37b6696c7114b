/*
 * Checks that ScFuncLib.shock arms a screen shake and that each drawShock frame uses up one frame
 * and moves the screen by the step.
 */
package com.brivavan.engine.script;

import static org.junit.Assert.assertEquals;

import com.brivavan.engine.SimpleGame;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.test.GdxTest;

import org.junit.Test;

public class ScFuncLibTest {

	@Test
	public void shockShakesTheScreenByTheGivenStepForTheGivenFrames() throws Throwable {
		GdxTest.run(() -> {
			SimpleGame game = new SimpleGame();
			// shockY is static, so it is zeroed first; one frame of shock(6, 3) then leaves 2
			// frames and an offset of -6.
			SimpleGame.shockY = 0;
			ScFuncLib.shock(6, 3);
			assertEquals(3, SimpleGame.shockRemain);
			game.drawShock(new Graphics());
			assertEquals(2, SimpleGame.shockRemain);
			assertEquals(-6, SimpleGame.shockY);
		});
	}
}
