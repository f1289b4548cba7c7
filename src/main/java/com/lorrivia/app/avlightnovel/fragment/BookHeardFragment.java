package com.lorrivia.app.avlightnovel.fragment;

/**
 * 听书频道（分类页只声明了它）
 */
public class BookHeardFragment extends BaseFragment {
}
