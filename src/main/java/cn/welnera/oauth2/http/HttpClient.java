package cn.welnera.oauth2.http;

import cn.welnera.oauth2.exception.Oauth2Exception;

import java.io.IOException;

/**
 * http客户端实现定义 .
 */
public interface HttpClient {

    /**
     * Do request.
     *
     * @param url the url
     * @return result the string
     * @throws IOException      Signals that an I/O exception has occurred.
     * @throws Oauth2Exception the o auth2 exception
     */
    String doRequest(String url) throws IOException, Oauth2Exception;

}
