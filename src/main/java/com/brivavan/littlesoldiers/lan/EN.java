/*
 * Holds every English text the game shows as public static String or String[] fields, covering
 * menus, option labels, level names and briefings, turret and enemy help, shop item names,
 * purchase offers, tips and the medal names and award rules. The single method, init, marks
 * Lan.TYPE with Lan.EN and then assigns each matching Lan field the field of the same name here,
 * so the rest of the game reads its texts through Lan alone. Strings and arrays go over by
 * reference, so after the call Lan and this class hold the very same objects. Until init runs none
 * of these texts reach Lan, and calling another language's init afterwards overwrites them field
 * by field.
 */
package com.brivavan.littlesoldiers.lan;

/**
 * English texts, field for field and entry for entry as in CN_ZH. init() copies them into Lan.
 */
public class EN {

	/**
	 * The four unlock messages name 20, 60, 100 and 150 stars; each number lives only inside its
	 * text, and nothing in this class links a message to a group of levels or to a star count kept
	 * anywhere else.
	 */
	public static String	need100stars	= "Need 100 stars to unlock these levels";
	public static String	need150stars	= "Need 150 stars to unlock these levels";
	public static String	need20stars		= "Need 20 stars to unlock these levels";
	public static String	need60stars		= "Need 60 stars to unlock these levels";
	/**
	 * A single sentence; unlike most labels here it ends with a full stop.
	 */
	public static String	purchaseRemoveAd= "Any purchase will remove Ads.";
	/**
	 * The '*' stands where the star count belongs; no substitution happens in this class, so the
	 * string keeps the '*' as written.
	 */
	public static String	starsnow		= "You have got * stars";
	/**
	 * Three main menu labels in the order continue, start and upgrades; CN_TW keeps the same
	 * order.
	 */
	public static String[]	mainMenuStrs	= { "Continue", "Start Game", "Upgrades" };
	public static String	option			= "Options";
	/**
	 * A bare prefix ending in a space, so a version number can be appended straight after it.
	 */
	public static String	version			= "V ";
	public static String	modeSelect		= "Select Mode";
	/**
	 * Three entries, the same count as mode on the next line, and in the same order as the Chinese
	 * texts in CN_TW.
	 */
	public static String[]	dd				= { "EASY", "MEDIUM", "HARD" };
	public static String[]	mode			= { "NORMAL", "ENDLESS", "CHALLENGE" };
	/**
	 * exp ends with a space after its colon and upgradePts begins with a space, so one reads as a
	 * prefix before a number and the other as a suffix after it.
	 */
	public static String	exp				= "EXP: ";
	public static String	upgradePts		= " upgrade points";
	/**
	 * Nine medal names; achieveName repeats each of them three times, once for every medalType
	 * suffix, so its entries run in blocks of three per medal.
	 */
	public static String[]	medalName		= { "Army Merit Medal", "Thrift Medal", "Lifetime Achievement Medal", "Allied Defense Medal", "Machine Gunner Medal", "Purple Heart", "Hero Medal", "Bomber Medal",
			"Steadfast Medal"			};
	/**
	 * Seventeen titles in the same order as helpInfos: indexes 0 to 6 are the six turret sites and
	 * the bomber, 7 to 16 the enemy units from infantry up to the airship, so helpNames[i] titles
	 * helpInfos[i].
	 */
	public static String[]	helpNames		= { "Machine Gun Nest", "Smoke Launcher", "Bazooka Nest", "Flamethrower Nest", "AA Missile Site", "Heavy Cannon", "B-29 Heavy Bomber", "Infantry", "Tracked Motorcycle",
			"VW Type 82 Jeep", "Opel Blitz Troop Truck", "Panzer III", "Panther Tank", "Tiger Tank", "Henschel HS-123 Fighter", "Focke-Wulf FW-190 Fighter", "Zeppelin Airship"			};
	/**
	 * Indexes 1 and 5 hold the two states of the sound entry, on and off; indexes 0, 2, 3 and 4
	 * are plain actions.
	 */
	public static String[]	gameMenu		= { "Restart", "Sound: On", "Save Game", "Help", "Main Menu", "Sound: Off" };														;
	public static String	skipTut			= "Skip Tutorial";
	/**
	 * Begins with a space so that it can follow a number directly, as in 500 pts.
	 */
	public static String	pts				= " pts";
	/**
	 * The spaces before each colon pad the labels; both carry eight, so the colons do not line up
	 * with each other.
	 */
	public static String	loadingMode		= "Mode        : ";
	public static String	loadingDiff		= "Difficulty        : ";
	public static String	lose			= "Mission Failed";
	public static String	win				= "Mission Complete";
	/**
	 * 75 names: indexes 0 to 14 are the story levels, 15 to 29 the African front, 30 to 44 the
	 * Asian front and 45 to 74 the classic battles, so index 45 is the Battle of France and index
	 * 74 the Battle of Xuzhou; levelDescript uses the same indexes.
	 */
	public static String[]	levelName		= { "Level 1 Boot Camp", "Level 2 Beach Landing", "Level 3 Rally the Troops", "Level 4 Across France", "Level 5 March North", "Level 6 Siberia", "Level 7 Fire in the Backyard", "Level 8 Romania",
			"Level 9 Infiltration", "Level 10 Hold the Line", "Level 11 The Big Push!", "Level 12 Breakthrough", "Level 13 Encirclement", "Level 14 Siege", "Level 15 Final Victory",
			"[extra]African Front 1", "[extra]African Front 2", "[extra]African Front 3", "[extra]African Front 4", "[extra]African Front 5", "[extra]African Front 6",
			"[extra]African Front 7", "[extra]African Front 8", "[extra]African Front 9", "[extra]African Front 10", "[extra]African Front 11", "[extra]African Front 12",
			"[extra]African Front 13", "[extra]African Front 14", "[extra]African Front 15", "[extra]Asian Front 1", "[extra]Asian Front 2", "[extra]Asian Front 3",
			"[extra]Asian Front 4", "[extra]Asian Front 5", "[extra]Asian Front 6", "[extra]Asian Front 7", "[extra]Asian Front 8", "[extra]Asian Front 9",
			"[extra]Asian Front 10", "[extra]Asian Front 11", "[extra]Asian Front 12", "[extra]Asian Front 13", "[extra]Asian Front 14", "[extra]Asian Front 15",
			"[classic]Battle of France", "[classic]Battle of Britain", "[classic]Invasion of Sicily", "[classic]Battle of Midway", "[classic]Normandy Landings", "[classic]Battle of Iwo Jima",
			"[classic]North African Campaign", "[classic]Battle of El Alamein", "[classic]Battle of Changsha", "[classic]Siege of Odessa", "[classic]Battle of Stalingrad", "[classic]Siege of Leningrad",
			"[classic]Battle of Moscow", "[classic]Battle of Khalkhin Gol", "[classic]Battle of Kiev", "[classic]Battle of Berlin", "[classic]Battle of Kursk", "[classic]Philippines Campaign",
			"[classic]Caucasus Campaign", "[classic]Burma Campaign", "[classic]Battle of Okinawa", "[classic]Invasion of Poland", "[classic]Malayan Campaign", "[classic]Battle of Taiyuan",
			"[classic]Hundred Regiments Offensive", "[classic]Battle of Wuhan", "[classic]Battle of Nomonhan", "[classic]Attack on Pearl Harbor", "[classic]Battle of Shanghai", "[classic]Battle of Xuzhou"							};;
	public static String	help			= "Help";
	/**
	 * The message asks the player to make the SD card available before trying the purchase again.
	 */
	public static String	sdcardnoravailable = "The SD card is not available right now. Please make the SD card available, then try the purchase again.";
	public static String	score			= "score: ";
	public static String	life			= "LIFE: ";
	public static String	type			= "TYPE  :";
	public static String	damage			= "DAMAGE:";
	public static String	effect			= "EFFECT:";
	public static String	speed			= "SPEED :";
	public static String	range			= "RANGE :";
	public static String	dot				= "DOT";
	/**
	 * ROUND and ROUND1 read as a prefix and a suffix around a wave number; here the suffix is only
	 * a space, where CN_TW puts its counter word.
	 */
	public static String	ROUND			= "ROUND ";
	public static String	ROUND1			= " ";
	public static String	hp				= "HP: ";
	public static String	sum				= "SUM:";
	public static String	fly				= "FLY";
	/**
	 * Four headings in the order commander, difficulty, score, waves.
	 */
	public static String[]	scoreStr		= { "Commander", "Difficulty", "Score", "Waves" };
	public static String	start			= "Start";
	public static String	upgradeunits	= "Upgrades";
	public static String	no				= "No";
	public static String	yes				= "Yes";
	/**
	 * A yes-or-no question; the matching answer labels are yes and no just above.
	 */
	public static String	wantocontinue	= "Continue from where your last game was interrupted?";
	/**
	 * Twelve entries in four groups of three, a heading followed by its two choices: 0 graphics
	 * with low and high, 3 sound with on and off, 6 gameplay with show grid and an empty entry at
	 * 8, 9 controls with large and small panel.
	 */
	public static String[]	optionStrs		= { "Graphics:", "Low", "High", "Sound:", "On", "Off", "Gameplay:", "Show Grid", "", "Controls:", "Large Panel", "Small Panel" };

