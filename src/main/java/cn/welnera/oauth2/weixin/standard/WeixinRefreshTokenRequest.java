/*
 * Builds the Weixin refresh-token URL from the client's refresh endpoint and appid, plus the
 * request's grant type and refresh token. It wraps the parsed JSON reply in a
 * WeixinRefreshTokenResponse.
 */
package cn.welnera.oauth2.weixin.standard;

import cn.welnera.oauth2.Oauth2Client;
import cn.welnera.oauth2.http.HttpClient;
import cn.welnera.oauth2.standard.Oauth2RefreshTokenRequest;

import com.alibaba.fastjson.JSONObject;

public class WeixinRefreshTokenRequest extends Oauth2RefreshTokenRequest {

	private static final long serialVersionUID = -7503676500993496642L;

	public WeixinRefreshTokenRequest(Oauth2Client requestClient, HttpClient httpClient) {
		super(requestClient, httpClient);
	}
	
	@Override
	protected String buildUrl() {
		StringBuilder builder = new StringBuilder();
		builder.append(client.getRefreshTokenUrl());
		// No secret is added to this URL. The appid is appended as-is, while grant_type and
		// refresh_token go through client.encode.
		builder.append("?appid=").append(client.getClientId());
		builder.append("&grant_type=").append(client.encode(grantType));
		builder.append("&refresh_token=").append(client.encode(refreshToken));
		return builder.toString();
	}

	@Override
	protected WeixinRefreshTokenResponse buildResponse(JSONObject body) {
		return new WeixinRefreshTokenResponse(this, body);
	}

}
