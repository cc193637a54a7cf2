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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnlSDKTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.fresh();
    }

    private Result initLogin(String secret) throws Exception {
        Result result = new Result();
        AnlSDK.initLogin(app, "demoApp", secret, result);
        return result.await();
    }

    @Test
    public void initLoginStoresTheOperatorsCredentials() throws Exception {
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
}
