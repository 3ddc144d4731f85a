package cn.welnera.oauth2.standard;

import cn.welnera.oauth2.Oauth2Client;
import cn.welnera.oauth2.Oauth2Request;
import cn.welnera.oauth2.http.HttpClient;

import com.alibaba.fastjson.JSONObject;

/**
 * Exchanges an authorization code for tokens. Code and redirect URI must be set before doRequest,
 * because buildUrl reads the fields only when the request runs.
 */
public class Oauth2AccessTokenRequest extends Oauth2Request<Oauth2AccessTokenResponse> {

    private static final long serialVersionUID = -8905028989084299516L;

    protected String redirectUri;

    /**
     * Defaults to the authorization code grant, so callers usually set only code and redirectUri.
     */
    protected String grantType = "authorization_code";

    protected String code;

    /**
     * Instantiates a new o auth 2 access token request.
     *
     * @param requestClient the request client
     * @param httpClient    the http client
     */
    public Oauth2AccessTokenRequest(Oauth2Client requestClient, HttpClient httpClient) {
        super(requestClient, httpClient);
    }

    /**
     * Gets the code.
     *
     * @return the code
     */
    public String getCode() {
        return code;
    }

    /**
     * Sets the code.
     *
     * @param code the new code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Gets the grant type.
     *
     * @return the grant type
     */
    public String getGrantType() {
        return grantType;
    }

    /**
     * Sets the grant type.
     *
     * @param grantType the new grant type
     */
    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    /**
     * Gets the redirect uri.
     *
     * @return the redirect uri
     */
    public String getRedirectUri() {
        return redirectUri;
    }

    /**
     * Sets the redirect uri.
     *
     * @param redirectUri the new redirect uri
     */
    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    @Override
    protected String buildUrl() {
        StringBuilder builder = new StringBuilder();
        // The token URL must not already have a query string, since "?" is appended directly.
        // Result:
        // <tokenUrl>?client_id=..&client_secret=..&code=..&grant_type=authorization_code&redirect_uri=..
        builder.append(this.client.getAccessTokenUrl());
        builder.append("?client_id=").append(this.client.getClientId());
        builder.append("&client_secret=").append(this.client.getClientSecret());
        builder.append("&code=").append(this.client.encode(this.code));
        builder.append("&grant_type=").append(this.client.encode(this.grantType));
        // This value must match the redirect URI used when building the authorize link.
        builder.append("&redirect_uri=").append(this.client.encode(this.redirectUri));
        return builder.toString();
    }

    @Override
    protected Oauth2AccessTokenResponse buildResponse(JSONObject body) {
        return new Oauth2AccessTokenResponse(this, body);
    }
}
