package me.vallero.mu.utilities;

import java.util.regex.Pattern;

public class MathUtil {
	private static final Pattern UUID = Pattern.compile("\\p{XDigit}{8}(-\\p{XDigit}{4}){3}-\\p{XDigit}{12}");
	
	/**
	 * Checks if string is a UUID in its usual 8-4-4-4-12 hexadecimal form.
	 */
	public static boolean isUUID(String input) {
		// matches() needs the whole input to fit, so a UUID inside other text fails.
		return UUID.matcher(input).matches();
	}
}
