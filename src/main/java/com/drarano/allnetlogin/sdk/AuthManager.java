package com.drarano.allnetlogin.sdk;

import android.content.Context;

import com.cmcc.allnetlogin.client.AnlSDK;

public class AuthManager {

    /**
     * The SIM's operator: 1 CM, 2 CU, 3 CT, 0 unknown.
     */
    public static int getOperatorType(Context context) {
        return AnlSDK.curOperator(context);
    }
}
