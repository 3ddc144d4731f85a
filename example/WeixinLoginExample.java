/*
 * Runs the authorization-code flow end to end against the server at BASE_URL. It builds the
 * authorize URL and opens it itself to read the code from the redirect. It then exchanges the code
 * for tokens, refreshes them, and calls /userinfo with the newest access token. The callbacks
 * store results in one-element arrays, because a lambda may only capture effectively final locals.
 * Each step reads what the step before it stored, so the order of the steps cannot change.
 */
import cn.welnera.oauth2.standard.Oauth2AccessTokenRequest;
import cn.welnera.oauth2.standard.Oauth2AuthorizeBuilder;
import cn.welnera.oauth2.standard.Oauth2OtherRequest;
import cn.welnera.oauth2.standard.Oauth2RefreshTokenRequest;
import cn.welnera.oauth2.weixin.WeixinOauth2Client;
import cn.welnera.oauth2.weixin.standard.WeixinAccessTokenResponse;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 示例：以WeixinOauth2Client登录 .
 * <p>
 * java -cp "target/classes:target/dependency/*" example/WeixinLoginExample.java BASE_URL APPID SECRET
 */
public class WeixinLoginExample {

	public static void main(String[] args) throws Exception {
		String baseUrl = args[0];
		WeixinOauth2Client client = new WeixinOauth2Client();
		client.setClientId(args[1]);
		client.setClientSecret(args[2]);
		client.setAuthorizeUrl(baseUrl + "/authorize");
		client.setAccessTokenUrl(baseUrl + "/access_token");
		client.setRefreshTokenUrl(baseUrl + "/refresh_token");

		// 第一步：授权链接
		Oauth2AuthorizeBuilder authorize = client.authorize();
		authorize.setScope("snsapi_login");
		authorize.setState("example");
		authorize.setRedirectUri("http://127.0.0.1/callback");
		String url = authorize.build();
		System.out.println("authorize url: " + url);

		// 用户浏览器打开授权链接，从回调地址取CODE
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// With redirects off, the response is the redirect itself, and its Location header carries
		// the code and state.
		conn.setInstanceFollowRedirects(false);
		String location = conn.getHeaderField("Location");
		System.out.println("redirect (" + conn.getResponseCode() + "): " + location);
		String code = location.replaceAll(".*[?&]code=([^&]*).*", "$1");

		// 第二步：以CODE获取令牌
		Oauth2AccessTokenRequest tokenRequest = client.accessTokenRequest();
		tokenRequest.setCode(code);
		String[] refreshToken = new String[1];
		String[] accessToken = new String[1];
		tokenRequest.doRequest(resp -> {
			WeixinAccessTokenResponse token = (WeixinAccessTokenResponse) resp;
			System.out.println("openid: " + token.getOpenid() + ", scope: " + token.getScope());
			System.out.println("access token: " + token.getAccessToken() + ", expires_in: " + token.getExpiresIn());
			refreshToken[0] = token.getRefreshToken();
			accessToken[0] = token.getAccessToken();
		});

		// 刷新令牌
		Oauth2RefreshTokenRequest refreshRequest = client.refreshTokenRequest();
		refreshRequest.setRefreshToken(refreshToken[0]);
		refreshRequest.doRequest(token -> {
			System.out.println("refreshed access token: " + token.getAccessToken());
			// Replaces the first access token, so the userinfo call below sends the refreshed one.
			accessToken[0] = token.getAccessToken();
		});

		// 以令牌调用接口
		Oauth2OtherRequest userinfo = client.otherRequest();
		userinfo.setRequestUrl(baseUrl + "/userinfo");
		userinfo.setAccessToken(accessToken[0]);
		userinfo.doRequest(resp -> System.out.println("userinfo openid: " + resp.getString("openid")));
	}

}
