/*
 * Drives the AnlSDK facade against ConfigServer under Robolectric. Each test starts from
 * TestSupport.fresh(), sets a SIM, calls initLogin or initVerify and waits on a Result. The check,
 * prefetch and token calls come after an init, because they use the credentials that init stores
 * in PlatformConfig. The initLogin and call helpers wrap the pattern of passing a new Result and
 * awaiting it. Failures are checked by their message text, which is plain for some calls and a
 * JSON body for others.
 */
package com.cmcc.allnetlogin.client;

import static com.cmcc.allnetlogin.TestSupport.CM;
import static com.cmcc.allnetlogin.TestSupport.CT;
import static com.cmcc.allnetlogin.TestSupport.CU;
import static com.cmcc.allnetlogin.TestSupport.sim;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.chinatelecom.account.api.CtAuth;

import com.cmcc.allnetlogin.TestSupport;
import com.cmcc.allnetlogin.TestSupport.Result;
import com.cmcc.allnetlogin.platform.PlatformConfig;
import com.drarano.allnetlogin.sdk.AuthManager;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnlSDKTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.fresh();
    }

    /**
     * Blocks until the SDK answers. A call that never answers fails inside Result.await after ten
     * seconds.
     */
    private Result initLogin(String secret) throws Exception {
        Result result = new Result();
        AnlSDK.initLogin(app, "demoApp", secret, result);
        return result.await();
    }

    @Test
    public void initLoginStoresTheOperatorsCredentials() throws Exception {
        // The same app is reused for the three SIMs, and each initLogin fills that operator's
        // fields in PlatformConfig. The CT round also hands the application context to CtAuth,
        // which is checked through its static mContext.
        sim(app, CM);
        assertEquals("CM one key config success", initLogin("demoSecret").msg);
        assertEquals("300011001", PlatformConfig.getInstance().cmAppId);
        sim(app, CU);
        assertEquals("CU one key config success", initLogin("demoSecret").msg);
        assertEquals("cuLoginKey", PlatformConfig.getInstance().cuAppKey);
        sim(app, CT);
        assertEquals("CT one key config success", initLogin("demoSecret").msg);
        assertEquals("8138001", PlatformConfig.getInstance().ctAppId);
        assertSame(app, CtAuth.mContext);
    }

    @Test
    public void operatorComesFromTheSimCode() {
        // These codes go beyond the TestSupport constants: 46002, 46009 and 46011 still map to CM,
        // CU and CT. A foreign code and an empty one give TYPE_UNKNOWN, and AnlSDK.curOperator and
        // AuthManager.getOperatorType must agree on each.
        String[] codes = {"46002", "46009", "46011", "310260", ""};
        int[] types = {AnlSDK.TYPE_CM, AnlSDK.TYPE_CU, AnlSDK.TYPE_CT, AnlSDK.TYPE_UNKNOWN, AnlSDK.TYPE_UNKNOWN};
        for (int i = 0; i < codes.length; i++) {
            sim(app, codes[i]);
            assertEquals(codes[i], types[i], AnlSDK.curOperator(app));
            assertEquals(codes[i], types[i], AuthManager.getOperatorType(app));
        }
    }

    @Test
    public void initVerifyAloneSignsWithItsOwnSecret() throws Exception {
        String[][] sims = {{CM, "CM", "300011002"}, {CU, "CU", "99166002"}, {CT, "CT", "8138002"}};
        for (String[] s : sims) {
            // Cleared each round so every initVerify starts without the previous round's config.
            // The checks after the loop read the config made in the CT round.
            PlatformConfig.instance = null;
            sim(app, s[0]);
            Result result = new Result();
            AnlSDK.initVerify(app, "demoApp", "demoSecret", result);
            assertEquals(s[1] + " verify config success", result.await().msg);
        }
        PlatformConfig config = PlatformConfig.getInstance();
        assertEquals("8138002", config.ctVerifyAppId);
        assertEquals("ctVerifyKey", config.ctVerifyAppKey);
    }

    @Test
    public void initFailuresReachTheCallback() throws Exception {
        sim(app, CM);
        // The same app id with a different secret makes the sign check fail, and the callback gets
        // success false.
        Result wrongSecret = initLogin("otherSecret");
        assertFalse(wrongSecret.success);
        assertEquals("sign check failed", wrongSecret.msg);

        Result noSecret = new Result();
        // A null secret or a null context is rejected, and each init reports its own
        // parameter-error message.
        AnlSDK.initLogin(app, "demoApp", null, noSecret);
        assertEquals("一键免密登录参数错误", noSecret.await().msg);
        Result noContext = new Result();
        AnlSDK.initVerify(null, "demoApp", "demoSecret", noContext);
        assertEquals("本机号码校验参数错误", noContext.await().msg);

        // An empty operator code leaves the operator unknown, so initLogin cannot fetch the app
        // info and fails.
        sim(app, "");
        Result unknown = initLogin("demoSecret");
        assertFalse(unknown.success);
        assertEquals("运营商类型未知，无法获取应用信息", unknown.msg);
    }

    @Test
    public void openDebugTestModeAsksTheTestUrl() throws Exception {
        sim(app, CU);
        // With both flags on, the request goes to the test endpoint. The test proves this by
        // searching HttpHelper's log for that URL, not by looking at the response.
        AnlSDK.openDebug(true, true);
        assertTrue(initLogin("demoSecret").success);
        boolean testUrl = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpHelper")) {
            testUrl |= item.msg.contains("http://auth.service.example/test_api/v1/uniauth/getAppIdInfo");
        }
        assertTrue(testUrl);
    }

    /**
     * Job 0 is getCheckCode, job 1 is getLoginAccessCode, and any other value is getLoginToken.
     * The keys array in the next test is indexed the same way.
     */
    private Result call(int job) throws Exception {
        Result result = new Result();
        if (job == 0) {
            AnlSDK.getCheckCode(app, result);
        } else if (job == 1) {
            AnlSDK.getLoginAccessCode(app, result);
        } else {
            AnlSDK.getLoginToken(app, result);
        }
        return result.await();
    }

    @Test
    public void everyOperatorChecksPrefetchesAndLogsIn() throws Exception {
        // The JSON key that each job's success message must carry with a non-empty value, in job
        // order.
        String[] keys = {"checkCode", "phone", "token"};
        for (String operator : new String[]{CM, CU, CT}) {
            sim(app, operator);
            Result verify = new Result();
            AnlSDK.initVerify(app, "demoApp", "demoSecret", verify);
            assertTrue(verify.await().success);
            assertTrue(initLogin("demoSecret").success);
            for (int job = 0; job < 3; job++) {
                Result result = call(job);
                assertTrue(operator + " " + result.msg, result.success);
                assertFalse(new JSONObject(result.msg).optString(keys[job]).isEmpty());
            }
            // The prefetch returns the masked number: 13812345678 from sim() becomes 138****5678.
            assertEquals("138****5678", new JSONObject(call(1).msg).getString("phone"));
        }
    }

    @Test
    public void operatorCallFailures() throws Exception {
        sim(app, CM);
        assertTrue(initLogin("demoSecret").success);
        // A timeout of 0 makes the CM token call fail with a JSON body whose resultDesc is
        // "request timeout". The timeout is set back to 5000 before the next call.
        AnlSDK.setTimeout(0);
        Result timedOut = call(2);
        assertFalse(timedOut.success);
        assertEquals("request timeout", new JSONObject(timedOut.msg).getString("resultDesc"));
        AnlSDK.setTimeout(5000);
        // Only initLogin ran for this SIM, so the check-code call has no verify credentials and
        // fails.
        assertFalse("verify credentials are missing", call(0).success);

        sim(app, CU);
        assertTrue(initLogin("demoSecret").success);
        // With no getLoginAccessCode call before it in this test, the CU token call answers
        // "accessCode is null".
        assertEquals("accessCode is null", call(2).msg);
        final Result offMain = new Result();
        // Issued from a plain thread, the call is refused with the main-thread message, which
        // arrives through the same callback.
        Thread thread = new Thread(() -> AnlSDK.getLoginAccessCode(app, offMain));
        thread.start();
        assertEquals("请在主线程中发起请求", offMain.await().msg);

        // A foreign operator code: the check call and the two login calls each report their own
        // unknown-operator message.
        sim(app, "310260");
        assertEquals("运营商未知，请打开数据网络", call(0).msg);
        assertEquals("未知运营商，打开数据网络", call(1).msg);
        assertEquals("未知运营商，打开数据网络", call(2).msg);
    }
}
