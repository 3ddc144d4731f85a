/*
 * Supplies Weixin-specific versions of the authorize builder and the two token requests by
 * overriding the factory methods of Oauth2Client. Each call returns a new object bound to this
 * client, and the token requests also share the inherited httpClient.
 */
package cn.welnera.oauth2.weixin;

import cn.welnera.oauth2.Oauth2Client;
import cn.welnera.oauth2.weixin.standard.WeixinAccessTokenRequest;
import cn.welnera.oauth2.weixin.standard.WeixinAuthorizeBuilder;
import cn.welnera.oauth2.weixin.standard.WeixinRefreshTokenRequest;

public class WeixinOauth2Client extends Oauth2Client {

	public WeixinOauth2Client() {
		super();
	}

	@Override
	public WeixinAuthorizeBuilder authorize() {
		return new WeixinAuthorizeBuilder(this);
	}

	@Override
	public WeixinAccessTokenRequest accessTokenRequest() {
		return new WeixinAccessTokenRequest(this, httpClient);
	}

	@Override
	public WeixinRefreshTokenRequest refreshTokenRequest() {
		return new WeixinRefreshTokenRequest(this, httpClient);
	}

}
