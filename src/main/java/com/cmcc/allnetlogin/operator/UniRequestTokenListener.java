package com.cmcc.allnetlogin.operator;

import com.cmcc.allnetlogin.client.AnlCallback;

/**
 * Hands the Unicom SDK's token answer on.
 */
public class UniRequestTokenListener extends UniMobileAuthListener {

    public UniRequestTokenListener(UniAuthOperator operator, AnlCallback callback) {
        super(operator, callback);
    }
}