	/**
	 * The text states 1 upgrade point per 10000 score, so a 35000 score reads as 3 points; this
	 * class holds only the wording of that rule.
	 */
	public static String	getMorePoint	= "Need more upgrade points! (You get 1 point for every 10000 score in game.)";
	public static String	points			= "Upgrade Points:";
	/**
	 * Same label as points with a note added that casual mode earns no points.
	 */
	public static String	points2			= "Upgrade Points:(Can't get pts in casual mode)";
	/**
	 * Seventeen help pages aligned with helpNames; entry 4, the AA missile site, is the only one
	 * with an extra gameplay note about the blind spot above the site.
	 */
	public static String[]	helpInfos		= {
			"The machine gun nest is a basic defense. It is effective against enemy infantry, but does little against tanks and other vehicles.",
			"The smoke launcher fires smoke shells that hinder the enemy, slowing down their march.",
			"The bazooka nest is an excellent defense that deals heavy damage to ground vehicles.",
			"The flamethrower nest sprays a steady stream of fire, dealing damage over time to infantry and ground vehicles in an area. The more enemies, the better it works.",
			"The AA missile site is the strongest anti-air weapon. It fires precise surface-to-air missiles that quickly shoot down enemy planes. Note: the area right above the site is a radar blind spot.",
			"The heavy cannon deals huge damage to ground units. It is the trump card against large mechanized forces.",
			"The famous Allied bomber of WWII and the finest bomber of the whole war. It hastened the fall of the Japanese Empire.",
			"Infantry are the most common units in battle, the regular troops of attack and defense. Terrain and weather barely slow them, so they move easily.",
			"Widely used in WWII. Small, nimble and good off-road, it was a favorite of German soldiers.",
			"Also called the \"bucket car\", it was the most produced military off-road jeep of WWII. In North Africa, the Type 82 \"bucket car\" won the hearts of Rommel's Afrika Korps with its outstanding performance in the harsh desert.",
			"The Opel Blitz truck was widely used by the German army in WWII. It was built in huge numbers and served from the first day of the war to the last.",
			"In 1933, Adolf Hitler ordered a new 15-ton tank. Its designers fitted a new armored vehicle with a 37mm or 50mm gun and two MG34 machine guns, turning it into a tank. Heinz Guderian equipped the new panzer divisions with many of these tanks. They laid the groundwork for later German tanks and played an important role in the history of the tank.",
			"The Panther (also called Panzer V) was a German tank of World War II. It served mainly in Europe from mid-1943 to 1945. It is also held to be Germany's finest tank of the war, ranked alongside the Soviet T-34/85.",
			"The Tiger was a famous heavy tank of World War II. It once dominated the battlefields of Europe and became the symbol of the feared German tanks of the war.",
			"The HS-123 already looked outdated when WWII began, yet it was a great success in combat. Its outstanding record in the Spanish Civil War and the Polish campaign brought this ground-attack plane, already sent back to second-line training units, back to the front.",
			"The Focke-Wulf FW-190 was one of the best fighters of World War II. It was born and improved under the lead of the gifted aircraft engineer Professor Kurt Tank. It reached a new level and stayed the plane its rivals chased until the end of the war. Over 20,000 FW-190s of all models were built, making it a key factor in the fighting power and efficiency of the Luftwaffe.",
			"Hugo Eckener carried on the late Count Zeppelin's dream and revived the Zeppelin airship in the 1920s, reaching its peak in the 1930s. When the war broke out, military leaders saw the value of an airship high above the battlefield and sent it to war for bombing and reconnaissance missions." };
	/**
	 * buyPoints[i] pairs with buyPointsPrice[i], e.g. index 2 is 18000 pts for $4.99; the last
	 * entry has no space before pts.
	 */
	public static String[]	buyPoints		= { "3000 pts", "10000 pts", "18000 pts", "35000 pts", "52000 pts", "100000pts" };
	public static String[]	buyPointsPrice	= { "$0.99", "$2.99", "$4.99", "$9.99", "$14.99", "$24.99" };
	/**
	 * A single space, the same as in CN_TW.
	 */
	public static String	briefing		= " ";
	public static String	buyUpgradePts	= " Buy Upgrade Points";
	public static String	thsLevel		= "Current Level: ";
	public static String	nextLevel		= "Next Level: ";
	public static String	maxLevel		= "Max level reached";
	public static String	back			= "Back";
	/**
	 * Five labels in the order mission, start money, start lives, waves and difficulty.
	 */
	public static String[]	levelInfoTypes	= { "Mission:", "Start Money:", "Start Lives:", "Waves:", "Difficulty:" };
	/**
	 * Eight underscores and a trailing space, where CN_TW has three underscores.
	 */
	public static String	bottomLan		= "________ ";
	public static String	confirm			= "Confirm";
	/**
	 * Four count labels ending in a colon: towers built, waves defended, units destroyed and final
	 * score.
	 */
	public static String	build			= "Towers Built:";
	public static String	waves			= "Waves Defended:";
	public static String	defeat			= "Units Destroyed:";
	public static String	scores			= "Final Score:";
	public static String	ok				= "OK";
	/**
	 * Ten tutorial steps: building a turret, hiding and showing the menu, calling a bomber, then
	 * money, lives, screenshot, fast-forward, play/pause and the menu button.
	 */
	public static String[]	tut				= {
			"Tap and drag an icon onto the map to build a turret",
			"Tap the right arrow to hide the menu",
			"Tap the left arrow to show the menu",
			"Tap and drag the bomber icon onto the map to call in a bomber",
			"This is your money, used to build turrets",
			"These are your lives", "The screenshot button takes a picture of a great battle to share online",
			"Tap the fast-forward button to speed up the game", "Tap the play/pause button to resume/pause the game",
			"Tap the menu button to open the game menu"					};

