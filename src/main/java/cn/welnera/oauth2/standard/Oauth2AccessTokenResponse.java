package cn.welnera.oauth2.standard;

import cn.welnera.common.MapUtil;
import cn.welnera.oauth2.Oauth2Response;

import java.util.Map;

/**
 * The Class Oauth2AccessTokenResponse.
 */
public class Oauth2AccessTokenResponse extends Oauth2Response<Oauth2AccessTokenRequest> {

    private static final long serialVersionUID = -2318318319807563643L;

    /**
     * Instantiates a new o auth 2 access token response.
     *
     * @param request the request
     * @param body    the body
     */
    public Oauth2AccessTokenResponse(Oauth2AccessTokenRequest request, Map<String, Object> body) {
        super(request, body);
    }

    /**
     * Read as Long from "expires_in". Each getter reads the body on every call instead of caching.
     */
    public Long getExpiresIn() {
        return MapUtil.getLong(body, "expires_in");
    }

    /**
     * The token value is kept only in the body map and is not logged.
     */
    public String getAccessToken() {
        return MapUtil.getString(body, "access_token");
    }

    public String getRefreshToken() {
        return MapUtil.getString(body, "refresh_token");
    }

}
