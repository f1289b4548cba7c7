/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize): no social app exists here, so every share reports an
 * error to its listener. The platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