	/**
	 * 24 long item names, index for index with the short forms in shopItemName; indexes 0 to 13
	 * cover the six turrets and the bomber two items each, 14 onward the bonuses, and indexes 15,
	 * 17, 19, 21 and 23 are empty in both arrays.
	 */
	public static String[] shopItemName0 = { "Machine Gun Firepower", "Machine Gun Range", "Smoke Slowing Effect", "Smoke Launcher Range", "Bazooka Firepower", "RPG Nest Range",
			"Flamethrower Firepower", "Flame Burn Area", "AA Missile Firepower", "AA Missile Range", "Cannon Firepower", "Cannon Range", "Bomber Firepower", "Bomber Cooldown", "Extra Lives",
			"", "Extra Money", "", "More Points in Game", "", "More Money in Game", "", "More EXP", "" };;
	public static String	stars			= "Stars Earned:";

	/**
	 * Short forms of shopItemName0, same indexes; only index 2 carries a unit, the percent of
	 * slowing.
	 */
	public static String[]	shopItemName	= { "Firepower", "Range", "Slowing (%)", "Range", "Firepower", "Range", "Firepower", "Flame Area", "Firepower", "Range", "Firepower",
			"Range", "Firepower", "Cooldown", "Extra Lives", "", "Extra Money", "", "Point Bonus", "", "Money Bonus", "", "EXP Bonus", ""						};

