package org.obrarix.util;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Game util class
 * 
 */
public class GameUtil {

	private static final Random random = new SecureRandom();

	/**
	 * Convertion from seconds to room pulses for timers etc.
	 * 
	 * @param seconds
	 * @return
	 */
	public static final int secondsToRoomPulses(int seconds) {
		// One pulse is 470 ms and the division truncates: 10 seconds gives 10000 / 470 = 21
		// pulses.
		return (seconds * 1000) / 470;
	}

	/**
	 * Returns a random element inside the array which is passed to this method.
	 * 
	 * @param items
	 * @return
	 */
	public static <T> T getRandomElement(T[] items) {
		// An empty array makes nextInt throw IllegalArgumentException.
		return items[random.nextInt(items.length)];
	}

	/**
	 * Returns a random integer from min up to min + max (inclusive).
	 * 
	 * @param min
	 * @param max
	 * @return
	 */
	public static int getRandomInt(int min, int max) {
		// Range is min to min + max, not min to max: (5, 10) yields 5 to 15; a negative max
		// throws.
		return min + random.nextInt(max + 1);
	}
}
