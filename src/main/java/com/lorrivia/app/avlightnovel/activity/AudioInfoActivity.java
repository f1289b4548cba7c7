/*
 * Shows one chapter of an audio album and plays it. It also loads the album header, related
 * albums, the latest comments and a single feed ad, each from its own request. Playback is
 * controlled through broadcasts: the activity sends play, pause, resume, previous, next and seek
 * intents. It redraws its seek bar, time labels and play button from the broadcasts that its two
 * receivers pass to doAudioReceive and doNetMusicReceive. The chapter list, current AudioInfo and
 * AudioMessage, play status and sleep-timer handler are read from and written to mHPApplication.
 * initView needs the injected views from onCreate, and the receivers that loadPlayMusic registers
 * are released in onDestroy.
 */
package com.lorrivia.app.avlightnovel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AQuery2;
import com.androidquery.callback.ImageOptions;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.google.gson.Gson;
import com.joooonho.SelectableRoundedImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.adapter.CommonAdapter;
import com.lorrivia.app.avlightnovel.adapter.CommonViewHolder;
import com.lorrivia.app.avlightnovel.constant.ConstantShareUrl;
import com.lorrivia.app.avlightnovel.model.BookReadCommentModel;
import com.lorrivia.app.avlightnovel.model.NewComerListenModel;
import com.lorrivia.app.avlightnovel.music.AudioBroadcastReceiver;
import com.lorrivia.app.avlightnovel.music.AudioInfo;
import com.lorrivia.app.avlightnovel.music.AudioMessage;
import com.lorrivia.app.avlightnovel.music.DownloadMessage;
import com.lorrivia.app.avlightnovel.music.DownloadThreadDB;
import com.lorrivia.app.avlightnovel.music.MediaUtil;
import com.lorrivia.app.avlightnovel.music.OnLineAudioReceiver;
import com.lorrivia.app.avlightnovel.music.PlayEvent;
import com.lorrivia.app.avlightnovel.music.PlayerService;
import com.lorrivia.app.avlightnovel.music.Song;
import com.lorrivia.app.avlightnovel.music.ToastUtil;
import com.lorrivia.app.avlightnovel.readbook.BookPageFactory;
import com.lorrivia.app.avlightnovel.ttad.TTAdManagerHolder;
import com.lorrivia.app.avlightnovel.utils.ObservableScrollView;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceMember;
import com.lorrivia.app.avlightnovel.utils.Toasts;
import com.lorrivia.app.avlightnovel.utils.XUtil;
import com.lorrivia.app.avlightnovel.weight.PopupwindowSelectTimer;
import com.lorrivia.app.avlightnovel.weight.PopupwindowVideoDirectory;
import com.lorrivia.app.avlightnovel.weight.ReleaseComments;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.zhouwei.blurlibrary.EasyBlur;
import com.zlm.hp.lyrics.utils.TimeUtils;
import com.zlm.libs.widget.MusicSeekBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Handles clicks and scroll callbacks itself. Every view given setOnClickListener(this) ends up in
 * onClick by id, and every scroll of the page ends up in onScrollChanged.
 */
public class AudioInfoActivity extends ManitbookCityBaseActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener {
    /**
     * The annotated view fields are filled by x.view().inject in onCreate and are null before that
     * call, so no method may touch them earlier.
     */
    @ViewInject(R.id.state_view)
    View state_view;
    @ViewInject(R.id.obscrool_bookinformaction)
    ObservableScrollView obscrool_bookinformaction;
    @ViewInject(R.id.rel_bookinformaction_topview)
    RelativeLayout rel_bookinformaction_topview;
    @ViewInject(R.id.lin_bookinformaction_topbackground)
    FrameLayout lin_bookinformaction_topbackground;
    @ViewInject(R.id.img_showBg)
    SelectableRoundedImageView img_showBg;
    @ViewInject(R.id.img_activity_back)
    ImageView img_activity_back;
    @ViewInject(R.id.share_wechats)
    ImageView share_wechats;
    @ViewInject(R.id.share_friends)
    ImageView share_friends;
    @ViewInject(R.id.listen_share)
    ImageView listen_share;
    @ViewInject(R.id.app_broad_imgl)
    ImageView app_broad_imgl;
    @ViewInject(R.id.app_borad_bookname)
    TextView app_borad_bookname;
    @ViewInject(R.id.app_borad_booka)
    TextView app_borad_booka;
    @ViewInject(R.id.app_borad_sum)
    TextView app_borad_sum;
    @ViewInject(R.id.commenent_textview)
    TextView commenent_textview;
    @ViewInject(R.id.commenent_linear)
    LinearLayout commenent_linear;
    @ViewInject(R.id.look_album_layout)
    LinearLayout look_album_layout;
    @ViewInject(R.id.list_recommend)
    ListView list_recommend;
    @ViewInject(R.id.list_recommend_more)
    TextView list_recommend_more;
    @ViewInject(R.id.bg_img)
    ImageView bg_img;
    @ViewInject(R.id.app_borad_the_last)
    ImageView app_borad_the_last;
    @ViewInject(R.id.app_borad_on_off)
    ImageView app_borad_on_off;
    @ViewInject(R.id.app_borad_next)
    ImageView app_borad_next;
    @ViewInject(R.id.app_borad_pl1)
    ImageView app_borad_pl1;
    @ViewInject(R.id.app_borad_time1)
    TextView app_borad_time1;
    @ViewInject(R.id.app_time1)
    LinearLayout app_time1;

    @ViewInject(R.id.app_borad_uptime)
    TextView app_borad_uptime;
    @ViewInject(R.id.comment_text)
    TextView comment_text;
    @ViewInject(R.id.recomment_line)
    FrameLayout recomment_line;
    @ViewInject(R.id.recomment_line1)
    FrameLayout recomment_line1;
    @ViewInject(R.id.recomment_layout)
    LinearLayout recomment_layout;
    @ViewInject(R.id.recomment_layout1)
    LinearLayout recomment_layout1;
    @ViewInject(R.id.commend_text)
    TextView commend_text;
    @ViewInject(R.id.commend_line)
    FrameLayout commend_line;
    @ViewInject(R.id.commend_line1)
    FrameLayout commend_line1;
    @ViewInject(R.id.commend_layout)
    LinearLayout commend_layout;
    @ViewInject(R.id.commend_layout1)
    LinearLayout commend_layout1;
    @ViewInject(R.id.release_comment_rel)
    RelativeLayout release_comment_rel;
    @ViewInject(R.id.small_ad)
    LinearLayout small_ad;
    /**
     * The bar's max and progress use the same unit as AudioInfo duration and AudioMessage play
     * progress, because doAudioReceive copies both in directly as ints.
     */
    @ViewInject(R.id.seekBar)
    MusicSeekBar mMusicSeekBar;
    /**
     * Views whose ids end in 1 form a second copy of the comment and recommendation tab bar;
     * onScrollChanged colours both copies together, while tab taps colour only the first.
     */
    @ViewInject(R.id.comment_text1)
    TextView comment_text1;
    @ViewInject(R.id.commend_text1)
    TextView commend_text1;
    @ViewInject(R.id.time_textview)
    TextView time_textview;
    @ViewInject(R.id.total_textview)
    TextView total_textview;
    @ViewInject(R.id.switch_layout)
    LinearLayout switch_layout;
    @ViewInject(R.id.switch_layout1)
    LinearLayout switch_layout1;
    /**
     * Tapping it opens the comment input popup if a member is logged in, or the sign-in screen
     * otherwise.
     */
    @ViewInject(R.id.release_comment1)
    LinearLayout release_comment1;
    @ViewInject(R.id.audio_comment_list)
    ListView audio_comment_list;
    @ViewInject(R.id.comment_textview)
    TextView comment_textview;
    @ViewInject(R.id.list_comment_more)
    TextView list_comment_more;
    /**
     * Container of the feed ad. It is hidden when no ad loads, and loadAdData registers it as the
     * ad's click area.
     */
    @ViewInject(R.id.ad_linlayout)
    LinearLayout ad_linlayout;

