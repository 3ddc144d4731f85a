package cn.welnera.oauth2.standard;

import cn.welnera.oauth2.Oauth2Client;
import cn.welnera.util.Assert;

import java.io.Serializable;

/**
 * 拼装授权链接
 * <p>
 * 生成Url请求地址 .
 */
public class Oauth2AuthorizeBuilder implements Serializable {

    private static final long serialVersionUID = -8480293501943420451L;
    protected final Oauth2Client client;
    /**
     * 授权类型 .
     */
    protected String responseType = "code";

    /**
     * 回调地址，授权完毕以后会将用户重定向到这个地址 .
     */
    protected String redirectUri;

    /**
     * 状态值，授权后原样带回 .
     */
    protected String state;

    /**
     * 应用授权作用域 .
     */
    protected String scope;

    /**
     * Instantiates a new o auth 2 authorize builder.
     *
     * @param client the client
     */
    public Oauth2AuthorizeBuilder(Oauth2Client client) {
        this.client = client;
    }

    /**
     * Gets the scope.
     *
     * @return the scope
     */
    public String getScope() {
        return scope;
    }

    /**
     * Sets the scope.
     *
     * @param scope the new scope
     */
    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * Gets the state.
     *
     * @return the state
     */
    public String getState() {
        return state;
    }

    /**
     * Sets the state.
     *
     * @param state the new state
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * Gets the redirect uri.
     *
     * @return the redirect uri
     */
    public String getRedirectUri() {
        return redirectUri;
    }

    /**
     * Sets the redirect uri.
     *
     * @param redirectUri the new redirect uri
     */
    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    /**
     * Gets the response type.
     *
     * @return the response type
     */
    public String getResponseType() {
        return responseType;
    }

    /**
     * Sets the response type.
     *
     * @param responseType the new response type
     */
    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    /**
     * 构造链接地址.
     *
     * @return the string
     */
    public String build() {
        // Checks run in this order, and the first one that fails stops the build. The client
        // secret is required here as well, although the link carries only the client id. State is
        // not checked.
        Assert.isEmpty(scope, "应用授权作用域未设置");
        Assert.isEmpty(redirectUri, "回调地址未设置");
        Assert.isEmpty(responseType, "返回类型未设置");
        Assert.isEmpty(client.getClientId(), "APPID未设置");
        Assert.isEmpty(client.getClientSecret(), "APPKEY未设置");
        Assert.isEmpty(client.getAuthorizeUrl(), "授权地址未设置");
        // 第一步：请求CODE
        StringBuilder builder = new StringBuilder();
        // 授权地址
        builder.append(client.getAuthorizeUrl());
        // 申请到的appid
        builder.append("?client_id=").append(client.getClientId());
        // 应用授权作用域
        builder.append("&scope=").append(client.encode(scope));
        // 原样带回
        builder.append("&state=").append(client.encode(state));
        // The token request later sends the same redirect URI, so both must use one value.
        builder.append("&redirect_uri=").append(client.encode(redirectUri));
        // 授权类型
        builder.append("&response_type=").append(client.encode(responseType));
        // Example:
        // <authorizeUrl>?client_id=ID&scope=..&state=..&redirect_uri=..&response_type=code
        return builder.toString();
    }
}
