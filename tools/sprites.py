#!/usr/bin/env python3
"""Writes sprite files (read by engine.animation.normal.ActionGroup) and their placeholder PNGs.

Sprite file spriteRoot + name + ".bin", DataInputStream, big-endian:
  byte imgCount; imgCount x UTF imageName                 (image = spriteRoot + imageName + ".png")
  short moduleCount; moduleCount x {byte img; short x; short y; short w; short h}   pixel rect in the PNG
  short frameCount; frameCount x {
      short n; n x {short module; short offX; short offY; byte flags (1 flipX, 2 flipY)}
      byte  n; n x {byte type; short x; short y; short w; short h} }   all relative to the frame anchor
  short actionCount; actionCount x {byte type (0); short n; n x {short frame; short lastTime}}
lastTime 50 = one frame per tick. UI frames are laid out with the anchor at the screen centre (400,240).

Use from another script:  import sprites as s
  s.png(s.path("UI_Buy.png"), 64, 32, (40, 90, 200), "BUY")
  s.sprite("UI_Buy", ["UI_Buy"], [(0, 0, 0, 64, 32)],
           [([s.place(0, 64, 32)], [(0, -32, -16, 64, 32)])], [[0]])
"""
import os, struct, subprocess, zlib

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets", "ls", "rpg", "sprite")


def path(name, root=None):
    return os.path.join(root or ROOT, name)


def place(module, w, h, x=0, y=0, flags=0):
    """A frame entry putting a w x h module with its centre at (x, y) from the anchor."""
    return (module, x - w // 2, y - h // 2, flags)


def sprite(name, images, modules, frames, actions, root=None):
    """images: names; modules: (img, x, y, w, h); frames: ([(module, offX, offY[, flags])], [(type, x, y, w, h)]);
    actions: lists of frame indices or (frame, lastTime) pairs."""
    def utf(s):
        b = s.encode("utf-8")
        return struct.pack(">H", len(b)) + b
    out = struct.pack(">b", len(images)) + b"".join(utf(i) for i in images)
    out += struct.pack(">h", len(modules)) + b"".join(struct.pack(">bhhhh", *m) for m in modules)
    out += struct.pack(">h", len(frames))
    for fms, areas in frames:
        out += struct.pack(">h", len(fms)) + b"".join(struct.pack(">hhhb", *(tuple(f) + (0,))[:4]) for f in fms)
        out += struct.pack(">b", len(areas)) + b"".join(struct.pack(">bhhhh", *a) for a in areas)
    out += struct.pack(">h", len(actions))
    for act in actions:
        steps = [s if isinstance(s, (tuple, list)) else (s, 50) for s in act]
        out += struct.pack(">bh", 0, len(steps)) + b"".join(struct.pack(">hh", *s) for s in steps)
    os.makedirs(root or ROOT, exist_ok=True)
    with open(path(name + ".bin", root), "wb") as f:
        f.write(out)


def png(file, w, h, rgb, word=None):
    """A solid w x h RGBA image (use powers of two); a word, if given, is written in its middle."""
    os.makedirs(os.path.dirname(file), exist_ok=True)
    if word:
        ink = "black" if sum(rgb) > 380 else "white"
        subprocess.run(["convert", "-size", "%dx%d" % (w, h), "xc:rgb(%d,%d,%d)" % tuple(rgb), "-gravity", "center",
                        "-fill", ink, "-pointsize", str(max(8, min(h * 2 // 3, w * 3 // (2 * len(word))))),
                        "-annotate", "0", word, "-depth", "8", "PNG32:" + file], check=True)
        return
    row = b"\0" + bytes(tuple(rgb) + (255,)) * w
    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    with open(file, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(row * h, 9)) + chunk(b"IEND", b""))


def main():
    # The test sprite of engine.animation.normal: one 16x16 image split into two modules, two
    # frames (frame 1 mirrored and with a collision and a hurt area), one action [1 for 50, 0 for 100].
    test = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "test", "resources", "animtest")
    png(path("tiny.png", test), 16, 16, (200, 40, 40))
    sprite("tiny", ["tiny"], [(0, 0, 0, 8, 16), (0, 8, 0, 8, 8)],
           [([(0, -4, -8), (1, 4, -8)], []),
            ([(0, -8, -16, 1), (1, 0, 0, 2)], [(0, -8, -16, 16, 24), (1, 10, 20, 4, 6)])],
           [[(1, 50), (0, 100)]], test)


if __name__ == "__main__":
    main()
