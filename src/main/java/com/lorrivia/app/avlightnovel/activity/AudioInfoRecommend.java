package com.lorrivia.app.avlightnovel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.adapter.CommonAdapter;
import com.lorrivia.app.avlightnovel.adapter.CommonViewHolder;
import com.lorrivia.app.avlightnovel.model.NewComerListenModel;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceMember;
import com.lorrivia.app.avlightnovel.utils.XUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 相关推荐的全部专辑，点击打开专辑页
 */
public class AudioInfoRecommend extends ManitbookCityBaseActivity {
    /**
     * Shared with the adapter below. The reply is appended here and adapter.update() redraws, so
     * replacing this object would cut the list view off from the data.
     */
    private final ArrayList<NewComerListenModel> list = new ArrayList<NewComerListenModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the font page layout only for its title bar and list_one_list.
        setContentView(R.layout.activity_more_type_face);
        ((TextView) findViewById(R.id.txt_app_title_back)).setText("相关推荐");
        findViewById(R.id.img_app_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The default cover is shown both while a cover loads and when it fails to load.
        final BitmapUtils bitmapUtils = new BitmapUtils(this, "/sdcard/allangnovel/cache_img/");
        bitmapUtils.configDefaultLoadingImage(R.drawable.no_loading_cover);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.no_loading_cover);
        final CommonAdapter<NewComerListenModel> adapter = new CommonAdapter<NewComerListenModel>(this, R.layout.listitem_heard_all, list) {
            @Override
            protected void fillItemData(CommonViewHolder viewHolder, int position, NewComerListenModel item) {
                viewHolder.setTextForTextView(R.id.item_title, item.getAlbum_name());
                viewHolder.setTextForTextView(R.id.item_title_1, item.getAlbum_info());
                viewHolder.setTextForTextView(R.id.text_play, item.getBrowse());
                viewHolder.setTextForTextView(R.id.text_dire, item.getChapter_num());
                viewHolder.setCornersImageForView(AudioInfoRecommend.this, R.id.img_grideitem_book, item.getImg(), bitmapUtils);
            }
        };
        ListView listView = (ListView) findViewById(R.id.list_one_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AudioInfoRecommend.this, AudioPlayActivity.class);
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("albumName", list.get(position).getAlbum_name());
                startActivity(intent);
            }
        });
        // albumId is the album whose related albums are fetched; uid is the stored member id.
        String[] params_key = {"id", "uid"};
        String[] params_value = {getIntent().getStringExtra("albumId"), SharedPerferenceMember.getInstance(this).getMemberId()};
        x.http().post(XUtil.getparams("http://api.audio.example/listen/relevant_list", params_key, params_value),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // Rows are added only when errmsg is "ok" and errcode is not "-1". Any
                            // other reply leaves the list empty.
                            if (json.getString("errmsg").equals("ok") && !json.getString("errcode").equals("-1")) {
                                tools.GetListenArraylistFromJson(json, list, "data");
                                adapter.update();
                            }
                        } catch (JSONException e) {
                            // A missing key or a reply that is not JSON ends here and is only
                            // logged.
                            e.printStackTrace();
                        }
                    }

                    // Network failure, cancel and finish are not handled, so a failed request just
                    // leaves the page empty.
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
    }
}
