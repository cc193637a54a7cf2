/*
 * Wraps one shared OkHttpClient for GET and JSON POST requests. Each request is offered as a
 * blocking call that returns the body string or as an enqueued call that reports to an
 * HttpCallback. instance() builds the helper and the client together. On Android API level 19 or
 * lower, the client's TLS sockets come from TlsSocketFactory with the platform trust manager. All
 * four request methods use the static client, so it must be built through instance() first.
 * Exceptions are printed and turn into a null result or a call that never reaches its callback.
 */
package com.cmcc.allnetlogin.http;

import android.os.Build;

import com.cmcc.allnetlogin.https.TlsSocketFactory;
import com.cmcc.allnetlogin.utils.Logger;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Iterator;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpHelper {
    public static final String TAG = "HttpHelper";

    public static HttpHelper instance;

    /**
     * Shared by every request method; replaced when instance() finds it or the helper null.
     */
    public static OkHttpClient client;
    /**
     * Content type for both POST methods; its charset makes OkHttp encode the string body as
     * UTF-8.
     */
    public static final MediaType JSON =
            MediaType.parse("application/json; charset=utf-8");

    /**
     * One trust manager goes to both TlsSocketFactory and OkHttp, which checks server certificate
     * chains with it, so both use the same trust roots.
     */
    public static OkHttpClient getClient() {
        X509TrustManager tm = defaultTrustManager();
        TlsSocketFactory tlsSocketFactory = new TlsSocketFactory(tm);
        return new OkHttpClient.Builder().sslSocketFactory(tlsSocketFactory, tm)
                .build();
    }

    // The platform's default trust manager, which verifies server certificates
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted CA
            // certificates.
            factory.init((KeyStore) null);
            // Returns the first X509TrustManager; if there is none or a GeneralSecurityException
            // occurs, an IllegalStateException propagates out of getClient and instance().
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    public static HttpHelper instance() {
        // Rebuilds both when either is null; once both exist, later calls return the same instance
        // without locking.
        if (instance == null || client == null) {
            synchronized (HttpHelper.class) {
                instance = new HttpHelper();
                Logger.d(TAG, "当前安卓系统版本:" + Build.VERSION.SDK_INT);
                // API 19 and lower get the custom TLS client; newer versions use OkHttp's default
                // client.
                if (Build.VERSION.SDK_INT <= 19) {
                    Logger.d(TAG, "由于OkHttp在安卓4.4(版本号19)及以下版本系统中不支持TLS协议，安卓系统版本在19及其以下时作兼容处理");
                    client = getClient();
                } else {
                    client = new OkHttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * 同步GET
     */
    public String get(String url) {
        String respContent = null;
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            // Any HTTP status is returned as body text; string() reads the whole body and closes
            // it. Only exceptions give null.
            Response response = client.newCall(request).execute();
            ResponseBody body = response.body();
            respContent = body.string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return respContent;
    }

    /**
     * 异步GET
     */
    public void get(String url, HashMap<String, String> headers, HttpCallback callback) {
        try {
            // A null url returns without invoking the callback, so the caller hears nothing.
            if (url == null)
                return;

            Request.Builder builder = new Request.Builder();
            builder.url(url);

            if (headers != null && !headers.isEmpty()) {
                Iterator<String> iterator = headers.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Headers with null values are skipped; header() replaces any earlier value of
                    // the same name.
                    if (headers.get(key) != null)
                        builder.header(key, headers.get(key));
                }
            }
            Request request = builder.build();
            Logger.d(TAG, "request:\n" + request.toString());
            Logger.d(TAG, "" + request.headers());
            // OkHttp invokes the callback on its dispatcher thread, not the caller's.
            client.newCall(request).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步POST
     */
    public String post(String url, String jsonString) {
        String responseString = null;

        try {
            // Any exception while building or executing the call is printed and gives null.
            RequestBody body = RequestBody.create(JSON, jsonString);
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            Response response = client.newCall(request).execute();
            Logger.w(TAG, "response code:" + response.code());
            // Unlike the synchronous GET, a non-2xx response returns null and its body is not
            // read; the response is closed either way.
            if (response.isSuccessful()) {
                responseString = response.body().string();
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return responseString;
    }

    /**
     * 异步POST
     */
    public void post(String url, String jsonString, HashMap<String, String> headers, HttpCallback callback) {
        // Unlike the asynchronous GET, this has no null-url check; any exception while building is
        // printed and the callback is never invoked.
        try {
            RequestBody body = RequestBody.create(JSON, jsonString);

            Request.Builder builder = new Request.Builder();
            builder.url(url);

            if (headers != null && !headers.isEmpty()) {
                Iterator<String> iterator = headers.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (headers.get(key) != null)
                        builder.header(key, headers.get(key));
                }
            }

            Request request = builder.post(body).build();
            Logger.d(TAG, "request:" + request.toString());
            Logger.d(TAG, "header:" + request.headers());
            // Debug logging includes the full JSON body.
            Logger.d(TAG, "body:" + jsonString);
            client.newCall(request).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
