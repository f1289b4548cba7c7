package com.lorrivia.app.avlightnovel.activity;

import android.os.Bundle;

import com.lorrivia.app.avlightnovel.utils.Toasts;

/**
 * Stand-in for the sign-in screen: sign-in is a service that is not rebuilt here. It says so and closes; no member
 * id is ever set by it.
 */
public class SignInActivity extends ManitbookCityBaseActivity {

    /**
     * Shows a notice and finishes at once. It never sets a member id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toasts.toast(this, "登录服务暂不可用");
        finish();
    }
}
