/*
 * Stand-in for the UMeng share SDK's music share: a plain holder (see UMImage).
 */
package com.umeng.socialize.media;

public class UMusic extends UMWeb {
    String targetUrl;

    public UMusic(String url) {
        super(url);
    }

    public void setmTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
