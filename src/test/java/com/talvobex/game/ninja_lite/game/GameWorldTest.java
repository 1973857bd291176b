/*
 * Unit tests of GameWorld with no view or thread. Each test builds a world on a 320×480 level with
 * 0 as the second argument and calls update directly. It moves the player, the getEvent banner and
 * an enemy by hand to force landings, pickups, hits and the end of the game. Timed effects are
 * ended by advancing Robolectric's system clock by 8 s.
 */
package com.talvobex.game.ninja_lite.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class GameWorldTest {
	private GameWorld world;

	@Before
	public void setUp() {
		Analytics.init(RuntimeEnvironment.getApplication());
		this.world = new GameWorld(new Level(0, 0, 320, 480), 0);
	}

	private void land() {
		// Stops once getState drops below 3 or after 20 updates, so a world that never lands still
		// returns.
		for(int tick = 0; tick < 20 && this.world.getPlayer().getState() >= 3; tick++) {
			this.world.update();
		}
	}

	/** Puts a banner of the given type on the player, for the next update to pick up. */
	private void pickUp(int type) {
		BannerState banner = this.world.getEvent();
		banner.type = type;
		banner.timer = 10;
		banner.left = this.world.getPlayer().getLeft();
		banner.right = banner.left + 24;
		banner.top = this.world.getPlayer().getTop();
		banner.bottom = banner.top + 24;
		this.world.update();
	}

	private int step() {
		int left = this.world.getPlayer().getLeft();
		this.world.update();
		return this.world.getPlayer().getLeft() - left;
	}

	@Test
	public void playerFallsLandsOnTheFirstPlatformAndRidesIt() {
		int start = this.world.getPlayer().getTop();
		this.world.update();
		assertEquals(start + 7, this.world.getPlayer().getTop());
		land();
		Blade first = this.world.getObstacles().get(0);
		assertEquals(1, this.world.getDistance());
		assertEquals(first.getTop(), this.world.getPlayer().getBottom());
		int top = this.world.getPlayer().getTop();
		for(int tick = 0; tick < 10; tick++) {
			this.world.update();
		}
		// Riding the platform lifts the player 3 per update, 30 over 10 updates, with the player's
		// bottom kept on the platform's top.
		assertEquals(top - 30, this.world.getPlayer().getTop());
		assertEquals(first.getTop(), this.world.getPlayer().getBottom());
		assertEquals(1, this.world.getDistance());
	}

	private void touchEnemy() {
		Enemy enemy = this.world.enemies.get(0);
		enemy.setState(1);
		enemy.left = this.world.getPlayer().getLeft();
		enemy.top = this.world.getPlayer().getTop();
		this.world.update();
	}

	private void touchBand() {
		this.world.getPlayer().landAt(100);
		this.world.update();
	}

	@Test
	public void damageFromTheBandAndEnemiesIsClampedAndEndsTheGame() {
		// Health moves in eighths: the band takes 1/8, and an enemy takes 2/8 and pushes the
		// player 20 pixels left. Two type 5 pickups refill health to 1.0, and seven band hits then
		// leave 1/8. The next enemy clamps it at 0 and sets phase 1, and one more update turns
		// that into phase 2.
		touchBand();
		assertEquals(7 / 8.0F, this.world.getHealthRatio(), 0.0F);
		int left = this.world.getPlayer().getLeft();
		touchEnemy();
		assertEquals(5 / 8.0F, this.world.getHealthRatio(), 0.0F);
		assertEquals(left - 20, this.world.getPlayer().getLeft());
		assertEquals(0, this.world.enemies.get(0).getState());
		pickUp(5);
		pickUp(5);
		assertEquals(1.0F, this.world.getHealthRatio(), 0.0F);
		for(int hit = 0; hit < 7; hit++) {
			touchBand();
		}
		touchEnemy();
		assertEquals(0.0F, this.world.getHealthRatio(), 0.0F);
		assertEquals(1, this.world.phase);
		touchBand();
		assertEquals(0.0F, this.world.getHealthRatio(), 0.0F);
		assertEquals(2, this.world.phase);
	}

	@Test
	public void fallingOffTheBottomEndsTheGame() {
		this.world.getPlayer().landAt(4800);
		this.world.update();
		assertEquals(2, this.world.phase);
	}

	@Test
	public void bonusesActAsApplyBonusSays() {
		// Type 1 starts effect 1 at full ratio, during which the enemy leaves health at 1.0; 8 s
		// later the effect ends and the ratio reads -1.
		pickUp(1);
		assertEquals(1, this.world.getDistance());
		assertEquals(1, this.world.getEffect().getType());
		assertEquals(1.0F, this.world.getEffectRatio(), 0.0F);
		touchEnemy();
		assertEquals(1.0F, this.world.getHealthRatio(), 0.0F);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(8));
		this.world.update();
		assertFalse(this.world.getEffect().isActive());
		assertEquals(-1.0F, this.world.getEffectRatio(), 0.0F);

		pickUp(3);
		assertTrue(this.world.gauge.isActive());

		// Type 6 gives effect 3, which lifts the platforms 9 per update instead of the 3 seen
		// after it ends.
		pickUp(6);
		assertEquals(3, this.world.getEffect().getType());
		Blade first = this.world.getObstacles().get(0);
		int top = first.getTop();
		this.world.update();
		assertEquals(top - 9, first.getTop());
		ShadowSystemClock.advanceBy(Duration.ofSeconds(8));
		this.world.update();
		top = first.getTop();
		this.world.update();
		assertEquals(top - 3, first.getTop());
	}

	/** Runs the world without picking up the banners that it places. */
	private void run(int ticks) {
		for(int tick = 0; tick < ticks; tick++) {
			this.world.update();
			this.world.getEvent().type = 0;
		}
	}

	/** How far the newest platform rises in 10 ticks, which is the scroll per tick in tenths. */
	private int scroll() {
		Blade newest = this.world.getObstacles().get(this.world.getObstacles().size() - 1);
		int top = newest.getTop();
		run(10);
		return top - newest.getTop();
	}

	@Test
	public void effectsEndingRestoreTheScrollWithItsSpeedUps() {
		// Under effect 3, after 600 ticks, the scroll is 9.2 per tick. Ending the effect gives 3.2
		// rather than 3, so the speed-ups gained meanwhile are kept. After 1500 more ticks, the
		// end of a type 1 effect restores 3.4.
		pickUp(6);
		run(600);
		assertEquals(92, scroll());
		ShadowSystemClock.advanceBy(Duration.ofSeconds(8));
		this.world.update();
		assertEquals(32, scroll());
		run(1500);
		pickUp(1);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(8));
		this.world.update();
		assertFalse(this.world.getEffect().isActive());
		assertEquals(34, scroll());
	}

	@Test
	public void tiltMovesThePlayerAgainstTheReadingOutsideTheDeadZone() {
		// Each row is an x reading and the move of one update: -1 gives 0, and past that the move
		// opposes the reading, with 1.5 giving -4 and 6 giving -10.
		float[][] accel = { { -6.0F, 10 }, { -1.0F, 0 }, { 1.5F, -4 }, { 2.5F, -5 }, { 6.0F, -10 } };
		for(float[] reading : accel) {
			this.world.setTiltFromAccel(reading[0]);
			assertEquals("accel " + reading[0], (int) reading[1], step());
		}
		// Offsets scale by about 0.06, with 100 giving -6 and 150 giving -9, but -250 gives 10
		// rather than 15, so the move is capped at 10.
		float[][] offsets = { { -250.0F, 10 }, { 20.0F, 0 }, { 100.0F, -6 }, { 150.0F, -9 } };
		for(float[] offset : offsets) {
			this.world.setTiltFromOffset(offset[0]);
			assertEquals("offset " + offset[0], (int) offset[1], step());
		}
	}
}
