#!/usr/bin/env python3
"""Writes the placeholder sprites of the menus (LSDefenseCover) and of the loading screen
(LSDefenseGame.drawLoading), in the sprite format of sprites.py, with their PNGs menu_*.png.

A frame is a list of boxes and a list of collision areas. Screen 800 x 480, y down: layout frames
(drawn with the anchor at the screen centre) are written in screen coordinates with at(); frames
the code draws at an area's centre are written around the anchor with mid(). Each box is one
solid shape of a look (colour, word); a word marks a control that the game labels not itself.
Each button's box lies exactly over its collision area. Colours: dark panels and plain text boxes
under the game's texts, blue buttons, red back/close, yellow for pressed or selected.
"""
import colorsys, os, subprocess, sys

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import sprites as s

LOOK = {  # name: (r, g, b[, a]), word
    "bgC": ((24, 48, 40), None), "bgA": ((48, 40, 28), None), "bgM": ((40, 32, 56), None),
    "bgH": ((32, 40, 48), None), "bgL": ((20, 24, 32), None), "band": ((60, 90, 60), None),
    "panel": ((44, 52, 72), None), "text": ((18, 20, 28), None), "row": ((56, 64, 88), None),
    "btn": ((36, 64, 140), None), "btn2": ((100, 70, 30), None), "pack": ((50, 70, 110), None),
    "hot": ((240, 200, 60), None), "sel": ((250, 230, 60), None), "march": ((200, 180, 80), None),
    "track": ((70, 70, 70), None), "fill": ((60, 180, 80), None), "marker": ((255, 230, 60), None),
    "box": ((200, 200, 200), None), "boxOn": ((40, 200, 60), None), "tick": ((30, 160, 40), None),
    "starOn": ((255, 210, 0), None), "starOff": ((60, 60, 60), None), "lockOv": ((120, 20, 20, 170), None),
    "back": ((160, 50, 50), "BACK"), "backHot": ((240, 200, 60), "BACK"), "backT": ((0, 0, 0, 0), "BACK"),
    "close": ((160, 50, 50), "CLOSE"), "cancel": ((160, 50, 50), "CANCEL"), "ok": ((40, 150, 60), "OK"),
    "share": ((40, 90, 200), "SHARE"), "prev": ((60, 120, 160), "<"), "next": ((60, 120, 160), ">"),
    "newg": ((170, 90, 30), "NEW GAME"), "cont": ((40, 140, 60), "CONTINUE"), "tag": ((200, 40, 40), "SALE"),
    "packs": ((200, 120, 30), "PACKS"), "pk0": ((120, 70, 150), "+30 BOMBERS"),
    "pk1": ((150, 70, 120), "+100 BOMBERS"), "pk2": ((70, 100, 150), "ALL TOWERS"),
    "minus": ((170, 50, 50), "-"), "plus": ((40, 150, 60), "+"), "loading": ((20, 24, 32), "LOADING"),
    "lvLock": ((70, 70, 70), "LOCK"), "lvNew": ((220, 120, 40), "NEW"), "lvDone": ((50, 150, 60), "DONE"),
    "med0": ((60, 60, 60), "?"), "med1": ((176, 110, 50), "I"), "med2": ((170, 170, 185), "II"),
    "med3": ((230, 190, 40), "III"), "logo": ((40, 90, 200), "LOGO"), "logo1": ((90, 40, 160), "LOGO"),
    "mode0": ((50, 100, 60), None), "mode1": ((110, 80, 40), None), "mode2": ((110, 50, 60), None),
}
ICONS = ["OPTIONS", "SHARE", "RATE", "MEDALS", "HELP", "GAMES", "OFFERS"]  # cover areas 3-9
ITEMS = ["MG", "SMOKE", "MISSILE", "FIRE", "AA", "CANNON", "BOMBER", "LIFE", "MONEY", "SCORE", "REWARD", "EXP"]
PAGES = ITEMS[:7] + ["ENEMY %d" % i for i in range(1, 11)]  # help pages 0-16


def hue(i, n, v=0.55):
    return tuple(int(c * 255) for c in colorsys.hsv_to_rgb(i / n, 0.55, v))


for i, w in enumerate(ICONS):
    LOOK["icon%d" % i] = ((40, 90, 200), w)
for i, w in enumerate(ITEMS):
    LOOK["item%d" % i] = (hue(i, 12), w)
for i in range(19):
    LOOK["rank%d" % i] = (hue(i, 19, 0.45), "RANK %d" % (i + 1))
for i, w in enumerate(PAGES):
    LOOK["page%d" % i] = (hue(i, 12) if i < 7 else hue(i - 7, 10, 0.35), w)
