package com.lorrivia.app.avlightnovel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.adapter.CommonAdapter;
import com.lorrivia.app.avlightnovel.adapter.CommonViewHolder;
import com.lorrivia.app.avlightnovel.fragment.HeardRadioFragment;
import com.lorrivia.app.avlightnovel.model.ListenRadioModel;
import com.lorrivia.app.avlightnovel.music.AudioInfo;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceMember;
import com.lorrivia.app.avlightnovel.utils.XUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 一个分组（城市、中央、网络台或分类）的电台，点击播放
 */
public class RadioListActivity extends ManitbookCityBaseActivity {
    private final ArrayList<ListenRadioModel> listData = new ArrayList<ListenRadioModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_type_face);
        // The group name serves as both the title and the groups parameter of the request.
        String groups = getIntent().getStringExtra("groups");
        ((TextView) findViewById(R.id.txt_app_title_back)).setText(groups);
        findViewById(R.id.img_app_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final BitmapUtils bitmapUtils = new BitmapUtils(this, "/sdcard/allangnovel/cache_img/");
        bitmapUtils.configDefaultLoadingImage(R.drawable.no_loading_cover);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.no_loading_cover);
        final CommonAdapter<ListenRadioModel> adapter = new CommonAdapter<ListenRadioModel>(this, R.layout.listitem_more_radio, listData) {
            @Override
            protected void fillItemData(CommonViewHolder viewHolder, int position, ListenRadioModel item) {
                viewHolder.setImageForView(R.id.img_listitem_radio, item.getImage(), bitmapUtils);
                viewHolder.setTextForTextView(R.id.txt_radio_name, item.getTitle());
                // A missing play count shows as 0.
                viewHolder.setTextForTextView(R.id.txt_radio_name2, "播放" + (item.getBrowse() == null ? "0" : item.getBrowse()) + "次");
            }
        };
        ListView listView = (ListView) findViewById(R.id.list_one_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole group becomes the play queue, built in listData order, so position
                // indexes both lists.
                ArrayList<AudioInfo> allChapterList = new ArrayList<AudioInfo>();
                for (ListenRadioModel radio : listData) {
                    allChapterList.add(HeardRadioFragment.getAudioInfo(radio));
                }
                // Radio mode is recorded both in preferences and in the application.
                SharedPerferenceMember.getInstance(RadioListActivity.this).setIsRadio(true);
                SharedPerferenceMember.getInstance(RadioListActivity.this).setRadioId(listData.get(position).getId());
                mHPApplication.isRadio = true;
                // The radio id becomes the play marker.
                mHPApplication.setPlayIndexHashID(listData.get(position).getId());
                // One list serves as the queue, the radio list and the extra passed to the info
                // page.
                mHPApplication.setCurAudioInfos(allChapterList);
                mHPApplication.setCurrentRadioModel(allChapterList.get(position));
                mHPApplication.setRadiolist(allChapterList);
                Intent intent = new Intent(RadioListActivity.this, RadioInfoActivity.class);
                intent.putExtra("radio", allChapterList.get(position));
                intent.putExtra("radioList", allChapterList);
                startActivity(intent);
            }
        });
        x.http().post(XUtil.getparams("http://www.api.novelhost.example/listen/get_radio_list", new String[]{"groups"},
                new String[]{groups}), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("errmsg").equals("ok") && !json.getString("errcode").equals("-1")) {
                        // Radios arrive under "list", not under "data" as on the other pages.
                        JSONArray list = json.getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            listData.add(new Gson().fromJson(list.getJSONObject(i).toString(), ListenRadioModel.class));
                        }
                        adapter.update();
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
    }
}
