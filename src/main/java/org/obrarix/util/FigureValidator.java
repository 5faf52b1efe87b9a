package org.obrarix.util;

public final class FigureValidator {
	/**
	 * A figure is dot-separated parts such as "hd-180-1", each a two-letter set type, a set id and
	 * colours, with a head part among them.
	 */
	public static boolean figureIsValid(String figure) {
		return figure != null && figure.matches("[a-z]{2}-\\d+(-\\d+)*(\\.[a-z]{2}-\\d+(-\\d+)*)*")
				&& ("." + figure).contains(".hd-");
	}
}
