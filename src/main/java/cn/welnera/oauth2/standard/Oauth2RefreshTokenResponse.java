/*
 * Exposes the token fields of a refresh reply. The body is the parsed JSON object that
 * Oauth2RefreshTokenRequest.buildResponse passes in, and each getter reads one fixed key through
 * MapUtil.
 */
package cn.welnera.oauth2.standard;

import cn.welnera.common.MapUtil;
import cn.welnera.oauth2.Oauth2Response;

import java.util.Map;

public class Oauth2RefreshTokenResponse extends Oauth2Response<Oauth2RefreshTokenRequest> {

    private static final long serialVersionUID = 1848324558001100592L;

    /**
     * 创建处理 .
     *
     * @param request the request
     * @param body    the body
     */
    public Oauth2RefreshTokenResponse(Oauth2RefreshTokenRequest request, Map<String, Object> body) {
        super(request, body);
    }

    /**
     * Reads expires_in by key as a Long, the same key the access-token response uses.
     */
    public Long getExpiresIn() {
        return MapUtil.getLong(body, "expires_in");
    }

    public String getAccessToken() {
        return MapUtil.getString(body, "access_token");
    }

    public String getRefreshToken() {
        return MapUtil.getString(body, "refresh_token");
    }

}
