package com.cmcc.allnetlogin.operator;

import com.cmcc.allnetlogin.client.AnlCallback;

import org.json.JSONObject;

/**
 * Keeps the access code of a successful pre-fetch for requestToken, then hands the answer on.
 */
public class UniPreGetTokenListener extends UniMobileAuthListener {

    public UniPreGetTokenListener(UniAuthOperator operator, AnlCallback callback) {
        super(operator, callback);
    }

    @Override
    public void onResult(JSONObject result) {
        if ("0".equals(result.optString("resultCode"))) {
            operator.setAccessCode(result.optString("accessCode"));
        }
        super.onResult(result);
    }
}
