#!/usr/bin/env python3
"""Writes the placeholder sprites and loose images of a level (PLAY): every sprite that LSDefenseMapManager,
EnemyHandler, BaseEnemy, ArrowGo, bullet/* and tower/* load, plus flame/fx_flame1/cloud1/smoke.png and
png/range.png. Format and helpers: sprites.py. All sprites share two sheets: play_obj.png (32 solid colour
blocks of 64 px, 8 x 4; shapes are tiled from them) and play_ui.png (buttons with a word, number glyphs).
HUD layouts are written in screen pixels (800x480, y down) and stored relative to the screen centre, where
the code anchors them (400,240). Run: python3 tools/play_sprites.py
"""
import math, os, subprocess
import sprites as sp

NAMES = "white black panel item yellow orange red grey flame green blue barrel bronze silver gold plane".split()
COLS = [(235, 235, 235), (20, 20, 20), (35, 45, 70), (70, 90, 125), (250, 210, 40), (250, 140, 30), (190, 20, 20),
        (150, 150, 150), (255, 90, 0), (40, 200, 60), (60, 120, 255), (60, 60, 60), (205, 127, 50), (192, 192, 205),
        (255, 200, 0), (80, 100, 55)]
TURC = [(80, 150, 60), (180, 180, 205), (150, 90, 40), (220, 60, 40), (40, 170, 210), (120, 80, 180)]   # T0..T5
ENEC = [(200, 180, 120), (240, 120, 200), (120, 200, 120), (140, 110, 70), (110, 130, 60), (70, 90, 120),
        (45, 45, 55), (200, 220, 255), (255, 255, 130), (255, 160, 160)]                                  # E00..E09
C = {n: i for i, n in enumerate(NAMES)}
TUR, ENE = list(range(16, 22)), list(range(22, 32))
ES = [(10, 16), (12, 22), (18, 26), (20, 32), (24, 28), (28, 32), (34, 38), (40, 26), (52, 34), (60, 40)]  # enemy w,h
TWORDS = ["MG", "SMOKE", "RPG", "FIRE", "AA", "CANNON"]
DIRS = {"down": (0, 1), "up": (0, -1), "left": (-1, 0), "right": (1, 0)}


