/*
 * Holds every Traditional Chinese text the game shows, each as a public static String or String[]
 * field, from menu labels and level names to help pages, medal texts and shop item names. The one
 * method, init, marks Lan.TYPE with Lan.CN_TW and then points each matching Lan field at the field
 * of the same name here, so the rest of the game reads its texts only through Lan. Arrays are
 * handed over by reference, so after the call Lan and this class share the same array objects.
 * None of these texts reach Lan until init runs, and a later init of another language replaces
 * them field by field.
 */
package com.brivavan.littlesoldiers.lan;

/**
 * Traditional Chinese texts, field for field and entry for entry as in CN_ZH. init() copies them into Lan.
 */
public class CN_TW {

	/**
	 * The four unlock messages differ only in the star count written into the text (20, 60, 100
	 * and 150); the number exists only inside each string, and nothing in this class ties a
	 * message to a group of levels or to a star count held elsewhere.
	 */
	public static String	need100stars	= "需要獲得100顆星來解鎖這些關卡";
	public static String	need150stars	= "需要獲得150顆星來解鎖這些關卡";
	public static String	need20stars		= "需要獲得20顆星來解鎖這些關卡";
	public static String	need60stars		= "需要獲得60顆星來解鎖這些關卡";
	public static String	purchaseRemoveAd= "購買任意套餐金幣可以去廣告";
	/**
	 * The '*' marks where the number of stars belongs; this class does no substitution itself, so
	 * the text is stored with the '*' in place.
	 */
	public static String	starsnow		= "已獲取*顆星星";
	public static String[]	mainMenuStrs	= { "繼續遊戲", "開始遊戲", "武器升級" };
	public static String	option			= "選項";
	public static String	version			= "版本：";
	public static String	modeSelect		= "模式選擇";
	/**
	 * Three entries, the same count as mode on the next line; EN holds the matching three in the
	 * same order as EASY, MEDIUM and HARD.
	 */
	public static String[]	dd				= { "娛樂難度", "普通難度", "地獄難度" };
	public static String[]	mode			= { "普通模式", "無盡模式", "挑戰模式" };
	public static String	exp				= "經驗：";
	public static String	upgradePts		= " 升級點數";
	/**
	 * Nine medal names; achieveName below repeats each one three times, once per medalType suffix,
	 * so medal m at grade g sits at achieveName[3*m+g], e.g. m=4, g=1 gives index 13, 機槍射手勳章 #銀.
	 */
	public static String[]	medalName		= { "陸軍功績勳章", "資源節約勳章", "終身成就勳章", "盟軍防禦勳章", "機槍射手勳章", "紫心勳章", "英雄勳章", "轟炸機勳章",
			"固守勳章"			};
	/**
	 * Seventeen titles in the same order as helpInfos: indexes 0 to 6 are the six turret sites and
	 * the bomber, 7 to 16 the enemy units, so helpNames[i] is the title for helpInfos[i].
	 */
	public static String[]	helpNames		= { "機槍陣地", "煙霧彈陣地", "單兵飛彈筒陣地", "火焰噴射器陣地", "防空飛彈陣地", "重型加農炮陣地", "B-29重型轟炸機", "步兵", "履帶式摩托車",
			"VW82型吉普車", "歐寶-閃電運兵卡車", "德軍三號坦克", "豹式坦克", "虎式坦克", "亨舍爾HS-123戰鬥機", "福克沃爾夫FW-190戰鬥機", "齊柏林飛艇"			};
	/**
	 * Indexes 1 and 5 are the two states of the sound entry, on and off; the other four entries
	 * are plain actions.
	 */
	public static String[]	gameMenu		= { "重新開始", "聲音：開", "儲存遊戲", "幫助", "回主選單", "聲音：關" };														;
	public static String	skipTut			= "跳過教學";
	public static String	pts				= " 點";
	/**
	 * The run of spaces before the full-width colon pads the label; both loading labels carry the
	 * same eight spaces.
	 */
	public static String	loadingMode		= "模式        ：";
	public static String	loadingDiff		= "難度        ：";
	public static String	lose			= "任務失敗";
	public static String	win				= "任務成功";
	/**
	 * 75 names in runs: indexes 0 to 14 are the story levels, 15 to 29 the African front, 30 to 44
	 * the Asian front and 45 to 74 the classic battles, so index 45 is 法國戰役; levelDescript keeps
	 * the same indexes.
	 */
	public static String[]	levelName		= { "關卡1：新兵訓練營", "關卡2：搶灘登陸", "關卡3：集結部隊", "關卡4：穿越法國", "關卡5：向北行進", "關卡6：西伯利亞", "關卡7：後院失火", "關卡8：羅馬尼亞",
			"關卡9：潛入行動", "關卡10：阻擊任務", "關卡11：大推進！", "關卡12：突破防線", "關卡13：形成包圍", "關卡14：攻城戰", "關卡15：最終勝利",
			"[額外戰役]非洲戰場1", "[額外戰役]非洲戰場2", "[額外戰役]非洲戰場3", "[額外戰役]非洲戰場4", "[額外戰役]非洲戰場5", "[額外戰役]非洲戰場6",
			"[額外戰役]非洲戰場7", "[額外戰役]非洲戰場8", "[額外戰役]非洲戰場9", "[額外戰役]非洲戰場10", "[額外戰役]非洲戰場11", "[額外戰役]非洲戰場12",
			"[額外戰役]非洲戰場13", "[額外戰役]非洲戰場14", "[額外戰役]非洲戰場15", "[額外戰役]亞洲戰場1", "[額外戰役]亞洲戰場2", "[額外戰役]亞洲戰場3",
			"[額外戰役]亞洲戰場4", "[額外戰役]亞洲戰場5", "[額外戰役]亞洲戰場6", "[額外戰役]亞洲戰場7", "[額外戰役]亞洲戰場8", "[額外戰役]亞洲戰場9",
			"[額外戰役]亞洲戰場10", "[額外戰役]亞洲戰場11", "[額外戰役]亞洲戰場12", "[額外戰役]亞洲戰場13", "[額外戰役]亞洲戰場14", "[額外戰役]亞洲戰場15",
			"[經典戰役]法國戰役", "[經典戰役]不列顛空戰", "[經典戰役]西西里戰役", "[經典戰役]中途島戰役", "[經典戰役]諾曼底登陸戰役", "[經典戰役]硫磺島登陸戰",
			"[經典戰役]北非戰役", "[經典戰役]阿拉曼戰役", "[經典戰役]長沙會戰", "[經典戰役]敖德薩戰役", "[經典戰役]史達林格勒戰役", "[經典戰役]列寧格勒戰役",
			"[經典戰役]莫斯科戰役", "[經典戰役]哈拉欣河戰役", "[經典戰役]基輔戰役", "[經典戰役]柏林戰役", "[經典戰役]庫爾斯克戰役", "[經典戰役]菲律賓戰役",
			"[經典戰役]南高加索戰役", "[經典戰役]滇緬戰役", "[經典戰役]琉球戰役", "[經典戰役]波蘭戰役", "[經典戰役]馬來亞戰役", "[經典戰役]太原會戰",
			"[經典戰役]百團大戰", "[經典戰役]武漢會戰", "[經典戰役]諾門坎戰役", "[經典戰役]偷襲珍珠港", "[經典戰役]淞滬會戰", "[經典戰役]徐州會戰"							};;
	public static String	help			= "幫助";
	public static String	sdcardnoravailable = "儲存卡暫時不可用，請保持儲存卡可用，然後再進行購買。";
	public static String	score			= "分數：";
	public static String	life			= "生命： ";
	public static String	type			= "類型  ：";
	public static String	damage			= "火力：";
	public static String	effect			= "效果：";
	public static String	speed			= "速度 ：";
	public static String	range			= "射程 ：";
	public static String	dot				= "持續";
	/**
	 * ROUND and ROUND1 read as a prefix and a suffix around a wave number, giving 第 N波; in EN the
	 * suffix is only a space.
	 */
	public static String	ROUND			= "第 ";
	public static String	ROUND1			= "波";
	public static String	hp				= "血量： ";
	public static String	sum				= "數量：";
	public static String	fly				= "空軍";
	public static String[]	scoreStr		= { "指揮官", "難度模式", "得分", "波數" };
	public static String	start			= "開始";
	public static String	upgradeunits	= "武器升級";
	public static String	no				= "否";
	public static String	yes				= "是";
	public static String	wantocontinue	= "需要從上次意外中斷處繼續遊戲嗎？";
	/**
	 * Twelve entries in four groups of three, a heading then its two choices: 0 graphics with low
	 * and high, 3 sound with on and off, 6 gameplay with show grid and an empty entry at 8, 9
	 * controls with large and small panel.
	 */
	public static String[]	optionStrs		= { "畫面品質：", "低", "高", "聲音選項：", "開", "關", "遊戲性：", "顯示網格", "", "控制：", "大面板", "小面板" };

