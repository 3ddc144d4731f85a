/*
 * Stand-in for the OAuth2 provider (WeChat's sign-in server, or any OAuth2 server), which can't be had here.
 * Not part of the library: a small in-memory server on 127.0.0.1 for the tests and the example, JDK only.
 * It serves one client and approves every authorization at once, as its one user would.
 *
 * Run: java stubs/oauth2server/Oauth2Server.java PORT CLIENT_ID CLIENT_SECRET
 */
package oauth2server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Oauth2Server {

    private static final long EXPIRES_IN = 7200;

    private final String clientId;
    private final String clientSecret;
    /** openid of the server's one user. */
    private final String openid = token();
    /** issued codes, not yet used, and the scope each grants. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** issued refresh tokens and the scope each grants. */
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** issued access tokens: their scope and the time they expire. */
    private final Map<String, Object[]> accessTokens = new ConcurrentHashMap<>();

    private Oauth2Server(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("OAuth2 stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server on 127.0.0.1 (port 0 takes a free port). */
    public static HttpServer start(int port, String clientId, String clientSecret) throws IOException {
        Oauth2Server oauth2 = new Oauth2Server(clientId, clientSecret);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", oauth2::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        String id = params.containsKey("appid") ? params.get("appid") : params.get("client_id");
        String secret = params.containsKey("secret") ? params.get("secret") : params.get("client_secret");
        // the secret is checked where one is sent; a code is only exchanged with it
        boolean client = clientId.equals(id)
                && (secret == null ? !path.equals("/access_token") : clientSecret.equals(secret));
        if (path.equals("/userinfo")) {
            Object[] live = accessTokens.get(String.valueOf(params.get("access_token")));
            if (live == null || (Long) live[1] < System.currentTimeMillis()) {
                send(exchange, 401, error("invalid_token", "access token unknown or expired"));
            } else {
                send(exchange, 200, json("openid", openid, "scope", live[0]));
            }
        } else if (path.equals("/authorize") && clientId.equals(id)) {
            authorize(exchange, params);
        } else if (!client) {
            send(exchange, 400, error("invalid_client", "unknown client id or secret"));
        } else if (path.equals("/access_token")) {
            // The redirect_uri is not compared here, unlike a standard OAuth2 server, which
            // requires the token request to repeat the redirect_uri given at authorization.
            String scope = "authorization_code".equals(params.get("grant_type"))
                    ? codes.remove(String.valueOf(params.get("code"))) : null;
            grant(exchange, scope, token());
        } else if (path.equals("/refresh_token")) {
            String refreshToken = String.valueOf(params.get("refresh_token"));
            grant(exchange, "refresh_token".equals(params.get("grant_type"))
                    ? refreshTokens.get(refreshToken) : null, refreshToken);
        } else {
            send(exchange, 404, error("not_found", path));
        }
    }

    /** Approves at once and redirects to redirect_uri with a new code and the state. */
    private void authorize(HttpExchange exchange, Map<String, String> params) throws IOException {
        String redirectUri = params.get("redirect_uri");
        if (redirectUri == null || redirectUri.isEmpty() || !"code".equals(params.get("response_type"))) {
            send(exchange, 400, error("invalid_request", "redirect_uri and response_type=code are required"));
            return;
        }
        // This approves without asking anyone; a real OAuth2 provider first signs the user in and
        // asks for consent before redirecting with a code.
        String code = token();
        codes.put(code, String.valueOf(params.get("scope")));
        exchange.getResponseHeaders().set("Location", redirectUri + (redirectUri.contains("?") ? "&" : "?")
                + "code=" + encode(code) + "&state=" + encode(String.valueOf(params.get("state"))));
        send(exchange, 302, "");
    }

    /** Issues a new access token for a granted scope (null: the grant is invalid). */
    private void grant(HttpExchange exchange, String scope, String refreshToken) throws IOException {
        if (scope == null) {
            send(exchange, 400, error("invalid_grant", "code or refresh token unknown, used or of another grant type"));
            return;
        }
        String accessToken = token();
        accessTokens.put(accessToken, new Object[]{scope, System.currentTimeMillis() + EXPIRES_IN * 1000});
        refreshTokens.put(refreshToken, scope);
        send(exchange, 200, json("access_token", accessToken, "expires_in", EXPIRES_IN,
                "refresh_token", refreshToken, "openid", openid, "scope", scope));
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static Map<String, String> params(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return params;
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }

    private static String error(String error, String description) {
        return json("error", error, "error_description", description);
    }

    /** A JSON object of key, value pairs: numbers as they are, the rest as strings. */
    private static String json(Object... pairs) {
        StringBuilder builder = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            builder.append(i == 0 ? "\"" : ",\"").append(pairs[i]).append("\":");
            Object value = pairs[i + 1];
            builder.append(value instanceof Number ? value
                    : "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
        }
        return builder.append('}').toString();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

}
