package cn.welnera.oauth2.standard;

import cn.welnera.oauth2.Oauth2Client;
import cn.welnera.oauth2.Oauth2Request;
import cn.welnera.oauth2.http.HttpClient;
import cn.welnera.util.Assert;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Oauth2OtherRequest是OAuth参数请求类.
 */
public class Oauth2OtherRequest extends Oauth2Request<Oauth2OtherResponse> {

    private static final long serialVersionUID = 7484721105190115272L;

    protected String requestUrl;
    protected String accessToken;
    /**
     * A HashMap, so parameter order in the URL is unspecified. Adding an existing key replaces its
     * earlier value.
     */
    protected Map<String, String> param = new HashMap<>();

    /**
     * Instantiates a new o auth 2 other request.
     *
     * @param requestClient the request client
     * @param httpClient    the http client
     */
    public Oauth2OtherRequest(Oauth2Client requestClient, HttpClient httpClient) {
        super(requestClient, httpClient);
    }


    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * Gets the access token.
     *
     * @return the access token
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Sets the access token.
     *
     * @param accessToken the new access token
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Adds the param.
     *
     * @param key   the key
     * @param value the value
     */
    public void addParam(String key, String value) {
        this.param.put(key, value);
    }

    @Override
    protected Oauth2OtherResponse buildResponse(JSONObject body) {
        return new Oauth2OtherResponse(this, body);
    }

    @Override
    protected String buildUrl() {
        StringBuilder builder = new StringBuilder();
        // Assert.isEmpty's return value is appended, so requestUrl is checked only when the URL is
        // built. It must not carry its own query string.
        builder.append(Assert.isEmpty(requestUrl, "请求地址未设置"));
        builder.append("?access_token=").append(this.accessToken);

        // Values are passed through client.encode. Keys and the access token are appended as
        // given.
        for (Map.Entry<String, String> entry : this.param.entrySet()) {
            builder.append("&").append(entry.getKey());
            builder.append("=").append(this.client.encode(entry.getValue()));
        }
        return builder.toString();
    }

}