for i in range(5):
    LOOK["bgS%d" % i] = (hue(i, 5, 0.22), None)
    LOOK["pg%d" % i] = ((60, 120, 160), "PAGE %d" % (i + 1))


def at(look, x, y, w, h):
    """A box in screen coordinates (the frame is drawn with its anchor at 400,240)."""
    return (look, x - 400, y - 240, w, h)


def mid(look, w, h, dx=0, dy=0):
    return (look, dx - w // 2, dy - h // 2, w, h)


def on(look, r):
    """A box exactly over the area r = (x, y, w, h)."""
    return at(look, *r)


FULL, BACK = (0, 0, 800, 480), (0, 0, 120, 56)
NONE = (0, 0, 0, 0)  # an area the code reserves but never tests

# UI_Cover: 0-2 text buttons (labelled by the game), 3-9 icons, 10 version text, 11 package button
CA = [(280, 170 + 64 * i, 240, 48) for i in range(3)] + [(72 + 96 * i, 400, 80, 64) for i in range(7)] + \
     [(560, 8, 232, 20), (16, 16, 128, 48)]
UNDER = [on("bgC", FULL), at("band", 0, 144, 800, 8)]
PLATES = [on("btn", a) for a in CA[:3]]
COVER = [(UNDER + PLATES, CA)] + [([mid("icon%d" % i, 80, 64)], []) for i in range(7)] + \
        [(PLATES, []), (UNDER, [])] + [([at("march", 40 + 100 * k, 120, 24, 24)], []) for k in range(8)]

# PromoLC2: 0-2 the promotion dialog (never entered), 3 main-menu button, 4 package panel, 5-7 packages, 8 tag
PA = [(130 + 190 * i, 80, 160, 220) for i in range(3)] + [(150 + 190 * i, 316, 120, 40) for i in range(3)] + \
     [(336, 380, 128, 48)]
PROMO = [([at("panel", 200, 120, 400, 240)], [(230, 300, 160, 48), (410, 300, 160, 48)]),
         ([mid("ok", 160, 48)], []), ([mid("close", 160, 48)], []), ([mid("packs", 128, 48)], []),
         ([at("panel", 100, 40, 600, 400), on("close", PA[6])], PA)] + \
        [([mid("pk%d" % i, 160, 220)], []) for i in range(3)] + [([mid("tag", 120, 40)], [])]

# UI_Armory: frame 0 leaves the back button open, so frame 1 (drawn first, when pressed) shows under
# frame 2's bare BACK word. Areas: 0 back, 1/2 level bars, 3/4 stat texts, 5 buy points, 6 points,
# 7-18 item tiles, 19/21 sell, 20/22 upgrade.
AA = [BACK, (484, 200, 240, 16), (484, 340, 240, 16), (432, 132, 296, 48), (432, 272, 296, 48),
      (576, 64, 216, 40), (560, 4, 232, 52)] + [(24 + 96 * (i % 4), 120 + 96 * (i // 4), 80, 80) for i in range(12)] + \
     [(428, 190, 48, 36), (732, 190, 48, 36), (428, 330, 48, 36), (732, 330, 48, 36)]
ARMORY = [([at("bgA", 120, 0, 680, 56), at("bgA", 0, 56, 800, 424)], []), ([on("hot", BACK)], []),
          ([on("backT", BACK), on("text", AA[6]), at("text", 420, 112, 372, 128), at("text", 420, 252, 372, 128),
            on("track", AA[1]), on("track", AA[2])] + [on(l, AA[19 + i]) for i, l in enumerate(["minus", "plus"] * 2)], AA),
          ([mid("marker", 10, 28)], [])] + [([mid("item%d" % i, 80, 80)], []) for i in range(12)] + \
         [([mid("btn", 216, 40)], [])]

# UI_Medals: 0/1 background with the back button (at armory area 0) up/pressed, 2-20 rank badges,
# 21-24 the 9 medals with no tier / tier 1-3, 25 exp fill, 26 info panel, 27 its OK button.
MA = [(56 + 128 * (i % 3), 96 + 112 * (i // 3), 96, 96) for i in range(9)]
EXP = [(480, 220, 288, 24), (480, 250, 288, 24)]
IA = [(180, 70, 440, 40), (500, 356, 120, 48), (176, 140, 112, 112), (304, 120, 296, 72), (304, 196, 296, 72),
      (304, 272, 296, 72), (180, 356, 120, 48)]
MEDALS = [([on("bgM", FULL), on(b, BACK), on("track", EXP[0]), on("text", EXP[1])], EXP if b == "back" else [])
          for b in ("back", "backHot")] + [([at("rank%d" % i, 544, 96, 192, 96)], []) for i in range(19)] + \
         [([on("med%d" % t, a) for a in MA], MA if t == 0 else []) for t in range(4)] + [([on("fill", EXP[0])], []),
          ([at("panel", 160, 60, 480, 360), on("text", IA[2]), on("share", IA[6])], IA), ([on("ok", IA[1])], [])]

# UI_SelectLv: 0 layout areas (0-2 difficulty, 3 start, 4 description, 5 info list, 6 back, 7 name,
# 9 armory, 11/12 prev/next page, 13 lock text), 1-5 page backgrounds with the 15 level cells,
# 7/8 difficulty off/on, 9 start, 10 armory, 13/22 last open level, 14/23 other open level,
# 15 selected, 16-18 one to three stars, 19/20 prev/next, 21/24 locked cell, 25 lock overlay.
LA = [(656, 72 + 42 * i, 136, 36) for i in range(3)] + [(656, 204, 136, 52), (24, 372, 752, 100), (440, 72, 200, 240),
      BACK, (130, 4, 540, 48), NONE, (656, 264, 136, 40), NONE, (24, 320, 96, 40), (296, 320, 96, 40), (24, 76, 368, 216)]
CELLS = [(24 + 76 * (i % 5), 76 + 80 * (i // 5), 56, 56) for i in range(15)]
CELL, NEW, DONE = [mid("lvLock", 56, 56)], [mid("lvNew", 56, 56)], [mid("lvDone", 56, 56)]
SELECT = [([], LA)] + [([on("bgS%d" % p, FULL), on("back", BACK), on("text", LA[7]), at("text", 432, 64, 216, 256),
                        at("text", 16, 364, 768, 112), at("pg%d" % p, 128, 320, 160, 40)], CELLS) for p in range(5)] + \
         [([], [])] + [([mid("row", 136, 36), mid(b, 20, 20, -50)], []) for b in ("box", "boxOn")] + \
         [([mid("btn", 136, 52)], []), ([mid("btn2", 136, 40)], []), ([], []), ([], []), (NEW, []), (DONE, []),
          ([mid("sel", 68, 68)], [])] + \
         [([mid("starOn" if k < n else "starOff", 14, 14, 18 * k - 18) for k in range(3)], []) for n in (1, 2, 3)] + \
         [([mid("prev", 96, 40)], []), ([mid("next", 96, 40)], []), (CELL, []), (NEW, []), (DONE, []), (CELL, []),
          ([at("lockOv", 16, 68, 384, 232)], [])]

# UI_Continue: 0 dialog (areas 0 new game, 1 continue, 2 title, 3 question), 1/2 its two buttons
KA = [(232, 280, 160, 56), (408, 280, 160, 56), (220, 128, 360, 44), (220, 184, 360, 72)]
CONTINUE = [([at("panel", 200, 120, 400, 240)], KA), ([on("newg", KA[0])], []), ([on("cont", KA[1])], [])]

# UI_Setting: 0 panel, 1 check mark, 2 OK (saves), 3 checkbox row; areas 0-7 option rows (5 has no box),
# 8 OK, 9 title, 10-21 the 12 labels (text at x + 25): a heading, then each row's label.
SA = [(320 + 168 * (i % 2), 104 + 50 * (i // 2), 144, 36) for i in range(8)] + [(336, 372, 128, 48), (140, 48, 520, 44)]
SA += [a for r in range(4) for a in [(148, 104 + 50 * r, 160, 36)] + [(x + 12, y, 132, h) for x, y, w, h in SA[2 * r:2 * r + 2]]]
SETTING = [([at("panel", 120, 40, 560, 400)], SA), ([mid("tick", 12, 12, -50)], []), ([mid("ok", 128, 48)], []),
           ([mid("row", 144, 36), mid("box", 20, 20, -50)], [])]

# UI_Buy: 0 panel (areas 0-5 point packs, 6 cancel, 7 title), 1 pack button, 2 cancel
BA = [(128 + 288 * (i % 2), 104 + 80 * (i // 2), 256, 64) for i in range(6)] + [(336, 360, 128, 48), (120, 48, 560, 44)]
BUY = [([at("panel", 100, 40, 600, 400)], BA), ([mid("pack", 256, 64)], []), ([on("cancel", BA[6])], [])]

# UI_Mode: 0 panel with the close button (areas 0-2 modes, 3 close, 4 title), 1-3 the mode cards
DA = [(136 + 200 * i, 140, 128, 160) for i in range(3)] + [(336, 340, 128, 48), (120, 72, 560, 48)]
MODE = [([at("panel", 100, 60, 600, 360), on("close", DA[3])], DA)] + [([on("mode%d" % i, DA[i])], []) for i in range(3)]

# UI_Help: 0 background (areas 0 left, 1 right, 2 title, 3 back, 4 tower name, 5 stats, 6 text),
# 1-3 the left, right and back buttons, 4-20 the pictures of pages 0-16 (page 7, frame 11, holds the
# enemy pages' areas: 0 name, 1 text).
HA = [(24, 400, 96, 56), (680, 400, 96, 56), (200, 4, 400, 56), BACK, (24, 226, 160, 32), (208, 92, 300, 80),
      (208, 190, 552, 190)]
HELP = [([on("bgH", FULL), at("text", 192, 80, 584, 312)], HA), ([mid("prev", 96, 56)], []), ([mid("next", 96, 56)], []),
        ([mid("back", 120, 56)], [])] + \
       [([at("page%d" % p, 40, 90, 128, 128)], [(208, 92, 552, 40), (208, 140, 552, 240)] if p == 7 else [])
        for p in range(17)]

# UI_Loading: 2 background (areas 0 bar, 1 level name, 2 tip), 0 bar track, 1 bar fill (clipped)
BAR = (100, 260, 600, 24)
LOADING = [([on("track", BAR), at("loading", 336, 224, 128, 32)], []), ([on("fill", BAR)], []),
           ([on("bgL", FULL)], [BAR, (100, 40, 600, 60), (50, 360, 700, 80)])]

LOGO = [([at("logo", 272, 176, 256, 128)], []), ([at("logo1", 272, 176, 256, 128)], [])]

SPRITES = {  # name: (frames, actions)
    "UI_Logo": (LOGO, [[0]]), "UI_Cover": (COVER, [[(10 + k, 150) for k in range(8)]]),
    "PromoLC2_EN": (PROMO, [[3, 4, 5, 6, 7, 8]]), "PromoLC2_CN": (PROMO, [[3, 4, 5, 6, 7, 8]]),
    "UI_Armory": (ARMORY, [[0]]), "UI_Medals": (MEDALS, [[0]]), "UI_SelectLv": (SELECT, [[0]]),
    "UI_Continue": (CONTINUE, [[0]]), "UI_Setting": (SETTING, [[0]]), "UI_Buy": (BUY, [[0]]),
    "UI_Mode": (MODE, [[0]]), "UI_Help": (HELP, [[0]]), "UI_Loading": (LOADING, [[2]]),
}


def p2(n):
    return 1 << max(0, n - 1).bit_length()


def image(look, w, h):
    """The PNG a box uses: one per plain look (sized for its largest box), one per worded look and size."""
    return "menu_" + look + ("_%dx%d" % (w, h) if LOOK[look][1] else "")


def write_png(name, look, w, h):
    rgba, word = LOOK[look]
    rgba = tuple(rgba) + (255,) * (4 - len(rgba))
    if not word and rgba[3] == 255:
        return s.png(s.path(name + ".png"), p2(w), p2(h), rgba[:3])
    cmd = ["convert", "-size", "%dx%d" % (w, h), "xc:rgba(%d,%d,%d,%.3f)" % (rgba[:3] + (rgba[3] / 255.0,))]
    if word:
        ink = "black" if rgba[3] and sum(rgba[:3]) > 380 else "white"
        cmd += ["-gravity", "center", "-fill", ink, "-pointsize", str(max(8, min(h * 2 // 3, w * 4 // (3 * len(word))))),
                "-annotate", "0", word]
    cmd += ["-background", "none", "-gravity", "northwest", "-extent", "%dx%d" % (p2(w), p2(h)), "-strip", "-depth", "8",
            "PNG32:" + s.path(name + ".png")]
    subprocess.run(cmd, check=True)


def main():
    os.makedirs(s.ROOT, exist_ok=True)
    sizes = {}
    for frames, _ in SPRITES.values():
        for boxes, _ in frames:
            for look, _, _, w, h in boxes:
                key = (image(look, w, h), look)
                ow, oh = sizes.get(key, (0, 0))
                sizes[key] = (max(ow, w), max(oh, h))
    for (name, look), (w, h) in sizes.items():
        write_png(name, look, w, h)
    for name, (frames, actions) in SPRITES.items():
        images, modules, out = [], [], []
        for boxes, areas in frames:
            fms = []
            for look, x, y, w, h in boxes:
                img = image(look, w, h)
                if img not in images:
                    images.append(img)
                mod = (images.index(img), 0, 0, w, h)
                if mod not in modules:
                    modules.append(mod)
                fms.append((modules.index(mod), x, y))
            out.append((fms, [(0, x - 400, y - 240, w, h) for x, y, w, h in areas]))
        s.sprite(name, images, modules, out, actions)


if __name__ == "__main__":
    main()
