/*
 * Performs a plain GET and returns the whole body decoded as UTF-8, closing the connection whether
 * reading succeeds or throws.
 */
package cn.welnera.oauth2.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 基于HttpURLConnection的默认http客户端实现 .
 */
public class DefaultHttpClient implements HttpClient {

    /**
     * GET请求地址，按UTF-8读取应答；错误状态时返回错误应答，由请求转为异常.
     *
     * @param url the url
     * @return result the string
     * @throws IOException Signals that an I/O exception has occurred.
     */
    @Override
    public String doRequest(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Statuses below 400 read the normal stream. Statuses 400 and above read
            // getErrorStream, which is null when the server sent no body.
            InputStream in = conn.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST
                    ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                // 错误状态且无应答内容
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }

}
