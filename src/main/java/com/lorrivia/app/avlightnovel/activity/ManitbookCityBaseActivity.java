package com.lorrivia.app.avlightnovel.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lorrivia.app.avlightnovel.utils.Tools;

/**
 * 所有页面的基类
 */
public class ManitbookCityBaseActivity extends FragmentActivity {
    public Tools tools = new Tools();
    /**
     * Set in onCreate, so subclasses must call super.onCreate before they use it.
     */
    public MyApplication mHPApplication;
    //页面根布局，分享弹窗的锚点
    public View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHPApplication = (MyApplication) getApplication();
    }

    @Override
    protected void onDestroy() {
        mHPApplication.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Keeps the inflated root in view. A layout set any other way leaves view null.
     */
    @Override
    public void setContentView(int layoutResID) {
        view = getLayoutInflater().inflate(layoutResID, null);
        super.setContentView(view);
    }
}
