package cn.welnera.oauth2;

import cn.welnera.exception.APIException;
import cn.welnera.oauth2.standard.Oauth2AuthorizeBuilder;
import cn.welnera.oauth2.weixin.WeixinOauth2Client;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class Oauth2ClientTest {

    private static <C extends Oauth2Client> C configure(C client, String baseUrl) {
        client.setClientId("app");
        client.setClientSecret("secret");
        client.setAuthorizeUrl(baseUrl + "/authorize");
        client.setAccessTokenUrl(baseUrl + "/access_token");
        client.setRefreshTokenUrl(baseUrl + "/refresh_token");
        return client;
    }

    @Test
    public void standardAuthorizeBuildsEncodedUrl() {
        Oauth2AuthorizeBuilder authorize = configure(new Oauth2Client(), "http://127.0.0.1:1").authorize();
        authorize.setRedirectUri("http://127.0.0.1/callback?from=app");
        authorize.setState("s1");
        try {
            authorize.build();
            fail("scope is not set");
        } catch (APIException e) {
            assertEquals("应用授权作用域未设置", e.getMessage());
        }
        authorize.setScope("read write");
        assertEquals("http://127.0.0.1:1/authorize?client_id=app&scope=read+write&state=s1"
                + "&redirect_uri=http%3A%2F%2F127.0.0.1%2Fcallback%3Ffrom%3Dapp&response_type=code", authorize.build());
    }

    @Test
    public void weixinAuthorizeBuildsWechatUrl() {
        Oauth2AuthorizeBuilder authorize = configure(new WeixinOauth2Client(), "http://127.0.0.1:1").authorize();
        authorize.setRedirectUri("http://127.0.0.1/callback");
        authorize.setScope("snsapi_login");
        String url = authorize.build();
        assertTrue(url.contains("?appid=app&"));
        assertFalse(url.contains("client_id"));
        assertTrue(url.endsWith("#wechat_redirect"));
    }

}
