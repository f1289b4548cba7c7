/*
 * Shows a book's chapters as one vertically scrolling list inside ReadBookActivity, whose fields
 * and shared page factory it reads and drives throughout. init copies the activity's chapter list
 * into mlines, records which chapter the page factory currently has open, registers a broadcast
 * receiver and sends message 0 to handler, which builds the adapter. Each row, when bound,
 * repaginates its chapter through the shared page factory and stacks one view per page. The
 * receiver applies setting broadcasts (battery, background, text size) and auto-flip broadcasts,
 * which start or stop a self-reposting scroll runnable on handlerd. onDestroyView must undo init
 * by stopping the scroll loop and unregistering the receiver.
 */
package com.lorrivia.app.avlightnovel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.activity.ReadBookActivity;
import com.lorrivia.app.avlightnovel.adapter.CommonAdapter;
import com.lorrivia.app.avlightnovel.adapter.CommonViewHolder;
import com.lorrivia.app.avlightnovel.model.ReadBookUpAndDownModels;
import com.lorrivia.app.avlightnovel.model.ReadBookUpAndDownPageModel;
import com.lorrivia.app.avlightnovel.readbook.SelfListView;
import com.lorrivia.app.avlightnovel.utils.SQlite;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceReadBookSetting;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Expects basecontext to be a ReadBookActivity, since init casts it unconditionally and every
 * later step reads the activity's fields.
 */
public class ReadBookUpAndDown extends BaseFragment implements View.OnClickListener {

