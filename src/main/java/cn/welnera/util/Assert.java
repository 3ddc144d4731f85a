/*
 * Guard helpers that return their argument when it passes and otherwise throw APIException. The
 * two-argument forms use the error code NULL.
 */
package cn.welnera.util;

import cn.welnera.exception.APIException;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class Assert {

	public static <T> T isEmpty(T obj, String message) {
		return isEmpty(obj, "NULL", message);
	}

	/**
	 * Rejects null, an empty Map, a zero-length array, an empty Collection or a zero-length
	 * CharSequence. For example, a string holding one space has length 1 and passes.
	 */
	public static <T> T isEmpty(T obj, String code, String message) {
		if (obj == null) {
			throw new APIException(code, message);
		}

		// Map
		if (obj instanceof Map && ((Map<?, ?>) obj).isEmpty()) {
			throw new APIException(code, message);
		}
		// 数组
		if (obj.getClass().isArray() && Array.getLength(obj) == 0) {
			throw new APIException(code, message);
		}
		if (obj instanceof Collection && ((Collection<?>) obj).isEmpty()) {
			throw new APIException(code, message);
		}
		// CharSequence
		if (obj instanceof CharSequence && ((CharSequence) obj).length() == 0) {
			throw new APIException(code, message);
		}
		return obj;
	}

	public static <T> T isNull(T obj, String message) {
		return isNull(obj, "NULL", message);
	}

	/**
	 * Only null is rejected here, so an empty string or empty collection passes.
	 */
	public static <T> T isNull(T obj, String code, String message) {
		if (obj == null) {
			throw new APIException(code, message);
		}
		return obj;
	}

}
