/*
 * Matches a string case-insensitively against several candidates; a null string never matches.
 */
package cn.welnera.common;

public class StringUtil {

	/**
	 * 忽略大小写，是否等于其中任一值 .
	 */
	public static boolean equalsAnyIgnoreCase(String str, String... values) {
		if (str == null) {
			return false;
		}
		for (String value : values) {
			if (str.equalsIgnoreCase(value)) {
				return true;
			}
		}
		return false;
	}

}
