package org.obrarix.util;

import java.security.SecureRandom;
import java.util.Random;

public final class RandomUtil {
	private static final Random random = new SecureRandom();
	
	/**
	 * Both ends are included: getInt(1, 6) rolls a dice.
	 */
	public static int getInt(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}
}
