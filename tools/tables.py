#!/usr/bin/env python3
"""Writes the def tables Tower.bin, Enemys.bin, Level.bin and the wave tables Lv0.bin .. Lv74.bin,
and def/Paths.java from the roads of maps.py (level i plays on MAP_OF[i]).

Every table (DataInputStream, big-endian): int typeCount (0 here); int rows; rows in the column
order of its reader (def.TurretDef, def.Enemys, def.Level, def.Level0Waves).
"""
import os, struct, sys
sys.dont_write_bytecode = True
from maps import MAPS

LEVELS = 75
HERE = os.path.dirname(os.path.abspath(__file__))
DEF = os.path.join(HERE, "..", "src", "main", "assets", "ls", "rpg", "def")
PATHS_JAVA = os.path.join(HERE, "..", "src", "main", "java", "com", "brivavan", "littlesoldiers", "def", "Paths.java")
# levels with firmPath false (LevelData: i % 5 == 4) play on the open map of the same road shape
MAP_OF = ["Map%02d.map" % (24 + i % 24 % 4 if i % 5 == 4 else i % 24) for i in range(LEVELS)]


def utf(s):
    b = s.encode()
    return struct.pack(">H", len(b)) + b


def ints(*v):
    return struct.pack(">%di" % len(v), *v)


def table(name, rows):
    with open(os.path.join(DEF, name), "wb") as f:
        f.write(ints(0, len(rows)) + b"".join(rows))


# name "(type)", area, bulletType (0 ground, 1 air, 2 both), build, (min,max) att x3, (min,max) sight x3,
# delay x3, upgrade money x3, slowSum x3, slowEff x3, hurtRange x3
TOWERS = [
    ("Machine Gun(Ground/Air)", 1, 2, 60, [6, 10, 10, 15, 15, 22], [0, 110, 0, 120, 0, 135], [8, 6, 4], [70, 110, 0], [0] * 3, [0] * 3, [0] * 3),
    ("Smoke(Slow)", 1, 0, 70, [2, 4, 3, 6, 4, 8], [0, 100, 0, 110, 0, 120], [40, 35, 30], [80, 120, 0], [60, 80, 100], [0.3, 0.4, 0.5], [40, 50, 60]),
    ("Missile(Ground)", 1, 0, 120, [40, 60, 60, 90, 90, 130], [40, 150, 40, 165, 40, 180], [45, 40, 35], [130, 180, 0], [0] * 3, [0] * 3, [0] * 3),
    ("Flamethrower(Ground)", 1, 0, 100, [2, 4, 3, 6, 5, 8], [0, 90, 0, 100, 0, 110], [0, 0, 0], [110, 160, 0], [0] * 3, [0] * 3, [30, 35, 40]),
    ("AA Missile(Air)", 1, 1, 100, [40, 60, 60, 90, 90, 130], [0, 170, 0, 185, 0, 200], [30, 25, 20], [110, 160, 0], [0] * 3, [0] * 3, [30, 35, 40]),
    ("Cannon(Ground)", 2, 0, 150, [60, 90, 90, 130, 130, 180], [40, 160, 40, 175, 40, 190], [50, 45, 40], [150, 200, 0], [0] * 3, [0] * 3, [40, 45, 50]),
]

# name, life, hp, money, speed (px per tick), walkType, special, score, offsethp
ENEMIES = [
    ("Infantry", 1, 60, 10, 1.0, 0, 0, 10, 10),
    ("Motorbike", 1, 90, 15, 2.0, 0, 0, 15, 10),
    ("Jeep", 1, 150, 20, 1.6, 0, 0, 20, 20),
    ("Truck", 2, 300, 30, 1.0, 0, 0, 30, 30),
    ("Light Tank", 2, 450, 40, 0.9, 0, 0, 40, 40),
    ("Tank", 3, 700, 60, 0.7, 0, 0, 60, 50),
    ("Heavy Tank", 4, 1100, 90, 0.5, 0, 0, 90, 80),
    ("Fighter", 1, 200, 30, 2.2, 1, 0, 30, 20),
    ("Bomber", 2, 400, 50, 1.4, 1, 0, 50, 40),
    ("Airship", 5, 2000, 150, 0.5, 1, 1, 150, 100),
]


def waves(lv):
    """Rows (wave, enemyId, sum, divide, hpPercent, entrance, delay, money), sorted by wave."""
    if lv == 0:    # three small infantry waves on entrance 0: won even with no tower built
        return [(w, 0, 3 + w, 30, 1.0, 0, 0, 0) for w in range(3)]
    ground = min(6, 1 + lv // 8)    # ground kinds 0..ground
    fly = min(3, (lv - 5) // 15 + 1) if lv >= 5 else 0    # flier kinds 7..6+fly
    rows = []
    for w in range(5 + lv // 10):
        hp = round(1.0 + 0.1 * w + 0.02 * lv, 2)
        rows.append((w, (w + lv) % (ground + 1), 4 + w, 30, hp, w % 4, 0, 20 if w % 3 == 2 else 0))
        if fly and w % 3 == 1:
            rows.append((w, 7 + (w // 3) % fly, 2 + w // 3, 45, hp, (w + 1) % 4, 60, 0))
    return rows


def main():
    os.makedirs(DEF, exist_ok=True)
    table("Tower.bin", [utf(n) + utf("") + struct.pack(">b", area) + utf("T%d" % i) + ints(bullet, build, *att, *sight, *delay, *money, *slow)
                        + struct.pack(">3f", *eff) + ints(*hurt)
                        for i, (n, area, bullet, build, att, sight, delay, money, slow, eff, hurt) in enumerate(TOWERS)])
    table("Enemys.bin", [utf(n) + utf("") + utf("E%02d" % i) + struct.pack(">bii", life, hp, 0) + ints(money) + struct.pack(">f", speed)
                         + ints(walk, special, score, 0, offset)
                         for i, (n, life, hp, money, speed, walk, special, score, offset) in enumerate(ENEMIES)])
    rows = []
    for lv in range(LEVELS):
        ps = MAPS[MAP_OF[lv]]
        rows.append(utf("Level %d" % (lv + 1)) + utf("") + ints(300 + lv // 5 * 20, len(set(r[0] for r in waves(lv))))
                    + utf(MAP_OF[lv]) + b"".join(ints(*p[:2]) for p in ps) + b"".join(ints(*p[-2:]) for p in ps) + ints(0, 20))
        table("Lv%d.bin" % lv, [struct.pack(">4if3i", *r) for r in waves(lv)])
    table("Level.bin", rows)

    names = sorted(MAPS)
    java = open(PATHS_JAVA).read()
    head, rest = java.split("\t\t// tables.py begin\n")
    tail = rest.split("\t\t// tables.py end\n")[1]
    body = "\t\tint[][][] maps = {\n" + "".join(
        "\t\t\t{ %s }, // %s\n" % (", ".join("{ %s }" % ", ".join(map(str, r)) for r in MAPS[n]), n) for n in names) + "\t\t};\n"
    body += "\t\tint[] map = { %s };\n" % ", ".join(str(names.index(m)) for m in MAP_OF)
    with open(PATHS_JAVA, "w") as f:
        f.write(head + "\t\t// tables.py begin\n" + body + "\t\t// tables.py end\n" + tail)


if __name__ == "__main__":
    main()