	public static String	getMorePoint	= "需要更多獎勵點數！（在遊戲中每獲得1萬分可以增加1點）";
	public static String	points			= "升級點數：";
	public static String	points2			= "升級點數：（娛樂模式無法獲得）";
	public static String[]	helpInfos		= {
			"機槍陣地是一種基礎的防禦陣地，它可以有效的對敵人的步兵攻擊，但是對坦克等機動車輛作用不大。",
			"煙霧彈陣地可以發射煙霧彈阻礙敵人行動，從而有效的降低敵人的行軍速度。",
			"單兵飛彈筒陣地是一種優秀的防禦陣地，它可以對地面的機動車輛部隊造成較大的傷害。",
			"火焰噴射器陣地可以連續不斷的噴射火焰，它可以對一個範圍內的步兵或者地面機動車輛單位造成持續不斷的傷害，敵人數目越多，效果越明顯。",
			"防空飛彈陣地是最強的對空武器，它可以發射精準的地對空飛彈，從而迅速的將敵機擊落，注意飛彈陣地頂部為雷達盲區。",
			"重型加農炮可以對地面單位造成巨大的傷害，是對付大規模地面機械部隊的殺手鐧。",
			"二戰時盟軍著名的轟炸機，它是整個二戰中最傑出的轟炸機，它的出現加速了日本帝國的滅亡。",
			"步兵是作戰中最常見的單位，屬於戰爭中進行正規攻防的兵種，行動受地形、氣象影響小，便於機動。",
			"在二戰中廣泛應用，它小巧靈活，越野性好，深受德國大兵的喜愛。",
			"又稱為桶車，二戰中產量最大的軍用越野吉普車，在北非戰場上，82型“桶車”憑藉其在惡劣沙漠環境中的卓越表現贏得了隆美爾非洲軍團官兵的喜愛。",
			"二戰德軍的“歐寶-閃電”卡車是德軍廣泛使用的一種交通工具，該車產量極大，從開戰到戰爭結束都在使用。",
			"1933年，阿道夫•希特勒命令研製一種15噸的新型坦克。研製人員將一種新型的裝甲車裝備了37mm或50mm火炮和兩門MG34機槍後改裝為坦克。海因茲•古德里安為新組建的裝甲師裝備了大量的該型坦克，為以後的德軍坦克打下了基礎，在坦克發展史上起到了重要的作用。",
			"豹式坦克（又稱五號坦克）為德國在第二次世界大戰投入使用的一款坦克，它主要於1943年中期至1945年的歐洲戰場服役。它亦被認定為德國在二戰中最出色的坦克，並與蘇聯的T-34/85齊名。",
			"虎式坦克是第二次世界大戰中著名的重型坦克，曾經在歐洲戰場上顯赫一時，是二戰中令人畏懼的德軍坦克的象徵。",
			"從二戰開始就顯得落後的HS-123戰鬥機在實戰中卻取得了巨大的成功，在西班牙內戰和波蘭戰役中的卓越表現使這種已經轉到二線訓練單位的強擊機重返前線。",
			"福克沃爾夫FW-190是二次大戰期間最好的戰鬥機之一。它是在天才的飛機工程師Kurt Tank教授的領導之下誕生並改進的。它達到了一個新的水平，直到戰爭結束都是其它競爭對手追逐的對象。FW-190 所有型號總產量高達 20,000 架以上 ，因此成為決定德國空軍戰鬥力和作戰效率的一個重要因素。",
			"雨果•埃克納繼起已逝的齊柏林伯爵遺志，在1920年代復興了齊柏林飛船，並且在1930年代達到顛峰。大戰爆發後，各國軍事將領們注意到飛船高高在上的運用性，因此改將其投入到戰場上，擔任空中轟炸或偵察斥候的任務。" };
	/**
	 * buyPoints[i] pairs with buyPointsPrice[i], e.g. index 3 is 35000 點 for $9.99; the price
	 * texts are the same as in EN.
	 */
	public static String[]	buyPoints		= { "3000 點", "10000 點", "18000 點", "35000 點", "52000 點", "100000點" };
	public static String[]	buyPointsPrice	= { "$0.99", "$2.99", "$4.99", "$9.99", "$14.99", "$24.99" };
	public static String	briefing		= " ";
	public static String	buyUpgradePts	= " 購買升級點數";
	public static String	thsLevel		= "當前等級：";
	public static String	nextLevel		= "下一等級：";
	public static String	maxLevel		= "已經升至最高階";
	public static String	back			= "返回";
	public static String[]	levelInfoTypes	= { "任務名稱：", "初始金錢：", "初始生命：", "防禦波數：", "難度等級：" };
	public static String	bottomLan		= "___";
	public static String	confirm			= "確認";
	public static String	build			= "建造數量：";
	public static String	waves			= "防禦波數：";
	public static String	defeat			= "摧毀單位：";
	public static String	scores			= "最終得分：";
	public static String	ok				= "確定";
	public static String[]	tut				= {
			"點選並拖拽圖示到地圖區域來建造一個炮塔",
			"點選右箭頭可以隱藏選單",
			"點選左箭頭可以開啟選單",
			"點選並拖拽轟炸機圖示到地圖區域來召喚一架轟炸機",
			"此處顯示的金錢可以用來建造炮塔",
			"此處顯示生命數", "截圖按鈕可以用來擷取一張精彩的戰鬥圖片並分享到網際網路",
			"點選快進按鈕可以讓遊戲加速運行", "點選繼續/暫停按鈕可以讓遊戲繼續/暫停",
			"點選選單按鈕可以叫出遊戲選單"					};

