/*
 * Tests the login page that BjCmAuthHelper opens for CU and CT SIMs. open() inits the helper,
 * calls getLoginToken, takes the intent Robolectric recorded as started and builds
 * LoginAuthActivity from it. The tests then read the number and clause views, click login or press
 * back, and wait on the Result callback. setUp clears mPhone on the helper because it is a
 * singleton that outlives each test.
 */
package com.drarano.allnetlogin.activity;

import static com.cmcc.allnetlogin.TestSupport.CT;
import static com.cmcc.allnetlogin.TestSupport.CU;
import static com.cmcc.allnetlogin.TestSupport.sim;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.cmcc.allnetlogin.TestSupport;
import com.cmcc.allnetlogin.TestSupport.Result;
import com.drarano.allnetlogin.sdk.auth.AuthInfo;
import com.drarano.authcmcc.R;
import com.drarano.authcmcc.auth.BjCmAuthHelper;
import com.drarano.authcmcc.auth.BjCmAuthHelperTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginAuthActivityTest {

    private Application app;
    private BjCmAuthHelper helper;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.fresh();
        helper = BjCmAuthHelper.getInstance();
        helper.mPhone = null;
    }

    /** getLoginToken on the SIM, then the page it starts. */
    private LoginAuthActivity open(String operator, Result callback) throws Exception {
        sim(app, operator);
        helper.init(app, new AuthInfo("demoApp", "demoSecret"));
        helper.getLoginToken(app, callback);
        // getNextStartedActivity returns the intent sent by the token call. The next assertion
        // fails if that intent is not for LoginAuthActivity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginAuthActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs create, start and resume, so the views exist before the test reads them.
        return Robolectric.buildActivity(LoginAuthActivity.class, started).setup().get();
    }

    @Test
    public void pageShowsNumberAndClauseAndLogsIn() throws Exception {
        // Each row holds the SIM code, the clause title the text must end with, and the prefix of
        // the first link in the clause.
        String[][] cases = {{CU, "《中国联通认证服务协议》", "https://opencloud.wostore.cn/"}, {CT, "《中国电信天翼账号服务条款》", "https://e.189.cn/"}};
        for (String[] c : cases) {
            Result result = new Result();
            LoginAuthActivity page = open(c[0], result);
            assertEquals("138****5678", ((TextView) page.findViewById(R.id.auth_number)).getText().toString());
            TextView clause = page.findViewById(R.id.auth_clause);
            assertTrue(clause.getText().toString().endsWith(c[1]));
            // The clause text must be Spanned. Its first URLSpan must carry the operator's terms
            // link.
            URLSpan[] links = ((Spanned) clause.getText()).getSpans(0, clause.length(), URLSpan.class);
            assertTrue(links[0].getURL().startsWith(c[2]));

            page.findViewById(R.id.auth_login).performClick();
            assertTrue(result.await().msg, result.success);
            assertEquals("一键登录成功", new JSONObject(result.msg).getString("message"));
            // The operatorType inside the decoded channel token must equal the page's own
            // operatorType field.
            assertEquals(page.operatorType, BjCmAuthHelperTest.channelToken(result.msg).getInt("operatorType"));
            // quitLoginPage must finish the page before the next row opens a new one.
            helper.quitLoginPage(app);
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void backReachesTheLoginCallback() throws Exception {
        Result result = new Result();
        LoginAuthActivity page = open(CU, result);
        // Back goes to onPageBackPressed rather than onResult, so success and msg stay unset, and
        // the page also finishes.
        page.onBackPressed();
        assertTrue(result.await().backPressed);
        assertTrue(page.isFinishing());
    }

    @Test
    public void simChangedBeforeLoginFails() throws Exception {
        Result result = new Result();
        LoginAuthActivity page = open(CU, result);
        // Switching the SIM to CT after the CU page has opened makes the login click fail. The
        // reason arrives as the description field of a JSON body.
        sim(app, CT);
        page.findViewById(R.id.auth_login).performClick();
        assertFalse(result.await().success);
        assertEquals("用户已切换上网卡", new JSONObject(result.msg).getString("description"));
    }
}
