package com.lorrivia.app.avlightnovel.ttad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * 穿山甲广告 SDK 的唯一实例
 */
public class TTAdManagerHolder {
    private static TTAdManager ttAdManager;

    /**
     * Created on the first call. Synchronized so concurrent first calls get the same instance.
     */
    public static synchronized TTAdManager getInstance(Context context) {
        if (ttAdManager == null) {
            ttAdManager = new TTAdManager();
        }
        return ttAdManager;
    }
}