	/**
	 * 24 long item names, index for index with the short forms in shopItemName below; indexes 15,
	 * 17, 19, 21 and 23 are empty in both arrays, which keeps the two at the same length and
	 * alignment.
	 */
	public static String[] shopItemName0 = { "重機槍陣地火力強度", "重機槍陣地火力範圍", "煙霧彈陣地減速效果", "煙霧彈陣地火力範圍", "Bazooka火力強度", "RPG飛彈陣地火力範圍",
			"噴火槍陣地火力強度", "火焰灼燒範圍", "防空飛彈火力強度", "防空飛彈火力範圍", "加農炮火力強度", "加農炮火力範圍", "轟炸機火力強度", "轟炸機冷卻時間", "額外生命",
			"", "額外金錢", "", "更多遊戲中點數獎勵", "", "更多遊戲中金錢獎勵", "", "更多經驗值獎勵", "" };;
	public static String	stars			= "獲得評星：";

	public static String[]	shopItemName	= { "火力強度", "火力範圍", "減速效果（%）", "火力範圍", "火力強度", "火力範圍", "火力強度", "火焰範圍", "火力強度", "火力範圍", "火力強度",
			"火力範圍", "火力強度", "冷卻時間", "額外生命", "", "額外金錢", "", "點數獎勵", "", "金錢獎勵", "", "經驗獎勵", ""						};

