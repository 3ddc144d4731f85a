/*
 * Exposes the scope and openid entries of the refresh reply body that the parent response holds.
 */
package cn.welnera.oauth2.weixin.standard;

import cn.welnera.common.MapUtil;
import cn.welnera.oauth2.standard.Oauth2RefreshTokenRequest;
import cn.welnera.oauth2.standard.Oauth2RefreshTokenResponse;

import java.util.Map;

public class WeixinRefreshTokenResponse extends Oauth2RefreshTokenResponse {

	private static final long serialVersionUID = -5780210377627239365L;

	public WeixinRefreshTokenResponse(Oauth2RefreshTokenRequest request, Map<String, Object> body) {
		super(request, body);
	}

	/**
	 * Each getter looks up its key in the inherited body with MapUtil.getString, so the result
	 * reflects whatever the refresh endpoint returned.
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
