package cn.welnera.oauth2.exception;

import cn.welnera.exception.APIException;

/**
 * The Class Oauth2Exception.
 */
public class Oauth2Exception extends APIException {
    private static final long serialVersionUID = 3674436973909541148L;

    /**
     * Instantiates a new o auth 2 exception.
     *
     * @param cause the cause
     */
    public Oauth2Exception(APIException cause) {
        // When the argument's static type is APIException this overload wins over the Throwable
        // one; other causes fall through to the Throwable constructor.
        super(cause);
    }

    /**
     * Instantiates a new o auth 2 exception.
     *
     * @param code    the code
     * @param message the message
     * @param cause   the cause
     */
    public Oauth2Exception(int code, String message, Throwable cause) {
        super(code, message, cause);
    }

    /**
     * Instantiates a new o auth 2 exception.
     *
     * @param code    the code
     * @param message the message
     */
    public Oauth2Exception(int code, String message) {
        super(code, message);
    }

    /**
     * Instantiates a new o auth 2 exception.
     *
     * @param code    the code
     * @param message the message
     * @param cause   the cause
     */
    public Oauth2Exception(String code, String message, Throwable cause) {
        // Codes may be strings, as used for OAuth error values, or ints; both forms pass the
        // message alongside.
        super(code, message, cause);
    }

    /**
     * Instantiates a new o auth 2 exception.
     *
     * @param code    the code
     * @param message the message
     */
    public Oauth2Exception(String code, String message) {
        super(code, message);
    }

    /**
     * Instantiates a new o auth 2 exception.
     *
     * @param cause the cause
     */
    public Oauth2Exception(Throwable cause) {
        super(cause);
    }
}
