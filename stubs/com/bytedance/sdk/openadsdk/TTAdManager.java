/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), an ad service that is not rebuilt here: a feed-ad
 * load always reports an error, so the screens take their no-ad branch.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    /**
     * Does nothing here, while Pangle asks for permissions.
     */
    public void requestPermissionIfNecessary(Context context) {
    }
}
