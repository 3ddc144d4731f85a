/*
 * Builds the query URL for a token refresh call and wraps the JSON reply. The inherited doRequest
 * calls buildUrl, sends the URL through the HttpClient, rejects any reply whose error field is set
 * to something other than ok or success, and then passes the parsed object to buildResponse. Set
 * refreshToken, and grantType if needed, before calling doRequest, because buildUrl reads these
 * fields at call time.
 */
package cn.welnera.oauth2.standard;

import cn.welnera.oauth2.Oauth2Client;
import cn.welnera.oauth2.Oauth2Request;
import cn.welnera.oauth2.http.HttpClient;

import com.alibaba.fastjson.JSONObject;

public class Oauth2RefreshTokenRequest extends Oauth2Request<Oauth2RefreshTokenResponse> {

    private static final long serialVersionUID = -7503676500993496642L;

    protected String refreshToken;

    protected String grantType = "refresh_token";

    public Oauth2RefreshTokenRequest(Oauth2Client requestClient, HttpClient httpClient) {
        super(requestClient, httpClient);
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getGrantType() {
        return grantType;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    @Override
    protected String buildUrl() {
        StringBuilder builder = new StringBuilder();
        // Only grant_type and refresh_token go through client.encode; client_id and client_secret
        // are appended exactly as the client returns them.
        builder.append(this.client.getRefreshTokenUrl());
        builder.append("?client_id=").append(this.client.getClientId());
        builder.append("&client_secret=").append(this.client.getClientSecret());
        builder.append("&grant_type=").append(this.client.encode(this.grantType));
        builder.append("&refresh_token=").append(this.client.encode(this.refreshToken));
        return builder.toString();
    }

    @Override
    protected Oauth2RefreshTokenResponse buildResponse(JSONObject body) {
        return new Oauth2RefreshTokenResponse(this, body);
    }

}
