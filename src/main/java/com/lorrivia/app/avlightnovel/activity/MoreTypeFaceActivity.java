package com.lorrivia.app.avlightnovel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.adapter.CommonAdapter;
import com.lorrivia.app.avlightnovel.adapter.CommonViewHolder;
import com.lorrivia.app.avlightnovel.model.TtfListModel;
import com.lorrivia.app.avlightnovel.receiver.ManitoBookCityService;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceReadBookSetting;
import com.lorrivia.app.avlightnovel.utils.XUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 更多字体：下载字体，选择已下载的字体
 */
public class MoreTypeFaceActivity extends ManitbookCityBaseActivity {
    private final ArrayList<TtfListModel> list = new ArrayList<TtfListModel>();
    /**
     * Download progress keyed by font url (item.getPath()), filled from the service's progress
     * broadcasts. Entries are never removed.
     */
    private final HashMap<String, String> percents = new HashMap<String, String>();
    private CommonAdapter<TtfListModel> adapter;

    /**
     * Any broadcast on the filter redraws the list, but only the "loadding" type records a
     * percent. adapter must be assigned before this is registered.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("loadding".equals(intent.getStringExtra("type"))) {
                percents.put(intent.getStringExtra("url"), intent.getStringExtra("percent"));
            }
            adapter.update();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_type_face);
        ((android.widget.TextView) findViewById(R.id.txt_app_title_back)).setText("更多字体");
        findViewById(R.id.img_app_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final SharedPerferenceReadBookSetting setting = SharedPerferenceReadBookSetting.getInstance(this);
        adapter = new CommonAdapter<TtfListModel>(this, R.layout.listitem_typeface, list) {
            @Override
            protected void fillItemData(CommonViewHolder viewHolder, int position, final TtfListModel item) {
                // A font counts as downloaded when a file with its name exists in the download
                // folder. This is checked on every bind, and the click handler uses the value from
                // bind time.
                final boolean downloaded = new File("/sdcard/allangnovel/download_ttf/" + item.getName()).isFile();
                // Priority: the font in use, then a downloaded font, then progress text, then the
                // download prompt.
                String state = item.getName().equals(setting.getRead_TextType()) ? "使用中" : downloaded ? "使用"
                        : percents.containsKey(item.getPath()) ? percents.get(item.getPath()) : "下载";
                viewHolder.setTextForTextView(R.id.txt_listitem_typeface_name, item.getName());
                viewHolder.setTextForTextView(R.id.txt_listitem_typeface_state, state);
                viewHolder.setOnClickListener(R.id.txt_listitem_typeface_state, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (downloaded) {
                            // Saves the choice, tells the reader page, and redraws so that "使用中"
                            // moves to this row.
                            setting.setRead_TextType(item.getName());
                            sendBroadcast(new Intent(ReadBookActivity.TYPEFACE_CHANGED));
                            update();
                        } else {
                            // Hands the download and the font model to the service. Progress comes
                            // back through receiver.
                            startService(new Intent(MoreTypeFaceActivity.this, ManitoBookCityService.class)
                                    .putExtra("msg", "com.yuefu.app.avlightnovelandroid.DOWNLOAD_TTF").putExtra("model", item));
                        }
                    }
                });
            }
        };
        ((ListView) findViewById(R.id.list_one_list)).setAdapter(adapter);
        // Registered after adapter is assigned because onReceive uses it. It is unregistered in
        // onDestroy.
        registerReceiver(receiver, new IntentFilter("com.yuefu.app.avlightnovelandroid.DOWNLOAD_TTF_LOADDING"));
        // The font list request takes no parameters.
        x.http().post(XUtil.getparams("http://www.api.reading.example/read/ttf_list", new String[0], new String[0]),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            if (json.getString("errmsg").equals("ok") && !json.getString("errcode").equals("-1")) {
                                JSONArray data = json.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    list.add(new Gson().fromJson(data.getJSONObject(i).toString(), TtfListModel.class));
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

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
