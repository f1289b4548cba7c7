/*
 * Hosts male, female and book channel tabs in one frame and checks for an app update when it
 * opens. init fills channelList with three names, wires the clicks and places the male fragment
 * with replace. Each later tab tap hides every fragment created so far and shows or adds the
 * chosen one in a single transaction, so each fragment is built once and then kept. Each tap also
 * restyles the three labels: the chosen one is bold at 17sp in new_black, the others normal at
 * 15sp in listen_black. A newer version served over https opens an update popup; its download
 * starts a service and binds to it to poll progress until onDestroy.
 */
package com.lorrivia.app.avlightnovel.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.fragment.BookHeardFragment;
import com.lorrivia.app.avlightnovel.fragment.BookListenFragment;
import com.lorrivia.app.avlightnovel.fragment.BookSexFragment;
import com.lorrivia.app.avlightnovel.fragment.BookWomanSexFragment;
import com.lorrivia.app.avlightnovel.model.PictureCateModel;
import com.lorrivia.app.avlightnovel.receiver.ManitoBookCityService;
import com.lorrivia.app.avlightnovel.utils.AppStatusManager;
import com.lorrivia.app.avlightnovel.utils.XUtil;
import com.lorrivia.app.avlightnovel.weight.PopwindowUpdate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BookNewClassifyActivity extends ManitbookCityBaseActivity implements View.OnClickListener {

    @ViewInject(R.id.newclassify_framelayout)
    FrameLayout newclassify_framelayout;
    @ViewInject(R.id.man_layout)
    LinearLayout man_layout;
    @ViewInject(R.id.woman_layout)
    LinearLayout woman_layout;
    @ViewInject(R.id.man_textview)
    TextView man_textview;
    @ViewInject(R.id.woman_textview)
    TextView woman_textview;
    //图书
    @ViewInject(R.id.book_layout)
    LinearLayout book_layout;
    @ViewInject(R.id.book_textview)
    TextView book_textview;
    @ViewInject(R.id.img_app_title_back)
    ImageView img_app_title_back;

    /**
     * Created lazily on the first matching tap and kept afterwards; hideFragment hides whichever
     * of these are non-null.
     */
    BookSexFragment bookSexFragment;
    BookWomanSexFragment bookWomanSexFragment;
    BookHeardFragment bookHeardFragment;
    BookListenFragment bookListenFragment;
    private FragmentManager manager;
    private FragmentTransaction transaction;

    List<PictureCateModel> channelList = new ArrayList<PictureCateModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStatusManager.getInstance().setAppStatus(1);
        super.onCreate(savedInstanceState);
        //设置页面布局
        setContentView(R.layout.fragment_new_classify);
        //注入
        x.view().inject(this);

        init();
        checkUpdate();
    }

    PopwindowUpdate popwindowUpdate;

    /**
     * 版本更新：服务器的版本号高于本应用时弹出更新窗口
     */
    private void checkUpdate() {
        // The version request carries no parameters.
        x.http().post(XUtil.getparams("https://www.api.reading.example/app/version", new String[]{}, new String[]{}),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            if (json.getString("errmsg").equals("ok") && !json.getString("errcode").equals("-1")) {
                                // The popup appears only when the server's version_code is above
                                // the installed one, for example 12 against 11, and the apk_url
                                // starts with https.
                                JSONObject data = json.getJSONObject("data");
                                //只从 https 地址下载安装包
                                if (data.getInt("version_code") > tools.getVersion(BookNewClassifyActivity.this)
                                        && data.getString("apk_url").startsWith("https://")) {
                                    showUpdate(data.getString("version_name"), data.getString("update_info"),
                                            data.getString("is_forced"), data.getString("apk_url"));
                                }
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

    private void showUpdate(String version, String updateInfo, String isForced, final String apkUrl) {
        // The popup subclass supplies the download action used by its update button.
        popwindowUpdate = new PopwindowUpdate(this) {
            @Override
            public void downUpDateApk() {
                // A copy of this intent, carrying the download message and the apk URL, starts the
                // service so the download runs on its own. The plain intent is used for binding
                // with flags 0, which connects only to a running service and does not create one.
                Intent intent = new Intent(BookNewClassifyActivity.this, ManitoBookCityService.class);
                startService(new Intent(intent).putExtra("msg", "com.yuefu.app.avlightnovelandroid.DOWNLOAD_APK")
                        .putExtra("apkUrl", apkUrl));
                //进度条跟随服务的下载
                bound = bindService(intent, connection, 0);
            }
        };
        // The popup gets the version text, the update notes and the forced-update flag before it
        // is shown centred.
        popwindowUpdate.passUpdateInfo(version, updateInfo);
        popwindowUpdate.isForcedUpdate(isForced);
        popwindowUpdate.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Records whether bindService succeeded, so onDestroy unbinds only in that case.
     */
    boolean bound;
    /**
     * Main-thread handler that runs the progress polling; onDestroy clears everything it has
     * queued.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        //离开页面时停止跟随下载进度并解除绑定，下载在服务里继续
        handler.removeCallbacksAndMessages(null);
        // Unbinding without a successful bind would throw, hence the check on bound.
        if (bound) {
            unbindService(connection);
        }
        super.onDestroy();
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, final IBinder service) {
            // Polls the binder every 500 ms and passes the progress to the popup, out of 100. A
            // value of 40 schedules another poll, while 100 or more ends the loop.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int progress = ((ManitoBookCityService.DownloadBinder) service).getProgress();
                    popwindowUpdate.passProgressValue(progress, 100);
                    if (progress < 100) {
                        handler.postDelayed(this, 500);
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public void init() {
        // Three channel names in tab order: male, female, book.
        channelList = new ArrayList<PictureCateModel>();
        PictureCateModel homePictureCateModel = new PictureCateModel();
        homePictureCateModel.setCate_name("男生");
        channelList.add(homePictureCateModel);
        PictureCateModel homePictureCateModel1 = new PictureCateModel();
        homePictureCateModel1.setCate_name("女生");
        channelList.add(homePictureCateModel1);
        PictureCateModel homePictureCateModel2 = new PictureCateModel();
        homePictureCateModel2.setCate_name("图书");
        channelList.add(homePictureCateModel2);
        //点击响应事件
        man_layout.setOnClickListener(this);
        woman_layout.setOnClickListener(this);
        book_layout.setOnClickListener(this);
        img_app_title_back.setOnClickListener(this);

        // The first fragment is placed with replace, and later taps use add and show. The field
        // keeps this instance, so hideFragment hides it like the others.
        bookSexFragment = new BookSexFragment();
        frangmentchange(bookSexFragment);
    }

    /**
     * 切换fragment
     *
     * @param fragment
     */
    public void frangmentchange(Fragment fragment) {
        // Replace removes whatever fragments are in the container and puts this one there.
        FragmentManager manager = getSupportFragmentManager();   //获取管理类
        FragmentTransaction ft = manager.beginTransaction();  //获取事务
        //替换对应的fragment
        ft.replace(R.id.newclassify_framelayout, fragment);
        //提交
        ft.commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_app_title_back:
                finish();
                break;
            case R.id.book_layout:
                //听书频道
                FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                //隐藏所有
                hideFragment(mFragmentTransaction);
                /**
                 * 男
                 */
                man_textview.setTextColor(getResources().getColor(R.color.listen_black));
                // One-argument setTextSize is in sp, so 15 here against 17 for the selected tab.
                man_textview.setTextSize(15);
                TextPaint paint = man_textview.getPaint();
                Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
                paint.setTypeface(font);
                /**
                 * 女
                 */
                woman_textview.setTextColor(getResources().getColor(R.color.listen_black));
                woman_textview.setTextSize(15);
                paint = woman_textview.getPaint();
                font = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
                paint.setTypeface(font);
                /**
                 * 书
                 */
                book_textview.setTextColor(getResources().getColor(R.color.new_black));
                book_textview.setTextSize(17);
                paint = book_textview.getPaint();
                font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
                paint.setTypeface(font);
                //显示此界面
                if (bookListenFragment == null) {
                    bookListenFragment = new BookListenFragment();
                    mFragmentTransaction.add(R.id.newclassify_framelayout, bookListenFragment);
                } else {
                    mFragmentTransaction.show(bookListenFragment);
                }
                mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                mFragmentTransaction.commit();
                break;
            case R.id.man_layout:
                loadMan();
                break;
            case R.id.woman_layout:
                loadWoMan();
                break;
        }
    }

    /**
     * 男生频道
     */
    public void loadMan() {
        // The male fragment is always set by init, so this tap takes the show branch and never
        // adds a second copy.
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        //隐藏所有
        hideFragment(mFragmentTransaction);
        /**
         * 男
         */
        man_textview.setTextColor(getResources().getColor(R.color.new_black));
        man_textview.setTextSize(17);
        TextPaint paint = man_textview.getPaint();
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        paint.setTypeface(font);
        /**
         * 女
         */
        woman_textview.setTextColor(getResources().getColor(R.color.listen_black));
        woman_textview.setTextSize(15);
        paint = woman_textview.getPaint();
        font = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        paint.setTypeface(font);
        /**
         * 书
         */
        book_textview.setTextColor(getResources().getColor(R.color.listen_black));
        book_textview.setTextSize(15);
        paint = book_textview.getPaint();
        font = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        paint.setTypeface(font);
        //显示此界面
        if (bookSexFragment == null) {
            bookSexFragment = new BookSexFragment();
            mFragmentTransaction.add(R.id.newclassify_framelayout, bookSexFragment);
        } else {
            mFragmentTransaction.show(bookSexFragment);
        }
        mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        mFragmentTransaction.commit();
    }

    /**
     * 女生频道
     */
    public void loadWoMan() {
        // The female fragment is added on its first tap and shown afterwards, with the same
        // styling pattern as the other tabs.
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        //隐藏所有
        hideFragment(mFragmentTransaction);

        /**
         * 男
         */
        man_textview.setTextColor(getResources().getColor(R.color.listen_black));
        man_textview.setTextSize(15);
        TextPaint paint = man_textview.getPaint();
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        paint.setTypeface(font);
        /**
         * 女
         */
        woman_textview.setTextColor(getResources().getColor(R.color.new_black));
        woman_textview.setTextSize(17);
        paint = woman_textview.getPaint();
        font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        paint.setTypeface(font);
        /**
         * 书
         */
        book_textview.setTextColor(getResources().getColor(R.color.listen_black));
        book_textview.setTextSize(15);
        paint = book_textview.getPaint();
        font = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        paint.setTypeface(font);
        //显示此界面
        if (bookWomanSexFragment == null) {
            bookWomanSexFragment = new BookWomanSexFragment();
            mFragmentTransaction.add(R.id.newclassify_framelayout, bookWomanSexFragment);
        } else {
            mFragmentTransaction.show(bookWomanSexFragment);
        }
        mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        mFragmentTransaction.commit();

    }


    /**
     * 隐藏所有的Fragment
     *
     * @param transaction
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Hides only fragments already created. It must run on the same transaction before the
        // show or add, so that one commit switches tabs.
        if (bookSexFragment != null) {
            transaction.hide(bookSexFragment);
        }

        if (bookWomanSexFragment != null) {
            transaction.hide(bookWomanSexFragment);
        }
        if (bookHeardFragment != null) {
            transaction.hide(bookHeardFragment);
        }
        if (bookListenFragment != null) {
            transaction.hide(bookListenFragment);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
