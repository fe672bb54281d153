package c.d.a.a.a;

import java.util.List;

/**
 * Stand-in for the ad SDK's string helper: j joins the strings into one value, comma-separated.
 */
public final class e {
	public static String j(List<String> strings) {
		return String.join(",", strings);
	}
}
