/*
 * The base Unicom listener: it forwards each answer through CmOperator.answer, and its subclasses
 * reuse the stored operator and callback.
 */
package com.cmcc.allnetlogin.operator;

import com.cmcc.allnetlogin.client.AnlCallback;
import com.unicom.xiaowo.account.shield.ResultListener;

import org.json.JSONObject;

/**
 * Hands the Unicom SDK's answer on: resultCode "0" is success.
 */
public class UniMobileAuthListener implements ResultListener {

    /**
     * Public and final so subclasses such as UniPreGetTokenListener can store the access code on
     * it.
     */
    public final UniAuthOperator operator;
    public final AnlCallback callback;

    public UniMobileAuthListener(UniAuthOperator operator, AnlCallback callback) {
        this.operator = operator;
        this.callback = callback;
    }

    @Override
    public void onResult(JSONObject result) {
        CmOperator.answer(callback, result);
    }
}
