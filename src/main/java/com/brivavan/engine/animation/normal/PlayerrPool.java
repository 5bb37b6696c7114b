/*
 * Lends out Playerr instances for one animation path so they can be reused instead of rebuilt.
 * used[a] marks slot a as checked out. getPlayer first reuses a free player, then fills an empty
 * slot, and finally doubles both arrays. cyclePlayer resets a player and returns it to the pool,
 * and clear releases all of them.
 */
package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.Gdx;

public class PlayerrPool {

	private String path;

	private int pool;

	private Playerr[] players;

	private boolean[] used;

	public PlayerrPool(int pool, String path) {
		this.pool = pool;
		players = new Playerr[pool];
		used = new boolean[pool];
		this.path = path;

	}

	/**
	 * Finds the slot by equals; a player not in this pool is ignored.
	 */
	public void cyclePlayer(Playerr player) {
		for (int a = 0; a < players.length; a++) {
			if (player.equals(players[a])) {
				player.reset();
				used[a] = false;
				Gdx.app.debug("cat-engine","recycle player " + a);
				return;
			}
		}
	}

	public Playerr getPlayer() {
		for (int a = 0; a < players.length; a++) {
			if (players[a] != null && !used[a]) {
				used[a] = true;
				Gdx.app.debug("cat-engine","use player " + a);
				return players[a];
			}
		}

		//found a blank place
		for (int a = 0; a < players.length; a++) {
			if (players[a] == null) {
				players[a] = new Playerr(path);
				players[a].setPool(this);
				used[a] = true;
				Gdx.app.debug("cat-engine","new player " + a);
				return players[a];
			}
		}

		// When every slot is taken, the arrays double in size. For example, 4 full slots grow to
		// 8, and the new player goes in slot 4, the first slot of the new half.
		pool <<= 1;
		Gdx.app.debug("cat-engine","resize pool with " + pool);
		Playerr[] newPlayers = new Playerr[pool];
		boolean[] newUsed = new boolean[pool];
		for (int a = 0; a < players.length; a++) {
			newPlayers[a] = players[a];
			newUsed[a] = used[a];
		}
		players = newPlayers;
		used = newUsed;
		// first slot of the newly added half
		int index = players.length / 2;
		players[index] = new Playerr(path);
		players[index].setPool(this);
		used[index] = true;
		return players[index];
	}

	public void clear() {
		for (int a = 0; a < players.length; a++) {
			if (players[a] != null) {
				// Unlinks the pool before releasing each player's share of the group. Afterwards
				// the arrays are null, so this pool cannot be used again.
				players[a].setPool(null);
				players[a].clear();
				players[a] = null;
			}
		}
		players = null;
		used = null;
	}

}
