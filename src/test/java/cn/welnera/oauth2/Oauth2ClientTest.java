/*
 * Integration tests that run the standard and Weixin clients against a local in-memory OAuth2
 * server, started once for the class on a free port. The helpers chain the flow: code() gets an
 * authorization code through a real redirect, token() exchanges it, refresh() renews it, and run()
 * turns a callback-style request into a return value. Tests that only build URLs use port 1, which
 * is never contacted. Each flow test gets its own code, because the server accepts each code only
 * once.
 */
package cn.welnera.oauth2;

import cn.welnera.exception.APIException;
import cn.welnera.oauth2.exception.Oauth2Exception;
import cn.welnera.oauth2.standard.Oauth2AccessTokenRequest;
import cn.welnera.oauth2.standard.Oauth2AccessTokenResponse;
import cn.welnera.oauth2.standard.Oauth2AuthorizeBuilder;
import cn.welnera.oauth2.standard.Oauth2OtherRequest;
import cn.welnera.oauth2.standard.Oauth2OtherResponse;
import cn.welnera.oauth2.standard.Oauth2RefreshTokenRequest;
import cn.welnera.oauth2.standard.Oauth2RefreshTokenResponse;
import cn.welnera.oauth2.weixin.WeixinOauth2Client;
import cn.welnera.oauth2.weixin.standard.WeixinAccessTokenResponse;
import cn.welnera.oauth2.weixin.standard.WeixinRefreshTokenResponse;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import oauth2server.Oauth2Server;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class Oauth2ClientTest {

    private static HttpServer server;
    private static String baseUrl;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the server take a free port, and the port it actually bound is read back to
        // form baseUrl.
        server = Oauth2Server.start(0, "app", "secret");
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /**
     * Sets the id and secret the server was started with, plus the three endpoints on the given
     * base. The method is generic so a Weixin client comes back as its own type.
     */
    private static <C extends Oauth2Client> C configure(C client, String baseUrl) {
        client.setClientId("app");
        client.setClientSecret("secret");
        client.setAuthorizeUrl(baseUrl + "/authorize");
        client.setAccessTokenUrl(baseUrl + "/access_token");
        client.setRefreshTokenUrl(baseUrl + "/refresh_token");
        return client;
    }

    /** Opens the url that authorize().build() made, as the user's browser would, and takes the code from the redirect. */
    private static String code(Oauth2Client client) throws IOException {
        Oauth2AuthorizeBuilder authorize = client.authorize();
        authorize.setScope("snsapi_login");
        authorize.setState("s1");
        authorize.setRedirectUri("http://127.0.0.1/callback");
        HttpURLConnection conn = (HttpURLConnection) new URL(authorize.build()).openConnection();
        conn.setInstanceFollowRedirects(false);
        // A 302 shows the server approved the request and redirected instead of answering with an
        // error.
        assertEquals(302, conn.getResponseCode());
        String location = conn.getHeaderField("Location");
        // The state set above must come back unchanged at the end of the redirect.
        assertTrue(location, location.endsWith("&state=s1"));
        return location.replaceAll(".*[?&]code=([^&]*).*", "$1");
    }

    private static <T extends Oauth2Response<?>> T run(Oauth2Request<T> request) {
        // The AtomicReference is a holder the lambda can capture. It is read right after
        // doRequest, so null comes back if the callback has not run by then.
        AtomicReference<T> response = new AtomicReference<>();
        request.doRequest(response::set);
        return response.get();
    }

    private static Oauth2AccessTokenResponse token(Oauth2Client client, String code) {
        Oauth2AccessTokenRequest request = client.accessTokenRequest();
        request.setCode(code);
        return run(request);
    }

    private static Oauth2RefreshTokenResponse refresh(Oauth2Client client, String refreshToken) {
        Oauth2RefreshTokenRequest request = client.refreshTokenRequest();
        request.setRefreshToken(refreshToken);
        return run(request);
    }

    @Test
    public void standardAuthorizeBuildsEncodedUrl() {
        Oauth2AuthorizeBuilder authorize = configure(new Oauth2Client(), "http://127.0.0.1:1").authorize();
        authorize.setRedirectUri("http://127.0.0.1/callback?from=app");
        authorize.setState("s1");
        // build() refuses to produce a URL until the scope is set, and throws APIException with
        // this message.
        try {
            authorize.build();
            fail("scope is not set");
        } catch (APIException e) {
            assertEquals("应用授权作用域未设置", e.getMessage());
        }
        authorize.setScope("read write");
        // Parameters come in a fixed order with form-encoded values. The space in the scope
        // becomes '+', and the ':', '/', '?' and '=' in the redirect URI are percent-escaped.
        assertEquals("http://127.0.0.1:1/authorize?client_id=app&scope=read+write&state=s1"
                + "&redirect_uri=http%3A%2F%2F127.0.0.1%2Fcallback%3Ffrom%3Dapp&response_type=code", authorize.build());
    }

    @Test
    public void weixinAuthorizeBuildsWechatUrl() {
        Oauth2AuthorizeBuilder authorize = configure(new WeixinOauth2Client(), "http://127.0.0.1:1").authorize();
        authorize.setRedirectUri("http://127.0.0.1/callback");
        authorize.setScope("snsapi_login");
        String url = authorize.build();
        // The Weixin builder sends the id as appid instead of client_id and ends the URL with a
        // fragment.
        assertTrue(url.contains("?appid=app&"));
        assertFalse(url.contains("client_id"));
        assertTrue(url.endsWith("#wechat_redirect"));
    }

    @Test
    public void standardCodeForTokenOnce() throws IOException {
        Oauth2Client client = configure(new Oauth2Client(), baseUrl);
        String code = code(client);
        Oauth2AccessTokenResponse token = token(client, code);
        assertNotNull(token.getAccessToken());
        assertNotNull(token.getRefreshToken());
        // 7200 is the lifetime in seconds that the server puts in every grant.
        assertEquals(Long.valueOf(7200), token.getExpiresIn());
        try {
            // The server removes a code once it is exchanged, so the second exchange is refused
            // with invalid_grant.
            token(client, code);
            fail("a code is used once");
        } catch (Oauth2Exception e) {
            assertEquals("invalid_grant", e.getCode());
        }
    }

    @Test
    public void standardRefresh() throws IOException {
        Oauth2Client client = configure(new Oauth2Client(), baseUrl);
        Oauth2AccessTokenResponse token = token(client, code(client));
        Oauth2RefreshTokenResponse refreshed = refresh(client, token.getRefreshToken());
        assertNotNull(refreshed.getAccessToken());
        // A refresh keeps the same refresh token, but the server issues a new random access token
        // each time.
        assertNotEquals(token.getAccessToken(), refreshed.getAccessToken());
        try {
            // A refresh token the server never issued maps to no scope and is refused.
            refresh(client, "unknown");
            fail("an unknown refresh token");
        } catch (Oauth2Exception e) {
            assertEquals("invalid_grant", e.getCode());
        }
    }

    @Test
    public void otherRequestCallsApiWithToken() throws IOException {
        Oauth2Client client = configure(new Oauth2Client(), baseUrl);
        Oauth2AccessTokenResponse token = token(client, code(client));
        Oauth2OtherRequest request = client.otherRequest();
        request.setRequestUrl(baseUrl + "/userinfo");
        request.setAccessToken(token.getAccessToken());
        request.addParam("lang", "zh_CN");
        Oauth2OtherResponse response = run(request);
        // The openid in the token response and the one from userinfo must name the same user.
        assertEquals(token.getString("openid"), response.getString("openid"));
    }

    @Test
    public void weixinCodeForToken() throws IOException {
        WeixinOauth2Client client = configure(new WeixinOauth2Client(), baseUrl);
        // The cast fails the test unless the Weixin client returns its own response type, which
        // exposes openid and scope.
        WeixinAccessTokenResponse token = (WeixinAccessTokenResponse) token(client, code(client));
        assertNotNull(token.getAccessToken());
        assertNotNull(token.getOpenid());
        // The scope requested in code() is stored with the code and comes back in the token
        // response.
        assertEquals("snsapi_login", token.getScope());
    }

    @Test
    public void weixinRefreshReachesRefreshEndpoint() throws IOException {
        WeixinOauth2Client client = configure(new WeixinOauth2Client(), baseUrl);
        WeixinAccessTokenResponse token = (WeixinAccessTokenResponse) token(client, code(client));
        WeixinRefreshTokenResponse refreshed = (WeixinRefreshTokenResponse) refresh(client, token.getRefreshToken());
        assertEquals(token.getOpenid(), refreshed.getOpenid());
        assertNotEquals(token.getAccessToken(), refreshed.getAccessToken());
    }

    @Test
    public void closedPortGivesOauth2ExceptionCausedByIOException() throws IOException {
        int port;
        // Binding port 0 and then closing the socket gives a port that nothing listens on for the
        // request below.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        try {
            token(configure(new Oauth2Client(), "http://127.0.0.1:" + port), "code");
            fail("nothing listens on the port");
        } catch (Oauth2Exception e) {
            // A refused connection reaches the caller as an Oauth2Exception that wraps the
            // IOException, not as a bare IOException.
            assertTrue(e.getCause() instanceof IOException);
        }
    }

}
