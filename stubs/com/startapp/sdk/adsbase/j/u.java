package com.startapp.sdk.adsbase.j;

import java.util.Arrays;

/**
 * Stand-in for the ad SDK's hidden-string helper. It decodes nothing: the key it returns is the
 * numbers as they stand, listed as text.
 */
public final class u {
	public static String a(int[] numbers) {
		return Arrays.toString(numbers);
	}
}