    int playIndex = 0;
    /**
     * Records what the play button last asked for. onClick flips it before choosing between play
     * and pause, and both timer-stop paths set it false so the next tap plays. It starts true
     * because initView starts playback straight away.
     */
    boolean isPlay = true;
    /**
     * Turns a duration value into minute and second fields for total_textview. Hours are not part
     * of the pattern.
     */
    private SimpleDateFormat time = new SimpleDateFormat("mm:ss");
    ArrayList<BookReadCommentModel> list = new ArrayList<>();
    /**
     * Created by loadImageView during initView and reused by both list adapters to load row
     * images. The adapters therefore depend on loadInfo having already run when their requests
     * return.
     */
    BitmapUtils bitmapUtils;
    /**
     * Chapters of the album. They are taken from the application when it has them, otherwise
     * filled by getListenDetail, and handed to the chapter picker popup.
     */
    List<AudioInfo> allChapterList;
    /**
     * Album id sent with the comment, album and share actions. getListenDetail overwrites it with
     * the id the server returns.
     */
    String albumId;
    private static final int LOADDATA = 0;
    private PlayerService musicService;
    private TTAdNative mTTAdNative;
    List<AudioInfo> queueinfoList = new ArrayList<>();
    /**
     * Ad title, description, button, icon, picture and source views inside ad_linlayout, all
     * filled by loadAdData.
     */
    @ViewInject(R.id.tv_listitem_ad_title)
    TextView mTitle;
    @ViewInject(R.id.tv_listitem_ad_desc)
    TextView mDescription;
    @ViewInject(R.id.btn_listitem_creative)
    Button mCreativeButton;
    @ViewInject(R.id.iv_listitem_icon)
    ImageView mIcon;
    @ViewInject(R.id.iv_listitem_image)
    ImageView mSmallImage;
    @ViewInject(R.id.tv_listitem_ad_source)
    TextView mSource;
    /**
     * Image loader for the ad's icon and picture. It is created in loadTouTiaoAd before the ad
     * request goes out, so it exists when an ad arrives.
     */
    private AQuery2 mAQuery;
    /**
     * Comment input popup, created anew on each tap of release_comment1 by a logged-in member.
     * itemsOnClick and sendComment read its et_comment text.
     */
    ReleaseComments menuWindow;

