/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), an ad service that is not rebuilt here: a feed-ad
 * load always reports an error, so the screens take their no-ad branch.
 */
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class TTAdNative {

    /**
     * Pangle can call onFeedAdLoad, but this never does.
     */
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        listener.onError(-1, "no ad service");
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }
}
