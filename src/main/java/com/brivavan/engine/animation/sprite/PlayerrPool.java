/*
 * Keeps a growable set of Playerr for one file path, handing out idle players instead of building
 * new ones each time. getPlayer first reuses a created idle slot, then fills an empty slot, and
 * doubles the arrays only when every slot holds a busy player. cyclePlayer resets a player and
 * marks its slot idle, and clear releases every player's share of the group.
 */
package com.brivavan.engine.animation.sprite;

import com.badlogic.gdx.Gdx;

public class PlayerrPool {

    private int pool;
    private Playerr[] players;
    private boolean[] used;
    private String path;

    public PlayerrPool(int pool, String path) {

        this.pool = pool;
        players = new Playerr[pool];
        used = new boolean[pool];
        this.path = path;
    }

    /**
     * Slots are matched with equals; a player that is not in this pool is left untouched and not
     * reset.
     */
    public void cyclePlayer(Playerr player) {
        for (int i = 0; i < players.length; i++) {
            if (player.equals(players[i])) {
                player.reset();
                used[i] = false;
                Gdx.app.debug("cat-engine", "recycle player " + i);
                return;
            }
        }
    }

    public Playerr getPlayer() {
        for (int i = 0; i < players.length; i++) {// 如果已经有空的，直接返回
            if (players[i] != null && !used[i]) {
                used[i] = true;
                Gdx.app.debug("cat-engine", "use player " + i);
                return players[i];
            }
        }
        // 没有找到空的pool，新建一个Player
        for (int i = 0; i < players.length; i++) {
            if (players[i] == null) {
                players[i] = new Playerr(path);
                players[i].setPool(this);
                used[i] = true;
                Gdx.app.debug("cat-engine", "new player " + i);
                return players[i];
            }
        }
        // Doubling keeps the old players at the same indexes. A full pool of 4 becomes 8, with
        // players 0 to 3 copied and the new one placed at index 4.
        pool <<= 1;
        Gdx.app.debug("cat-engine", "resize pool with " + pool);
        Playerr[] newPlayers = new Playerr[pool];
        boolean[] newUsed = new boolean[pool];
        for (int i = 0; i < players.length; i++) {
            newPlayers[i] = players[i];
            newUsed[i] = used[i];
        }
        // first slot past the copied players
        int i = pool / 2;
        newPlayers[i] = new Playerr(path);
        newPlayers[i].setPool(this);
        newUsed[i] = true;
        players = newPlayers;
        used = newUsed;
        return players[i];
    }

    /**
     * Detaching the pool before clear lets each player drop its share of the loaded group; the
     * pool cannot be used again after this, since its arrays are null.
     */
    public void clear() {
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null) {
                players[i].setPool(null);
                players[i].clear();
                players[i] = null;
            }
        }
        players = null;
        used = null;
    }

}
