/*
 * Unchecked exception that carries a string error code beside its message. Integer codes are
 * stored as their decimal text, so 40029 becomes "40029".
 */
package cn.welnera.exception;

/**
 * 接口异常，带错误码 .
 */
public class APIException extends RuntimeException {

	private static final long serialVersionUID = -1428325307383476422L;

	/**
	 * 错误码 .
	 */
	private final String code;

	public APIException(String code, String message) {
		super(message);
		this.code = code;
	}

	public APIException(String code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public APIException(int code, String message) {
		this(String.valueOf(code), message);
	}

	public APIException(int code, String message, Throwable cause) {
		this(String.valueOf(code), message, cause);
	}

	/**
	 * For any other kind of cause the code stays null.
	 */
	public APIException(Throwable cause) {
		super(cause);
		// 包装的接口异常保留其错误码
		this.code = cause instanceof APIException ? ((APIException) cause).getCode() : null;
	}

	public String getCode() {
		return code;
	}

}
