/*
 * Stand-in for the UMeng share SDK's ShareAction. No social app (WeChat, Weibo, QQ) exists here, so share()
 * reports to the listener that the platform's app is not installed, as the SDK does on such a device.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The media is dropped here, while UMeng shares it.
     */
    public ShareAction withMedia(Object media) {
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
            listener.onError(platform, new Throwable(platform + " 客户端未安装"));
        }
    }
}
