package com.lorrivia.app.avlightnovel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.constant.ConstantIntentSend;
import com.lorrivia.app.avlightnovel.fragment.ReadBookOther;
import com.lorrivia.app.avlightnovel.fragment.ReadBookRenovate;
import com.lorrivia.app.avlightnovel.fragment.ReadBookUpAndDown;
import com.lorrivia.app.avlightnovel.model.BookModel;
import com.lorrivia.app.avlightnovel.model.BookReadMoreSettingModel;
import com.lorrivia.app.avlightnovel.readbook.BookPageFactory;
import com.lorrivia.app.avlightnovel.receiver.ManitoBookCityService;
import com.lorrivia.app.avlightnovel.utils.SQlite;
import com.lorrivia.app.avlightnovel.utils.ScreenUtils;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceAlpha;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceMember;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceReadBookSetting;
import com.lorrivia.app.avlightnovel.utils.XUtil;
import com.lorrivia.app.avlightnovel.weight.PopupwindowBookCatalog;
import com.lorrivia.app.avlightnovel.weight.PopupwindowBookReadLight;
import com.lorrivia.app.avlightnovel.weight.PopupwindowBookReadSetting;
import com.lorrivia.app.avlightnovel.weight.PopupwindowBookReadSpeed;
import com.lorrivia.app.avlightnovel.weight.PopupwindowReadBookInformaction;
import com.lorrivia.app.avlightnovel.weight.PopupwindowSelectedBuy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 阅读器：打开本地TXT（路径在 author 中）或在线书籍的章节，按阅读模式显示翻页的 Fragment
 */
public class ReadBookActivity extends ManitbookCityBaseActivity implements View.OnClickListener {
    /**
     * Actions broadcast by this activity. UPDATE_READBOOK_SETTING carries "update_flags" naming
     * what changed: update_power, update_size_down, update_size_up or update_background.
     */
    public static final String UPDATE_READBOOK_SETTING = "com.yuefu.app.avlightnovelandroid.UPDATE_READBOOK_SETTING";
    public static final String AUTO_FLIP = "com.yuefu.app.avlightnovelandroid.AUTO_FLIP";
    public static final String TYPEFACE_CHANGED = "com.yuefu.app.avlightnovelandroid.TYPEFACE_CHANGED";
    public static final String DOWNLOAD_COMPLETE = "com.yuefu.app.avlightnovelandroid.DOWNLOAD_COMPLETE";
    public BookPageFactory pagefactory;
    public Typeface typeface = Typeface.DEFAULT;
    public String album_name;
    public String album_id;
    //本地TXT的文件路径
    public String author;
    /**
     * level and scale come from the last battery broadcast. width and height are the screen size
     * in pixels and size every new page factory.
     */
    public int level, scale, width, height;
    public ArrayList<BookReadMoreSettingModel> list = new ArrayList<BookReadMoreSettingModel>();
    public View lin_appread_buy_chapter;
    public View view_app_night_model;
    public PopupwindowBookReadSetting pop;
    protected BookModel bookModel;
    private SharedPerferenceReadBookSetting setting;
    /**
     * Only one chapter is pending at a time. pendingBegin is the offset to open it at.
     */
    private BookReadMoreSettingModel pendingChapter;
    private int pendingBegin;
    //取回的章节是 Fragment 翻页时要的：取回后在原处重新显示，而不是打开它
    private boolean pendingInPlace;
    private final Handler autoFlipHandler = new Handler();
    private PopupwindowBookReadSpeed speedPop;

