/*
 * Holds the client id, the secret and the three endpoint URLs, and hands out new builder and
 * request objects, each built with this client. The three request kinds also receive the current
 * httpClient value when they are created. Because that field is protected, a subclass that
 * replaces it changes only the requests created afterwards. The authorize builder receives no HTTP
 * client at all, since it only composes a URL. encode is the shared helper for URL parameter
 * values.
 */
package cn.welnera.oauth2;

import cn.welnera.oauth2.exception.Oauth2Exception;
import cn.welnera.oauth2.http.DefaultHttpClient;
import cn.welnera.oauth2.http.HttpClient;
import cn.welnera.oauth2.standard.Oauth2AccessTokenRequest;
import cn.welnera.oauth2.standard.Oauth2AuthorizeBuilder;
import cn.welnera.oauth2.standard.Oauth2OtherRequest;
import cn.welnera.oauth2.standard.Oauth2RefreshTokenRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 标准Oauth2认证服务客户端配置 .
 */
public class Oauth2Client {

    /**
     * 请求方法类型，交给本客户端创建的请求 .
     */
    protected HttpClient httpClient = new DefaultHttpClient();

    /**
     * 申请到的应用ID .
     */
    private String clientId;

    /**
     * 申请到的应用密钥 .
     */
    private String clientSecret;

    /**
     * 授权地址 .
     */
    private String authorizeUrl;

    /**
     * 获取令牌地址 .
     */
    private String accessTokenUrl;

    /**
     * 刷新令牌地址 .
     */
    private String refreshTokenUrl;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getAuthorizeUrl() {
        return authorizeUrl;
    }

    public void setAuthorizeUrl(String authorizeUrl) {
        this.authorizeUrl = authorizeUrl;
    }

    public String getAccessTokenUrl() {
        return accessTokenUrl;
    }

    public void setAccessTokenUrl(String accessTokenUrl) {
        this.accessTokenUrl = accessTokenUrl;
    }

    public String getRefreshTokenUrl() {
        return refreshTokenUrl;
    }

    public void setRefreshTokenUrl(String refreshTokenUrl) {
        this.refreshTokenUrl = refreshTokenUrl;
    }

    /**
     * 按UTF-8进行URL编码，null编码为空串.
     *
     * @param value the value
     * @return the string
     */
    public String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every JVM must support UTF-8, so this branch exists only to turn the checked
            // exception into the library's unchecked one.
            throw new Oauth2Exception(e);
        }
    }

    /**
     * 拼装授权链接.
     *
     * @return the o auth 2 authorize builder
     */
    public Oauth2AuthorizeBuilder authorize() {
        return new Oauth2AuthorizeBuilder(this);
    }

    /**
     * 以CODE获取令牌的请求.
     *
     * @return the o auth 2 access token request
     */
    public Oauth2AccessTokenRequest accessTokenRequest() {
        return new Oauth2AccessTokenRequest(this, httpClient);
    }

    /**
     * 刷新令牌的请求.
     *
     * @return the o auth 2 refresh token request
     */
    public Oauth2RefreshTokenRequest refreshTokenRequest() {
        return new Oauth2RefreshTokenRequest(this, httpClient);
    }

    /**
     * 以令牌调用其他接口的请求.
     *
     * @return the o auth 2 other request
     */
    public Oauth2OtherRequest otherRequest() {
        return new Oauth2OtherRequest(this, httpClient);
    }

}