    /**
     * True while the recommendation tab is highlighted and false while the comment tab is. Both
     * tab taps and scrolling set it.
     */
    boolean isClubmSelect = true;
    private OnLineAudioReceiver mOnLineAudioReceiver;
    private AudioBroadcastReceiver mAudioBroadcastReceiver;
    PlayEvent playEvent;
    /**
     * Set false in onDestroy once the activity is being torn down.
     */
    boolean isLive = true;
    /**
     * Pass each broadcast from the two receivers on to this activity's handlers. loadPlayMusic
     * attaches them when the receivers are created.
     */
    private OnLineAudioReceiver.OnlineAudioReceiverListener mOnlineAudioReceiverListener = new OnLineAudioReceiver.OnlineAudioReceiverListener() {
        @Override
        public void onReceive(Context context, Intent intent) {
            doNetMusicReceive(context, intent);
        }
    };
    private AudioBroadcastReceiver.AudioReceiverListener mAudioReceiverListener = new AudioBroadcastReceiver.AudioReceiverListener() {
        @Override
        public void onReceive(Context context, Intent intent) {
            doAudioReceive(context, intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_info);
        // Binds every @ViewInject field to the layout that was just set. initView uses those views
        // at once, so it must come after this call.
        x.view().inject(this);
        initView();
    }

    /***
     * 关联控件
     */
    public void initView() {
        // The ad request goes out first. Its result only touches the ad views, so it can arrive at
        // any point while the page data loads.
        loadTouTiaoAd();
        // Both lists are made non-focusable so they do not take focus when their adapters are set
        // later.
        audio_comment_list.setFocusable(false);
        list_recommend.setFocusable(false);
        // 底部进度条颜色
        mMusicSeekBar.setSecondProgressColor(Color.argb(100, 255, 255, 255));
        // 已播放进度颜色
        mMusicSeekBar.setProgressColor(Color.rgb(255, 64, 129));
        // 圆点颜色
        mMusicSeekBar.setThumbColor(Color.rgb(255, 64, 129));
        // 设置显示时间(根据SeekBar长度和间隔来智能展示)的背景颜色
        mMusicSeekBar.setTimePopupWindowViewColor(Color.argb(200, 255, 64, 129));

        String info_img = (String) this.getIntent().getSerializableExtra("info_img");
        String info_author_headimg = (String) this.getIntent().getSerializableExtra("info_author_headimg");
        String info_album_info = (String) this.getIntent().getSerializableExtra("info_album_info");
        String info_author = (String) this.getIntent().getSerializableExtra("info_author");
        String updateTime = (String) this.getIntent().getSerializableExtra("updateTime");
        String albumName = (String) this.getIntent().getSerializableExtra("albumName");
        allChapterList = (List<AudioInfo>) this.getIntent().getSerializableExtra("songList");

        // The audioInfo extra is required. Its album id and chapter id drive every request below,
        // and the next line dereferences it.
        AudioInfo audioInfo = (AudioInfo) this.getIntent().getSerializableExtra("audioInfo");
        // Reports this chapter as listened to. The reply does not change anything on screen.
        reponseSinglelisten(audioInfo.getAlbumId() + "", audioInfo.getId() + "");

        albumId = (String) this.getIntent().getSerializableExtra("albumId");
        albumId = audioInfo.getAlbumId();
        // Installs the seek bar listener before playback starts, so the bar can handle drags and
        // progress changes from the first broadcast on.
        loadSeekBar();


        obscrool_bookinformaction.setScrollViewListener(this);
        img_activity_back.setOnClickListener(this);
        app_borad_on_off.setOnClickListener(this);
        app_borad_next.setOnClickListener(this);
        app_borad_the_last.setOnClickListener(this);
        commenent_linear.setOnClickListener(this);
        app_borad_pl1.setOnClickListener(this);
        look_album_layout.setOnClickListener(this);
        listen_share.setOnClickListener(this);
        list_recommend_more.setOnClickListener(this);
        list_comment_more.setOnClickListener(this);
        app_time1.setOnClickListener(this);
        release_comment1.setOnClickListener(this);
        commend_layout.setOnClickListener(this);
        recomment_layout.setOnClickListener(this);
        switch_layout.setOnClickListener(this);
        share_wechats.setOnClickListener(this);
        share_friends.setOnClickListener(this);
        // The application's stored chapter list replaces the list read from the intent. A missing
        // or empty list triggers a fetch; otherwise that list becomes the current queue.
        allChapterList = mHPApplication.getAudio_info_list();
        if (allChapterList == null || allChapterList.size() == 0) {
            getListenDetail(audioInfo.getAlbumId());
        } else {
            mHPApplication.setCurAudioInfos(allChapterList);
        }
        // Playback starts at once with the chapter passed in, without waiting for the chapter list
        // request.
        loadPlayMusic(audioInfo);

        // Header text and images come from the same AudioInfo. This call also creates bitmapUtils,
        // which the recommendation and comment adapters use once their requests return.
        loadInfo(audioInfo.getInfo_img(), audioInfo.getInfo_author_headimg(), audioInfo.getUptime1(), audioInfo.getAlbumName(), audioInfo);
        /*****
         * 请求相关推荐
         */
        getListenRelevant(audioInfo.getAlbumId());
        /*****
         * 请求最新评论
         */
        getHomelist(audioInfo.getAlbumId());
    }

    /**
     * Fills the header: cover images, update time, album name, play count and comment count, then
     * the current chapter's title and length. initView calls it once, and getListenDetail calls it
     * again with the album data from the reply.
     */
    private void loadInfo(String info_img, String info_author_headimg, String updateTime, String albumName, AudioInfo audioInfo) {
        loadImageView(info_img, info_author_headimg);
        // Both callers pass the chapter's uptime1 as updateTime.
        app_borad_uptime.setText(updateTime + "更新");
        app_borad_booka.setText(albumName);
        app_borad_sum.setText(audioInfo.getBrowse() + "次播放");
        commenent_textview.setText(audioInfo.getReview_num() + "条评论");
        comment_textview.setText("(" + audioInfo.getReview_num() + ")");
        loadCurrentAudio(audioInfo);
    }

    /**
     * Shows the chapter title and total length. It runs whenever the current chapter changes,
     * including from the init broadcast in doAudioReceive.
     */
    private void loadCurrentAudio(AudioInfo audio_info) {
        app_borad_bookname.setText(audio_info.getTitle());
        // The duration must already be the scaled value that getListenDetail produces, otherwise
        // the label shows only a fraction of the length.
        total_textview.setText(time.format(audio_info.getDuration()));
    }

    /**
     * Starts playing one chapter by broadcast. Both receivers are created and registered only
     * while mAudioBroadcastReceiver is null, so picking another chapter later does not register
     * them a second time.
     */
    private void loadPlayMusic(AudioInfo audioInfo) {
        if (mAudioBroadcastReceiver == null) {
            mOnLineAudioReceiver = new OnLineAudioReceiver(getApplicationContext(), mHPApplication);
            mOnLineAudioReceiver.setOnlineAudioReceiverListener(mOnlineAudioReceiverListener);
            mOnLineAudioReceiver.registerReceiver(getApplicationContext());
            mAudioBroadcastReceiver = new AudioBroadcastReceiver(getApplicationContext(), mHPApplication);
            mAudioBroadcastReceiver.setAudioReceiverListener(mAudioReceiverListener);
            mAudioBroadcastReceiver.registerReceiver(getApplicationContext());
        }
        // The play index hash must be set before the play broadcast goes out. doNetMusicReceive
        // only reacts to download messages whose task id equals this hash.
        mHPApplication.setPlayIndexHashID(audioInfo.getHash());
        Intent playIntent = new Intent("com.zlm.hp.play.music");
        AudioMessage audioMessage = new AudioMessage();
        audioMessage.setAudioInfo(audioInfo);
        playIntent.putExtra("com.zlm.hp.am.key", audioMessage);
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach receivers in packages in the
        // stopped state. Every player intent sent from this activity sets it.
        playIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        sendBroadcast(playIntent);
    }

    /***
     * 获取相关推荐
     */
    private void getListenRelevant(String id) {
        String[] params_key;
        String[] params_value;
        params_key = new String[]{"id", "uid"};
        params_value = new String[]{id, SharedPerferenceMember.getInstance(this).getMemberId()};
        String url = "http://api.audio.example/listen/relevant_list";
        // Posts the album id and member id. A reply with errmsg ok and an errcode other than -1
        // becomes the recommendation list. Network errors and cancellations do nothing, so the
        // list stays empty.
        x.http().post(XUtil.getparams(url, params_key, params_value), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Both errmsg and errcode must be present. A missing key throws JSONException,
                    // which is only printed, and nothing is shown.
                    JSONObject json = new JSONObject(result);
                    String msg = json.getString("errmsg");
                    String code = json.getString("errcode");
                    Gson gson = new Gson();
                    if (msg.equals("ok") && !code.equals("-1")) {
                        mostRecommend(GetRecommendChapterArraylistFromJson(json, "data"));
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

    /***
     * 获取章节列表
     */
    private void getListenDetail(String id) {
        String[] params_key;
        String[] params_value;
        params_key = new String[]{"id", "uid"};
        params_value = new String[]{id, SharedPerferenceMember.getInstance(this).getMemberId()};
        String url = "http://api.audio.example/listen/listen_details";
        // Fetches the album with its chapters and rewrites every chapter so the player and this
        // screen can use it. The list then becomes the application's current queue.
        x.http().post(XUtil.getparams(url, params_key, params_value), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String msg = json.getString("errmsg");
                    String code = json.getString("errcode");
                    Gson gson = new Gson();
                    if (msg.equals("ok") && !code.equals("-1")) {
                        // Album-level fields are copied onto every chapter below, so whichever
                        // chapter later becomes current carries the header data with it.
                        JSONObject onedata = json.getJSONObject("data");

                        String info_img = onedata.getString("img");
                        String info_author_headimg = onedata.getString("author_headimg");
                        String info_album_info = onedata.getString("album_info");
                        String info_author = onedata.getString("author");
                        String albumName = onedata.getString("album_name");
                        String info_albumd_info = onedata.getString("album_info");
                        String review_num = onedata.getString("review_num");
                        albumId = onedata.getString("id");
                        // If parsing fails partway, the chapters read before the failing element
                        // are kept.
                        allChapterList = GetListenChapterArraylistFromJson(onedata, "list");

                        for (int i = 0; allChapterList.size() > i; i++) {

                            // Appending three zeros multiplies the duration by 1000. For example,
                            // 215 becomes 215000, the value the seek bar maximum and the duration
                            // label then take.
                            long duration = Long.parseLong(allChapterList.get(i).getDuration() + "000");
                            allChapterList.get(i).setDuration(duration);
                            allChapterList.get(i).setSingerName(allChapterList.get(i).getTitle());
                            allChapterList.get(i).setSongName(allChapterList.get(i).getTitle());
                            allChapterList.get(i).setStatus(2);
                            allChapterList.get(i).setType(2);
                            // Each chapter's hash is its id as text. loadPlayMusic stores this as
                            // the play index hash, and download broadcasts are matched against it.
                            allChapterList.get(i).setHash(allChapterList.get(i).getId() + "");
                            // The chapter's path doubles as its download URL for the player.
                            allChapterList.get(i).setDownloadUrl(allChapterList.get(i).getPath());
                            allChapterList.get(i).setAlbumId(id);
                            allChapterList.get(i).setRecordImg(info_img);
                            allChapterList.get(i).setReview_num(review_num);
                            allChapterList.get(i).setInfo_img(info_img);
                            allChapterList.get(i).setInfo_author_headimg(info_author_headimg);
                            allChapterList.get(i).setInfo_album_info(info_album_info);
                            allChapterList.get(i).setInfo_author(info_author);
                            allChapterList.get(i).setUpdateTime(allChapterList.get(i).getUptime1());
                            allChapterList.get(i).setAlbumName(albumName);
                        }
                        // The rebuilt list becomes the application's current queue before the
                        // header is redrawn.
                        mHPApplication.setCurAudioInfos(allChapterList);
                        // The header keeps showing the chapter from the intent, with the album
                        // name and images taken from the reply.
                        AudioInfo audioInfo = (AudioInfo) AudioInfoActivity.this.getIntent().getSerializableExtra("audioInfo");
                        loadInfo(info_img, info_author_headimg, audioInfo.getUptime1(), albumName, audioInfo);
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


    /***
     * 最新评论
     */
    ArrayList<NewComerListenModel> list_data;

    /**
     * Loads the latest comments for the album, sending the page and page size as empty strings.
     * Each call builds a new list and a new adapter, so sendComment can call it again to refresh
     * after posting.
     */
    private void getHomelist(String id) {
        String[] params_key;
        String[] params_value;
        params_key = new String[]{"uid", "lid", "p", "pagesize"};
        params_value = new String[]{SharedPerferenceMember.getInstance(this).getMemberId(), id, "", ""};
        String url = "http://api.audio.example/listen/listen_review_list?";

        x.http().post(XUtil.getparams(url, params_key, params_value), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String msg = json.getString("errmsg");
                    String code = json.getString("errcode");
                    Gson gson = new Gson();
                    if (msg.equals("ok") && !code.equals("-1")) {
                        JSONArray com_list = json.getJSONArray("data");
                        list_data = new ArrayList<NewComerListenModel>();
                        for (int i = 0; i < com_list.length(); i++) {
                            NewComerListenModel info;
                            info = new NewComerListenModel();
                            JSONObject onedata = com_list.getJSONObject(i);
                            // Gson maps each JSON object straight onto the model, replacing the
                            // instance created just above.
                            info = gson.fromJson(onedata.toString(), NewComerListenModel.class);
                            list_data.add(info);
                        }
                        mostNew(list_data);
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

    /**
     * Binds each comment row to the user name, time, click count, text and rounded avatar. The
     * list is then sized to show every row.
     */
    private void mostNew(ArrayList<NewComerListenModel> list_data) {
        CommonAdapter<NewComerListenModel> commonAdapter = new CommonAdapter<NewComerListenModel>
                (this, R.layout.comment_list_items, list_data) {
            @Override
            protected void fillItemData(CommonViewHolder viewHolder, int position, NewComerListenModel item) {
                viewHolder.setTextForTextView(R.id.comment_name, item.getUsername());
                viewHolder.setTextForTextView(R.id.comment_date,  item.getAddtime());
                viewHolder.setTextForTextView(R.id.comment_num,  item.getClick());
                viewHolder.setTextForTextView(R.id.comment_demo,  item.getContent());
                viewHolder.setCornersImageForView(AudioInfoActivity.this, R.id.comment_img, item.getHeadimg(), bitmapUtils);
            }
        };

        audio_comment_list.setAdapter(commonAdapter);
        audio_comment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        ViewGroup.LayoutParams layoutParams = audio_comment_list.getLayoutParams();
        // Each row is given 79dp, so the list is as tall as all its rows. For example, five
        // comments give 395dp, which is converted to pixels for the layout params.
        layoutParams.height = BookPageFactory.dip2px(AudioInfoActivity.this, list_data.size() * 79);
        audio_comment_list.setLayoutParams(layoutParams);

    }

    /****************
     * 章节列表
     **************/
    public ArrayList<AudioInfo> GetListenChapterArraylistFromJson(JSONObject json, String key) {
        ArrayList<AudioInfo> list;
        list = new ArrayList<>();
        GetListenChapterArraylistFromJson(json, list, key);
        return list;
    }

    /**************
     * * 章节列表
     **********************/
    public ArrayList<AudioInfo> GetListenChapterArraylistFromJson(JSONObject json, ArrayList<AudioInfo> list, String key) {
        AudioInfo info;
        Gson gson = new Gson();
        JSONArray json_array;
        JSONObject onedata;
        try {
            if (key != null && !key.equals("")) {
                json_array = json.getJSONArray(key);
            } else {
                json_array = json.getJSONArray("list");
            }

            for (int i = 0; i < json_array.length(); i++) {
                info = new AudioInfo();
                onedata = json_array.getJSONObject(i);
                info = gson.fromJson(onedata.toString(), AudioInfo.class);
                list.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 处理网络音乐下载时发出的广播
     *
     * @param context
     * @param intent
     */
    private void doNetMusicReceive(Context context, Intent intent) {
        // A stored timer choice of 7 takes over this handler. The next online broadcast that finds
        // status 0 pauses playback, clears the choice, and resets the button and isPlay. While
        // that choice is stored, download progress and errors are not shown.
        if (SharedPerferenceMember.getInstance(context).getCheckeds() == 7) {
            int playStatus = mHPApplication.getPlayStatus();
            if (playStatus == 0) {
                SharedPerferenceMember.getInstance(this).setCheckeds(0);
                app_borad_time1.setVisibility(View.GONE);
                Intent pauseIntent = new Intent("com.zlm.hp.pause.music");
                pauseIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                sendBroadcast(pauseIntent);
                app_borad_on_off.setImageDrawable(getResources().getDrawable(R.drawable.s_start_red));
                isPlay = false;
            }
        } else {
            String action = intent.getAction();
            // Download progress is drawn as the seek bar's secondary progress, scaled to the bar's
            // max.
            if (action.equals(OnLineAudioReceiver.ACTION_ONLINEMUSICDOWNLOADING)) {
                DownloadMessage downloadMessage = (DownloadMessage) intent.getSerializableExtra("com.zlm.hp.dm.key");
                // Only messages for the chapter being played are drawn. The task id is compared
                // with the hash that loadPlayMusic set.
                if (mHPApplication.getPlayIndexHashID().equals(downloadMessage.getTaskId())) {
                    int downloadedSize = DownloadThreadDB.getDownloadThreadDB(getApplicationContext()).getDownloadedSize(downloadMessage.getTaskId(), 1);
                    // Multiplying by 1.0 forces floating-point division. For example, 2000000 of
                    // 5000000 bytes gives 0.4, and with a bar max of 300000 the secondary progress
                    // becomes 120000 after the cast truncates.
                    double pre = downloadedSize * 1.0 / mHPApplication.getCurAudioInfo().getFileSize();
                    int downloadProgress = (int) (mMusicSeekBar.getMax() * pre);
                    mMusicSeekBar.setSecondaryProgress(downloadProgress);
                }
            } else if (action.equals(OnLineAudioReceiver.ACTION_ONLINEMUSICERROR)) {
                DownloadMessage downloadMessage = (DownloadMessage) intent.getSerializableExtra("com.zlm.hp.dm.key");
                // Errors for other chapters are ignored; the current chapter's error text is shown
                // in a toast.
                if (mHPApplication.getPlayIndexHashID().equals(downloadMessage.getTaskId())) {
                    //显示提示信息
                    ToastUtil.showTextToast(getApplicationContext(), downloadMessage.getErrorMsg());
                }
            }
        }
    }

    /****************
     * 推荐列表
     **************/
    public ArrayList<NewComerListenModel> GetRecommendChapterArraylistFromJson(JSONObject json, String key) {
        ArrayList<NewComerListenModel> list;
        list = new ArrayList<>();
        GetRecommendChapterArraylistFromJson(json, list, key);
        return list;
    }

    /**************
     * * 推荐列表
     **********************/
    public ArrayList<NewComerListenModel> GetRecommendChapterArraylistFromJson(JSONObject json, ArrayList<NewComerListenModel> list, String key) {
        NewComerListenModel info;
        Gson gson = new Gson();
        JSONArray json_array;
        JSONObject onedata;
        try {
            if (key != null && !key.equals("")) {
                json_array = json.getJSONArray(key);
            } else {
                json_array = json.getJSONArray("list");
            }

            for (int i = 0; i < json_array.length(); i++) {
                info = new NewComerListenModel();
                onedata = json_array.getJSONObject(i);
                info = gson.fromJson(onedata.toString(), NewComerListenModel.class);
                list.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;

    }

    /******
     * 为相关推荐添加数据
     */
    private void mostRecommend(ArrayList<NewComerListenModel> mostRecames) {
        // Binds recommended albums to rows showing name, intro, play count, chapter count and a
        // rounded cover. The list is sized at 79dp per row, as in mostNew.
        CommonAdapter<NewComerListenModel> commonAdapter = new CommonAdapter<NewComerListenModel>
                (this, R.layout.listitem_heard_all, mostRecames) {
            @Override
            protected void fillItemData(CommonViewHolder viewHolder, int position, NewComerListenModel item) {
                viewHolder.setTextForTextView(R.id.item_title, item.getAlbum_name());
                viewHolder.setTextForTextView(R.id.item_title_1, item.getAlbum_info());
                viewHolder.setTextForTextView(R.id.text_play, item.getBrowse());
                viewHolder.setTextForTextView(R.id.text_dire, item.getChapter_num());
                viewHolder.setCornersImageForView(AudioInfoActivity.this, R.id.img_grideitem_book, item.getImg(), bitmapUtils);
                viewHolder.setOnClickListener(R.id.paly_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            }
        };

        list_recommend.setAdapter(commonAdapter);
        list_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AudioInfoActivity.this, AudioPlayActivity.class);
                // The listener captures mostRecames, so the tapped position indexes the same list
                // the adapter shows. The album id and name go to AudioPlayActivity.
                intent.putExtra("id", mostRecames.get(position).getId());
                intent.putExtra("albumName", mostRecames.get(position).getAlbum_name());
                AudioInfoActivity.this.startActivity(intent);
            }
        });
        ViewGroup.LayoutParams layoutParams = list_recommend.getLayoutParams();
        layoutParams.height = BookPageFactory.dip2px(AudioInfoActivity.this, mostRecames.size() * 79);
        list_recommend.setLayoutParams(layoutParams);
    }

    /**
     * Wraps a URL in a Song with only its path set.
     */
    private Song getSong(String url) {
        Song song = new Song();
        song.setPath(url);
        return song;
    }


    /**
     * 加载出图片
     */

    public void loadImageView(String img, String head_img) {
        // Builds a fresh BitmapUtils that caches under a fixed sdcard folder. If building it with
        // the activity throws, the application instance is used instead.
        try {
            bitmapUtils = new BitmapUtils(this, "/sdcard/allangnovel/cache_img/");
        } catch (Exception e) {
            bitmapUtils = new BitmapUtils(MyApplication.getInstance(), "/sdcard/allangnovel/cache_img/");
        }
        // Loading and failure both show the same cover placeholder.
        bitmapUtils.configDefaultLoadingImage(R.drawable.no_loading_cover);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.no_loading_cover);
        // The background copy is blurred by CustomBitmapLoadCallBack once loaded. The small cover
        // shows the plain bitmap, and img_showBg gets a centre-cropped Glide load that fades in
        // and falls back to the placeholder.
        bitmapUtils.display(bg_img, img, new CustomBitmapLoadCallBack());
        bitmapUtils.display(app_broad_imgl, img);
        Glide.with(this)
                .load(img)
                .error(R.drawable.no_loading_cover)
                .centerCrop()
                .crossFade()
                .into(img_showBg);
    }

    /**
     * Looks up the platform's status_bar_height dimension. Returns 0 when the resource does not
     * exist.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Does nothing when the top offset t is 0, so the bar keeps whatever state the previous scroll
     * event left. Otherwise it recolours the tabs and the title bar from the on-screen positions
     * of three views.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
        if (t != 0) {
            // The position of look_album_layout and the status bar height are only logged.
            int[] location1 = new int[2];
            look_album_layout.getLocationOnScreen(location1);
            int xPosition1 = location1[0];
            int yPosition1 = location1[1];
            Log.d("ScrollViewActivity", "yPosition:" + yPosition1);
            int statusBarHeight = getStatusBarHeight();
            Log.d("ScrollViewActivity", "statusBarHeight:" + statusBarHeight);

            int[] location = new int[2];
            /**实现滚动吸附选项栏目**/
            release_comment_rel.getLocationOnScreen(location);
            int xPosition = location[0];
            int yPosition = location[1];
            Log.d("ScrollViewActivity", "yPosition:" + yPosition);
            WindowManager wm1 = this.getWindowManager();
            // The comment bar counts as reached once its top on screen is within 150 pixels of the
            // bottom of the display. For example, it must be at or above 1770 on a display 1920
            // pixels high.
            int height1 = wm1.getDefaultDisplay().getHeight() - 150;
            if (yPosition <= height1) {
                // Highlights the comment tab in both copies of the tab bar. The else branch
                // highlights the recommendation tab.
                isClubmSelect = false;
                comment_text.setTextColor(Color.parseColor("#ff3366"));
                recomment_line.setBackgroundColor(Color.parseColor("#ff3366"));
                commend_text.setTextColor(Color.parseColor("#333333"));
                commend_line.setBackgroundColor(getResources().getColor(R.color.light_gray));

                comment_text1.setTextColor(Color.parseColor("#ff3366"));
                recomment_line1.setBackgroundColor(Color.parseColor("#ff3366"));
                commend_text1.setTextColor(Color.parseColor("#333333"));
                commend_line1.setBackgroundColor(getResources().getColor(R.color.light_gray));
            } else {
                isClubmSelect = true;
                commend_text.setTextColor(Color.parseColor("#ff3366"));
                commend_line.setBackgroundColor(Color.parseColor("#ff3366"));
                comment_text.setTextColor(Color.parseColor("#333333"));
                recomment_line.setBackgroundColor(getResources().getColor(R.color.light_gray));

                commend_text1.setTextColor(Color.parseColor("#ff3366"));
                commend_line1.setBackgroundColor(Color.parseColor("#ff3366"));
                comment_text1.setTextColor(Color.parseColor("#333333"));
                recomment_line1.setBackgroundColor(getResources().getColor(R.color.light_gray));
            }
            int[] location_xuanting = new int[2];
            lin_bookinformaction_topbackground.getLocationOnScreen(location_xuanting);
            int yy_xuanting = location_xuanting[1];

            // Title bar colour follows how far the header has moved above the top. At -335 or less
            // the bar is opaque, with grey icons and both quick share buttons. At -30 or more it
            // is transparent with light icons. In between, the alpha is 40 minus the offset, for
            // example 140 at -100.
            if (yy_xuanting <= -335) {
                img_activity_back.setImageDrawable(getResources().getDrawable(R.drawable.arrow_back_gray));
                listen_share.setImageDrawable(getResources().getDrawable(R.drawable.s_gray_share));
                rel_bookinformaction_topview.setBackgroundColor(Color.rgb(250, 245, 245));
                state_view.setBackgroundColor(Color.rgb(250, 245, 245));
                share_wechats.setVisibility(View.VISIBLE);
                share_friends.setVisibility(View.VISIBLE);
            } else if (yy_xuanting >= -30) {
                img_activity_back.setImageDrawable(getResources().getDrawable(R.drawable.arrow_back));
                listen_share.setImageDrawable(getResources().getDrawable(R.drawable.s_share));
                rel_bookinformaction_topview.setBackgroundColor(Color.argb(0, 250, 245, 245));
                state_view.setBackgroundColor(Color.argb(0, 250, 245, 245));
                share_wechats.setVisibility(View.GONE);
                share_friends.setVisibility(View.GONE);
            } else {
                rel_bookinformaction_topview.setBackgroundColor(Color.argb(40 - yy_xuanting, 250, 245, 245));
                state_view.setBackgroundColor(Color.argb(40 - yy_xuanting, 250, 245, 245));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Branches that need album data read the current AudioInfo from
        // mHPApplication at click time rather than the copy from the intent.
        switch (v.getId()) {
            case R.id.img_activity_back:
                this.finish();
                break;
            case R.id.commenent_linear:
                // Opens the full comment screen with the album id and the current comment count.
                AudioInfo audioInfo = mHPApplication.getCurAudioInfo();
                Intent intent = new Intent(AudioInfoActivity.this, BookHeadCommentActivity.class);
                intent.putExtra("albumId", albumId);
                intent.putExtra("review_num", audioInfo.getReview_num());
                startActivity(intent);
                break;
            case R.id.look_album_layout:
                intent = new Intent(AudioInfoActivity.this, AudioPlayActivity.class);
                intent.putExtra("id", albumId);
                startActivity(intent);
                break;
            case R.id.switch_layout:
                /**实现吸顶评论效果**/
                int[] location = new int[2];
                // Scrolls the page by the tapped bar's distance below the status bar. For example,
                // a bar at y 900 with a 72-pixel status bar scrolls 828 pixels, leaving it just
                // under the status bar.
                v.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                obscrool_bookinformaction.scrollBy(0, location[1] - getStatusBarHeight());
                break;
            case R.id.recomment_layout:
                /**实现评论可点**/
                isClubmSelect = false;
                comment_text.setTextColor(Color.parseColor("#ff3366"));
                recomment_line.setBackgroundColor(Color.parseColor("#ff3366"));
                commend_text.setTextColor(Color.parseColor("#333333"));
                commend_line.setBackgroundColor(getResources().getColor(R.color.light_gray));
                break;
            case R.id.commend_layout:
                /**实现推荐可点**/
                isClubmSelect = true;
                commend_text.setTextColor(Color.parseColor("#ff3366"));
                commend_line.setBackgroundColor(Color.parseColor("#ff3366"));
                comment_text.setTextColor(Color.parseColor("#333333"));
                recomment_line.setBackgroundColor(getResources().getColor(R.color.light_gray));
                break;
            case R.id.list_recommend_more:
                AudioInfo recommendAudioInfo = mHPApplication.getCurAudioInfo();
                Intent recommendIntent = new Intent(AudioInfoActivity.this, AudioInfoRecommend.class);
                recommendIntent.putExtra("albumId", recommendAudioInfo.getAlbumId());
                startActivity(recommendIntent);
                break;
            case R.id.release_comment1:
                // A member id that is empty or the text null counts as logged out. A toast is
                // shown and the sign-in screen opens instead of the comment popup.
                if (SharedPerferenceMember.getInstance(this).getMemberId().equals("") || SharedPerferenceMember.getInstance(this).getMemberId().equals("null")) {
                    Toast.makeText(this, "登陆之后才可以发布评论哦！", Toast.LENGTH_SHORT).show();
                    Intent signInIntent = new Intent(AudioInfoActivity.this, SignInActivity.class);
                    startActivity(signInIntent);
                } else {
                    menuWindow = new ReleaseComments(this, itemsOnClick);
                    menuWindow.showAtLocation(release_comment1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                break;
            case R.id.list_comment_more:
                AudioInfo commentAudioInfo = mHPApplication.getCurAudioInfo();
                Intent commentIntent = new Intent(AudioInfoActivity.this, BookHeadCommentActivity.class);
                commentIntent.putExtra("albumId", albumId);
                commentIntent.putExtra("review_num", commentAudioInfo.getReview_num());
                startActivity(commentIntent);
                break;
            case R.id.share_friends:
                AudioInfo friendsAudioInfo = mHPApplication.getCurAudioInfo();
                // Shares the album page link with the current album name, intro and cover. playurl
                // is null, so share sends a web card.
                share(SHARE_MEDIA.WEIXIN_CIRCLE, this, ConstantShareUrl.shareAlbumListenUrl("0", albumId, null), null, friendsAudioInfo.getAlbumName(), friendsAudioInfo.getInfo_album_info(), friendsAudioInfo.getInfo_img());
                break;
            case R.id.share_wechats:
                AudioInfo wechatAudioInfo = mHPApplication.getCurAudioInfo();
                share(SHARE_MEDIA.WEIXIN, this, ConstantShareUrl.shareAlbumListenUrl("0", albumId, null), null, wechatAudioInfo.getAlbumName(), wechatAudioInfo.getInfo_album_info(), wechatAudioInfo.getInfo_img());
                break;
            case R.id.listen_share:
                AudioInfo audioInfo1 = mHPApplication.getCurAudioInfo();
                tools.setShareContent(AudioInfoActivity.this, this, ConstantShareUrl.shareAlbumListenUrl("0", albumId, null), null, audioInfo1.getAlbumName(), audioInfo1.getInfo_album_info(), audioInfo1.getInfo_img(), audioInfo1.getBrowse(), view, "audio");
                break;
            case R.id.app_time1:
                // Sleep timer picker. Any position other than 8 is saved as the stored choice,
                // which doNetMusicReceive checks for 7.
                PopupwindowSelectTimer popupwindowSelectTimer = new PopupwindowSelectTimer(this) {
                    @Override
                    public void getClickPosition(View v, int position) {
                        // Position 8 leaves the saved choice alone and matches no case below, so
                        // it only closes the popup.
                        if (position != 8) {
                            SharedPerferenceMember.getInstance(AudioInfoActivity.this).setCheckeds(position);
                        }
                        // Positions 1 to 6 each reset mCurTime, remove any pending power-off
                        // runnable, show the timer label, set mTimerPowerOffTime and post the
                        // runnable. The values run 600000, 1200000, 1800000, 3600000, 5400000 and
                        // 7200000. Removing before posting keeps only one runnable queued when the
                        // user picks again.
                        switch (position) {
                            case 0:
                                // Position 0 also clears isTimeShow. Position 7 cancels the
                                // runnable and hides the label, while the saved 7 waits for
                                // doNetMusicReceive.
                                mHPApplication.isTimeShow = false;
                                mHPApplication.mCurTime = 0;
                                mHPApplication.mTimerPowerOffHandler.removeCallbacks(mHPApplication.mTimerPowerOffRunnable);
                                app_borad_time1.setVisibility(View.GONE);
                                break;
                            case 1:
                                mHPApplication.mCurTime = 0;
                                mHPApplication.mTimerPowerOffHandler.removeCallbacks(mHPApplication.mTimerPowerOffRunnable);
                                app_borad_time1.setVisibility(View.VISIBLE);
                                mHPApplication.mTimerPowerOffTime = 600000;
                                mHPApplication.mTimerPowerOffHandler.post(mHPApplication.mTimerPowerOffRunnable);
                                break;
                            case 2:
                                mHPApplication.mCurTime = 0;
                                mHPApplication.mTimerPowerOffHandler.removeCallbacks(mHPApplication.mTimerPowerOffRunnable);
                                app_borad_time1.setVisibility(View.VISIBLE);
                                mHPApplication.mTimerPowerOffTime = 1200000;
                                mHPApplication.mTimerPowerOffHandler.post(mHPApplication.mTimerPowerOffRunnable);
                                break;
                            case 3:
                                mHPApplication.mCurTime = 0;
                                mHPApplication.mTimerPowerOffHandler.removeCallbacks(mHPApplication.mTimerPowerOffRunnable);
                                app_borad_time1.setVisibility(View.VISIBLE);
                                mHPApplication.mTimerPowerOffTime = 1800000;
                                mHPApplication.mTimerPowerOffHandler.post(mHPApplication.mTimerPowerOffRunnable);
                                break;
                            case 4:
                                mHPApplication.mCurTime = 0;
                                mHPApplication.mTimerPowerOffHandler.removeCallbacks(mHPApplication.mTimerPowerOffRunnable);
                                app_borad_time1.setVisibility(View.VISIBLE);
                                mHPApplication.mTimerPowerOffTime = 3600000;
                                mHPApplication.mTimerPowerOffHandler.post(mHPApplication.mTimerPowerOffRunnable);
                                break;
                            case 5:
                                mHPApplication.mCurTime = 0;
                                mHPApplication.mTimerPowerOffHandler.removeCallbacks(mHPApplication.mTimerPowerOffRunnable);
                                app_borad_time1.setVisibility(View.VISIBLE);
                                mHPApplication.mTimerPowerOffTime = 5400000;
                                mHPApplication.mTimerPowerOffHandler.post(mHPApplication.mTimerPowerOffRunnable);
                                break;
                            case 6:
                                mHPApplication.mCurTime = 0;
                                mHPApplication.mTimerPowerOffHandler.removeCallbacks(mHPApplication.mTimerPowerOffRunnable);
                                app_borad_time1.setVisibility(View.VISIBLE);
                                mHPApplication.mTimerPowerOffTime = 7200000;
                                mHPApplication.mTimerPowerOffHandler.post(mHPApplication.mTimerPowerOffRunnable);
                                break;
                            case 7:
                                mHPApplication.mCurTime = 0;
                                mHPApplication.mTimerPowerOffHandler.removeCallbacks(mHPApplication.mTimerPowerOffRunnable);
                                app_borad_time1.setVisibility(View.GONE);
                                break;
                        }
                        this.dismiss();
                    }
                };
                popupwindowSelectTimer.showAtLocation(img_showBg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.app_borad_the_last:
                // Previous and next only send a request. Nothing on this screen changes until
                // later broadcasts reach doAudioReceive.
                Intent preIntent = new Intent("com.zlm.hp.pre.music");
                preIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                sendBroadcast(preIntent);
                break;
            case R.id.app_borad_on_off:
                // isPlay is flipped first, so true here means the tap asked for playback.
                isPlay = !isPlay;
                if (isPlay) {
                    int playStatus = mHPApplication.getPlayStatus();
                    // Status 1 sends a resume broadcast with the current message. Any other status
                    // sends a play broadcast with the current message updated to the current info,
                    // provided both exist.
                    if (playStatus == 1) {
                        if (mHPApplication.getCurAudioInfo() != null) {
                            AudioMessage audioMessage = mHPApplication.getCurAudioMessage();
                            Intent resumeIntent = new Intent("com.zlm.hp.resume.music");
                            resumeIntent.putExtra("com.zlm.hp.am.key", audioMessage);
                            resumeIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                            sendBroadcast(resumeIntent);
                        }
                    } else {
                        if (mHPApplication.getCurAudioMessage() != null) {
                            AudioMessage audioMessage = mHPApplication.getCurAudioMessage();
                            AudioInfo curAudioInfo = mHPApplication.getCurAudioInfo();
                            if (curAudioInfo != null) {
                                audioMessage.setAudioInfo(curAudioInfo);
                                Intent playIntent = new Intent("com.zlm.hp.play.music");
                                playIntent.putExtra("com.zlm.hp.am.key", audioMessage);
                                playIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                                sendBroadcast(playIntent);
                            }
                        }
                    }
                    // The stop icon is shown whenever playback was requested, even when neither
                    // broadcast was sent.
                    app_borad_on_off.setImageDrawable(getResources().getDrawable(R.drawable.s_stop_red));
                } else {
                    // A pause broadcast goes out only when the status is 0; the start icon is
                    // shown in every case.
                    if (mHPApplication.getPlayStatus() == 0) {
                        Intent pauseIntent = new Intent("com.zlm.hp.pause.music");
                        pauseIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                        sendBroadcast(pauseIntent);
                    }
                    app_borad_on_off.setImageDrawable(getResources().getDrawable(R.drawable.s_start_red));
                }
                break;
            case R.id.app_borad_next:
                Intent nextIntent = new Intent("com.zlm.hp.next.music");
                nextIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                sendBroadcast(nextIntent);
                break;
            case R.id.app_borad_pl1:
                // Chapter picker. Choosing a chapter makes allChapterList the current queue again,
                // shows the chapter, and plays it through loadPlayMusic, which does not register
                // the receivers a second time.
                PopupwindowVideoDirectory popupwindowDirectory = new PopupwindowVideoDirectory(this) {
                    @Override
                    public void getClickAudioInfo(AudioInfo audioInfo) {
                        mHPApplication.setCurAudioInfos(allChapterList);
                        loadCurrentAudio(audioInfo);
                        loadPlayMusic(audioInfo);
                        this.dismiss();
                    }
                };
                popupwindowDirectory.loadShowAdapter(allChapterList, mHPApplication.getCurAudioInfo());
                popupwindowDirectory.showAtLocation(img_showBg, Gravity.CENTER, 0, 0);
                break;
        }
    }

    /**
     * Posts the popup's text as a comment on the current album. On success it clears the input,
     * adds one to the stored comment count, updates both count labels, hides the keyboard and
     * reloads the latest comments. Otherwise the server's errmsg is shown in a toast.
     */
    private void sendComment() {
        final AudioInfo audioInfo = mHPApplication.getCurAudioInfo();
        String uid = SharedPerferenceMember.getInstance(this).getMemberId();
        String[] params_key;
        String[] params_value;
        params_key = new String[]{"uid", "lid", "content"};
        params_value = new String[]{uid, audioInfo.getAlbumId(), menuWindow.et_comment.getText().toString()};
        String url = "http://api.audio.example/listen/listen_review_add?";
        x.http().post(XUtil.getparams(url, params_key, params_value), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String msg = json.getString("errmsg");
                    String code = json.getString("errcode");
                    if (msg.equals("ok") && !code.equals("-1")) {
                        menuWindow.et_comment.setText("");
                        Toasts.toast(AudioInfoActivity.this, "评论成功");
                        // For example, a stored count of 12 becomes 13. If the count is not a
                        // number, review_num stays 0, both labels show 0, and the AudioInfo keeps
                        // its old value.
                        String review_num = "0";
                        try {
                            review_num = (Integer.parseInt(audioInfo.getReview_num()) + 1) + "";
                            audioInfo.setReview_num(review_num);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        commenent_textview.setText(review_num + "条评论");
                        comment_textview.setText("(" + review_num + ")");
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // The keyboard is hidden using the window's decor view token, since the
                        // popup holding the input has already been dismissed.
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        /*****
                         * 刷新最新评论
                         */
                        getHomelist(audioInfo.getAlbumId());


                    } else {
                        Toasts.toast(AudioInfoActivity.this, msg);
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

    /**
     * Handles taps inside the comment popup. The popup is dismissed first for every button. Only
     * tv_send acts, and a blank or whitespace-only comment shows a toast instead of being sent.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.tv_send:
                    if (TextUtils.isEmpty(menuWindow.et_comment.getText().toString().trim())) {
                        Toasts.toast(AudioInfoActivity.this, "评论不能为空");
                    } else {
                        // sendComment still reads the text from the dismissed popup's field.
                        sendComment();
                    }
                    break;
                default:
                    break;
            }


        }

    };

    @Override
    protected void onDestroy() {
        isLive = false;
        // The receivers were registered with the application context, so they are unregistered
        // with it as well. The null check matches the one guarding registration in loadPlayMusic.
        if (mAudioBroadcastReceiver != null) {
            mOnLineAudioReceiver.unregisterReceiver(getApplicationContext());
            mAudioBroadcastReceiver.unregisterReceiver(getApplicationContext());
        }
        super.onDestroy();
    }

    private void loadSeekBar() {
        // Wires the seek bar. Its popup and the elapsed label show the current progress as minutes
        // and seconds, and releasing a drag sends the new position on.
        mMusicSeekBar.setOnMusicListener(new MusicSeekBar.OnMusicListener() {
            @Override
            public String getTimeText() {
                return TimeUtils.parseMMSSString(mMusicSeekBar.getProgress());
            }

            @Override
            public String getLrcText() {
                // No lyric text is supplied for the bar's popup.
                return null;
            }

            @Override
            public void onProgressChanged(MusicSeekBar musicSeekBar) {

                //当进度改变的时候
                time_textview.setText(TimeUtils.parseMMSSString(mMusicSeekBar.getProgress()));
            }

            @Override
            public void onTrackingTouchStart(MusicSeekBar musicSeekBar) {
            }

            //当进度改变停止的时候
            @Override
            public void onTrackingTouchFinish(MusicSeekBar musicSeekBar) {
                // Releasing a drag at status 0 stores the progress in the current message and
                // sends a seek broadcast. In any other state the progress is only stored, when a
                // message exists, and a lyric seek broadcast is sent.
                int seekToTime = mMusicSeekBar.getProgress();
                mMusicSeekBar.setTrackingTouchSleepTime(1000);
                int playStatus = mHPApplication.getPlayStatus();
                if (playStatus == 0) {
                    //播放状态，拖动到指定进度
                    if (mHPApplication.getCurAudioMessage() != null) {
                        AudioMessage audioMessage = mHPApplication.getCurAudioMessage();
                        //更新播放进度
                        if (audioMessage != null) {
                            audioMessage.setPlayProgress(seekToTime);
                            Intent seekToIntent = new Intent("com.zlm.hp.seekto.music");
                            seekToIntent.putExtra("com.zlm.hp.am.key", audioMessage);
                            seekToIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                            sendBroadcast(seekToIntent);
                        }
                    }
                } else {
                    //其它状态只更新进度
                    if (mHPApplication.getCurAudioMessage() != null) {
                        AudioMessage audioMessage = mHPApplication.getCurAudioMessage();
                        //更新播放进度
                        audioMessage.setPlayProgress(seekToTime);
                    }
                    Intent lrcSeektoIntent = new Intent("com.zlm.hp.lrc.seekto");
                    lrcSeektoIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    sendBroadcast(lrcSeektoIntent);
                }

            }
        });
    }

    /**
     * Reports a listen of one chapter, sending the album id, chapter id, member id and a time of
     * 0. The reply is only parsed, and errors are logged under the tag error.
     */
    private void reponseSinglelisten(String aid, String cid) {
        String[] params_key;
        String[] params_value;
        params_key = new String[]{"id", "chapter_id", "uid", "time"};
        params_value = new String[]{aid, cid, SharedPerferenceMember.getInstance(this).getMemberId(), "0"};
        final String url = "http://api.audio.example/listen/single_listen";
        x.http().post(XUtil.getparams(url, params_key, params_value), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String msg = json.getString("errmsg");
                    String code = json.getString("errcode");
                    Gson gson = new Gson();
                    if (msg.equals("ok")) {
                        code.equals("-1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("error", ex + "");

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
     * 处理音乐播放进度广播
     *
     * @param context
     * @param intent
     */
    private void doAudioReceive(Context context, Intent intent) {
        // Updates the seek bar and labels from player broadcasts. Each branch reads the current
        // AudioMessage and AudioInfo from mHPApplication rather than from the intent.
        String action = intent.getAction();
        if (action.equals("com.zlm.hp.null.music")) {
            //初始音乐播放error，状态回退到未初始化
            mMusicSeekBar.setEnabled(false);
            mMusicSeekBar.setProgress(0);
            mMusicSeekBar.setSecondaryProgress(0);
            mMusicSeekBar.setMax(0);
        } else if (action.equals("com.zlm.hp.init.music")) {
            //初始音乐播放成功，状态回退到初始化成功，准备就绪
            AudioMessage audioMessage = mHPApplication.getCurAudioMessage();
            AudioInfo audioInfo = mHPApplication.getCurAudioInfo();
            loadCurrentAudio(audioInfo);
            time_textview.setText(MediaUtil.parseTimeToString((int) audioMessage.getPlayProgress()));
            mMusicSeekBar.setEnabled(true);
            mMusicSeekBar.setMax((int) audioInfo.getDuration());
            mMusicSeekBar.setProgress((int) audioMessage.getPlayProgress());
            mMusicSeekBar.setSecondaryProgress(0);
        } else if (action.equals("com.zlm.hp.service.play.music")) {
            //播放音乐
            AudioMessage audioMessage = mHPApplication.getCurAudioMessage();
            // On play, the bar is re-enabled and its range and position refreshed, if a current
            // message exists.
            if (audioMessage != null) {
                mMusicSeekBar.setEnabled(true);
                AudioInfo audioInfo = mHPApplication.getCurAudioInfo();
                mMusicSeekBar.setMax((int) audioInfo.getDuration());
                mMusicSeekBar.setProgress((int) audioMessage.getPlayProgress());
            }
        } else if (action.equals("com.zlm.hp.service.pause.music")) {
            //播放暂停

        } else if (action.equals("com.zlm.hp.service.resume.music")) {
            //继播播放音乐
            AudioMessage audioMessage = mHPApplication.getCurAudioMessage();
        } else if (action.equals("com.zlm.hp.service.seekto.music")) {
            //拖动音乐
            AudioMessage audioMessage = mHPApplication.getCurAudioMessage();
        } else if (action.equals("com.zlm.hp.service.playing.music")) {
            //正在播放音乐
            AudioMessage audioMessage = mHPApplication.getCurAudioMessage();
            // Each playing tick refreshes the elapsed label and the bar position from the
            // message's progress.
            if (audioMessage != null) {
                time_textview.setText(MediaUtil.parseTimeToString((int) audioMessage.getPlayProgress()));
                AudioInfo audioInfo = mHPApplication.getCurAudioInfo();
                mMusicSeekBar.setMax((int) audioInfo.getDuration());
                mMusicSeekBar.setProgress((int) audioMessage.getPlayProgress());
            }
            time_textview.setText(MediaUtil.parseTimeToString((int) audioMessage.getPlayProgress()));
            if (audioMessage != null) {
                AudioInfo audioInfo = mHPApplication.getCurAudioInfo();
                mMusicSeekBar.setMax((int) audioInfo.getDuration());
                mMusicSeekBar.setProgress((int) audioMessage.getPlayProgress());
            }
        } else if (action.equals("com.zlm.hp.timer.start")) {
            //定时开始
            app_borad_time1.setVisibility(View.VISIBLE);
            // Timer start shows the remaining mCurTime as minutes and seconds.
            app_borad_time1.setText(TimeUtils.parseMMSSString(mHPApplication.mCurTime));
        } else if (action.equals("com.zlm.hp.timer.stop")) {
            //定时停止
            //定时完成，停止时
            int playStatus = mHPApplication.getPlayStatus();
            if (playStatus == 0) {
                app_borad_time1.setVisibility(View.GONE);
                Intent pauseIntent = new Intent("com.zlm.hp.pause.music");
                pauseIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                sendBroadcast(pauseIntent);
            }
            SharedPerferenceMember.getInstance(this).setCheckeds(0);
            app_borad_on_off.setImageDrawable(getResources().getDrawable(R.drawable.s_start_red));
            isPlay = false;
        }
    }

    /**
     * Builds a share for one platform, using the cover URL as the thumbnail or the app logo when
     * it is null. A music card is used only when playurl is non-empty; otherwise a web card with
     * title, description and link is sent. The callbacks do nothing, and any exception is
     * swallowed.
     */
    private void share(SHARE_MEDIA qq, Activity context, String enterurl, String playurl, String name, String artist, String imagineurl) {
        UMImage urlImage = null;
        if (imagineurl == null) {
            urlImage = new UMImage(context, R.drawable.logo);
        } else {
            urlImage = new UMImage(context, imagineurl);
        }
        UMusic uMusic = null;
        if (playurl != null) {
            uMusic = new UMusic(playurl);
            uMusic.setThumb(urlImage);
            uMusic.setTitle(name);
            uMusic.setDescription(artist);
            uMusic.setmTargetUrl(enterurl);
        }
        try {
            ShareAction shareAction = new ShareAction(context);
            shareAction.setPlatform(qq);
            shareAction.setCallback(new UMShareListener() {
                /**
                 * @descrption 分享开始的回调
                 * @param share_media 平台类型
                 */
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                /**
                 * @descrption 分享成功的回调
                 * @param share_media 平台类型
                 */
                @Override
                public void onResult(SHARE_MEDIA share_media) {
                }

                /**
                 * @descrption 分享失败的回调
                 * @param share_media 平台类型
                 * @param throwable   错误原因
                 */
                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                }

                /**
                 * @descrption 分享取消的回调
                 * @param share_media 平台类型
                 */
                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                }
            });

            UMWeb web = new UMWeb(enterurl);
            web.setTitle(name);
            web.setDescription(artist);
            web.setThumb(urlImage);
            if (playurl != null && uMusic != null && !playurl.equals("")) {
                shareAction.withMedia(uMusic);
            } else {
                shareAction.withMedia(web);
            }
            shareAction.share();
        } catch (Exception e) {

        }
    }

    /**
     * 加载出模糊的背景图片
     */
    public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {

        @Override
        public void onLoading(ImageView container, String uri, BitmapDisplayConfig config, long total, long current) {
        }

        /**
         * Once the cover loads, it is scaled down by a factor of 4 and blurred with radius 20
         * before being set, so bg_img shows a blurred copy of the cover.
         */
        @Override
        public void onLoadCompleted(ImageView imageview, String uri, Bitmap bitmap,
                                    BitmapDisplayConfig config, BitmapLoadFrom from) {
            Bitmap finalBitmap = EasyBlur.with(AudioInfoActivity.this)
                    .bitmap(bitmap) //要模糊的图片
                    .radius(20)//模糊半径
                    .scale(4)//指定缩小倍数 8 4 2 1
                    .policy(EasyBlur.BlurPolicy.FAST_BLUR)
                    .blur();
            imageview.setImageBitmap(finalBitmap);
        }
    }

    /**
     * 加载穿山甲广告
     */
    private void loadTouTiaoAd() {
        // Creates the image loader and ad client, asks for any permissions the ad library needs,
        // then requests the feed ad.
        mAQuery = new AQuery2(this);
        final TTAdManager ttAdManager = TTAdManagerHolder.getInstance(getApplicationContext());
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());
        TTAdManagerHolder.getInstance(this).requestPermissionIfNecessary(this);
        loadListAd();
    }

    /***
     * 请求穿山甲信息流广告
     */
    private void loadListAd() {
        // Requests one feed ad that allows deep links and has 640 by 320 images. The ad area is
        // hidden on error or when no ad comes back; otherwise the first ad is shown.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_FEED_AD_CODE_ID")  //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1) //请求广告数量
                .build();
        //调用feed广告异步请求接口
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {

                ad_linlayout.setVisibility(View.GONE);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                for (TTFeedAd ad : list) {
                    // Every returned ad is given this activity for download prompts.
                    ad.setActivityForDownloadApp(AudioInfoActivity.this);
                }
                if (list.size() > 0) {
                    loadAdData(list.get(0));
                } else {
                    ad_linlayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /****
     * 设置穿山甲广告资源
     * @param ad
     */
    private void loadAdData(final TTFeedAd ad) {

        // Registers the whole ad area as the click target and the creative button as the creative
        // target. It then fills the picture, title, description, source and icon.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(ad_linlayout);
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(mCreativeButton);
        ad.registerViewForInteraction(ad_linlayout, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdShow(TTNativeAd ad) {

            }
        });
        // Only the first image is used, and only when it is present and valid.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                mAQuery.id(mSmallImage).image(image.getImageUrl());
            }
        }
        mTitle.setText(ad.getTitle());
        mDescription.setText(ad.getDescription());
        // A missing source shows a fixed source label.
        mSource.setText(ad.getSource() == null ? "广告来源" : ad.getSource());
        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            ImageOptions options = new ImageOptions();
            mAQuery.id(mIcon).image(icon.getImageUrl(), options);
        }
        Button button = mCreativeButton;
        // 按广告交互类型设置按钮
        switch (ad.getInteractionType()) {
            case 4:
                if (AudioInfoActivity.this instanceof Activity) {
                    ad.setActivityForDownloadApp(AudioInfoActivity.this);
                }
                button.setVisibility(View.VISIBLE);
                button.setText("点击下载");
                bindDownloadListener(button, ad);
                break;
            case 2:
            case 3:
                button.setVisibility(View.VISIBLE);
                button.setText("查看详情");
                break;
            case 5:
                button.setVisibility(View.VISIBLE);
                button.setText("立即拨打");
                break;
            default:
                button.setVisibility(View.GONE);
        }
    }

    boolean isDownLoad = false;

    /***
     * 绑定下载广告的下载监听器
     * @param adCreativeButton
     * @param ad
     */
    private void bindDownloadListener(Button adCreativeButton, TTFeedAd ad) {
        // Attaches download status handling to the ad. Going idle resets the button to the
        // download label; the other states leave the button unchanged.
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                adCreativeButton.setText("点击下载");
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                isDownLoad = false;
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        };
        // The listener is registered on the ad itself, so it receives that ad's download events.
        ad.setDownloadListener(downloadListener); // 注册下载监听器
    }
}
