package com.drarano.allnetlogin.sdk;

/**
 * Login callback that also hears when the user leaves the auth page.
 */
public interface DraranoLoginCallback extends DraranoCallback {

    void onPageBackPressed();
}
