/*
 * Reads map values as strings or numbers, where a number may be stored as a Number or as its text.
 * A missing key or a null value gives null.
 */
package cn.welnera.common;

import java.math.BigDecimal;
import java.util.Map;

public class MapUtil {

	public static String getString(Map<String, ?> map, String key) {
		Object value = map.get(key);
		return value == null ? null : value.toString();
	}

	public static Long getLong(Map<String, ?> map, String key) {
		Number value = getNumber(map, key);
		return value == null ? null : value.longValue();
	}

	public static Integer getInteger(Map<String, ?> map, String key) {
		Number value = getNumber(map, key);
		return value == null ? null : value.intValue();
	}

	public static Float getFloat(Map<String, ?> map, String key) {
		Number value = getNumber(map, key);
		return value == null ? null : value.floatValue();
	}

	/**
	 * 数字原样返回，数字字符串转换为数字 .
	 */
	private static Number getNumber(Map<String, ?> map, String key) {
		Object value = map.get(key);
		// A null value casts to a null Number. Non-numbers go through toString, so "7200" becomes
		// BigDecimal 7200, and non-numeric text throws NumberFormatException.
		if (value == null || value instanceof Number) {
			return (Number) value;
		}
		return new BigDecimal(value.toString());
	}

}
