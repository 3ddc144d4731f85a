/*
 * Builds the Weixin URL that trades an authorization code for a token, using the client's settings
 * plus the request's code and grant type. It wraps the parsed JSON reply in a
 * WeixinAccessTokenResponse.
 */
package cn.welnera.oauth2.weixin.standard;

import cn.welnera.oauth2.Oauth2Client;
import cn.welnera.oauth2.http.HttpClient;
import cn.welnera.oauth2.standard.Oauth2AccessTokenRequest;

import com.alibaba.fastjson.JSONObject;

public class WeixinAccessTokenRequest extends Oauth2AccessTokenRequest {

	private static final long serialVersionUID = -8905028989084299516L;

	public WeixinAccessTokenRequest(Oauth2Client requestClient, HttpClient httpClient) {
		super(requestClient, httpClient);
	}

	@Override
	protected String buildUrl() {
		StringBuilder builder = new StringBuilder();
		builder.append(client.getAccessTokenUrl());
		builder.append("?appid=").append(client.getClientId());
		builder.append("&secret=").append(client.getClientSecret());
		// Only code and grant_type go through client.encode; the appid and secret are appended
		// exactly as the client returns them.
		builder.append("&code=").append(client.encode(code));
		builder.append("&grant_type=").append(client.encode(grantType));
		return builder.toString();
	}

	@Override
	protected WeixinAccessTokenResponse buildResponse(JSONObject body) {
		return new WeixinAccessTokenResponse(this, body);
	}

}
