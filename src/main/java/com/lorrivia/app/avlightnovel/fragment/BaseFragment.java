package com.lorrivia.app.avlightnovel.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 所有 Fragment 的基类：basecontext 为宿主 Activity
 */
public class BaseFragment extends Fragment {
    protected Context basecontext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // basecontext is null until onAttach runs.
        basecontext = context;
    }
}