	public static String[]	levelDescript	= {
			"簡介：我們即將踏上被德軍鐵騎蹂躪的歐洲戰場，這將成為這場偉大戰役的重要轉折。",
			"簡介：英雄的血液即將灑滿諾曼底的海灘，我們的功績必將成為歷史上重要的一筆。",
			"簡介：根據截獲的情報，德軍有一支部隊將會經過巴黎外圍的一座城鎮，一定要將敵人阻擊在這裡。",
			"簡介：我們的軍隊取得了節節勝利，巴黎即將迎來解放，我授命你防守在敵人的補給路線上，切斷他們的後援部隊。",
			"簡介：我們的大部隊在河流交匯處遭到了敵軍伏擊，敵人正在計劃炸斷大橋，但我們的補給必須不能中斷，你一定要將敵軍阻擊在橋樑之外。",
			"簡介：我們即將解放布魯塞爾，你的部隊即將遭受正面攻擊，請及時做好防禦準備。", "簡介：我們的重型武器需要透過阿姆斯特丹港口運送，這是我們重要的戰略物資，請務必防守住城市外圍。",
			"簡介：布萊梅響起了熟悉的歌聲•••這是一場戰役，也是一次解放，我們有義務守衛每一個人的家園。",
			"簡介：我們將在易北河部署一場戰役，我們需要奪取這條重要的河流。這將使戰場天平更加向我們傾斜。",
			"簡介：我們即將突破柏林外圍，但我們的力量不足以攻破柏林的城牆，你要在此部署防禦網，等待我們的第二線路援軍。",
			"簡介：指揮官，這是我們的第二支增援部隊，他們將從南面進攻柏林，並與你的部隊一併取得最後的勝利。",
			"簡介：我們將佔領法蘭克福的兵工廠，切斷敵人的機械部隊供給，你的部隊將負責防守戰場側翼，防止敵人包抄，爭取更多時間。",
			"簡介：我們將穿越法蘭克福與波茲坦之間寒冷的森林，出其不意的佔領敵人最後的外圍防禦。", "簡介：波茲坦也將失去法西斯的庇護，我們將接管柏林的後院。", "簡介：進攻柏林！我們定將取得這一偉大的勝利！", "[額外戰役]非洲戰場1",
			"[額外戰役]非洲戰場2", "[額外戰役]非洲戰場3", "[額外戰役]非洲戰場4", "[額外戰役]非洲戰場5", "[額外戰役]非洲戰場6", "[額外戰役]非洲戰場7", "[額外戰役]非洲戰場8",
			"[額外戰役]非洲戰場9", "[額外戰役]非洲戰場10", "[額外戰役]非洲戰場11", "[額外戰役]非洲戰場12", "[額外戰役]非洲戰場13", "[額外戰役]非洲戰場14", "[額外戰役]非洲戰場15",
			"[額外戰役]亞洲戰場1", "[額外戰役]亞洲戰場2", "[額外戰役]亞洲戰場3", "[額外戰役]亞洲戰場4", "[額外戰役]亞洲戰場5", "[額外戰役]亞洲戰場6", "[額外戰役]亞洲戰場7",
			"[額外戰役]亞洲戰場8", "[額外戰役]亞洲戰場9", "[額外戰役]亞洲戰場10", "[額外戰役]亞洲戰場11", "[額外戰役]亞洲戰場12", "[額外戰役]亞洲戰場13", "[額外戰役]亞洲戰場14",
			"[額外戰役]亞洲戰場15", "[經典戰役]法國戰役", "[經典戰役]不列顛空戰", "[經典戰役]西西里戰役", "[經典戰役]中途島戰役", "[經典戰役]諾曼底登陸戰役",
			"[經典戰役]硫磺島登陸戰", "[經典戰役]北非戰役", "[經典戰役]阿拉曼戰役", "[經典戰役]長沙會戰", "[經典戰役]敖德薩戰役", "[經典戰役]史達林格勒戰役",
			"[經典戰役]列寧格勒戰役", "[經典戰役]莫斯科戰役", "[經典戰役]哈拉欣河戰役", "[經典戰役]基輔戰役", "[經典戰役]柏林戰役", "[經典戰役]庫爾斯克戰役",
			"[經典戰役]菲律賓戰役", "[經典戰役]南高加索戰役", "[經典戰役]滇緬戰役", "[經典戰役]琉球戰役", "[經典戰役]波蘭戰役", "[經典戰役]馬來亞戰役", "[經典戰役]太原會戰",
			"[經典戰役]百團大戰", "[經典戰役]武漢會戰", "[經典戰役]諾門坎戰役", "[經典戰役]偷襲珍珠港", "[經典戰役]淞滬會戰", "[經典戰役]徐州會戰"							};
	/**
	 * 21 tips; indexes 11 to 20 repeat the text of index 9 word for word.
	 */
	public static String[]	tip				= { "簡單模式是無法取得三星評價的。", "煙霧彈是很有效的武器，因為它不光可以減速還可以把敵人聚集在一起，更加易於一併殲滅。",
			"戰役中每獲得10000積分就會獲得1點獎勵點數，並且可以獲得軍銜升級。", "獎勵點數可以用於升級炮塔，可以使你更容易的通過後期的關卡。",
			"摧毀某些特別強悍的敵人可以獲得額外的金錢獎勵。", "每場戰役都會給你帶來一定的經驗值，直到你成為五星上將。", "挑戰更高的難度可以獲得各式各樣的勳章。",
			"轟炸機在最初是很有用的武器，你可以透過升級來讓它在以後的關卡中持續發揮作用。", "隨著不斷升級，最多可以召喚5架轟炸機。",
			"娛樂模式無法獲得升級點數，但是娛樂模式也完全不需要升級即可通關。", "娛樂模式無法獲得軍銜提升和勳章，如果你喜歡，那就挑戰地獄模式吧！",
			"娛樂模式無法獲得升級點數，但是娛樂模式也完全不需要升級即可通關。", "娛樂模式無法獲得升級點數，但是娛樂模式也完全不需要升級即可通關。",
			"娛樂模式無法獲得升級點數，但是娛樂模式也完全不需要升級即可通關。", "娛樂模式無法獲得升級點數，但是娛樂模式也完全不需要升級即可通關。",
			"娛樂模式無法獲得升級點數，但是娛樂模式也完全不需要升級即可通關。", "娛樂模式無法獲得升級點數，但是娛樂模式也完全不需要升級即可通關。",
			"娛樂模式無法獲得升級點數，但是娛樂模式也完全不需要升級即可通關。", "娛樂模式無法獲得升級點數，但是娛樂模式也完全不需要升級即可通關。",
			"娛樂模式無法獲得升級點數，但是娛樂模式也完全不需要升級即可通關。", "娛樂模式無法獲得升級點數，但是娛樂模式也完全不需要升級即可通關。" };

