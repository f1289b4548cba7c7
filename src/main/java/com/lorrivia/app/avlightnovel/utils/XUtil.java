package com.lorrivia.app.avlightnovel.utils;

import org.xutils.http.RequestParams;

/**
 * Builds xUtils request parameters.
 */
public class XUtil {

    /** POST 请求参数：每个 key 与 value 放入请求体 */
    public static RequestParams getparams(String url, String[] keys, String[] values) {
        RequestParams params = new RequestParams(url);
        // values must have at least as many entries as keys. Extra values are ignored.
        for (int i = 0; i < keys.length; i++) {
            params.addBodyParameter(keys[i], values[i]);
        }
        return params;
    }
}