def sheet(name, W, H, items, root=sp.ROOT):
    """items: (x, y, w, h, rgb or None, word or None, ink or None): boxes, then centred words (ImageMagick)."""
    a = ["convert", "-size", "%dx%d" % (W, H), "xc:none"]
    for x, y, w, h, rgb, word, ink in items:
        if rgb:
            a += ["-fill", "rgb(%d,%d,%d)" % rgb, "-draw", "rectangle %d,%d %d,%d" % (x, y, x + w - 1, y + h - 1)]
    a += ["-gravity", "center"]
    for x, y, w, h, rgb, word, ink in items:
        if word:
            pt = max(8, min(h * 2 // 3, w * 5 // (4 * len(word))))
            a += ["-fill", ink or ("black" if sum(rgb) > 380 else "white"), "-pointsize", str(pt),
                  "-annotate", "%+d%+d" % (x + w // 2 - W // 2, y + h // 2 - H // 2), word]
    subprocess.run(a + ["-depth", "8", "PNG32:" + sp.path(name + ".png", root)], check=True)


# play_ui.png: (key, w, h, rgb, word, ink), packed in rows
UIS = [("x1", 56, 56, (60, 110, 170), "x1"), ("x2", 56, 56, (60, 140, 200), "x2"), ("x4", 56, 56, (60, 170, 230), "x4"),
       ("play", 56, 56, (40, 150, 60), "PLAY"), ("pause", 56, 56, (60, 110, 170), "PAUSE"),
       ("menu", 56, 56, (60, 110, 170), "MENU"), ("up", 48, 48, (40, 160, 60), "UP"), ("updear", 48, 48, (110, 110, 110), "UP"),
       ("max", 48, 48, (230, 180, 0), "MAX"), ("sell", 48, 48, (190, 40, 40), "SELL"), ("close", 40, 40, (190, 40, 40), "X"),
       ("ok", 140, 50, (40, 150, 60), "OK"), ("back", 100, 44, (60, 110, 170), "BACK"), ("next", 100, 44, (60, 110, 170), "NEXT"),
       ("bomb52", 124, 72, (80, 100, 55), "BOMBER"), ("bomb64", 144, 84, (80, 100, 55), "BOMBER")]
for z in (52, 64):
    UIS += [("hide%d" % z, 28, z, (60, 110, 170), ">"), ("show%d" % z, 28, z, (60, 110, 170), "<")]
    UIS += [("t%d_%d" % (t, z), z, z, TURC[t], TWORDS[t]) for t in range(6)]
    UIS += [("g%d_%d" % (t, z), z, z, (95, 95, 95), TWORDS[t]) for t in range(6)]
UIS += [("n" + ch, 25, 40, None, ch, "yellow") for ch in "0123456789-"]
UI, ui_items, X, Y, RH = {}, [], 0, 0, 0
for key, w, h, rgb, word, *ink in UIS:
    if X + w > 512:
        X, Y, RH = 0, Y + RH + 2, 0
    UI[key] = (X, Y, w, h)
    ui_items.append((X, Y, w, h, rgb, word, ink[0] if ink else None))
    X, RH = X + w + 2, max(RH, h)
UI_H = 1 << (Y + RH - 1).bit_length()


class Spr:
    """Modules, frames and areas of one sprite (image 0 play_obj, 1 play_ui)."""

    def __init__(self):
        self.mods, self.frames = [], []

    def mod(self, *m):
        if m not in self.mods:
            self.mods.append(m)
        return self.mods.index(m)

    def box(self, c, x, y, w, h):   # colour block c tiled over the rect (x, y, w, h) from the anchor
        bx, by = c % 8 * 64 + 2, c // 8 * 64 + 2
        return [(self.mod(0, bx, by, min(60, x + w - xx), min(60, y + h - yy)), xx, yy)
                for yy in range(y, y + h, 60) for xx in range(x, x + w, 60)]

    def cbox(self, c, w, h, cx=0, cy=0):
        return self.box(c, round(cx - w / 2), round(cy - h / 2), w, h)

    def ui(self, key, cx=0, cy=0):
        x, y, w, h = UI[key]
        return [(self.mod(1, x, y, w, h), round(cx - w / 2), round(cy - h / 2))]

    def frame(self, fms=(), areas=()):
        self.frames.append((list(fms), [(0,) + tuple(a) for a in areas]))
        return len(self.frames) - 1

    def save(self, name, actions=([0],)):
        sp.sprite(name, ["play_obj", "play_ui"], self.mods, self.frames, list(actions))


def T(x, y, w, h):
    """A screen rectangle, relative to the centre anchor."""
    return (x - 400, y - 240, w, h)


def ctr(r):
    return r[0] + r[2] / 2, r[1] + r[3] / 2


def single(name, frames, actions=([0],)):
    """A sprite whose frames are lists of (colour, w, h, cx, cy) centred boxes."""
    s = Spr()
    for f in frames:
        s.frame(sum((s.cbox(*b) for b in f), []))
    s.save(name, actions)


def grow(c, sizes, t=100):
    return [[(c, z, z)] for z in sizes], [[(i, t) for i in range(len(sizes))]]


def hud():
    # UI_Control: 0-2 speed x1/x2/x4, 3 paused, 4 playing, 5 menu (drawn centred on their areas, scaled 0.7 in the
    # small layout); 6-9 upgrade/too dear/max/sell; 10 unused; 11 tower info panel (anchor at its left edge).
    # Frame 0 areas: 0 speed, 1 pause, 2 menu, 3 money, 4 life, 5 spare button, 6 panel anchor, 7 wave, 8 score.
    s = Spr()
    s.frame(s.ui("x1"), [T(734, 44, 56, 56), T(10, 414, 56, 56), T(10, 348, 56, 56), T(10, 0, 150, 24),
                         T(640, 0, 150, 24), T(10, 60, 56, 56), T(760, 170, 40, 40), T(260, 0, 140, 24), T(430, 0, 160, 24)])
    for k in ["x2", "x4", "play", "pause", "menu", "up", "updear", "max", "sell"]:
        s.frame(s.ui(k))
    s.frame()
    # panel settles with its anchor at (580,190); areas 0 icon, 1 name, 2 stats box (screen places)
    s.frame(s.box(C["panel"], 0, -130, 220, 260) + s.box(C["item"], 6, -112, 52, 52),
            [T(586, 78, 52, 52), T(644, 84, 150, 24), T(592, 145, 196, 165)])
    s.save("UI_Control")

    # UI_Turret: 0 big layout, 2 small layout (15 areas: 0-5 slots, 6-11 price labels, 12 hide, 13 show, 14 bomber),
    # 4/5 reopen tab, 6-11/19-24 tower icons, 12-17/25-30 greyed, 18/31 bomber button; 1, 3 unused.
    s, lay, tab, icons = Spr(), {}, {}, {}
    for z in (64, 52):
        lab = 18 if z == 64 else 16
        W = 6 * (z + 6) + 6
        x0, y0 = 800 - W, 480 - (z + lab + 12)
        slots = [T(x0 + 6 + i * (z + 6), y0 + 6, z, z) for i in range(6)]
        labels = [(a[0], a[1] + z, z, lab) for a in slots]
        hide, show = T(x0 - 32, y0 + 6, 28, z), T(772, y0 + 6, 28, z)
        bomb = T(652, 296, 144, 84) if z == 64 else T(672, 318, 124, 72)
        fms = s.box(C["panel"], *T(x0, y0, W, 480 - y0))
        for a in slots + labels:
            fms += s.box(C["item"], *a)
        lay[z] = (fms + s.ui("hide%d" % z, *ctr(hide)), slots + labels + [hide, show, bomb])
        tab[z] = s.ui("show%d" % z, *ctr(show))
        icons[z] = [s.ui("t%d_%d" % (t, z)) for t in range(6)] + [s.ui("g%d_%d" % (t, z)) for t in range(6)] \
            + [s.ui("bomb%d" % z)]
    for f in [lay[64], ([], []), lay[52], ([], []), (tab[64], []), (tab[52], [])] + [(f, []) for f in icons[52] + icons[64]]:
        s.frame(*f)
    s.save("UI_Turret")

    # UI_Menu: 0 panel (areas 0 restart, 1 sound, 2 save, 3 help, 4 quit: texts drawn by the code; 5 close), 1 close
    s = Spr()
    items = [(-120, -150 + 62 * i, 240, 50) for i in range(5)]
    fms = s.box(C["panel"], -150, -200, 300, 400)
    for a in items:
        fms += s.box(C["item"], *a)
    s.frame(fms, items + [(104, -194, 40, 40)])
    s.frame(s.ui("close"))
    s.save("UI_Menu")

    # UI_Icon: 0 wave banner row (anchor at its right end; raw areas 0 text offset, 1 wave label text box),
    # 1..10 enemy icons on that row, 11 unused, 12 wave label, 13..22 kill-list icons (anchor under them)
    s = Spr()
    s.frame(s.box(C["panel"], -250, -35, 250, 70), [(-150, -20, 140, 40), (-130, -24, 260, 48)])
    icon = [(round(w * 36 / max(w, h)), round(h * 36 / max(w, h))) for w, h in ES]   # enemy shapes, 36 px long
    for i in range(10):
        s.frame(s.cbox(ENE[i], *icon[i], -205, 0))
    s.frame()
    s.frame(s.box(C["item"], -130, -24, 260, 48))
    for i in range(10):
        s.frame(s.box(ENE[i], -icon[i][0] // 2, -icon[i][1] - 6, *icon[i]))
    s.save("UI_Icon")

    s = Spr()   # UI_Num: AniFont glyphs "0123456789- ", 25x40 cells, centred
    for ch in "0123456789-":
        s.frame(s.ui("n" + ch))
    s.frame()
    s.save("UI_Num")

    # UI_MedalInfo: 0 panel (areas 0 title, 1 medal, 2 text box, 3 OK, 4 share: no image, the code does nothing), 1 OK
    s = Spr()
    s.frame(s.box(C["panel"], -240, -160, 480, 320) + s.box(C["item"], -200, -90, 120, 120),
            [(-220, -150, 440, 40), (-200, -90, 120, 120), (-60, -90, 280, 160), (-70, 90, 140, 50), (150, 100, 60, 40)])
    s.frame(s.ui("ok"))
    s.save("UI_MedalInfo")

    # UI_Vic: 0 panel (areas 0 title, 1 stats list, 2 confirm, 3 exp label, 4 exp bar, 5/6 unused, 7 rank badge),
    # 1 confirm button (the code writes on it), 2 exp bar back, 3 exp fill (clipped to area 4), 4/5 unused,
    # 6-24 rank badges (bronze, silver, gold; growing)
    s = Spr()
    bar = (60, -110, 200, 24)
    s.frame(s.box(C["panel"], -280, -220, 560, 440) + s.box(C["item"], 110, -40, 100, 100),
            [(-200, -210, 400, 40), (-260, -160, 300, 260), (-80, 150, 160, 50), (60, -150, 200, 30), bar,
             (0, 0, 1, 1), (0, 0, 1, 1), (110, -40, 100, 100)])
    s.frame(s.cbox(C["green"], 160, 50))
    s.frame(s.box(C["black"], *bar))
    s.frame(s.box(C["yellow"], *bar))
    s.frame()
    s.frame()
    for j in range(19):
        z = 40 + j % 7 * 8
        s.frame(s.cbox(C["bronze"] + j // 7, z, z) + s.cbox(C["panel"], z // 3, z // 3))
    s.save("UI_Vic")

    # UI_Tutorial: 0-4 steps (text anchors, a yellow marker at the control explained), 5 back button + skip box
    # (areas 0 back, 1 next, 2 skip), 6 next button. Texts are drawn by the code.
    s = Spr()
    y = C["yellow"]
    for mk, areas in [((472, 392), [T(360, 358, 400, 24)]), ((428, 392), [T(360, 358, 400, 24)]),
                      ((786, 392), [T(360, 358, 400, 24)]), ((662, 354), [T(340, 338, 300, 24)]), (None, [
                          T(12, 28, 300, 24), T(490, 28, 300, 24), T(76, 76, 300, 24), T(425, 60, 300, 24),
                          T(76, 430, 300, 24), T(76, 364, 300, 24)])]:
        s.frame(s.cbox(y, 12, 12, mk[0] - 400, mk[1] - 240) if mk else [], areas)
    back, nxt, skip = T(240, 180, 100, 44), T(460, 180, 100, 44), T(300, 240, 200, 48)
    s.frame(s.ui("back", *ctr(back)) + s.box(C["item"], *skip), [back, nxt, skip])
    s.frame(s.ui("next", *ctr(nxt)))
    s.save("UI_Tutorial")


def turrets():
    # T<t>_<lv>: frames 0-24 idle facing k*15 degrees (0 up, clockwise), 25-49 the same firing; a barrel block
    # turns with the angle, areas 0/1 are the two nozzles at its tip. Frame 15 is the info icon.
    # Actions 0-23 idle, 24-48 attack (flash, then idle), as BaseTurret indexes them.
    for t in range(6):
        for lv in range(3):
            s = Spr()
            b = (52 if t == 5 else 24) + 4 * lv
            for fire in (0, 1):
                for k in range(25):
                    dx, dy = math.sin(math.radians(k * 15)), -math.cos(math.radians(k * 15))
                    r = b / 2 + 4
                    fms = s.cbox(TUR[t], b, b) + s.cbox(C["white"], 4 + 2 * lv, 4) + s.cbox(C["barrel"], 10, 10, dx * r, dy * r)
                    if fire:
                        fms += s.cbox(C["yellow"], 8, 8, dx * (r + 9), dy * (r + 9))
                    tx, ty = dx * (r + 5), dy * (r + 5)
                    s.frame(fms, [(round(tx + sg * 4 * dy) - 2, round(ty - sg * 4 * dx) - 2, 4, 4) for sg in (1, -1)])
            s.save("T%d_%d" % (t, lv), [[k] for k in range(24)] + [[(25 + k, 100), (k, 50)] for k in range(25)])


def enemies():
    # E0i: actions 0-3 by direction (0 down, 1 up, 2 left, 3 right), a body and a black block at the front;
    # ground units stand on the anchor (bounding y < 0: the HP bar goes above), planes (7-9) are centred.
    # Enemy 0 adds 4-7: lying dead.
    for i, (w, h) in enumerate(ES):
        s = Spr()
        for d in ["down", "up", "left", "right"]:
            dx, dy = DIRS[d]
            bw, bh = (w, h) if dy else (h, w)
            cy = 0 if i >= 7 else 4 - bh / 2
            s.frame(s.cbox(ENE[i], bw, bh, 0, cy) + s.cbox(C["black" if i < 7 else "white"], 4, 4, dx * (bw / 2 - 3), cy + dy * (bh / 2 - 3)))
        acts = [[d] for d in range(4)]
        if i == 0:
            for d in range(4):
                s.frame(s.cbox(ENE[0], 16, 6, 0, 1) + s.cbox(C["red"], 4, 4, 0, 1))
            acts += [[4 + d] for d in range(4)]
        s.save("E%02d" % i, acts)


def effects():
    s = Spr()   # HP: 0 bar frame (outline, drawn last), 1 hp fill, 2 shield fill: 25 px wide, centred
    s.frame(s.box(1, -14, -3, 28, 1) + s.box(1, -14, 2, 28, 1) + s.box(1, -14, -3, 1, 6) + s.box(1, 13, -3, 1, 6))
    s.frame(s.cbox(C["green"], 25, 4))
    s.frame(s.cbox(C["blue"], 25, 4))
    s.save("HP")
    ring = lambda z, c: [(c, z, 2, 0, -z / 2), (c, z, 2, 0, z / 2), (c, 2, z, -z / 2, 0), (c, 2, z, z / 2, 0)]
    single("SHIELD", [ring(34, C["blue"]), ring(26, C["blue"])], [[0], [(1, 100), (0, 100)]])
    single("Aim", [sum(([(C["red"], 4, 4, sx * z, sy * z)] for sx in (-1, 1) for sy in (-1, 1)), []) for z in (10, 13)],
           [[(0, 150), (1, 150)]])
    single("Smoke", *grow(C["grey"], [8, 12, 16, 12], 150))
    single("Flame", *grow(C["flame"], [6, 10, 8], 100))
    single("Explo_cannon", *grow(C["orange"], [16, 28, 40, 48]))
    single("Explo_vehicle", *grow(C["orange"], [20, 36, 52, 60, 44]))
    single("Explo_blood", *grow(C["red"], [4, 8, 6]))
    sparks = [[(C["yellow"], 4, 4, DIRS[d][0] * k, DIRS[d][1] * k)] for d in ["down", "up", "left", "right"] for k in (2, 7)]
    single("Explo_bullet", sparks, [[2 * d, 2 * d + 1] for d in range(4)])
    single("Pickable", [[(C["yellow"], 14, 14)], [(C["yellow"], 14, 14, 0, -3)]], [[(0, 200), (1, 200)]])
    single("Bomb", [[(C["black"], 6, 10)]])
    # Bullet00 actions: 0-2 missile (level), 3 smoke bomb, 4/5/12 unused, 6-8 AA missile, 9-11 cannon shell, 13 coin
    kinds = [(C["red"], 6), (C["red"], 8), (C["red"], 10), (C["grey"], 8), (C["white"], 4), (C["white"], 4),
             (TUR[4], 6), (TUR[4], 8), (TUR[4], 10), (C["black"], 6), (C["black"], 8), (C["black"], 10), (C["white"], 4),
             (C["yellow"], 12)]
    single("Bullet00", [[(c, z, z)] for c, z in kinds] + [[(C["yellow"], 5, 12)]], [[i] for i in range(13)] + [[(13, 100), (14, 100)]])
    # arrows: Arrow (entrance) 0 up, 1 down, 2 right, 3 left; ArrowGo (route guide) 0 down, 1 up, 2 left, 3 right
    for name, c, order in [("Arrow", C["green"], ["up", "down", "right", "left"]), ("ArrowGo", C["yellow"], ["down", "up", "left", "right"])]:
        fr = []
        for d in order:
            dx, dy = DIRS[d]
            fr += [[(c, 10 if dy else 20, 20 if dy else 10, dx * o, dy * o), (c, 24 if dy else 8, 8 if dy else 24, dx * (14 + o), dy * (14 + o))] for o in (0, 5)]
        single(name, fr, [[(2 * d, 200), (2 * d + 1, 200)] for d in range(4)])
    s = Spr()   # Bomber: flies right; frame 0 areas 0-4 = bomb drop points
    s.frame(s.box(C["plane"], -40, -10, 80, 20) + s.box(C["plane"], -8, -40, 24, 80) + s.cbox(C["black"], 6, 6, 37, 0),
            [(-32 + 15 * i, -2, 4, 4) for i in range(5)])
    s.save("Bomber")
    for m in range(9):   # UI_Medal_<medal>_<tier>: tier colour (bronze, silver, gold) around the medal's own colour
        for t in range(3):
            single("UI_Medal_%d_%d" % (m, t), [[(C["bronze"] + t, 48, 48), ((TUR + ENE)[m], 20, 20)]])


def main():
    sheet("play_obj", 512, 256, [(i % 8 * 64, i // 8 * 64, 64, 64, c, None, None) for i, c in enumerate(COLS + TURC + ENEC)])
    sheet("play_ui", 512, UI_H, ui_items)
    for n, z, c in [("flame", 16, (255, 140, 0)), ("fx_flame1", 16, (255, 70, 20)), ("cloud1", 32, (240, 240, 250)), ("smoke", 32, (130, 130, 130))]:
        sp.png(sp.path(n + ".png"), z, z, c)
    subprocess.run(["convert", "-size", "256x256", "xc:none", "-fill", "none", "-stroke", "rgba(255,255,255,0.85)", "-strokewidth", "6",
                    "-draw", "circle 128,128 128,5", "-depth", "8", "PNG32:" + os.path.join(sp.ROOT, "..", "png", "range.png")], check=True)
    hud()
    turrets()
    enemies()
    effects()


if __name__ == "__main__":
    main()
