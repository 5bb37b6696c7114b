/*
 * Holds the game's display text and language choice as mutable public static fields, read and
 * overwritten by other code without any instance. Fields with an initializer carry English
 * defaults, fields without one are null until assigned, and the arrays set to {} have length zero
 * rather than being null.
 */
package com.brivavan.littlesoldiers.lan;

public class Lan {
    public static final int EN = 0, CN_TW = 1, KR = 2, CN_ZH = 3,JP=4;
    /**
     * Has no initializer, so it starts at 0, which equals EN.
     */
    public static int TYPE;

    public static String bottomLan;

    /**
     * The trailing spaces belong to the values, so text joined onto ROUND or ROUND1 needs no
     * separator of its own.
     */
    public static String ROUND = "ROUND ";
    public static String ROUND1 = " ";
    public static String lose, win;
    
    public static String option;
    public static String wantocontinue;
    public static String no;
    public static String yes;
    public static String nextLevel;
    public static String pts;
    
    public static String loadingMode;
    public static String loadingDiff;
    public static String back;
    public static String ok;
    public static String confirm;
    public static String skipTut;
    public static String defeat;
    
    public static String waves;
    public static String scores;
    public static String exp;
    public static String maxLevel;
    public static String help;
    public static String thsLevel;

    //datas:
    public static String score = "score: ";
    /**
     * These labels are each seven characters long, e.g. "RANGE :" and "SPEED :" are padded with a
     * space before the colon, so values appended after them start at the same column in a
     * fixed-width font.
     */
    public static String damage = "DAMAGE:";
    public static String range = "RANGE :";
    public static String speed = "SPEED :";
    public static String dot = "DOT";
    public static String type = "TYPE  :";
    public static String sum = "SUM:";
    public static String effect = "EFFECT:";
    public static String fly = "FLY";
    public static String life = "l  ";
    public static String hp = "HP: ";
    
    public static String briefing;

    public static String version = "V ";

    public static String modeSelect;
    public static String buyUpgradePts;
    public static String[] gameMenu;

    public static String stars;
    public static String starsnow = "You have got * stars";
    public static String need20stars = "Need 20 stars to unlock these levels";
    public static String need60stars = "Need 60 stars to unlock these levels";
    public static String need100stars = "Need 100 stars to unlock these levels";
    public static String need150stars = "Need 150 stars to unlock these levels";
    public static String build;
    
    public static String start;
    
    public static String[] levelInfoTypes;
    public static String points = "Upgrade Points:", upgradePts;
    /**
     * upgradeunits has no initializer and stays null until assigned, unlike getMorePoint on the
     * same line.
     */
    public static String upgradeunits, getMorePoint = "Need more upgrade points! You will get 1 points by every 2500 scores you get in game.";
    public static String[] optionStrs;
    public static String sdcardnoravailable = "";

    public static String points2 = "Upgrade Points:(Can't get pts in casual mode)";
    public static String purchaseRemoveAd = "Any purchase will remove Ads.";

    public static String jp = "user_jp01";
    public static String studio = "A Game by Maple Works";

    public static String credit = "CREDITS";
    public static String gameTeam = "- Game Team -";
    public static String team1 = "Programmer & Game Design:   Alex";
    public static String team2 = "Artist:   Robin, Sam Taylor";
    public static String thanks = "- Speical Thanks -";

    /**
     * Three difficulty labels, so valid indexes are 0 to 2.
     */
    public static String[] dd = { "EASY", "MEDIUM", "HARD" };
    /**
     * This field, like gameMenu, levelInfoTypes, optionStrs, buyPoints and buyPointsPrice, is null
     * until assigned, so indexing it first throws NullPointerException.
     */
    public static String[] mode;

    /**
     * These start as empty arrays: loops over them run zero times and any index throws
     * ArrayIndexOutOfBoundsException until they are replaced.
     */
    public static String[] tut = {};
    public static String[] scoreStr = {};

    public static String[] helpNames = {};
    public static String[] helpInfos = {};

    public static String[] levelName = {};
    public static String[] levelDescript = {};
    public static String[] tip = {};

    public static String[] medalName = {};
    public static String[] medalType = {};

    public static String[] achieveName = {};
    public static String[] achieveDescript = {};

    public static String[] mainMenuStrs = {};
    public static String[] shopItemName0 = {};
    public static String[] shopItemName = {};
    public static String[] buyPoints;
    public static String[] buyPointsPrice;
}
