package com.brivavan.littlesoldiers.def;

/**
 * One row of a level's wave table: sum enemies of enemyId leave entrance at delay + 1 + divide * j
 * ticks into wave, with hpPercent times their hp; money != 0 drops a pickup worth that much.
 */
public class LevelWaveBean {
	public int wave;
	public int enemyId;
	public int sum;
	public int divide;
	public float hpPercent;
	public int entrance;
	public int delay;
	public int money;
}
