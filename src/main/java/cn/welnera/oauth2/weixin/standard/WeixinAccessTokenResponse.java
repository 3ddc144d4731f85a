/*
 * Exposes the scope and openid entries of the token reply body that the parent response holds.
 */
package cn.welnera.oauth2.weixin.standard;

import cn.welnera.common.MapUtil;
import cn.welnera.oauth2.standard.Oauth2AccessTokenRequest;
import cn.welnera.oauth2.standard.Oauth2AccessTokenResponse;

import java.util.Map;

public class WeixinAccessTokenResponse extends Oauth2AccessTokenResponse {

	private static final long serialVersionUID = 8279248968859474666L;

	public WeixinAccessTokenResponse(Oauth2AccessTokenRequest request, Map<String, Object> body) {
		super(request, body);
	}

	/**
	 * Each getter looks up its key in the inherited body with MapUtil.getString, so the result
	 * reflects whatever the token endpoint returned.
	 */
	public String getScope() {
		// scope：表示用户授权确认本次请求的获取信息权限
		return MapUtil.getString(body, "scope");
	}
	
	public String getOpenid() {
		// openid是此网站上唯一对应用户身份的标识
		return MapUtil.getString(body, "openid");
	}

}
