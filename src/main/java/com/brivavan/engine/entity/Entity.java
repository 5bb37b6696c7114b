package com.brivavan.engine.entity;

import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;

/**
 * Path finder on the map's tile grid. A path goes through the 4 neighbours of each tile over
 * tiles whose pass is not 1 (blocked or built on); the role's own tile always counts as free.
 * A path is the list of tiles from the role's tile to the target tile, each packed
 * (tileY << 16) | tileX. Among the shortest paths it keeps to road tiles (pass 2), then to
 * its current heading.
 */
public class Entity {

	private static final int[] DX = { 1, 0, -1, 0 };
	private static final int[] DY = { 0, 1, 0, -1 };

	private final MapManager mm;

	public Entity(MapManager mm) {
		this.mm = mm;
	}

	/**
	 * Finds a path from the role to the map point (x, y) in pixels and gives it to the role
	 * (Role.setPath). Returns null, leaving the role as it was, when no path exists.
	 */
	public int[] request(Role role, int x, int y) {
		int[] path = testRequest(role, x, y);
		if (path != null) {
			role.setPath(path);
		}
		return path;
	}

	/**
	 * The same search as request, without touching the role.
	 */
	public int[] testRequest(Role role, int x, int y) {
		PMap map = mm.map;
		int cols = map.tileXSum, rows = map.tileYSum;
		int sx = (int) role.x / PMap.tileWH, sy = (int) role.y / PMap.tileWH;
		int tx = x / PMap.tileWH, ty = y / PMap.tileWH;
		if (!inside(sx, sy, cols, rows) || !map.getPassable(tx, ty)) {
			return null;
		}
		// Breadth-first distances from the target back to the start.
		int[] dist = new int[cols * rows];
		java.util.Arrays.fill(dist, -1);
		int[] queue = new int[cols * rows];
		int head = 0, tail = 0;
		dist[ty * cols + tx] = 0;
		queue[tail++] = ty * cols + tx;
		int start = sy * cols + sx;
		while (head < tail && dist[start] < 0) {
			int c = queue[head++];
			for (int d = 0; d < 4; d++) {
				int nx = c % cols + DX[d], ny = c / cols + DY[d];
				int n = ny * cols + nx;
				if (inside(nx, ny, cols, rows) && dist[n] < 0 && (n == start || map.pass[ny][nx] != 1)) {
					dist[n] = dist[c] + 1;
					queue[tail++] = n;
				}
			}
		}
		if (dist[start] < 0) {
			return null;
		}
		// Walk down the distances from the start.
		int[] path = new int[dist[start] + 1];
		int cx = sx, cy = sy, heading = -1;
		for (int i = 0; ; i++) {
			path[i] = (cy << 16) | cx;
			if (i == path.length - 1) {
				break;
			}
			int best = -1, bestScore = -1;
			for (int d = 0; d < 4; d++) {
				int nx = cx + DX[d], ny = cy + DY[d];
				if (inside(nx, ny, cols, rows) && dist[ny * cols + nx] == dist[cy * cols + cx] - 1) {
					int score = (map.pass[ny][nx] == 2 ? 2 : 0) + (d == heading ? 1 : 0);
					if (score > bestScore) {
						best = d;
						bestScore = score;
					}
				}
			}
			heading = best;
			cx += DX[best];
			cy += DY[best];
		}
		return path;
	}

	private static boolean inside(int x, int y, int cols, int rows) {
		return x >= 0 && y >= 0 && x < cols && y < rows;
	}
}