    public int begin;
    View view;
    ReadBookActivity readBookActivity;
    LinearLayout lin_app_read_book_verticalview;
    TextView txt_app_read_book_name, txt_app_read_book_percent, txt_app_read_book_power;
    SelfListView listView;
    CommonAdapter commonAdapter;
    /**
     * One entry per chapter of readBookActivity.list in the same order, plus one blank trailing
     * entry for local books; the adapter binds directly to this list.
     */
    ArrayList<ReadBookUpAndDownModels> mlines;
    LinearLayout lin_bottomview, lin_app_read_book_title;
    /**
     * Row of the chapter the page factory had open when init ran; stays 0 if no id matches, and is
     * used by handler messages 0 and 3 to jump there.
     */
    int selectedchapterindex = 0;
    int slectednext = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // injectview must run before init, because init writes to the views it looks up.
        view = inflater.inflate(R.layout.app_read_book, container, false);
        injectview();
        init();
        return view;
    }


    /**
     * Binds the layout's views to fields; every later method assumes these lookups succeeded.
     */
    public void injectview() {
        lin_app_read_book_verticalview = (LinearLayout) view.findViewById(R.id.lin_app_read_book_verticalview);
        txt_app_read_book_name = (TextView) view.findViewById(R.id.txt_app_read_book_name);
        listView = (SelfListView) view.findViewById(R.id.txt_read_book);
        txt_app_read_book_percent = (TextView) view.findViewById(R.id.txt_app_read_book_percent);
        txt_app_read_book_power = (TextView) view.findViewById(R.id.txt_app_read_book_power);
        lin_bottomview = (LinearLayout) view.findViewById(R.id.lin_bottomview);
        lin_app_read_book_title = (LinearLayout) view.findViewById(R.id.lin_app_read_book_title);
    }

    /**
     * Registered in init and unregistered in onDestroyView, so the two calls must stay paired.
     */
    ReadBookSetting_Other readBookSetting;
    SharedPerferenceReadBookSetting sharedPerferenceReadBookSetting;
    int selecter_index;

    /**
     * Cancels both scroll runnables so they stop touching the list once the view is gone, then
     * drops the receiver registered in init.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listScrollOff();
        basecontext.unregisterReceiver(readBookSetting);
    }

    public void init() {
        readBookActivity = (ReadBookActivity) basecontext;
        readBookActivity.lin_appread_buy_chapter.setVisibility(View.GONE);
        txt_app_read_book_name.setText(readBookActivity.album_name);
        lin_app_read_book_title.setVisibility(View.GONE);
        sharedPerferenceReadBookSetting = SharedPerferenceReadBookSetting.getInstance(basecontext);
        // The list gets the page factory's visible height, so one rendered page fills the
        // viewport; the scroll step timing derives from the same height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(readBookActivity.width, (int) readBookActivity.pagefactory.getmVisibleHeight());
        listView.setLayoutParams(params);
        FrameLayout.LayoutParams params_framelayout = new FrameLayout.LayoutParams(readBookActivity.width, readBookActivity.height);
        lin_app_read_book_verticalview.setLayoutParams(params_framelayout);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.yuefu.app.avlightnovelandroid.UPDATE_READBOOK_SETTING");
        intentFilter.addAction("com.yuefu.app.avlightnovelandroid.AUTO_FLIP");
        readBookSetting = new ReadBookSetting_Other();
        mlines = new ArrayList<ReadBookUpAndDownModels>();
        // Copies field by field rather than sharing the activity's objects, so setting a row's
        // page list does not touch the activity's models.
        int size = readBookActivity.list.size();
        String chapterid = readBookActivity.pagefactory.getid(readBookActivity.pagefactory.getstrFilePath());
        for (int i = 0; i < size; i++) {
            ReadBookUpAndDownModels readBookUpAndDownModels = new ReadBookUpAndDownModels();
            readBookUpAndDownModels.setPath(readBookActivity.list.get(i).getPath());
            readBookUpAndDownModels.setTitle(readBookActivity.list.get(i).getTitle());
            readBookUpAndDownModels.setAlbum_name(readBookActivity.list.get(i).getAlbum_name());
            readBookUpAndDownModels.setYuebi(readBookActivity.list.get(i).getYuebi());
            readBookUpAndDownModels.setContent_num(readBookActivity.list.get(i).getContent_num());
            readBookUpAndDownModels.setContent(readBookActivity.list.get(i).getContent());
            readBookUpAndDownModels.setAlbum_id(readBookActivity.list.get(i).getAlbum_id());
            readBookUpAndDownModels.setId(readBookActivity.list.get(i).getId());
            readBookUpAndDownModels.setPrice(readBookActivity.list.get(i).getPrice());
            // If several chapters carry the same id, the last match wins.
            if (chapterid.equals(readBookActivity.list.get(i).getId())) {
                selectedchapterindex = i;
            }
            mlines.add(readBookUpAndDownModels);
        }
        // Local books get an extra empty model, so mlines ends up one entry longer than the
        // chapter list.
        if (readBookActivity.isLocal()) {
            mlines.add(new ReadBookUpAndDownModels());
        }
        basecontext.registerReceiver(readBookSetting, intentFilter);
        // The adapter is built by handler message 0 on a later pass of the message loop, after
        // onCreateView has returned the view.
        handler.sendEmptyMessage(0);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            boolean isloadding = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Saves the reading offset as an update-then-insert: a row is inserted only when the update
     * touched zero rows. For online books the chapter id is the file name without its extension,
     * e.g. ".../12/34.sqc" gives "34".
     */
    private void setlocation(String m_mbBufBegin, final String path) {
        if (readBookActivity.album_id != null && (!readBookActivity.album_id.equals(""))) {
            File file = new File(path);
            String filename = file.getName();
            final String chapter_id = filename.substring(0, filename.lastIndexOf("."));
            // Looks up the display name in book_chapter; when no row exists, the read throws, the
            // exception is swallowed and the name stays "".
            Cursor cursor = SQlite.getsqlite(basecontext).db.query("book_chapter", null, "chapter_id = ? ", new String[]{chapter_id}, null, null, null);
            String chapter_name = "";
            try {
                cursor.moveToFirst();
                chapter_name = cursor.getString(cursor.getColumnIndex("search_book_chapter_name"));
            } catch (Exception e) {

            }
            cursor.close();
            final int count = SQlite.getsqlite(readBookActivity).update_read_location(m_mbBufBegin, chapter_id, chapter_name, path, readBookActivity.album_id);
            if (count == 0) {
                SQlite.getsqlite(readBookActivity).insert_read_location(chapter_id, m_mbBufBegin, readBookActivity.album_id, path, chapter_name, readBookActivity.album_name);
            }
        } else {
            // Local books have no chapter id, so the book name stands in as the chapter name and
            // the path identifies the record.
            final int count = SQlite.getsqlite(readBookActivity).update_read_location(m_mbBufBegin, null, readBookActivity.album_name, path);
            if (count == 0) {
                SQlite.getsqlite(readBookActivity).insert_read_location(null, m_mbBufBegin, null, path, readBookActivity.album_name, readBookActivity.album_name);
            }
        }
    }

    /**
     * Message codes: 0 builds the adapter and progress text, 1 redraws the battery indicator, 2
     * reapplies the text colour theme, 3 jumps to the current chapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    commonAdapter = new CommonAdapter<ReadBookUpAndDownModels>(basecontext, R.layout.listitem_up_down_txt, mlines) {
                        @Override
                        protected void fillItemData(CommonViewHolder viewHolder, int position, final ReadBookUpAndDownModels item) {
                            final LinearLayout linearLayout = (LinearLayout) viewHolder.getContentView().findViewById(R.id.lin_lisitem_up_down_txt);
                            // Drops page views from an earlier binding so the row is always
                            // rebuilt from the file.
                            if (item.getList() != null) {
                                item.setList(null);
                            }
                            // Local books read the single file held in readBookActivity.author for
                            // every row; online chapters use the download path, e.g. album 12,
                            // chapter 34 gives /sdcard/allangnovel/download_txt/12/34.sqc.
                            String path = readBookActivity.isLocal() ? readBookActivity.author : "/sdcard/allangnovel/download_txt/" + item.getAlbum_id() + "/" + item.getId() + ".sqc";
                            // Passes the current text size, theme and this path to the activity
                            // before paging; the page factory is shared, so after binding, its
                            // position reflects the last row bound, not the chapter the user is
                            // reading.
                            readBookActivity.setfragment(sharedPerferenceReadBookSetting.gettextsize(), 0, sharedPerferenceReadBookSetting.getSearch_Theme(), path);
                            ArrayList<ReadBookUpAndDownPageModel> list_child = new ArrayList<ReadBookUpAndDownPageModel>();
                            ReadBookUpAndDownPageModel pageModel = new ReadBookUpAndDownPageModel();
                            // The first page is captured before the loop, with its begin and end
                            // offsets and the buffer length stored alongside its view.
                            View view1 = readBookActivity.pagefactory.setview(basecontext, readBookActivity.level, readBookActivity.scale, readBookActivity.typeface, readBookActivity.album_name, readBookActivity.getchaptername());
                            pageModel.setView(view1);
                            pageModel.setM_begin(readBookActivity.pagefactory.getm_mbBufBegin());
                            pageModel.setM_end(readBookActivity.pagefactory.getm_mbBufEnd());
                            pageModel.setM_count(readBookActivity.pagefactory.getm_mbBufLen());
                            list_child.add(pageModel);
                            // page through the rest of the chapter, one view per page
                            while (true) {
                                // Stops once the factory reports its last page or the end offset
                                // reaches the buffer length. For example, a 3000-byte chapter
                                // paged at 1000 bytes yields pages 0–1000, 1000–2000 and
                                // 2000–3000, so three views.
                                if (readBookActivity.pagefactory.islastPage()) {
                                    break;
                                } else if (readBookActivity.pagefactory.getm_mbBufEnd() < readBookActivity.pagefactory.getm_mbBufLen()) {
                                    try {
                                        readBookActivity.pagefactory.nextPage();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    ReadBookUpAndDownPageModel nextPageModel = new ReadBookUpAndDownPageModel();
                                    view1 = readBookActivity.pagefactory.setview(basecontext, readBookActivity.level, readBookActivity.scale, readBookActivity.typeface, readBookActivity.album_name, readBookActivity.getchaptername());
                                    nextPageModel.setView(view1);
                                    nextPageModel.setM_begin(readBookActivity.pagefactory.getm_mbBufBegin());
                                    nextPageModel.setM_end(readBookActivity.pagefactory.getm_mbBufEnd());
                                    nextPageModel.setM_count(readBookActivity.pagefactory.getm_mbBufLen());
                                    list_child.add(nextPageModel);
                                } else {
                                    break;
                                }
                            }
                            item.setList(list_child);
                            try {
                                // Clears page views left in a recycled row before this chapter's
                                // pages are added in order.
                                linearLayout.removeAllViews();
                            } catch (Exception e) {
                            }
                            for (int i = 0; i < item.getList().size(); i++) {
                                linearLayout.addView(item.getList().get(i).getView());
                            }
                        }

                    };
                    listView.setAdapter(commonAdapter);
                    // Only read model 2 jumps to the open chapter; otherwise the list starts at
                    // its first row.
                    if (sharedPerferenceReadBookSetting.getRead_Model() == 2) {
                        listView.setSelection(selectedchapterindex);
                    }
                    // Progress is last visible row over row count, e.g. row 4 of 20 gives 0.2,
                    // formatted as "20.0%"; the division is done in double, so an empty list does
                    // not throw.
                    float fPercent = (float) (listView.getLastVisiblePosition() * 1.0 / mlines.size());
                    DecimalFormat df = new DecimalFormat("#0.0");
                    String strPercent = df.format(fPercent * 100) + "%";
                    txt_app_read_book_percent.setText(strPercent);
                    break;
                case 1:
                    // Redraws the battery indicator in the fragment's view.
                    readBookActivity.pagefactory.setpowerimg(basecontext, view, readBookActivity.level, readBookActivity.scale, readBookActivity.typeface);
                    break;
                case 2:
                    // Reapplies the text colour theme to the fragment's view.
                    readBookActivity.pagefactory.settextcolortheme(basecontext, view, readBookActivity.typeface, null, null);
                    break;
                case 3:
                    // Scrolls back to the chapter recorded by init.
                    listView.setSelection(selectedchapterindex);
                    break;
            }
        }
    };

    /**
     * Shows a row's title block in the given colour. Title text is textsize·7/12 with integer
     * division, e.g. 36 gives 21 (scaled pixels for TextView.setTextSize), and the block is
     * textsize·6 pixels tall with a 40-pixel top margin, e.g. 216 for size 36.
     */
    private void settitle(CommonViewHolder viewHolder, int textcolor, int textsize) {
        viewHolder.setVisibility(R.id.lin_app_read_book_title, View.VISIBLE);
        TextView txt_titlename = (TextView) viewHolder.getContentView().findViewById(R.id.lin_app_read_book_title_text);
        txt_titlename.setTextColor(textcolor);
        txt_titlename.setTextSize(textsize * 7 / 12);
        // The same current-chapter name from the activity goes into both the title and the name
        // field.
        String chaptername = readBookActivity.getchaptername();
        txt_titlename.setText(chaptername);
        TextView txt_app_read_book_name = (TextView) viewHolder.getContentView().findViewById(R.id.txt_app_read_book_name);
        txt_app_read_book_name.setText(chaptername);
        View view_app_read_book_title_view = viewHolder.getContentView().findViewById(R.id.view_app_read_book_title_view);
        LinearLayout lin_app_read_book_title = (LinearLayout) viewHolder.getContentView().findViewById(R.id.lin_app_read_book_title);
        view_app_read_book_title_view.setBackgroundColor(textcolor);
        LinearLayout.LayoutParams params_framelayout = new LinearLayout.LayoutParams(readBookActivity.width, textsize * 6);
        params_framelayout.gravity = Gravity.CENTER;
        params_framelayout.topMargin = 40;
        lin_app_read_book_title.setLayoutParams(params_framelayout);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    /**
     * Cancels any running loop first so only one scroll runnable is ever pending, then starts
     * forward scrolling on the next pass of handlerd's loop.
     */
    public void listScrollUp() {
        listScrollOff();
        handlerd.postDelayed(run_scroll_up, 0);
    }

    /**
     * Same as listScrollUp but starts the runnable that moves the list back toward earlier rows.
     */
    public void listScrollDown() {
        listScrollOff();
        handlerd.postDelayed(run_scroll_down, 0);
    }

    /**
     * Removing callbacks that are not pending does nothing, so this can be called at any time.
     */
    public void listScrollOff() {
        handlerd.removeCallbacks(run_scroll_down);
        handlerd.removeCallbacks(run_scroll_up);
    }

    Runnable run_scroll_up = new Runnable() {
        @Override
        public void run() {
            // Each step lasts Read_Speed / (half the visible height) ms with integer division,
            // e.g. height 1600 and speed 8000 give 8000/800 = 10 ms per 2-pixel step; a visible
            // height below 2 pixels makes the divisor 0.
            int speeds = (int) readBookActivity.pagefactory.getmVisibleHeight() / 2;
            listView.smoothScrollBy(2, sharedPerferenceReadBookSetting.getRead_Speed() / speeds);
            // Reposts itself, so scrolling continues until listScrollOff removes it; a speed
            // smaller than the divisor gives a delay of 0 and reposts immediately.
            handlerd.postDelayed(run_scroll_up, sharedPerferenceReadBookSetting.getRead_Speed() / speeds);
        }
    };

    Runnable run_scroll_down = new Runnable() {
        @Override
        public void run() {
            int speeds = (int) readBookActivity.pagefactory.getmVisibleHeight() / 2;
            // A negative distance moves the list back toward earlier rows by 2 pixels per step.
            listView.smoothScrollBy(-2, sharedPerferenceReadBookSetting.getRead_Speed() / speeds);
            handlerd.postDelayed(run_scroll_down, sharedPerferenceReadBookSetting.getRead_Speed() / speeds);
        }
    };
    /**
     * Any message sent here stops both scroll loops; runnables posted to this handler run directly
     * and do not pass through handleMessage.
     */
    Handler handlerd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handlerd.removeCallbacks(run_scroll_down);
            handlerd.removeCallbacks(run_scroll_up);
        }
    };

    class ReadBookSetting_Other extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.yuefu.app.avlightnovelandroid.UPDATE_READBOOK_SETTING".equals(intent.getAction())) {
                // update_flags selects the setting that changed; unrecognised values are ignored.
                String flags = intent.getStringExtra("update_flags");
                if (flags.equals("update_power")) {
                    readBookActivity.pagefactory.setpowerimg(basecontext, view, readBookActivity.level, readBookActivity.scale, readBookActivity.typeface);
                } else if (flags.equals("update_background")) {
                    // Defaults to 0 when the broadcast carries no resource.
                    int resouse = intent.getIntExtra("resouse", 0);
                    int textcolor = SharedPerferenceReadBookSetting.getInstance(context).getRead_Textcolor();
                    txt_app_read_book_power.setTextColor(textcolor);
                    txt_app_read_book_percent.setTextColor(textcolor);
                    txt_app_read_book_name.setTextColor(textcolor);
                    String yuebi = "";
                    // Finds the price of the current chapter by matching its name against chapter
                    // titles; the first match wins and yuebi stays "" when none matches.
                    String name = readBookActivity.getchaptername();
                    for (int i = 0; i < readBookActivity.list.size(); i++) {
                        if (name.equals(readBookActivity.list.get(i).getTitle())) {
                            yuebi = readBookActivity.list.get(i).getYuebi();
                            break;
                        }
                    }
                    try {
                        // Free chapters (price "" or "0") use the requested background; paid
                        // chapters swap each known theme for its _vip variant, and any other
                        // resource falls back to theme2_bg_vip.
                        if ("".equals(yuebi) || yuebi.equals("0")) {
                            lin_app_read_book_verticalview.setBackgroundResource(resouse);
                        } else {
                            if (resouse == R.drawable.reading_bg) {
                                lin_app_read_book_verticalview.setBackgroundResource(R.drawable.reading_bg_vip);
                            } else if (resouse == R.drawable.theme1_bg) {
                                lin_app_read_book_verticalview.setBackgroundResource(R.drawable.theme1_bg_vip);
                            } else if (resouse == R.mipmap.theme2_bg) {
                                lin_app_read_book_verticalview.setBackgroundResource(R.mipmap.theme2_bg_vip);
                            } else if (resouse == R.drawable.theme3_bg) {
                                lin_app_read_book_verticalview.setBackgroundResource(R.drawable.theme3_bg_vip);
                            } else if (resouse == R.drawable.theme4_bg) {
                                lin_app_read_book_verticalview.setBackgroundResource(R.drawable.theme4_bg_vip);
                            } else if (resouse == R.drawable.theme5_bg) {
                                lin_app_read_book_verticalview.setBackgroundResource(R.drawable.theme5_bg_vip);
                            } else {
                                lin_app_read_book_verticalview.setBackgroundResource(R.drawable.theme2_bg_vip);
                            }

                        }
                    } catch (Exception e) {
                        // If applying the resource throws, falls back to the default reading
                        // background, using the VIP variant for paid chapters.
                        if ("".equals(yuebi) || yuebi.equals("0")) {
                            lin_app_read_book_verticalview.setBackgroundResource(R.drawable.reading_bg);
                        } else {
                            lin_app_read_book_verticalview.setBackgroundResource(R.drawable.reading_bg_vip);
                        }
                    }
                    // Text colour and battery indicator are redrawn after the background so they
                    // match the new theme.
                    readBookActivity.pagefactory.setlistviewtextcolor(basecontext, view);
                    readBookActivity.pagefactory.setpowerimg(basecontext, view, readBookActivity.level, readBookActivity.scale, readBookActivity.typeface);
                } else if (flags.equals("update_size_down")) {
                    int oldtextsize = sharedPerferenceReadBookSetting.gettextsize();
                    // Steps down by 2 only while above 24, e.g. 26 goes to 24 and further presses
                    // do nothing; only the preference and the popup label change here, and the
                    // list is not repaginated.
                    if (oldtextsize > 24) {
                        sharedPerferenceReadBookSetting.settextsize(oldtextsize - 2);
                        readBookActivity.pop.txt_book_read_setting_textsize.setText((oldtextsize - 2) + "");
                    }
                } else if (flags.equals("update_size_up")) {
                    int oldtextsize = sharedPerferenceReadBookSetting.gettextsize();
                    // Steps up by 2 only while below 70, e.g. 68 goes to 70 and further presses do
                    // nothing.
                    if (oldtextsize < 70) {
                        sharedPerferenceReadBookSetting.settextsize(oldtextsize + 2);
                        readBookActivity.pop.txt_book_read_setting_textsize.setText((oldtextsize + 2) + "");
                    }
                }
            } else if ("com.yuefu.app.avlightnovelandroid.AUTO_FLIP".equals(intent.getAction())) {
                try {
                    // Status 1 starts forward auto-scrolling and 0 stops it; any other value,
                    // including the -1 default for a missing extra, leaves scrolling unchanged.
                    int flags = intent.getIntExtra("status", -1);
                    if (flags == 1) {
                        listScrollUp();
                    } else if (flags == 0) {
                        listScrollOff();
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
