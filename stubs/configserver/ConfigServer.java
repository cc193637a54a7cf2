/*
 * Stand-in for the app-config server (a small working replacement, not the real service). It
 * answers getAppIdInfo on this machine: https on 443 for /api/v1/uniauth/getAppIdInfo and http on
 * 80 for /test_api/v1/uniauth/getAppIdInfo. It checks the Authorization header (Base64 of JSON
 * apiKey, time, sign = MD5(apiKey + apiSecret + time)) against stubs/apps.properties and answers
 * the credentials registered for the openType and eaType headers, or a failure code and message.
 * The code's host name reaches it through stubs/hosts (-Djdk.net.hosts.file); its certificate,
 * stubs/server.p12, is trusted through stubs/truststore.p12 (-Djavax.net.ssl.trustStore).
 */
package configserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cmcc.allnetlogin.utils.MD5Util;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ConfigServer implements HttpHandler {

    private static boolean started;

    private final Properties apps = new Properties();

    /**
     * Starts both listeners once; a port already bound by an earlier start in this process is kept.
     */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        ConfigServer handler = new ConfigServer();
        try (InputStream in = new FileInputStream("stubs/apps.properties")) {
            handler.apps.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/api/v1/uniauth/getAppIdInfo", handler);
            https.start();
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
            http.createContext("/test_api/v1/uniauth/getAppIdInfo", handler);
            http.start();
        } catch (BindException e) {
            // Started by this process under another class loader.
        }
        started = true;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = answer(exchange.getRequestHeaders()).toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(Headers headers) {
        try {
            JSONObject auth = JSON.parseObject(new String(
                    Base64.getDecoder().decode(headers.getFirst("Authorization")), StandardCharsets.UTF_8));
            String apiKey = auth.getString("apiKey");
            String secret = apps.getProperty(apiKey + ".secret");
            if (secret == null) {
                return failure("401", "app not registered");
            }
            if (!MD5Util.getMD5(apiKey + secret + auth.getLongValue("time")).equals(auth.getString("sign"))) {
                return failure("403", "sign check failed");
            }
            String openType = headers.getFirst("openType");
            String credentials = apps.getProperty(apiKey + "." + openType + "." + headers.getFirst("eaType"));
            if (credentials == null) {
                return failure("404", "no app registered for this operator");
            }
            String[] idKey = credentials.split(",");
            JSONObject ok = new JSONObject();
            ok.put("resultCode", "200");
            ok.put("success", true);
            ok.put("resultMsg", "success");
            ok.put("appId", idKey[0]);
            ok.put("appKey", idKey[1]);
            ok.put("openType", Integer.parseInt(openType));
            return ok;
        } catch (RuntimeException | NoSuchAlgorithmException e) {
            return failure("400", "bad request: " + e);
        }
    }

    private static JSONObject failure(String code, String message) {
        JSONObject failure = new JSONObject();
        failure.put("resultCode", code);
        failure.put("success", false);
        failure.put("resultMsg", message);
        return failure;
    }
}