    /**
     * Reposts itself using the current read speed, so a speed change applies from the next flip.
     * It runs until it is removed from autoFlipHandler.
     */
    private final Runnable autoFlip = new Runnable() {
        @Override
        public void run() {
            sendBroadcast(new Intent(AUTO_FLIP).putExtra("status", 1));
            autoFlipHandler.postDelayed(this, setting.getRead_Speed());
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                // scale defaults to 100, so level reads as a percentage when the extra is absent.
                scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // A power refresh is only broadcast once a page factory exists.
                if (pagefactory != null) {
                    sendBroadcast(new Intent(UPDATE_READBOOK_SETTING).putExtra("update_flags", "update_power"));
                }
            } else if (TYPEFACE_CHANGED.equals(intent.getAction())) {
                // Reload the typeface first so the replacement fragment is created after the
                // typeface field is updated.
                loadTypeface();
                showFragment();
            } else if (DOWNLOAD_COMPLETE.equals(intent.getAction()) && intent.getBooleanExtra("istongbu", true)
                    && pendingChapter != null) {
                // Clear the pending chapter before reopening. Otherwise fetch, reached again
                // through setfragment or openChapter, would see the same path as still pending and
                // start nothing.
                BookReadMoreSettingModel chapter = pendingChapter;
                pendingChapter = null;
                if (pendingInPlace) {
                    // Redisplay the current file at the current offset. The page factory was
                    // already showing this chapter before its file arrived.
                    setfragment(setting.gettextsize(), pagefactory.getm_mbBufBegin(), setting.getSearch_Theme(),
                            pagefactory.getstrFilePath());
                    showFragment();
                } else {
                    openChapter(chapter, pendingBegin);
                }
            }
        }
    };

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 3 reopens the saved location. loadChapters hands this handler to
            // tools.setthread.
            if (msg.what == 3) {
                openSavedLocation();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_book);
        setting = SharedPerferenceReadBookSetting.getInstance(this);
        // The caller must supply a BookModel under "bookModel". It is used without a null check.
        bookModel = (BookModel) getIntent().getSerializableExtra("bookModel");
        album_id = bookModel.getId();
        album_name = bookModel.getAlbum_name();
        author = bookModel.getAuthor();
        width = ScreenUtils.getScreenWidth(this);
        height = getResources().getDisplayMetrics().heightPixels;
        lin_appread_buy_chapter = findViewById(R.id.lin_appread_buy_chapter);
        view_app_night_model = findViewById(R.id.view_app_night_model);
        view_app_night_model.setBackgroundColor(SharedPerferenceAlpha.getInstance(this).getAlphaColor());
        for (int id : new int[]{R.id.txt_read_menu_catalog, R.id.txt_read_menu_light, R.id.txt_read_menu_setting,
                R.id.txt_read_menu_more, R.id.lin_appread_buy_chapter}) {
            findViewById(id).setOnClickListener(this);
        }
        loadTypeface();
        pop = new PopupwindowBookReadSetting(this) {
            @Override
            public void setReadModel(int oldmodel, int newmodel) {
                showFragment();
            }

            @Override
            public void setsizedown() {
                sendBroadcast(new Intent(UPDATE_READBOOK_SETTING).putExtra("update_flags", "update_size_down"));
            }

            @Override
            public void setsizeup() {
                sendBroadcast(new Intent(UPDATE_READBOOK_SETTING).putExtra("update_flags", "update_size_up"));
            }

            @Override
            public void setbackground(int res, int textcolor) {
                if (pagefactory != null) {
                    pagefactory.setBgBitmap(res);
                }
                sendBroadcast(new Intent(UPDATE_READBOOK_SETTING).putExtra("update_flags", "update_background")
                        .putExtra("resouse", res));
            }

            @Override
            public void setTurn_Page_with_autoflip() {
                // Full screen only for turn-page mode 1. Mode 2 starts auto flip and any other
                // mode stops it.
                tools.full(setting.getTurn_Page() == 1, ReadBookActivity.this);
                if (setting.getTurn_Page() == 2) {
                    startAutoFlip();
                } else {
                    stopAutoFlip();
                }
            }
        };
        // Registered before any chapter is opened, so a DOWNLOAD_COMPLETE for a fetch started
        // below is received.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(TYPEFACE_CHANGED);
        filter.addAction(DOWNLOAD_COMPLETE);
        registerReceiver(receiver, filter);
        // An empty or null album_id marks a local TXT, whose path is held in author.
        if (isLocal()) {
            openSavedLocation();
        } else {
            loadChapters();
        }
    }

    public boolean isLocal() {
        return album_id == null || album_id.equals("");
    }

    private void loadTypeface() {
        typeface = Typeface.DEFAULT;
        File file = new File("/sdcard/allangnovel/download_ttf/" + setting.getRead_TextType());
        // With an empty name the path is only the directory, and an empty name is rejected before
        // isFile anyway.
        if (!setting.getRead_TextType().equals("") && file.isFile()) {
            try {
                // createFromFile throws for an unreadable font file. Any RuntimeException falls
                // back to the default typeface.
                typeface = Typeface.createFromFile(file);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
        }
    }

    /** 章节列表：先读章节表，没有则从服务器取并存入章节表 */
    private void loadChapters() {
        // Stored chapters are ordered by _id, which is insertion order. If any exist, no request
        // is made.
        list = tools.getChapterListFromCursor(SQlite.getsqlite(this).db.query(SQlite.CHAPTER, null,
                "chapter_album_id = ?", new String[]{album_id}, null, null, "_id"));
        if (list.size() > 0) {
            openSavedLocation();
            return;
        }
        String[] params_key = {"id", "uid"};
        String[] params_value = {album_id, SharedPerferenceMember.getInstance(this).getMemberId()};
        x.http().post(XUtil.getparams("http://www.api.audiobook.example/listen/listen_details", params_key, params_value),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // The response is used only when errmsg is "ok" and errcode is not
                            // "-1". Otherwise, and on any error, nothing is opened.
                            if (json.getString("errmsg").equals("ok") && !json.getString("errcode").equals("-1")) {
                                JSONArray chapters = json.getJSONObject("data").getJSONArray("list");
                                for (int i = 0; i < chapters.length(); i++) {
                                    list.add(new Gson().fromJson(chapters.getJSONObject(i).toString(), BookReadMoreSettingModel.class));
                                }
                                tools.setthread(list, ReadBookActivity.this, bookModel, handler);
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

    /** 打开上次的阅读位置，没有则从头开始 */
    private void openSavedLocation() {
        // Local books are keyed by file path with a null album id. Online books are keyed by album
        // id alone.
        Cursor cursor = isLocal()
                ? SQlite.getsqlite(this).db.query(SQlite.READ_LOCATION, null, "read_path = ? and read_album_id is null",
                new String[]{author}, null, null, null)
                : SQlite.getsqlite(this).db.query(SQlite.READ_LOCATION, null, "read_album_id = ?",
                new String[]{album_id}, null, null, null);
        int begin = 0;
        String chapterId = null;
        if (cursor.moveToFirst()) {
            // read_begin is stored as text and parsed back here.
            begin = Integer.parseInt(cursor.getString(cursor.getColumnIndex("read_begin")));
            chapterId = cursor.getString(cursor.getColumnIndex("read_chapter_id"));
        }
        cursor.close();
        if (isLocal()) {
            setfragment(setting.gettextsize(), begin, setting.getSearch_Theme(), author);
            showFragment();
            return;
        }
        // Start from the first chapter at 0 unless the saved chapter id is still in the list.
        // Example: saved chapter "12" at offset 3400 that is no longer listed opens the first
        // chapter at 0.
        BookReadMoreSettingModel chapter = list.get(0);
        for (BookReadMoreSettingModel model : list) {
            if (model.getId().equals(chapterId)) {
                chapter = model;
            }
        }
        openChapter(chapter, chapter.getId().equals(chapterId) ? begin : 0);
    }

    public String chapterPath(BookReadMoreSettingModel chapter) {
        // Example: album "7", chapter "15" gives /sdcard/allangnovel/download_txt/7/15.sqc.
        return "/sdcard/allangnovel/download_txt/" + chapter.getAlbum_id() + "/" + chapter.getId() + ".sqc";
    }

    /** 打开一章；免费章节的文件不在时先由下载服务取回 */
    public void openChapter(BookReadMoreSettingModel chapter, int begin) {
        // When a fetch starts, the chapter is opened later from the DOWNLOAD_COMPLETE handler.
        if (fetch(chapter, begin, false)) {
            return;
        }
        setfragment(setting.gettextsize(), begin, setting.getSearch_Theme(), chapterPath(chapter));
        showFragment();
    }

    /** 免费章节的文件不在时由下载服务取回，返回是否在取 */
    private boolean fetch(BookReadMoreSettingModel chapter, int begin, boolean inPlace) {
        // Only free chapters (price "0") with a missing file are fetched. Paid chapters and
        // present files return false and open directly.
        if (new File(chapterPath(chapter)).exists() || !"0".equals(chapter.getPrice())) {
            return false;
        }
        // The same path is already pending, so no second download is started. inPlace is ANDed in:
        // if any caller wants the chapter opened rather than redisplayed, it is opened.
        if (pendingChapter != null && chapterPath(pendingChapter).equals(chapterPath(chapter))) {
            pendingInPlace &= inPlace;
            return true;
        }
        pendingChapter = chapter;
        pendingBegin = begin;
        pendingInPlace = inPlace;
        ArrayList<BookReadMoreSettingModel> download = new ArrayList<BookReadMoreSettingModel>();
        download.add(chapter);
        // The chapter list travels through the ConstantIntentSend singleton, not the intent. Each
        // call replaces the list held there.
        ConstantIntentSend.getConstant().setBookReadMoreSettingModel(download);
        startService(new Intent(this, ManitoBookCityService.class)
                .putExtra("msg", "com.yuefu.app.avlightnovelandroid.DOWNLOAD_TXT").putExtra("istongbu", true));
        return true;
    }

    /** 重新打开 filePath，从 begin 处按字号 textsize 分页；翻进未取回的免费章节时取回它，取回后在原处重新显示 */
    public void setfragment(int textsize, int begin, int theme, String filePath) {
        // A new factory every time, so size, theme and offset all come from the arguments.
        pagefactory = new BookPageFactory(this, width, height, textsize);
        pagefactory.setBgBitmap(theme);
        try {
            // An IOException is only logged. The new factory still replaces the old one.
            pagefactory.openbook(filePath, begin);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (BookReadMoreSettingModel chapter : list) {
            if (chapterPath(chapter).equals(filePath)) {
                // inPlace is true: once the file arrives, the current offset is redisplayed.
                fetch(chapter, begin, true);
            }
        }
    }

    public String getchaptername() {
        BookReadMoreSettingModel chapter = pagefactory.getChapter(this);
        // Falls back to the album name when no chapter is resolved.
        return chapter != null ? chapter.getTitle() : album_name;
    }

    /** 当前章节需要付费 */
    public boolean currentChapterIsPaid() {
        BookReadMoreSettingModel chapter = pagefactory == null ? null : pagefactory.getChapter(this);
        // A null price counts as free, as does "0".
        return chapter != null && chapter.getPrice() != null && !chapter.getPrice().equals("0");
    }

    /** 按阅读模式显示：0、1 覆盖翻页，2 上下滚动，3 淡入，4 无动画 */
    public void showFragment() {
        int model = setting.getRead_Model();
        // 2 gives the scroll fragment and 3 or more gives ReadBookOther. Anything else, including
        // 0, 1 and negatives, gives ReadBookRenovate. commitAllowingStateLoss lets this run from
        // broadcasts after state is saved.
        Fragment fragment = model == 2 ? new ReadBookUpAndDown() : model >= 3 ? new ReadBookOther() : new ReadBookRenovate();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_read_book, fragment).commitAllowingStateLoss();
    }

    private void startAutoFlip() {
        // Remove any queued run first, so repeated starts do not stack two flip loops.
        autoFlipHandler.removeCallbacks(autoFlip);
        autoFlipHandler.postDelayed(autoFlip, setting.getRead_Speed());
        speedPop = new PopupwindowBookReadSpeed(this) {
            @Override
            public void onexit() {
                stopAutoFlip();
            }
        };
        speedPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /** 上下滚动模式按 status 0 停止滚动；其它模式每收到一次 AUTO_FLIP 就翻一页，不再发送 */
    private void stopAutoFlip() {
        // Only scroll mode needs an explicit stop broadcast. Other modes simply stop receiving
        // flips.
        autoFlipHandler.removeCallbacks(autoFlip);
        if (setting.getRead_Model() == 2) {
            sendBroadcast(new Intent(AUTO_FLIP).putExtra("status", 0));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_read_menu_catalog:
                //章节目录还没有加载
                if (pagefactory == null) {
                    break;
                }
                BookReadMoreSettingModel current = pagefactory.getChapter(this);
                new PopupwindowBookCatalog(this, album_id, album_name, list, width, current == null ? "" : current.getId()) {
                    @Override
                    public void onitemclick(AdapterView<?> parent, View view, int position, long id) {
                        dismiss();
                        if (!isLocal()) {
                            // When isnormal is false the catalog is reversed, so the position is
                            // mirrored: position 0 of 10 maps to index 9. Local books ignore the
                            // selection.
                            openChapter(list_pop.get(isnormal ? position : list_pop.size() - 1 - position), 0);
                        }
                    }

                    @Override
                    public void onitemlongclick(AdapterView<?> parent, View view, int position, long id) {
                    }
                }.showAtLocation(view, Gravity.LEFT, 0, 0);
                break;
            case R.id.txt_read_menu_light:
                new PopupwindowBookReadLight(this).showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.txt_read_menu_setting:
                pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.txt_read_menu_more:
                new PopupwindowReadBookInformaction(this) {
                    @Override
                    public void download() {
                        dismiss();
                        ArrayList<BookReadMoreSettingModel> download = new ArrayList<BookReadMoreSettingModel>();
                        for (BookReadMoreSettingModel chapter : list) {
                            // Queues every free chapter with a missing file. It is sent with
                            // istongbu false, and nothing is sent if all are present.
                            if ("0".equals(chapter.getPrice()) && !new File(chapterPath(chapter)).exists()) {
                                download.add(chapter);
                            }
                        }
                        if (download.size() > 0) {
                            ConstantIntentSend.getConstant().setBookReadMoreSettingModel(download);
                            startService(new Intent(ReadBookActivity.this, ManitoBookCityService.class)
                                    .putExtra("msg", "com.yuefu.app.avlightnovelandroid.DOWNLOAD_TXT").putExtra("istongbu", false));
                        }
                    }

                    @Override
                    public void informaction() {
                        dismiss();
                        tools.StartInformactionActivity(ReadBookActivity.this, bookModel);
                    }
                }.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.lin_appread_buy_chapter:
                new PopupwindowSelectedBuy(this, pagefactory.getChapter(this)).showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }

    /** 保存阅读位置 */
    @Override
    protected void onPause() {
        super.onPause();
        // Nothing has been opened yet, so there is no position to save.
        if (pagefactory == null) {
            return;
        }
        String begin = String.valueOf(pagefactory.getm_mbBufBegin());
        SQlite sqlite = SQlite.getsqlite(this);
        BookReadMoreSettingModel chapter = pagefactory.getChapter(this);
        if (isLocal()) {
            // Update first and insert only when no row changed, so each book keeps one location
            // row. The null album id matches the local query in openSavedLocation.
            if (sqlite.update_read_location(begin, null, album_name, author) == 0) {
                sqlite.insert_read_location(null, begin, null, author, album_name, album_name);
            }
        } else if (chapter != null && sqlite.update_read_location(begin, chapter.getId(), chapter.getTitle(),
                pagefactory.getstrFilePath(), album_id) == 0) {
            sqlite.insert_read_location(chapter.getId(), begin, album_id, pagefactory.getstrFilePath(),
                    chapter.getTitle(), album_name);
        }
    }

    @Override
    protected void onDestroy() {
        // Stop the flip loop and unregister before super, so no flip or receiver callback runs
        // after destroy.
        autoFlipHandler.removeCallbacks(autoFlip);
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
