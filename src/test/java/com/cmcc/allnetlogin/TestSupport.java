/*
 * Gives every test the same starting point. fresh() starts ConfigServer, clears the cached
 * PlatformConfig and UniAuthOperator singletons, silences Logger and grants the phone permissions
 * on the Robolectric application. sim() then sets the SIM operator code and line number that the
 * SDK reads. Result is passed to SDK calls as the callback, and await() blocks the test thread
 * until the first answer arrives.
 */
package com.cmcc.allnetlogin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.TelephonyManager;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.cmcc.allnetlogin.operator.UniAuthOperator;
import com.cmcc.allnetlogin.platform.PlatformConfig;
import com.cmcc.allnetlogin.utils.Logger;
import com.drarano.allnetlogin.sdk.DraranoLoginCallback;

import configserver.ConfigServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the tests: a fresh SDK state, the config server stand-in, the SIM and a callback to wait on.
 */
public final class TestSupport {

    /**
     * Operator codes in MCC plus MNC form, as sim() sets them on the TelephonyManager.
     */
    public static final String CM = "46000";
    public static final String CU = "46001";
    public static final String CT = "46003";

    public static Application fresh() throws Exception {
        ConfigServer.start();
        // Cleared so that values stored by an earlier test's init cannot be picked up by this one.
        PlatformConfig.instance = null;
        UniAuthOperator.instance = null;
        Logger.isShowLog = false;
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted so the SIM operator and the line number can be read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        return app;
    }

    public static void sim(Application app, String operator) {
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator(operator);
        // A fixed eleven-digit number. Tests expect it masked as the first three digits, four
        // stars and the last four: "138****5678".
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("13812345678");
    }

    /** A callback of either kind whose first answer can be waited for. */
    public static class Result implements AnlCallback, DraranoLoginCallback {
        /**
         * Counts from one, so whichever of onResult or onPageBackPressed runs first releases
         * await(). Later calls still overwrite the fields but wake nobody.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        /**
         * Volatile because the callback may run on another thread than the test that reads the
         * fields after await().
         */
        public volatile boolean success;
        public volatile String msg;
        public volatile boolean backPressed;

        @Override
        public void onResult(boolean success, String msg) {
            this.success = success;
            this.msg = msg;
            done.countDown();
        }

        @Override
        public void onPageBackPressed() {
            backPressed = true;
            done.countDown();
        }

        public Result await() throws InterruptedException {
            // Fails the test with "no callback" after ten seconds instead of letting it hang.
            assertTrue("no callback", done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }
}