	/**
	 * The three grade suffixes in bronze, silver, gold order; every achieveName entry is a
	 * medalName entry, a space and one of these.
	 */
	public static String[]	medalType		= { "#銅", "#銀", "#金" };
	public static String[]	achieveName		= { "陸軍功績勳章 #銅", "陸軍功績勳章 #銀", "陸軍功績勳章 #金", "資源節約勳章 #銅", "資源節約勳章 #銀", "資源節約勳章 #金",
			"終身成就勳章 #銅", "終身成就勳章 #銀", "終身成就勳章 #金", "盟軍防禦勳章 #銅", "盟軍防禦勳章 #銀", "盟軍防禦勳章 #金", "機槍射手勳章 #銅", "機槍射手勳章 #銀",
			"機槍射手勳章 #金", "紫心勳章 #銅", "紫心勳章 #銀", "紫心勳章 #金", "英雄勳章 #銅", "英雄勳章 #銀", "英雄勳章 #金", "轟炸機勳章 #銅", "轟炸機勳章 #銀",
			"轟炸機勳章 #金", "固守勳章 #銅", "固守勳章 #銀", "固守勳章 #金"						};
	/**
	 * 27 descriptions aligned with achieveName, each giving the threshold for its grade, e.g. the
	 * three grades of the first medal ask for fewer than 45, 30 and 15 turrets.
	 */
	public static String[]	achieveDescript	= { "授予任何指揮官使用少於45個單位的炮塔取得勝利。", "授予任何指揮官使用少於30個單位的炮塔取得勝利。", "授予任何指揮官使用少於15個單位的炮塔取得勝利。",
			"授予任何指揮官在一場戰役中剩餘金錢到達1000。", "授予任何指揮官在一場戰役中剩餘金錢到達5000。", "授予任何指揮官在一場戰役中剩餘金錢到達10000。", "授予任何指揮官完成所有劇情任務並且至少取得1星評價。",
			"授予任何指揮官完成所有劇情任務並且至少取得2星評價。", "授予任何指揮官完成所有劇情任務並且至少取得3星評價。", "授予任何指揮官堅持防守達一週（距離首次戰役時間一週以上）。",
			"授予任何指揮官堅持防守達兩週（距離首次戰役時間兩週以上）。", "授予任何指揮官堅持防守達三週（距離首次戰役時間三週以上）。", "授予任何指揮官只使用機槍陣地獲得一場戰役的勝利。",
			"授予任何指揮官只使用機槍陣地獲得五場戰役的勝利。", "授予任何指揮官只使用機槍陣地獲得十場戰役的勝利。", "授予任何指揮官贏得一場挑戰模式的戰役。", "授予任何指揮官贏得五場挑戰模式的戰役。",
			"授予任何指揮官贏得十場挑戰模式的戰役。", "授予任何指揮官摧毀1000個敵軍單位。", "授予任何指揮官摧毀10000個敵軍單位。", "授予任何指揮官摧毀100000個敵軍單位。",
			"授予任何指揮官使用轟炸機摧毀100個敵軍單位。", "授予任何指揮官使用轟炸機摧毀500個敵軍單位。", "授予任何指揮官使用轟炸機摧毀1000個敵軍單位。",
			"授予任何指揮官在一場戰役中堅持防守200波敵人的進攻。", "授予任何指揮官在一場戰役中堅持防守400波敵人的進攻。", "授予任何指揮官在一場戰役中堅持防守600波敵人的進攻。" };

	/**
	 * Sets Lan.TYPE before the texts, then makes each Lan field refer to this class's field of the
	 * same name; no text or array is copied, so an element changed through Lan changes here as
	 * well. The Lan fields assigned here match those assigned by EN.init one for one, so switching
	 * between the two languages replaces every one of them.
	 */
	public static void init() {
		Lan.TYPE = Lan.CN_TW;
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