	/**
	 * 75 entries aligned with levelName; only the first 15 hold briefings, and from index 15 on
	 * each entry is just the level name again.
	 */
	public static String[]	levelDescript	= {
			"Briefing: We are about to set foot on a Europe crushed under the German war machine. This will be a major turning point in this great war.",
			"Briefing: The blood of heroes will soon cover the beaches of Normandy, and our deeds will go down in history.",
			"Briefing: Intercepted intelligence says a German unit will pass through a town outside Paris. We must stop the enemy here.",
			"Briefing: Our army wins battle after battle, and Paris will soon be free. Hold the enemy's supply route and cut off their reinforcements.",
			"Briefing: Our main force was ambushed where the rivers meet. The enemy plans to blow up the bridge, but our supplies must get through. Keep the enemy away from the bridge.",
			"Briefing: We are about to liberate Brussels. Your troops will face a frontal assault, so get your defenses ready in time.", "Briefing: Our heavy weapons must be shipped through the port of Amsterdam. These are vital strategic supplies: hold the city's outskirts at all costs.",
			"Briefing: A familiar song rings out in Bremen••• This is a battle, and a liberation too. It is our duty to guard everyone's home.",
			"Briefing: We will launch an offensive on the Elbe to take this vital river. It will tip the scales further in our favor.",
			"Briefing: We are about to break through the outskirts of Berlin, but we are not strong enough to breach its walls. Set up a defensive line here and wait for our second wave of reinforcements.",
			"Briefing: Commander, this is our second relief force. They will attack Berlin from the south and win the final victory together with your troops.",
			"Briefing: We will seize the arsenal at Frankfurt and cut off the enemy's supply of armor. Your troops will guard the flank, stop the enemy from outflanking us and buy us more time.",
			"Briefing: We will cross the cold forest between Frankfurt and Potsdam and take the enemy's last outer defenses by surprise.", "Briefing: Potsdam too will lose the fascists' protection, and we will take over Berlin's backyard.", "Briefing: Attack Berlin! This great victory will be ours!", "[extra]African Front 1",
			"[extra]African Front 2", "[extra]African Front 3", "[extra]African Front 4", "[extra]African Front 5", "[extra]African Front 6", "[extra]African Front 7", "[extra]African Front 8",
			"[extra]African Front 9", "[extra]African Front 10", "[extra]African Front 11", "[extra]African Front 12", "[extra]African Front 13", "[extra]African Front 14", "[extra]African Front 15",
			"[extra]Asian Front 1", "[extra]Asian Front 2", "[extra]Asian Front 3", "[extra]Asian Front 4", "[extra]Asian Front 5", "[extra]Asian Front 6", "[extra]Asian Front 7",
			"[extra]Asian Front 8", "[extra]Asian Front 9", "[extra]Asian Front 10", "[extra]Asian Front 11", "[extra]Asian Front 12", "[extra]Asian Front 13", "[extra]Asian Front 14",
			"[extra]Asian Front 15", "[classic]Battle of France", "[classic]Battle of Britain", "[classic]Invasion of Sicily", "[classic]Battle of Midway", "[classic]Normandy Landings",
			"[classic]Battle of Iwo Jima", "[classic]North African Campaign", "[classic]Battle of El Alamein", "[classic]Battle of Changsha", "[classic]Siege of Odessa", "[classic]Battle of Stalingrad",
			"[classic]Siege of Leningrad", "[classic]Battle of Moscow", "[classic]Battle of Khalkhin Gol", "[classic]Battle of Kiev", "[classic]Battle of Berlin", "[classic]Battle of Kursk",
			"[classic]Philippines Campaign", "[classic]Caucasus Campaign", "[classic]Burma Campaign", "[classic]Battle of Okinawa", "[classic]Invasion of Poland", "[classic]Malayan Campaign", "[classic]Battle of Taiyuan",
			"[classic]Hundred Regiments Offensive", "[classic]Battle of Wuhan", "[classic]Battle of Nomonhan", "[classic]Attack on Pearl Harbor", "[classic]Battle of Shanghai", "[classic]Battle of Xuzhou"							};
	/**
	 * 21 tips; indexes 11 to 20 repeat the text of index 9 word for word.
	 */
	public static String[]	tip				= { "Three-star ratings can't be earned on easy difficulty.", "Smoke is a very effective weapon: it slows the enemies down and bunches them together, so they are easier to wipe out at once.",
			"Every 10000 points in battle earn you 1 upgrade point, and help you rise in rank.", "Spend upgrade points to upgrade your turrets and make later levels easier to beat.",
			"Destroying some especially tough enemies earns extra money.", "Every battle gives you experience, until you become a five-star general.", "Take on higher difficulties to earn all kinds of medals.",
			"The bomber is very useful early on; upgrade it to keep it effective in later levels.", "With upgrades you can call in up to 5 bombers.",
			"Easy difficulty gives no upgrade points, but it can be beaten without any upgrades at all.", "Easy difficulty gives no promotions or medals. If you like a challenge, try hard difficulty!",
			"Easy difficulty gives no upgrade points, but it can be beaten without any upgrades at all.", "Easy difficulty gives no upgrade points, but it can be beaten without any upgrades at all.",
			"Easy difficulty gives no upgrade points, but it can be beaten without any upgrades at all.", "Easy difficulty gives no upgrade points, but it can be beaten without any upgrades at all.",
			"Easy difficulty gives no upgrade points, but it can be beaten without any upgrades at all.", "Easy difficulty gives no upgrade points, but it can be beaten without any upgrades at all.",
			"Easy difficulty gives no upgrade points, but it can be beaten without any upgrades at all.", "Easy difficulty gives no upgrade points, but it can be beaten without any upgrades at all.",
			"Easy difficulty gives no upgrade points, but it can be beaten without any upgrades at all.", "Easy difficulty gives no upgrade points, but it can be beaten without any upgrades at all." };

