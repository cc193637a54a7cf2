package com.drarano.allnetlogin.sdk;

import android.view.View;

/**
 * Given by the SDK's user with a custom auth page layout; sees the view once it is made.
 */
public abstract class AbstractViewDelegate {

    public abstract void onViewCreated(View view);
}
