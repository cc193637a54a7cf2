/*
 * Channel ids; CHANNEL_BJ_CM is the sole constant, with channelId 1.
 */
package com.drarano.allnetlogin.sdk.auth;

public enum Channel {

    CHANNEL_BJ_CM(1);

    public final int channelId;

    Channel(int channelId) {
        this.channelId = channelId;
    }
}
