/*
 * Checks Sys settings: that a root suffix is put in front of every resource folder, and that the
 * list of supported languages drives isSupported, the default language and the folder suffix that
 * setLanguage selects.
 */
package com.brivavan.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SysTest {

	@Test
	public void rootSuffixPrefixesEveryRoot() {
		Sys.setRootSuffix("ls/rpg/");
		assertEquals("ls/rpg/def/", Sys.defRoot);
		assertEquals("ls/rpg/sprite/", Sys.spriteRoot);
		assertEquals("ls/rpg/sound/", Sys.soundRoot);
		assertEquals("ls/rpg/particle/", Sys.particleRoot);
		assertEquals("ls/rpg/png/", Sys.addPngRoot);
		assertEquals("ls/rpg/script/", Sys.scriptRoot);
		assertEquals("ls/rpg/map/", Sys.mapRoot);
		assertEquals("ls/rpg/font/", Sys.fontRoot);
	}

	@Test
	public void languageFallsBackToFirstSupported() {
		Sys.setSupportedLanguage(0, 1, 2, 3, 4);
		assertTrue(Sys.isSupported(3));
		assertFalse(Sys.isSupported(5));
		// The default is 0, the first code in the supported list.
		assertEquals(0, Sys.getDefaultLanguage());
		Sys.setLanguage(2);
		assertEquals(2, Sys.lan);
		assertEquals("_tw", Sys.lanFolderSuffix[Sys.lan]);
		// The language is set back to 0, so later tests do not start with language 2.
		Sys.setLanguage(0);
	}
}
