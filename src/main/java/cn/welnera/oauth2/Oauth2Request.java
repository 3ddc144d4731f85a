package cn.welnera.oauth2;

import cn.welnera.common.StringUtil;
import cn.welnera.oauth2.exception.Oauth2Exception;
import cn.welnera.oauth2.http.HttpClient;
import cn.welnera.util.Assert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.Serializable;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @param <T> 请求的返回数据类型
 */
public abstract class Oauth2Request<T extends Oauth2Response<?>> implements Serializable {

    private static final long serialVersionUID = 423315564113799189L;
    /**
     * LOGGER函数 .
     */
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * 请求客户端配置.
     */
    protected final Oauth2Client client;

    /**
     * 请求方法类型.
     */
    protected final HttpClient http;

    /**
     * Instantiates a new o auth 2 request.
     *
     * @param client the client
     * @param http   the http
     */
    public Oauth2Request(Oauth2Client client, HttpClient http) {
        // The client and http stored are the values returned by Assert.isNull, so both are checked
        // once here rather than on every request.
        this.client = Assert.isNull(client, "认证服务未就绪");
        this.http = Assert.isNull(http, "请求类型未确定");
    }

    /**
     * 执行请求动作.
     *
     * @param consumer 回调函数 .
     */
    public void doRequest(Consumer<T> consumer) {
        // 开始执行请求
        final String url = buildUrl();
        // An empty URL is rejected before any HTTP call, with the same code as an empty reply.
        if (url == null || url.isEmpty()) {
            throw ex("NULL", "无应答");
        }

        // Only IOException is wrapped below; an Oauth2Exception thrown inside this block, by the
        // http client or by the checks here, propagates unchanged.
        try {
            final String str = this.http.doRequest(url);
            if (str == null || str.isEmpty()) {
                throw ex("NULL", "无应答");
            }
            if (logger.isInfoEnabled()) {
                // 应答中可能含有令牌，只记录长度
                logger.info("Oauth2 do request have result, length：" + str.length());
            }
            final JSONObject json = JSON.parseObject(str);
            if (!isSuccess(json)) {
                throw ex(json);
            }

            // If buildResponse returns null, the callback is skipped and no error is raised.
            final T resp = buildResponse(json);
            if (resp != null) {
                consumer.accept(resp);
            }
        } catch (IOException e) {
            // 请求异常
            throw ex(e);
        }
    }

    /**
     * 是否成功请求.
     *
     * @param json 结果 .
     * @return the boolean
     */
    protected boolean isSuccess(JSONObject json) {
        // Success means no "error" value, or one equal to "ok" or "success" ignoring case:
        // {"error":"OK"} passes, {"error":"invalid_grant"} fails.
        return json != null && (json.getString("error") == null
                || StringUtil.equalsAnyIgnoreCase(json.getString("error"), "ok", "success"));
    }

    /**
     * Ex.
     *
     * @param ex the ex
     * @return the o auth 2 exception
     */
    protected Oauth2Exception ex(Exception ex) {
        // The static type is Exception, so this selects the Throwable constructor, not the
        // APIException one.
        return new Oauth2Exception(ex);
    }

    /**
     * Ex.
     *
     * @param json json对象
     * @return 异常对象o auth 2 exception
     */
    protected Oauth2Exception ex(JSONObject json) {
        return new Oauth2Exception(json.getString("error"), json.getString("error_description"));
    }

    /**
     * Ex.
     *
     * @param error      错误码
     * @param errorDesc  错误说明
     * @return 异常对象o auth 2 exception
     */
    protected Oauth2Exception ex(String error, String errorDesc) {
        return new Oauth2Exception(error, errorDesc);
    }

    /**
     * 组织请求地址.
     *
     * @return url string
     */
    protected abstract String buildUrl();

    /**
     * 构造返回结果.
     *
     * @param json 应答结果 .
     * @return the t
     */
    protected abstract T buildResponse(JSONObject json);

}
