/*
 * Tests the BJ_CM channel of BjCmAuthHelper with a CM SIM. setUp runs fresh(), sets the SIM,
 * clears the singleton's mPhone and calls init, so each test starts with an initialised helper.
 * Token results wrap the operator token as base64 JSON, which channelToken decodes;
 * LoginAuthActivityTest reuses that helper. Other tests slow the config request, give a wrong app
 * key, map an AuthUiConfig onto the SDK theme, and check that delScrip and quitLoginPage reach
 * AuthnHelper and clear the working flag.
 */
package com.drarano.authcmcc.auth;

import static com.cmcc.allnetlogin.TestSupport.CM;
import static com.cmcc.allnetlogin.TestSupport.sim;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;

import com.cmcc.allnetlogin.TestSupport;
import com.cmcc.allnetlogin.TestSupport.Result;
import com.cmcc.allnetlogin.http.HttpHelper;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.drarano.allnetlogin.sdk.AbstractViewDelegate;
import com.drarano.allnetlogin.sdk.auth.AuthInfo;
import com.drarano.allnetlogin.sdk.auth.AuthUiConfig;
import com.drarano.authcmcc.R;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BjCmAuthHelperTest {

    private Application app;
    private BjCmAuthHelper helper;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.fresh();
        sim(app, CM);
        helper = BjCmAuthHelper.getInstance();
        helper.mPhone = null;
        helper.init(app, new AuthInfo("demoApp", "demoSecret"));
    }

    /** The operator token inside a channel token result. */
    public static JSONObject channelToken(String tokenResult) throws Exception {
        String token = new JSONObject(tokenResult).getString("token");
        return new JSONObject(new String(Base64.decode(token, Base64.NO_WRAP), "UTF-8"));
    }

    @Test
    public void cmJobsAnswerThroughTheChannel() throws Exception {
        Result check = new Result();
        helper.getCheckCode(app, check);
        assertTrue(check.await().msg, check.success);
        assertEquals("本机号码校验成功", new JSONObject(check.msg).getString("message"));
        JSONObject checkToken = channelToken(check.msg);
        assertFalse(checkToken.getString("token").isEmpty());
        // For a CM SIM on this channel, both channel and operatorType are 1.
        assertEquals(1, checkToken.getInt("channel"));
        assertEquals(1, checkToken.getInt("operatorType"));
        // The working flag is back to false once the job has answered.
        assertFalse(helper.isWorking());

        Result access = new Result();
        helper.getLoginAccessCode(app, access);
        // The prefetch answers with plain text, not JSON.
        assertEquals("预取号成功", access.await().msg);
        assertFalse(helper.isWorking());

        Result login = new Result();
        helper.getLoginToken(app, login);
        assertTrue(login.await().success);
        assertEquals("一键登录成功", new JSONObject(login.msg).getString("message"));
        assertFalse(channelToken(login.msg).getString("token").isEmpty());
    }

    @Test
    public void initWaitsForTheConfigAtMostHalfASecond() throws Exception {
        ExecutorService calls = Executors.newSingleThreadExecutor();
        // instance() builds the client first, so its builder can be copied with a single-thread
        // dispatcher and a slowing interceptor.
        HttpHelper.instance();
        HttpHelper.client = HttpHelper.client.newBuilder().dispatcher(new Dispatcher(calls))
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        try {
                            // Each request is held for 1.5 s, three times the half second the test
                            // name allows. The check call therefore answers "authentication fail"
                            // instead of waiting for the config.
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            throw new IOException(e);
                        }
                        return chain.proceed(chain.request());
                    }
                }).build();
        try {
            Result check = new Result();
            helper.getCheckCode(app, check);
            assertEquals("authentication fail", new JSONObject(check.await().msg).getString("description"));
        } finally {
            // Waits for the held request to finish, then drops the slowed client so later tests
            // build a fresh one.
            calls.shutdown();
            calls.awaitTermination(10, TimeUnit.SECONDS);
            HttpHelper.client = null;
        }
    }

    @Test
    public void wrongAppKeyFailsEveryCall() throws Exception {
        // Re-init with a wrong key. All three calls then fail with "authentication fail": the
        // prefetch as plain text, the other two inside JSON.
        helper.init(app, new AuthInfo("demoApp", "wrongKey"));
        Result check = new Result();
        helper.getCheckCode(app, check);
        assertEquals("authentication fail", new JSONObject(check.await().msg).getString("description"));
        Result access = new Result();
        helper.getLoginAccessCode(app, access);
        assertEquals("authentication fail", access.await().msg);
        Result login = new Result();
        helper.getLoginToken(app, login);
        assertFalse(login.await().success);
        assertEquals("authentication fail", new JSONObject(login.msg).getString("description"));
    }

    @Test
    public void uiConfigBecomesTheSdkTheme() {
        final View[] delegated = new View[1];
        AuthUiConfig config = new AuthUiConfig();
        config.numberColor = Color.BLUE;
        config.numFieldOffsetY_B = 20;
        config.logBtnText = "登录";
        config.logBtnWidth = 300;
        config.logBtnHeight = 40;
        config.windowWidth = 320;
        config.windowHeight = 400;
        config.layoutResID = R.layout.auth_page;
        config.clauseName = "服务协议";
        config.clauseUrl = "https://example.com/terms";
        config.abstractViewDelegate = new AbstractViewDelegate() {
            @Override
            public void onViewCreated(View view) {
                delegated[0] = view;
            }
        };
        helper.setAuthUiConfig(app, config);

        // AuthnHelper keeps the built theme, and its values map lets the test read each setter's
        // input by name.
        Map<String, Object> theme = AuthnHelper.getInstance(app).authThemeConfig.values;
        assertEquals(Color.BLUE, theme.get("numberColor"));
        assertEquals(20, theme.get("numFieldOffsetY_B"));
        // Only the _B number offset was set, so privacyOffsetY_B is absent. themeId is also absent
        // while a custom layout is in use.
        assertNull(theme.get("privacyOffsetY_B"));
        assertEquals("登录", theme.get("logBtnText"));
        // White text at size 15 is filled in by the helper; the config set neither value.
        assertEquals(Color.WHITE, theme.get("logBtnTextColor"));
        assertEquals(15, theme.get("logBtnTextSize"));
        assertEquals(300, theme.get("logBtnWidth"));
        assertEquals(320, theme.get("windowWidth"));
        assertNull(theme.get("themeId"));
        // The view the delegate received is the same object set as the theme's content view and
        // written back to config.authContentView.
        assertSame(delegated[0], theme.get("authContentView"));
        assertSame(delegated[0], config.authContentView);
        assertTrue(delegated[0].findViewById(R.id.auth_login) != null);
        // The configured clause name is wrapped in 《》 here and in clauseName. The operator clause
        // comes first, between $$ marks.
        assertEquals("我已阅读并同意$$《运营商条款》$$和《服务协议》null", theme.get("privacy"));
        assertEquals("《服务协议》", theme.get("clauseName"));

        // A null config falls back to the AuthTheme style as themeId.
        helper.setAuthUiConfig(app, null);
        assertEquals(R.style.AuthTheme, AuthnHelper.getInstance(app).authThemeConfig.values.get("themeId"));
    }

    @Test
    public void delScripAndQuitReachTheSdk() {
        // Set to true first, so the final assertion shows that the calls reset it.
        helper.setWorking(true);
        helper.delScrip();
        helper.quitLoginPage(app);
        // The log order shows that delScrip reaches the SDK before quitAuthActivity.
        assertEquals("delScrip", ShadowLog.getLogsForTag("AuthnHelper").get(0).msg);
        assertEquals("quitAuthActivity", ShadowLog.getLogsForTag("AuthnHelper").get(1).msg);
        assertFalse(helper.isWorking());
    }
}
