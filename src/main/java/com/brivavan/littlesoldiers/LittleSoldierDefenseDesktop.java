/*
 * Desktop entry point that opens the game in an 800 by 480 LWJGL window, with this class as the
 * platform handler, and supplies desktop versions of the handler callbacks. init picks a language
 * from the system language and falls back to Sys's default when that code is not one of the five
 * registered. It then runs the matching text setup and adjusts the global fonts' offsets, split
 * widths and scales for that language. The remaining callbacks print to standard output or return
 * fixed values rather than querying a device.
 */
package com.brivavan.littlesoldiers;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglNativesLoader;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.littlesoldiers.lan.CN_TW;
import com.brivavan.littlesoldiers.lan.CN_ZH;
import com.brivavan.littlesoldiers.lan.EN;
import com.brivavan.littlesoldiers.lan.JP;
import com.brivavan.littlesoldiers.lan.KR;

import java.util.Date;

public class LittleSoldierDefenseDesktop extends ILSDefenseHandlerAdapter {

    public static void main(String[] args) {

        ILSDefenseHandlerAdapter handler = new LittleSoldierDefenseDesktop();
        // With org.lwjgl.librarypath set (Debian's LWJGL on Arm), LWJGL loads its natives from there.
        if (System.getProperty("org.lwjgl.librarypath") != null) LwjglNativesLoader.load = false;
        // The natives flag above has to be settled before this constructor, which loads LWJGL; the
        // constructor returns while the game runs on its own thread, so the prints below happen at
        // startup.
        new LwjglApplication(new LSDefenseMain(handler), "Little Soldiers", 800, 480);

        // Prints a fixed timestamp in GMT form and then the current epoch milliseconds, only to
        // standard output.
        Date date = new Date();
        date.setTime(1404013829154L);
        System.out.println(date.toGMTString());
        System.out.println(System.currentTimeMillis());

    }

    @Override
    public void init() {
        // Registers codes 0 to 4 as the supported set, so a system language outside it falls back
        // to the default below.
        Sys.setSupportedLanguage(0, 1, 2, 3, 4);
        int lan = getSystemLanguage();
        if (!Sys.isSupported(lan)) {
            lan = Sys.getDefaultLanguage();
        }
        Sys.setLanguage(lan);

        Global.setRootSuffix("ls/rpg/");
        // Each supported code runs its own text setup and font tuning; the final else repeats the
        // code 0 setup for any other value.
        if (Sys.lan == 0) {
            EN.init();
            Global.fontFree.setOffset(0, -14);
            Global.fontFree.setSplitWidth(-2);
            Global.fontBoldFree.setOffset(0, -14);
            Global.fontBoldFree.setSplitWidth(-2);
        } else if (Sys.lan == 1) {
            CN_ZH.init();
            Global.fontFree.setOffset(0, -14);
            Global.fontBoldFree.setOffset(0, -14);
            Global.fontItalicFree.setOffset(0, -3);
            Global.fontItalicFree.setSplitWidth(-2);
        } else if (Sys.lan == 2) {
            CN_TW.init();
            Global.fontFree.setOffset(0, -10);
            Global.fontBoldFree.setOffset(0, -10);
            Global.fontItalicFree.setSplitWidth(-2);
        } else if (Sys.lan == 3) {
            JP.init();
            Global.fontFree.setOffset(0, -10);
            Global.fontBoldFree.setOffset(0, -10);
        } else if (Sys.lan == 4) {
            // Code 4 gets a shallower offset, a narrower split width of -5 and scales of 0.95 and
            // 0.90, unlike the other branches.
            KR.init();
            Global.fontFree.setOffset(0, -3);
            Global.fontFree.setSplitWidth(-5);
            Global.fontFree.setBaseScale(0.95f);
            Global.fontBoldFree.setOffset(0, -3);
            Global.fontBoldFree.setSplitWidth(-5);
            Global.fontItalicFree.setBaseScale(0.90f);
        } else {
            EN.init();
            Global.fontFree.setOffset(0, -14);
            Global.fontFree.setSplitWidth(-2);
            Global.fontBoldFree.setOffset(0, -14);
            Global.fontBoldFree.setSplitWidth(-2);
        }
    }

    @Override
    public void showToast(String str) {
        System.out.println(str);
    }

    @Override
    public String[] getInstalledPackages() {
        // Fixed two-entry list, with no lookup of what is installed.
        return new String[]{"com.brivavan.111", "com.brivavan.222"};
    }

    @Override
    public void showDetails(String str) {
        System.out.println("enterURL====" + str);
    }

    @Override
    public String getIMEI() {
        return "123456789123456";
    }

    @Override
    public String getPackageName() {
        return "com.brivavan.littlesoldiers";
    }
}
