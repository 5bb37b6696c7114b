#!/usr/bin/env python3
"""Writes the tile maps Map00.map .. Map27.map and their terrain backgrounds. Map24 .. Map27 are open:
their routes run over free ground, for the levels whose walkers find their own way (tables.MAP_OF).

Map file (read by engine.map.perspective.PMap.loadMap), DataInputStream, big-endian:
  short columns; short rows; UTF background image name under Sys.addPngRoot ("" = none);
  rows x columns bytes pass, row by row: 0 free (build and walk), 1 blocked, 2 road (walk, no build).

MAPS[name] = the 4 entrance routes, each [x0,y0, x1,y1, ...] in tiles: the entrance, the
corners, and last the target. def.Paths takes the same lists (MAPS is meant to be imported).
"""
import os, struct, zlib

COLS, ROWS = 20, 12
GRASS = (0, 1, 3, 15, 16, 17)
SNOW = (6, 8, 9, 11, 13, 18, 19, 20)
COLOURS = {"grass": (70, 120, 50), "snow": (200, 210, 220), "city": (110, 110, 105)}


def terrain(i):
    return "grass" if i in GRASS else "snow" if i in SNOW else "city"


def routes(i):
    r = 4 + i % 3
    kind = i % 4
    if kind == 0:    # straight, left to right
        return [[0, r, 19, r]] * 4
    if kind == 1:    # L: right along row r, then down to the bottom edge
        return [[0, r, 14, r, 14, 11]] * 4
    if kind == 2:    # a left road and a top road that joins it
        a, b = [0, 6, 19, 6], [9, 0, 9, 6, 19, 6]
        return [a, b, a, b]
    return [[0, 2, 9, 2, 9, 9, 19, 9]] * 4    # Z


MAPS = {"Map%02d.map" % i: routes(i) for i in range(28)}
OPEN = 24    # maps from here on have no road


def road_tiles(route):
    tiles = set()
    for k in range(0, len(route) - 2, 2):
        x0, y0, x1, y1 = route[k:k + 4]
        for x in range(min(x0, x1), max(x0, x1) + 1):
            for y in range(min(y0, y1), max(y0, y1) + 1):
                tiles.add((x, y))
    return tiles


def png(path, w, h, rgb):
    row = b"\0" + bytes(rgb) * w
    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(row * h, 9)) + chunk(b"IEND", b""))


def main():
    root = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets", "ls", "rpg")
    os.makedirs(os.path.join(root, "map"), exist_ok=True)
    os.makedirs(os.path.join(root, "png"), exist_ok=True)
    for name, rgb in COLOURS.items():
        png(os.path.join(root, "png", name + ".png"), 1024, 512, rgb)
    for i, (name, rs) in enumerate(sorted(MAPS.items())):
        road = set()
        for r in rs:
            road |= road_tiles(r)
        passes = [[2 if (x, y) in road and i < OPEN else 0 for x in range(COLS)] for y in range(ROWS)]
        for x, y in ((2, 0), (17, 0), (2, 11), (17, 11), (5, 9)):
            if (x, y) not in road:
                passes[y][x] = 1
        bg = (terrain(i) + ".png").encode()
        with open(os.path.join(root, "map", name), "wb") as f:
            f.write(struct.pack(">hhH", COLS, ROWS, len(bg)) + bg + bytes(sum(passes, [])))


if __name__ == "__main__":
    main()
