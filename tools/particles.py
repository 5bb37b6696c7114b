#!/usr/bin/env python3
"""Writes the particle systems (.par, format in ParticleSystemDef.java) and their textures
(16x16 solid discs) into src/main/assets/ls/rpg/particle/. Run from the project root."""
import os, struct, zlib

OUT = "src/main/assets/ls/rpg/particle/"

def png(name, rgb):
    disc = lambda x, y: (x - 7.5) ** 2 + (y - 7.5) ** 2 <= 56
    rows = b"".join(b"\0" + b"".join(bytes(rgb) + b"\xff" if disc(x, y) else b"\0" * 4 for x in range(16))
                    for y in range(16))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    with open(OUT + name, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 16, 16, 8, 6, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))

def par(name, tex, rate, most, life, size, color, vel):
    t = tex.encode()
    data = struct.pack(">H", len(t)) + t + struct.pack(">fhffffIIbbffff", rate, most, *life, *size, *color, 1, 0, *vel)
    open(OUT + name, "wb").write(data)

os.makedirs(OUT, exist_ok=True)
png("fire.png", (255, 160, 40))
png("smoke.png", (200, 200, 200))
# flame of the fire turret and its two upgrade layers; FireTurret aims the velocity
par("PFire.par", "fire.png", 40, 30, (0.4, 0.4), (8, 20), (0xFFFFFFFF, 0x00FF4000), (-10, 10, -30, -10))
par("PFire1.par", "fire.png", 40, 30, (0.4, 0.4), (12, 26), (0xFFFFE060, 0x00FF2000), (-10, 10, -30, -10))
par("PFire2.par", "fire.png", 40, 30, (0.4, 0.4), (16, 32), (0xFFFFFFA0, 0x00C00000), (-10, 10, -30, -10))
# missile trail
par("PSmoke.par", "smoke.png", 30, 40, (0.6, 1.0), (6, 16), (0xC0FFFFFF, 0x00FFFFFF), (-10, 10, -10, 10))
# smoke bomb cloud, levels 0..2
for i in range(3):
    s = 30 + 15 * i
    par("PSmoke3_%d.par" % i, "smoke.png", 20 + 10 * i, 60, (1.0, 1.5), (20 + 5 * i, 50 + 10 * i),
        (0xA0E0E0E0, 0x00A0A0A0), (-s, s, -s, s))
