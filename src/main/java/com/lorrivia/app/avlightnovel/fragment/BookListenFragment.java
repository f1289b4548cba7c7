package com.lorrivia.app.avlightnovel.fragment;

import android.content.Context;
import android.os.Bundle;

import com.lorrivia.app.avlightnovel.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 听书频道：电台首页，带上城市、分类与轮播图位置
 */
public class BookListenFragment extends HeardRadioFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are rebuilt on every attach from the radio_city and radio_cate arrays. The id
        // is always "1".
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("cityLevelList",
                new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.radio_city))));
        bundle.putStringArrayList("cateOtherList",
                new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.radio_cate))));
        bundle.putString("id", "1");
        setArguments(bundle);
    }
}
