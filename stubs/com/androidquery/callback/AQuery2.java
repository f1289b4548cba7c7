/*
 * Stand-in for the AQuery2 that the Pangle ad SDK bundles: a copy of android-query's AQuery under another name, so
 * it hands on to the served android-query library.
 */
package com.androidquery.callback;

import android.content.Context;

import com.androidquery.AQuery;

public class AQuery2 extends AQuery {

    public AQuery2(Context context) {
        super(context);
    }
}
