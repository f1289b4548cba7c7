package com.lorrivia.app.avlightnovel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.model.BookModel;
import com.lorrivia.app.avlightnovel.utils.SetView;
import com.lorrivia.app.avlightnovel.utils.Tools;
import com.lorrivia.app.avlightnovel.utils.XUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 男生频道：该频道的书，点击打开作品介绍
 */
public class BookSexFragment extends BaseFragment {

    /** 频道：1 男生，2 女生 */
    protected String type() {
        // type() is sent as the "type" request parameter; BookWomanSexFragment overrides it with
        // "2" to reuse this whole screen for the women's channel.
        return "1";
    }

    protected String title() {
        return "男生频道";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is returned at once and filled later in onSuccess; until the response arrives
        // it stays as inflated.
        final LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fragment_book_channel, container, false);
        final Tools tools = new Tools();
        x.http().post(XUtil.getparams("http://www.api.reading.example/book/channel_list", new String[]{"type"},
                new String[]{type()}), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Only errmsg "ok" with an errcode other than "-1" builds the list; any other
                    // reply, an error or a cancel leaves the view empty. A missing key throws
                    // JSONException, which is only printed.
                    if (json.getString("errmsg").equals("ok") && !json.getString("errcode").equals("-1")) {
                        final ArrayList<BookModel> list = tools.GetArraylistFromJson(json.getJSONObject("data"), "list");
                        new SetView(list, basecontext, view, title(), 3) {
                            @Override
                            public void changeormore(View v, SetView setview) {
                            }

                            @Override
                            public void onitemclick(AdapterView<?> parent, View view, int position, long id) {
                                // position indexes the same list handed to SetView.
                                tools.StartInformactionActivity(basecontext, list.get(position));
                            }
                        };
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
        return view;
    }
}
