/*
 * Calls init on BjCmAuthHelper, then getCheckCode, getLoginAccessCode and getLoginToken, printing
 * each answer. Nothing is asserted, so the run fails only if a call throws.
 */
package com.drarano.authcmcc;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.TelephonyManager;

import com.drarano.allnetlogin.sdk.DraranoCallback;
import com.drarano.allnetlogin.sdk.auth.AuthInfo;
import com.drarano.authcmcc.auth.BjCmAuthHelper;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example, an app's part under Robolectric (left out of the test run): a China Mobile
 * SIM, the config server stand-in, then the BJ_CM channel's calls, each result printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only READ_PHONE_STATE is granted here, unlike TestSupport.fresh, which also grants
        // READ_PHONE_NUMBERS.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimOperator("46000");
        shadowOf(telephony).setLine1Number("13912345678");
        // Started after the SIM is set and before init, so the config request has a server to
        // reach.
        ConfigServer.start();

        BjCmAuthHelper helper = BjCmAuthHelper.getInstance();
        helper.init(app, new AuthInfo("demoApp", "demoSecret"));
        helper.getCheckCode(app, print("getCheckCode"));
        helper.getLoginAccessCode(app, print("getLoginAccessCode"));
        helper.getLoginToken(app, print("getLoginToken"));
    }

    /**
     * Returns a DraranoCallback that writes the call name, the success flag and the raw result to
     * standard output.
     */
    private static DraranoCallback print(final String call) {
        return (isSuccess, result) -> System.out.println(call + ": " + isSuccess + " " + result);
    }
}
