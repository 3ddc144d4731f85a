/*
 * Produces the Weixin authorization URL. It first checks that the required settings are present,
 * then joins them into a query string that ends with the #wechat_redirect fragment.
 */
package cn.welnera.oauth2.weixin.standard;

import cn.welnera.oauth2.Oauth2Client;
import cn.welnera.oauth2.standard.Oauth2AuthorizeBuilder;
import cn.welnera.util.Assert;

public class WeixinAuthorizeBuilder extends Oauth2AuthorizeBuilder {

	private static final long serialVersionUID = 2261079116660438625L;

	public WeixinAuthorizeBuilder(Oauth2Client client) {
		super(client);
	}

	@Override
	public String build() {
		// If a value is null or empty, each check throws APIException with code NULL and the given
		// message. A missing setting therefore stops build before any URL is made. Only these six
		// values are checked, and state is not among them.
		Assert.isEmpty(scope, "应用授权作用域未设置");
		Assert.isEmpty(redirectUri, "回调地址未设置");
		Assert.isEmpty(responseType, "返回类型未设置");
		Assert.isEmpty(client.getClientId(), "APPID未设置");
		Assert.isEmpty(client.getClientSecret(), "APPKEY未设置");
		Assert.isEmpty(client.getAuthorizeUrl(), "授权地址未设置");

		StringBuilder builder = new StringBuilder();
		// 授权地址
		builder.append(client.getAuthorizeUrl());
		builder.append("?appid=").append(client.getClientId());
		builder.append("&scope=").append(client.encode(scope));
		builder.append("&state=").append(client.encode(state));
		builder.append("&redirect_uri=").append(client.encode(redirectUri));
		builder.append("&response_type=").append(client.encode(responseType));
		builder.append("#wechat_redirect");
		return builder.toString();
	}

}