	/**
	 * Grade suffixes in bronze, silver, gold order; each achieveName entry is a medalName entry, a
	 * space and one of these.
	 */
	public static String[]	medalType		= { "#Bronze", "#Silver", "#Gold" };
	/**
	 * 27 entries, medal m at grade g sitting at 3*m+g, e.g. m=4, g=1 gives index 13, Machine
	 * Gunner Medal #Silver.
	 */
	public static String[]	achieveName		= { "Army Merit Medal #Bronze", "Army Merit Medal #Silver", "Army Merit Medal #Gold", "Thrift Medal #Bronze", "Thrift Medal #Silver", "Thrift Medal #Gold",
			"Lifetime Achievement Medal #Bronze", "Lifetime Achievement Medal #Silver", "Lifetime Achievement Medal #Gold", "Allied Defense Medal #Bronze", "Allied Defense Medal #Silver", "Allied Defense Medal #Gold", "Machine Gunner Medal #Bronze", "Machine Gunner Medal #Silver",
			"Machine Gunner Medal #Gold", "Purple Heart #Bronze", "Purple Heart #Silver", "Purple Heart #Gold", "Hero Medal #Bronze", "Hero Medal #Silver", "Hero Medal #Gold", "Bomber Medal #Bronze", "Bomber Medal #Silver",
			"Bomber Medal #Gold", "Steadfast Medal #Bronze", "Steadfast Medal #Silver", "Steadfast Medal #Gold"						};
	/**
	 * 27 award rules aligned with achieveName, each giving its grade's threshold: index 13 asks
	 * for five wins with only machine gun nests, and the first three ask for fewer than 45, 30 and
	 * 15 turrets.
	 */
	public static String[]	achieveDescript	= { "Awarded to any commander who wins a battle with fewer than 45 turrets.", "Awarded to any commander who wins a battle with fewer than 30 turrets.", "Awarded to any commander who wins a battle with fewer than 15 turrets.",
			"Awarded to any commander who has 1000 money left in a battle.", "Awarded to any commander who has 5000 money left in a battle.", "Awarded to any commander who has 10000 money left in a battle.", "Awarded to any commander who completes all story missions with at least 1 star.",
			"Awarded to any commander who completes all story missions with at least 2 stars.", "Awarded to any commander who completes all story missions with at least 3 stars.", "Awarded to any commander who keeps defending for one week (over a week since the first battle).",
			"Awarded to any commander who keeps defending for two weeks (over two weeks since the first battle).", "Awarded to any commander who keeps defending for three weeks (over three weeks since the first battle).", "Awarded to any commander who wins a battle using only machine gun nests.",
			"Awarded to any commander who wins five battles using only machine gun nests.", "Awarded to any commander who wins ten battles using only machine gun nests.", "Awarded to any commander who wins a battle in challenge mode.", "Awarded to any commander who wins five battles in challenge mode.",
			"Awarded to any commander who wins ten battles in challenge mode.", "Awarded to any commander who destroys 1000 enemy units.", "Awarded to any commander who destroys 10000 enemy units.", "Awarded to any commander who destroys 100000 enemy units.",
			"Awarded to any commander who destroys 100 enemy units with bombers.", "Awarded to any commander who destroys 500 enemy units with bombers.", "Awarded to any commander who destroys 1000 enemy units with bombers.",
			"Awarded to any commander who holds off 200 enemy waves in one battle.", "Awarded to any commander who holds off 400 enemy waves in one battle.", "Awarded to any commander who holds off 600 enemy waves in one battle." };

