/*
 * Sends GET and POST requests through HttpHelper to ConfigServer, over both the HTTPS and the HTTP
 * URL. Each is made once synchronously and once with an HttpCallback. Every body must carry the
 * resultCode 400 that an unsigned request gets. setUp clears HttpHelper.client so that instance()
 * builds a new client in each test, which the API 19 test relies on to get the TLS socket factory.
 */
package com.cmcc.allnetlogin.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.cmcc.allnetlogin.TestSupport;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * HttpHelper against the config server stand-in, whose answer to an unsigned request is a JSON
 * failure body.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    private static final String HTTPS = "https://auth.service.example/api/v1/uniauth/getAppIdInfo";
    private static final String HTTP = "http://auth.service.example/test_api/v1/uniauth/getAppIdInfo";
    /**
     * Matched with contains, so the rest of the failure body may vary.
     */
    private static final String UNSIGNED = "\"resultCode\":\"400\"";

    @Before
    public void setUp() throws Exception {
        TestSupport.fresh();
        HttpHelper.client = null;
    }

    /**
     * Adapts HttpCallback to a CompletableFuture so the test can wait with a timeout. A network
     * failure or a body read error completes the future exceptionally, and get() then throws.
     */
    private static HttpCallback into(final CompletableFuture<String> body) {
        return new HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                body.completeExceptionally(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    body.complete(response.body().string());
                } catch (IOException e) {
                    body.completeExceptionally(e);
                }
            }
        };
    }

    @Test
    public void getAndPostReturnTheServersBody() throws Exception {
        HttpHelper http = HttpHelper.instance();
        assertTrue(http.get(HTTPS).contains(UNSIGNED));
        assertTrue(http.post(HTTP, "{}").contains(UNSIGNED));

        CompletableFuture<String> got = new CompletableFuture<>();
        HashMap<String, String> headers = new HashMap<>();
        // The header value is not base64 JSON, and the answer is still the unsigned failure.
        headers.put("Authorization", "not base64 json");
        http.get(HTTP, headers, into(got));
        assertTrue(got.get(10, TimeUnit.SECONDS).contains(UNSIGNED));

        CompletableFuture<String> posted = new CompletableFuture<>();
        http.post(HTTPS, "{}", headers, into(posted));
        assertTrue(posted.get(10, TimeUnit.SECONDS).contains(UNSIGNED));
    }

    @Test
    public void api19GoesThroughTheTlsSocketFactory() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is overwritten by reflection before instance() builds the client. It is restored
        // in finally so later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        try {
            HttpHelper http = HttpHelper.instance();
            // Compared by simple class name, so the factory class does not need to be visible from
            // this package.
            assertEquals("TlsSocketFactory", HttpHelper.client.sslSocketFactory().getClass().getSimpleName());
            assertTrue(http.get(HTTPS).contains(UNSIGNED));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
