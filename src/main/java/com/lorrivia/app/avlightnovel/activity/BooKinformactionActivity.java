package com.lorrivia.app.avlightnovel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.constant.ConstantShareUrl;
import com.lorrivia.app.avlightnovel.model.BookModel;
import com.lorrivia.app.avlightnovel.model.BookReadMoreSettingModel;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceMember;
import com.lorrivia.app.avlightnovel.utils.XUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 作品介绍：封面、书名、作者、简介、分类与状态、章节数；开始阅读、分享
 */
public class BooKinformactionActivity extends ManitbookCityBaseActivity implements View.OnClickListener {
    /**
     * Comes from the "bookmodel" extra, or is built from the details reply when that extra is
     * absent. show() needs it to be non-null.
     */
    private BookModel bookModel;
    /**
     * Play count passed to the share sheet. It stays "0" until the details reply arrives.
     */
    private String browse = "0";
    /**
     * Filled from the details reply. The read button does nothing while it is empty.
     */
    private final ArrayList<BookReadMoreSettingModel> chapters = new ArrayList<BookReadMoreSettingModel>();

    /**
     * Only message 3 is acted on: it opens bookModel through tools.setintent. Other codes are
     * ignored.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                tools.setintent(bookModel, BooKinformactionActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_informaction);
        bookModel = (BookModel) getIntent().getSerializableExtra("bookmodel");
        // A passed model takes precedence over the "albumId" extra.
        String albumId = bookModel != null ? bookModel.getId() : getIntent().getStringExtra("albumId");
        // Shows a passed model at once so the page is not blank while the details load.
        if (bookModel != null) {
            show();
        }
        for (int id : new int[]{R.id.img_app_title_back, R.id.txt_book_informaction_read, R.id.txt_book_informaction_share}) {
            findViewById(id).setOnClickListener(this);
        }
        String[] params_key = {"id", "uid"};
        String[] params_value = {albumId, SharedPerferenceMember.getInstance(this).getMemberId()};
        x.http().post(XUtil.getparams("http://www.api.audiobook.example/listen/listen_details", params_key, params_value),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            if (!json.getString("errmsg").equals("ok") || json.getString("errcode").equals("-1")) {
                                return;
                            }
                            JSONObject data = json.getJSONObject("data");
                            // Builds the model from the reply only when none was passed. A passed
                            // model keeps its own fields; only browse, the chapters and the
                            // chapter count come from the reply.
                            if (bookModel == null) {
                                bookModel = new BookModel();
                                bookModel.setId(data.getString("id"));
                                bookModel.setAlbum_name(data.getString("album_name"));
                                bookModel.setAuthor(data.getString("author"));
                                bookModel.setAlbum_info(data.getString("album_info"));
                                bookModel.setImg(data.getString("img"));
                                bookModel.setCate_name(data.getString("cate_name"));
                                bookModel.setState_name(data.getString("state_name"));
                            }
                            browse = data.getString("browse");
                            JSONArray list = data.getJSONArray("list");
                            for (int i = 0; i < list.length(); i++) {
                                chapters.add(new Gson().fromJson(list.getJSONObject(i).toString(), BookReadMoreSettingModel.class));
                            }
                            // Runs again so that a model built from the reply is drawn. For a
                            // passed model the same texts and cover are simply set again.
                            show();
                            ((TextView) findViewById(R.id.txt_book_informaction_chapter_num)).setText("共" + data.getString("num") + "章");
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

    /**
     * Fills the header from bookModel. A null cate_name blanks both category and state; otherwise
     * the line reads category, " | ", then state.
     */
    private void show() {
        ((TextView) findViewById(R.id.txt_app_title_back)).setText(bookModel.getAlbum_name());
        ((TextView) findViewById(R.id.txt_book_informaction_name)).setText(bookModel.getAlbum_name());
        ((TextView) findViewById(R.id.txt_book_informaction_author)).setText(bookModel.getAuthor() + "   著");
        ((TextView) findViewById(R.id.txt_book_informaction_intro)).setText(bookModel.getAlbum_info());
        ((TextView) findViewById(R.id.txt_book_informaction_cate)).setText(bookModel.getCate_name() == null ? ""
                : bookModel.getCate_name() + " | " + bookModel.getState_name());
        BitmapUtils bitmapUtils = new BitmapUtils(this, "/sdcard/allangnovel/cache_img/");
        bitmapUtils.configDefaultLoadingImage(R.drawable.no_loading_cover);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.no_loading_cover);
        bitmapUtils.display((ImageView) findViewById(R.id.img_book_informaction_cover), bookModel.getImg());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_app_title_back:
                finish();
                break;
            case R.id.txt_book_informaction_read:
                // Reading can start only after the details reply has supplied chapters.
                if (bookModel != null && chapters.size() > 0) {
                    tools.setthread(chapters, this, bookModel, handler);
                }
                break;
            case R.id.txt_book_informaction_share:
                // view is the base activity's root layout and serves as the anchor for the share
                // popup.
                if (bookModel != null) {
                    tools.setShareContent(this, this, ConstantShareUrl.shareAlbumListenUrl("0", bookModel.getId(), null),
                            null, bookModel.getAlbum_name(), bookModel.getAlbum_info(), bookModel.getImg(), browse, view, "book");
                }
                break;
            default:
                break;
        }
    }
}
