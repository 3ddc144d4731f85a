package cn.welnera.oauth2;

import cn.welnera.common.MapUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * The Class OAuth2Response.
 *
 * @param <R> the generic type
 */
public abstract class Oauth2Response<R extends Oauth2Request<?>> implements Serializable {

    private static final long serialVersionUID = 452509380548276187L;

    /**
     * 回应对象的请求配置 .
     */
    protected final R request;

    /**
     * 请求返回的结果 .
     */
    protected final Map<String, Object> body;

    /**
     * 创建一个新的对象.
     *
     * @param request 原始请求体
     * @param body    请求应答结果
     */
    public Oauth2Response(R request, Map<String, Object> body) {
        // The body map is stored by reference, not copied; subclasses pass the parsed JSONObject,
        // so later changes to it show here.
        this.request = request;
        this.body = body;
    }

    /**
     * 获取请求体.
     *
     * @return r
     */
    public R request() {
        return this.request;
    }

    /**
     * 获取Float类型结果.
     *
     * @param key 取Key值 the key
     * @return the float
     */
    public Float getFloat(String key) {
        // All typed getters read the same body map, so one key can be read as several types.
        return MapUtil.getFloat(body, key);
    }

    /**
     * 获取Long类型结果.
     *
     * @param key 取Key值 the key
     * @return the long
     */
    public Long getLong(String key) {
        return MapUtil.getLong(body, key);
    }

    /**
     * 获取String类型结果.
     *
     * @param key 取Key值 the key
     * @return the string
     */
    public String getString(String key) {
        return MapUtil.getString(body, key);
    }

    /**
     * 获取Integer类型结果.
     *
     * @param key 取Key值 the key
     * @return the integer
     */
    public Integer getInteger(String key) {
        return MapUtil.getInteger(body, key);
    }
}