	/**
	 * Sets Lan.TYPE before the texts, then points each Lan field at this class's field of the same
	 * name; nothing is copied, so an array changed through Lan changes here too. The fields
	 * assigned match CN_TW.init one for one, so switching between the two languages replaces each
	 * of them.
	 */
	public static void init() {
		Lan.TYPE = Lan.EN;
		Lan.score = score;
		Lan.life = life;
		Lan.type = type;
		Lan.damage = damage;
		Lan.effect = effect;
		Lan.speed = speed;
		Lan.range = range;
		Lan.dot = dot;
		Lan.ROUND = ROUND;
		Lan.ROUND1 = ROUND1;
		Lan.hp = hp;
		Lan.sum = sum;
		Lan.fly = fly;
		Lan.dd = dd;
		Lan.levelName = levelName;
		Lan.tip = tip;
		Lan.medalName = medalName;
		Lan.medalType = medalType;
		Lan.achieveName = achieveName;
		Lan.achieveDescript = achieveDescript;
		Lan.shopItemName = shopItemName;
		Lan.getMorePoint = getMorePoint;
		Lan.helpNames = helpNames;
		Lan.helpInfos = helpInfos;
		Lan.version = version;
		Lan.buyPoints = buyPoints;
		Lan.buyPointsPrice = buyPointsPrice;
		Lan.levelName = levelName;
		Lan.briefing = briefing;
		Lan.levelDescript = levelDescript;
		Lan.tip = tip;
		Lan.mode = mode;
		Lan.buyUpgradePts = buyUpgradePts;
		Lan.pts = pts;
		Lan.thsLevel = thsLevel;
		Lan.nextLevel = nextLevel;
		Lan.maxLevel = maxLevel;
		Lan.help = help;
		Lan.back = back;
		Lan.levelInfoTypes = levelInfoTypes;
		Lan.bottomLan = bottomLan;
		Lan.loadingMode = loadingMode;
		Lan.loadingDiff = loadingDiff;
		Lan.lose = lose;
		Lan.win = win;
		Lan.confirm = confirm;
		Lan.build = build;
		Lan.waves = waves;
		Lan.defeat = defeat;
		Lan.scores = scores;
		Lan.skipTut = skipTut;
		Lan.tut = tut;
		Lan.upgradePts = upgradePts;
		Lan.stars = stars;
		Lan.exp = exp;
		Lan.start = start;
		Lan.upgradeunits = upgradeunits;
		Lan.ok = ok;
		Lan.scoreStr = scoreStr;
		Lan.modeSelect = modeSelect;
		Lan.no = no;
		Lan.yes = yes;
		Lan.wantocontinue = wantocontinue;
		Lan.mainMenuStrs = mainMenuStrs;
		Lan.option = option;
		Lan.optionStrs = optionStrs;
		Lan.gameMenu = gameMenu;
		Lan.shopItemName0 = shopItemName0;
		Lan.points = points;
		Lan.points2 = points2;
		Lan.sdcardnoravailable = sdcardnoravailable;
		Lan.starsnow = starsnow;
		Lan.need20stars = need20stars;
		Lan.need60stars = need60stars;
		Lan.need100stars = need100stars;
		Lan.need150stars = need150stars;
		Lan.purchaseRemoveAd = purchaseRemoveAd;

	}
}
