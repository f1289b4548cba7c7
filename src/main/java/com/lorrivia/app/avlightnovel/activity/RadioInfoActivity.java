/*
 * Shows one radio station's detail page and drives playback by sending broadcast intents to a
 * player service. It does not touch the player directly. At start the station and its list come
 * from the intent extras. If no list was passed, it fetches the station by the id stored in shared
 * preferences and builds a one-entry list. loadMusic fills the title, subtitle and images,
 * registers the online-audio receiver and sends the play broadcast. Previous, next and directory
 * choices move currentIndex within listData and copy the list and current item into the shared
 * application object mHPApplication. Two receivers route service and sleep-timer broadcasts back
 * here to update the timer label and the play/pause icon.
 */
package com.lorrivia.app.avlightnovel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.joooonho.SelectableRoundedImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.model.ListenRadioModel;
import com.lorrivia.app.avlightnovel.music.AudioBroadcastReceiver;
import com.lorrivia.app.avlightnovel.music.AudioInfo;
import com.lorrivia.app.avlightnovel.music.AudioMessage;
import com.lorrivia.app.avlightnovel.music.DownloadMessage;
import com.lorrivia.app.avlightnovel.music.OnLineAudioReceiver;
import com.lorrivia.app.avlightnovel.music.ToastUtil;
import com.lorrivia.app.avlightnovel.utils.DialogHandlerServer;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceMember;
import com.lorrivia.app.avlightnovel.utils.XUtil;
import com.lorrivia.app.avlightnovel.weight.PopupwindowListenTimer;
import com.lorrivia.app.avlightnovel.weight.PopupwindowRadioDirectory;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zhouwei.blurlibrary.EasyBlur;
import com.zlm.hp.lyrics.utils.TimeUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Owns both broadcast receivers for its lifetime: they are registered in init or loadMusic and
 * unregistered in onDestroy.
 */
public class RadioInfoActivity extends ManitbookCityBaseActivity implements View.OnClickListener {

    @ViewInject(R.id.img_activity_back)
    ImageView img_activity_back;
    @ViewInject(R.id.img_showBg)
    SelectableRoundedImageView img_showBg;
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.desc_title)
    TextView desc_title;

    @ViewInject(R.id.bg_img)
    ImageView bg_img;

    @ViewInject(R.id.app_borad_the_last)
    ImageView app_borad_the_last;
    @ViewInject(R.id.app_borad_on_off)
    ImageView app_borad_on_off;
    @ViewInject(R.id.app_borad_pl1)
    ImageView app_borad_pl1;
    @ViewInject(R.id.app_borad_next)
    ImageView app_borad_next;
    @ViewInject(R.id.app_time1)
    LinearLayout app_time1;
    @ViewInject(R.id.app_borad_time1)
    TextView app_borad_time1;
    StandardGSYVideoPlayer playVideo;
    /**
     * Rebuilt on every loadImageView call, so each station change gets a fresh loader with the
     * same disk cache directory and placeholder images.
     */
    BitmapUtils bitmapUtils;
    /**
     * Starts true, so the first tap on the play/pause button flips it to false and takes the pause
     * branch; each later tap alternates.
     */
    boolean isPlay = true;
    /**
     * The station currently shown; replaced by previous, next and directory choices and by the
     * fetched detail in getRadioDetail.
     */
    AudioInfo radioModel;
    /**
     * 在线电台
     */
    private OnLineAudioReceiver mOnLineAudioReceiver;
    /**
     * 播放器事件
     */
    private AudioBroadcastReceiver mAudioBroadcastReceiver;
    /**
     * Navigation list that currentIndex points into; replaced in init by the "radioList" extra, or
     * by an empty list that getRadioDetail fills with a single entry.
     */
    ArrayList<AudioInfo> listData = new ArrayList<>();
    /**
     * Kept within 0..listData.size()-1 by the previous and next bounds checks; the directory popup
     * sets it from the position it reports.
     */
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before x.view().inject, because injection looks the annotated
        // ids up in the inflated layout. init then relies on those injected views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_info);
        x.view().inject(this);
        init();
    }

    private void init() {
        // In the list branch radioModel is used without a null check, so a caller passing
        // "radioList" must also pass "radio".
        radioModel = (AudioInfo) getIntent().getSerializableExtra("radio");
        listData = (ArrayList<AudioInfo>) getIntent().getSerializableExtra("radioList");
        if (listData != null) {
            // Scans the whole list and keeps the last index whose id matches. For example, ids [5,
            // 7, 9] with a radio id of 7 give currentIndex 1. With no match it stays 0.
            for (int i = 0; listData.size() > i; i++) {
                if (radioModel.getId() == listData.get(i).getId()) {
                    currentIndex = i;
                }
            }
            // The station is already known here, so playback starts at once and the browse report
            // uses that station's id.
            loadMusic();
            getReponse("" + radioModel.getId());
        } else {
            // No list was passed. The station is fetched asynchronously, and the browse report
            // goes out in parallel with the same stored id.
            listData = new ArrayList<>();
            String id = SharedPerferenceMember.getInstance(this).getRadioId();
            getRadioDetail(id);
            getReponse(id);
        }


        img_activity_back.setOnClickListener(this);

        app_borad_on_off.setOnClickListener(this);
        app_borad_pl1.setOnClickListener(this);
        app_borad_next.setOnClickListener(this);
        app_borad_the_last.setOnClickListener(this);
        app_time1.setOnClickListener(this);
        // Records in the shared application state that the timer control is shown on this screen.
        mHPApplication.isTimeShow = true;
        app_time1.setVisibility(View.VISIBLE);


        /****  播放器事件  ****/
        if (mAudioBroadcastReceiver == null) {
            mAudioBroadcastReceiver = new AudioBroadcastReceiver(getApplicationContext(), mHPApplication);
            mAudioBroadcastReceiver.setAudioReceiverListener(mAudioReceiverListener);
            mAudioBroadcastReceiver.registerReceiver(getApplicationContext());
        }


    }

    @Override
    protected void onDestroy() {
        // The online receiver exists only if loadMusic ran; in the fetch branch it stays null when
        // the detail request fails.
        if (mOnLineAudioReceiver != null) {
            mOnLineAudioReceiver.unregisterReceiver(getApplicationContext());
        }
        // The audio receiver is always created during init, so it is unregistered unconditionally.
        mAudioBroadcastReceiver.unregisterReceiver(getApplicationContext());
        super.onDestroy();
    }

    private void loadMusic() {

        // Fills the screen from radioModel, then starts the online-audio listener and tells the
        // service to play that station.
        title.setText(radioModel.getTitle());
        desc_title.setText(radioModel.getInfo_album_info());
        loadImageView(radioModel.getRecordImg());
        // 在线电台事件
        mOnLineAudioReceiver = new OnLineAudioReceiver(getApplicationContext(), mHPApplication);
        mOnLineAudioReceiver.setOnlineAudioReceiverListener(mOnlineAudioReceiverListener);
        mOnLineAudioReceiver.registerReceiver(getApplicationContext());

        /****  播放器事件  ****/
        if (mAudioBroadcastReceiver == null) {
            mAudioBroadcastReceiver = new AudioBroadcastReceiver(getApplicationContext(), mHPApplication);
            mAudioBroadcastReceiver.setAudioReceiverListener(mAudioReceiverListener);
            mAudioBroadcastReceiver.registerReceiver(getApplicationContext());
        }
        // doNetMusicReceive compares incoming download task ids against this hash, so it must be
        // set before the play broadcast goes out.
        mHPApplication.setPlayIndexHashID(radioModel.getHash());

        // The service reads the AudioMessage under "com.zlm.hp.am.key".
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast also reach receivers in packages that
        // are in the stopped state.
        Intent music = new Intent("com.zlm.hp.play.music");
        AudioMessage msg = new AudioMessage();
        msg.setAudioInfo(radioModel);
        music.putExtra("com.zlm.hp.am.key", msg);
        music.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        //发送广播通知service作出相应的动作
        sendBroadcast(music);

    }

    /**
     * Loads the same image URL twice. BitmapUtils fills bg_img through CustomBitmapLoadCallBack,
     * which swaps in a blurred copy. Glide fills img_showBg, center-cropped with a cross-fade.
     * Both use no_loading_cover when the load fails.
     */
    private void loadImageView(String img) {

        // If constructing with this activity throws, it retries with the application instance,
        // keeping the same cache directory.
        try {
            bitmapUtils = new BitmapUtils(this, "/sdcard/allangnovel/cache_img/");
        } catch (Exception e) {
            bitmapUtils = new BitmapUtils(MyApplication.getInstance(), "/sdcard/allangnovel/cache_img/");
        }
        bitmapUtils.configDefaultLoadingImage(R.drawable.no_loading_cover);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.no_loading_cover);
        bitmapUtils.display(bg_img, img, new CustomBitmapLoadCallBack());
        Glide.with(this)
                .load(img)
                .error(R.drawable.no_loading_cover)
                .centerCrop()
                .crossFade()

                .into(img_showBg);
    }


    /**
     * 上报电台浏览记录的接口
     *
     * @param id
     */
    private void getReponse(String id) {
        // The key and value arrays are parallel, one entry each, so the request carries a single
        // "id" field.
        String[] params_key = new String[]{"id"};
        String[] params_value = new String[]{id};
        String url = "http://api.novel-radio.example/listen/create_browser";
        RequestParams params = XUtil.getparams(url, params_key, params_value);
        // Reports a view of the station without waiting for it. The UI does not change on any
        // outcome. getString throws JSONException when "errmsg" or "errcode" is missing, and that
        // exception is caught and printed.
        x.http().post(params, new Callback.CommonCallback<String>() {


            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String msg = json.getString("errmsg");
                    String code = json.getString("errcode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_activity_back:
                finish();
                break;
            case R.id.app_time1:

                // Sleep-timer popup. Positions 1 to 6 set the application's power-off delay to 10,
                // 20, 30, 60, 90 or 120 minutes in milliseconds; position 0 cancels it, and 7 only
                // dismisses.
                PopupwindowListenTimer menuWindow1 = new PopupwindowListenTimer(this) {
                    @Override
                    public void getClickPosition(View view, int position) {
                        // Every position except 7 is persisted as the listen choice. Choosing 7
                        // leaves the previously stored value in place.
                        if (position != 7) {

                            SharedPerferenceMember.getInstance(RadioInfoActivity.this).setListenCheckeds(position);
                        }
                        switch (position) {
                            case 0:
                                // Cancelling resets the elapsed counter, drops any pending
                                // countdown runnable and hides the remaining-time label.
                                mHPApplication.isTimeShow = false;
                                mHPApplication.mCurTime = 0;
                                // Removing callbacks before each post keeps at most one countdown
                                // runnable queued on the handler, so switching durations does not
                                // run two timers.
                                mHPApplication.mTimerPowerOffHandler.removeCallbacks(mHPApplication.mTimerPowerOffRunnable);
                                app_borad_time1.setVisibility(View.GONE);

                                break;
                            case 1:
                                mHPApplication.mCurTime = 0;
                                mHPApplication.mTimerPowerOffHandler.removeCallbacks(mHPApplication.mTimerPowerOffRunnable);
                                app_borad_time1.setVisibility(View.VISIBLE);
                                // For example, 10 * 60 * 1000 = 600,000 ms. The countdown restarts
                                // from mCurTime = 0.
                                mHPApplication.mTimerPowerOffTime = 10 * 60 * 1000;
                                mHPApplication.mTimerPowerOffHandler.post(mHPApplication.mTimerPowerOffRunnable);
                                break;
                            case 2:
                                mHPApplication.mCurTime = 0;
                                mHPApplication.mTimerPowerOffHandler.removeCallbacks(mHPApplication.mTimerPowerOffRunnable);
                                app_borad_time1.setVisibility(View.VISIBLE);
                                mHPApplication.mTimerPowerOffTime = 20 * 60 * 1000;
                                mHPApplication.mTimerPowerOffHandler.post(mHPApplication.mTimerPowerOffRunnable);
                                break;
                            case 3:
                                mHPApplication.mCurTime = 0;
                                mHPApplication.mTimerPowerOffHandler.removeCallbacks(mHPApplication.mTimerPowerOffRunnable);
                                app_borad_time1.setVisibility(View.VISIBLE);
                                mHPApplication.mTimerPowerOffTime = 30 * 60 * 1000;
                                mHPApplication.mTimerPowerOffHandler.post(mHPApplication.mTimerPowerOffRunnable);
                                break;
                            case 4:
                                mHPApplication.mCurTime = 0;
                                mHPApplication.mTimerPowerOffHandler.removeCallbacks(mHPApplication.mTimerPowerOffRunnable);
                                app_borad_time1.setVisibility(View.VISIBLE);
                                mHPApplication.mTimerPowerOffTime = 60 * 60 * 1000;
                                mHPApplication.mTimerPowerOffHandler.post(mHPApplication.mTimerPowerOffRunnable);
                                break;
                            case 5:
                                mHPApplication.mCurTime = 0;
                                mHPApplication.mTimerPowerOffHandler.removeCallbacks(mHPApplication.mTimerPowerOffRunnable);
                                app_borad_time1.setVisibility(View.VISIBLE);
                                mHPApplication.mTimerPowerOffTime = 90 * 60 * 1000;
                                mHPApplication.mTimerPowerOffHandler.post(mHPApplication.mTimerPowerOffRunnable);
                                break;
                            case 6:
                                mHPApplication.mCurTime = 0;
                                mHPApplication.mTimerPowerOffHandler.removeCallbacks(mHPApplication.mTimerPowerOffRunnable);
                                app_borad_time1.setVisibility(View.VISIBLE);
                                // The largest choice, 120 * 60 * 1000 = 7,200,000 ms, still fits
                                // comfortably in an int.
                                mHPApplication.mTimerPowerOffTime = 120 * 60 * 1000;
                                mHPApplication.mTimerPowerOffHandler.post(mHPApplication.mTimerPowerOffRunnable);
                                break;
                            case 7:

                                break;
                        }
                        // The popup closes after every position, including 7.
                        dismiss();
                    }
                };
                menuWindow1.showAtLocation(img_showBg,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


                break;
            case R.id.app_borad_the_last:

                // The screen only moves back when there is an earlier entry. At index 0 the UI and
                // application lists stay as they are.
                if (currentIndex > 0) {
                    currentIndex--;
                    radioModel = listData.get(currentIndex);
                    title.setText(radioModel.getTitle());
                    desc_title.setText(radioModel.getInfo_album_info());
                    loadImageView(radioModel.getRecordImg());
                    // Mirrors the list and current station into mHPApplication, so other screens
                    // and the service see the same selection.
                    mHPApplication.setCurAudioInfos(listData);
                    mHPApplication.setCurrentRadioModel(listData.get(currentIndex));
                    mHPApplication.setRadiolist(listData);
                }

                // The previous-track broadcast is sent even when currentIndex was already 0, so
                // the service decides for itself what to play.
                Intent pre = new Intent("com.zlm.hp.pre.music");
                pre.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                //发送广播通知service作出相应的动作
                sendBroadcast(pre);


                break;
            case R.id.app_borad_on_off:
                // Equivalent to isPlay = !isPlay. The new value chooses the play branch or the
                // pause branch.
                isPlay = !isPlay ? true : false;
                if (isPlay) {
                    // The comment marks status 1 as paused. In that case the service is asked to
                    // resume the current message. Otherwise, if a message exists, the current
                    // audio info is put back into it and a fresh play is requested.
                    int playStatus = mHPApplication.getPlayStatus();
                    // 1: 暂停中
                    if (playStatus == 1) {
                        AudioInfo ai = mHPApplication.getCurAudioInfo();
                        if (ai != null) {
                            AudioMessage msg = mHPApplication.getCurAudioMessage();
                            Intent music = new Intent("com.zlm.hp.resume.music");
                            music.putExtra("com.zlm.hp.am.key", msg);
                            music.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                            //发送广播通知service作出相应的动作
                            sendBroadcast(music);
                        }
                    } else if (mHPApplication.getCurAudioMessage() != null) {
                        AudioMessage msg = mHPApplication.getCurAudioMessage();
                        AudioInfo ai = mHPApplication.getCurAudioInfo();
                        if (ai != null) {
                            msg.setAudioInfo(ai);
                            Intent music = new Intent("com.zlm.hp.play.music");
                            music.putExtra("com.zlm.hp.am.key", msg);
                            music.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                            //发送广播通知service作出相应的动作
                            sendBroadcast(music);
                        }
                    }
                    // The stop icon is shown while playing, whether or not a broadcast was
                    // actually sent.
                    app_borad_on_off.setImageDrawable(getResources().getDrawable(R.drawable.s_stop_red));
                } else {
                    // Pauses only when the status is 0 (playing); the start icon is shown either
                    // way.
                    int playStatus = mHPApplication.getPlayStatus();
                    // 0: 播放中
                    if (playStatus == 0) {
                        Intent music = new Intent("com.zlm.hp.pause.music");
                        music.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                        //发送广播通知service作出相应的动作
                        sendBroadcast(music);
                    }
                    app_borad_on_off.setImageDrawable(getResources().getDrawable(R.drawable.s_start_red));
                }
                break;
            case R.id.app_borad_next:
                // The screen only moves forward while a later entry exists. For example, with size
                // 3 and index 2 the test is 2 > 2, which is false, so it stays at index 2. The
                // next-track broadcast is still sent.
                if (listData.size() - 1 > currentIndex) {
                    currentIndex++;
                    radioModel = listData.get(currentIndex);
                    title.setText(radioModel.getTitle());
                    desc_title.setText(radioModel.getInfo_album_info());
                    loadImageView(radioModel.getRecordImg());
                    mHPApplication.setCurAudioInfos(listData);
                    mHPApplication.setCurrentRadioModel(listData.get(currentIndex));
                    mHPApplication.setRadiolist(listData);
                }
                Intent intent = new Intent("com.zlm.hp.next.music");
                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                //发送广播通知service作出相应的动作
                sendBroadcast(intent);
                break;

            case R.id.app_borad_pl1:

                PopupwindowRadioDirectory popupwindowDirectory = new PopupwindowRadioDirectory(RadioInfoActivity.this) {
                    @Override
                    public void getClickRadioInfo(AudioInfo radioInfo, int position) {
                        currentIndex = position;
                        radioModel = listData.get(currentIndex);
                        // Sets the hash id to the station id as a string, the same form
                        // getAudioInfo stores as the hash.
                        mHPApplication.setPlayIndexHashID(listData.get(currentIndex).getId() + "");
                        mHPApplication.setCurAudioInfos(listData);
                        mHPApplication.setCurrentRadioModel(listData.get(currentIndex));
                        mHPApplication.setRadiolist(listData);
                        Intent music = new Intent("com.zlm.hp.play.music");
                        AudioMessage msg = new AudioMessage();
                        msg.setAudioInfo(radioModel);
                        music.putExtra("com.zlm.hp.am.key", msg);
                        music.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                        //发送广播通知service作出相应的动作
                        sendBroadcast(music);
                        // A play is sent directly, so the icon is set to stop. isPlay is not
                        // updated here, so the next tap on the on/off button follows its earlier
                        // value.
                        app_borad_on_off.setImageDrawable(getResources().getDrawable(R.drawable.s_stop_red));

                        title.setText(radioModel.getTitle());
                        desc_title.setText(radioModel.getInfo_album_info());
                        loadImageView(radioModel.getRecordImg());
                        dismiss();
                    }
                };
                // Passes listData and the application's current audio info, so the positions the
                // popup reports index into listData.
                popupwindowDirectory.loadShowAdapter(listData, mHPApplication.getCurAudioInfo());

                popupwindowDirectory.showAtLocation(img_showBg,
                        Gravity.CENTER, 0, 0);
                break;
        }

    }


    /**
     * Handles player-service and timer broadcasts. Only "timer.start" and "timer.stop" change the
     * UI; the other actions just log or read the current message.
     */
    private void doAudioReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("com.zlm.hp.null.music")) {
            Log.e("111", "111");
        } else if (action.equals("com.zlm.hp.init.music")) {
            AudioMessage msg = mHPApplication.getCurAudioMessage();
            AudioInfo ai = mHPApplication.getCurAudioInfo();
            Log.e("111", "222");
        } else if (action.equals("com.zlm.hp.service.play.music")) {
            AudioMessage msg = mHPApplication.getCurAudioMessage();
        } else if (action.equals("com.zlm.hp.service.pause.music")) {
            Log.e("111", "333");
        } else if (action.equals("com.zlm.hp.service.resume.music")) {
            AudioMessage msg = mHPApplication.getCurAudioMessage();
        } else if (action.equals("com.zlm.hp.service.seekto.music")) {
            AudioMessage msg = mHPApplication.getCurAudioMessage();
        } else if (action.equals("com.zlm.hp.service.playing.music")) {
            AudioMessage msg = mHPApplication.getCurAudioMessage();
        } else if (action.equals("com.zlm.hp.timer.start")) {
            app_borad_time1.setVisibility(View.VISIBLE);
            // Each timer tick shows the label and rewrites it with mCurTime formatted by
            // TimeUtils.parseMMSSString.
            app_borad_time1.setText(TimeUtils.parseMMSSString(mHPApplication.mCurTime));
        } else if (action.equals("com.zlm.hp.timer.stop")) {
            // When the timer runs out, it pauses only if the status is 0 (playing). It then resets
            // the stored choice to 0 and shows the start icon in every case.
            int playStatus1 = mHPApplication.getPlayStatus();
            // 0: 播放中
            if (playStatus1 == 0) {

                app_borad_time1.setVisibility(View.GONE);


                Intent music = new Intent("com.zlm.hp.pause.music");
                music.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                //发送广播通知service作出相应的动作
                sendBroadcast(music);
            }
            SharedPerferenceMember.getInstance(RadioInfoActivity.this).setListenCheckeds(0);
            app_borad_on_off.setImageDrawable(getResources().getDrawable(R.drawable.s_start_red));
        }

    }

    /**
     * Fetches one station by id behind a progress dialog that is closed on success or error. It
     * only proceeds when errmsg is "ok" and errcode is not "-1".
     */
    private void getRadioDetail(String id) {
        DialogHandlerServer.showProgressDialog(this, "正在加载...");
        String[] params_key = new String[]{"id"};
        String[] params_value = new String[]{id};
        String url = "http://api.novel-radio.example/listen/get_one_radio";
        RequestParams params = XUtil.getparams(url, params_key, params_value);
        x.http().post(params, new Callback.CommonCallback<String>() {


            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                DialogHandlerServer.closeProgressDialog();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                DialogHandlerServer.closeProgressDialog();
                try {
                    JSONObject json = new JSONObject(result);
                    String msg = json.getString("errmsg");
                    String code = json.getString("errcode");
                    Gson gson = new Gson();
                    if (msg.equals("ok") && !code.equals("-1")) {
                        // Each getString throws JSONException if its key is missing. That aborts
                        // the whole setup, so no station is loaded and the page stays empty.
                        json = json.getJSONObject("list");
                        ListenRadioModel listenRadioModel = new ListenRadioModel();
                        listenRadioModel.setTitle(json.getString("title"));
                        listenRadioModel.setSubtitle(json.getString("subtitle"));
                        listenRadioModel.setGroups(json.getString("groups"));
                        listenRadioModel.setLive(json.getString("live"));
                        listenRadioModel.setImage(json.getString("image"));
                        listenRadioModel.setAbout(json.getString("about"));
                        listenRadioModel.setDigest(json.getString("digest"));
                        listenRadioModel.setBrowse(json.getString("browse"));
                        listenRadioModel.setId(json.getString("id"));
                        ArrayList<AudioInfo> list = new ArrayList<>();
                        // getAudioInfo is called twice, so the application's list entry and
                        // radioModel are separate objects with equal field values.
                        list.add(getAudioInfo(listenRadioModel));
                        AudioInfo listAudioInfo = getAudioInfo(listenRadioModel);
                        // Persists the radio flag and the station id, so a later fallback start of
                        // this screen fetches the same station.
                        SharedPerferenceMember.getInstance(RadioInfoActivity.this).setIsRadio(true);
                        SharedPerferenceMember.getInstance(RadioInfoActivity.this).setRadioId("" + listAudioInfo.getId());
                        mHPApplication.isRadio = true;
                        mHPApplication.setPlayIndexHashID(listenRadioModel.getId());
                        mHPApplication.setCurAudioInfos(list);
                        mHPApplication.setCurrentRadioModel(listAudioInfo);
                        mHPApplication.setRadiolist(list);
                        radioModel = listAudioInfo;
                        // listData was emptied in init, so this entry lands at index 0, matching
                        // the default currentIndex of 0.
                        listData.add(listAudioInfo);
                        // Playback starts only after the detail arrives. This is also where the
                        // online-audio receiver is first registered in this branch.
                        loadMusic();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Maps the server station model onto the player's AudioInfo. The title fills the song, singer,
     * album, author and title fields, and the image fills every picture field.
     */
    private AudioInfo getAudioInfo(ListenRadioModel dm) {
        AudioInfo ai = new AudioInfo();

        // The id must be a decimal integer string. Integer.parseInt throws NumberFormatException
        // otherwise, and the JSONException catch in the caller does not catch it.
        ai.setId(Integer.parseInt(dm.getId()));
        ai.setDuration(999999999L);
        ai.setSingerName(dm.getTitle());
        ai.setSongName(dm.getTitle());
        ai.setStatus(2);
        ai.setType(2);
        ai.setHash("" + dm.getId());
        // The station's live stream address becomes the URL the player downloads from.
        ai.setDownloadUrl(dm.getLive());
        ai.setAlbumId("1");
        ai.setRecordImg(dm.getImage());
        ai.setReview_num("0");
        //获取一张专辑图片
        ai.setInfo_img(dm.getImage());
        ai.setInfo_author_headimg(dm.getImage());
        ai.setInfo_album_info(dm.getSubtitle());
        ai.setInfo_author(dm.getTitle());

        // 发布时间
        ai.setUpdateTime("0");
        ai.setAlbumName(dm.getTitle());
        ai.setTitle(dm.getTitle());
        return ai;
    }

    /**
     * Forwards every online-audio broadcast to doNetMusicReceive.
     */
    private OnLineAudioReceiver.OnlineAudioReceiverListener mOnlineAudioReceiverListener
            = new OnLineAudioReceiver.OnlineAudioReceiverListener() {
        @Override
        public void onReceive(Context context, Intent intent) {
            doNetMusicReceive(context, intent);
        }
    };

    /**
     * When the stored listen choice is 7, any online-audio broadcast, whatever its action, resets
     * the choice to 0 and pauses if playing. Otherwise only download progress and error actions
     * are examined.
     */
    private void doNetMusicReceive(Context context, Intent intent) {
        if (SharedPerferenceMember.getInstance(context).getListenCheckeds() == 7) {

            SharedPerferenceMember.getInstance(RadioInfoActivity.this).setListenCheckeds(0);
            int playStatus = mHPApplication.getPlayStatus();
            // 0: 播放中
            if (playStatus == 0) {

                // The timer label is hidden and the start icon shown only if playback was actually
                // running.
                app_borad_time1.setVisibility(View.GONE);

                Intent music = new Intent("com.zlm.hp.pause.music");
                music.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                //发送广播通知service作出相应的动作
                sendBroadcast(music);
                app_borad_on_off.setImageDrawable(getResources().getDrawable(R.drawable.s_start_red));
            }
        } else {
            String action = intent.getAction();
            if (action.equals(OnLineAudioReceiver.ACTION_ONLINEMUSICDOWNLOADING)) {
                DownloadMessage msg = (DownloadMessage) intent.getSerializableExtra("com.zlm.hp.dm.key");
                // The current hash id must be non-null here, since equals is called on it.
                String mId = mHPApplication.getPlayIndexHashID();
                if (mId.equals(msg.getTaskId())) {
                }
            } else if (action.equals(OnLineAudioReceiver.ACTION_ONLINEMUSICERROR)) {
                DownloadMessage msg = (DownloadMessage) intent.getSerializableExtra("com.zlm.hp.dm.key");
                String mId = mHPApplication.getPlayIndexHashID();
                // The error toast only appears when the failing task belongs to the station
                // currently set as playing.
                if (mId.equals(msg.getTaskId())) {
                    ToastUtil.showTextToast(getApplicationContext(), msg.getErrorMsg());
                }
            }
        }

    }

    /**
     * Forwards every player-service broadcast to doAudioReceive.
     */
    private AudioBroadcastReceiver.AudioReceiverListener mAudioReceiverListener
            = new AudioBroadcastReceiver.AudioReceiverListener() {

        @Override
        public void onReceive(Context context, Intent intent) {
            doAudioReceive(context, intent);
        }
    };

    /**
     * Load callback used for bg_img. When loading finishes, it shows a blurred version of the
     * bitmap instead of the original.
     */
    public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {


        @Override
        public void onLoading(ImageView container, String uri, BitmapDisplayConfig config, long total, long current) {


        }

        @Override
        public void onLoadCompleted(ImageView imageView, String uri, Bitmap bitmap,
                                    BitmapDisplayConfig config, BitmapLoadFrom from) {

            // 毛玻璃效果
            Bitmap blur = EasyBlur.with(RadioInfoActivity.this)
                    .bitmap(bitmap) // 要模糊的图片
                    .radius(50)//模糊半径
                    .scale(4)//指定降低图像的采样比例，这可以加快该过程
                    .policy(EasyBlur.BlurPolicy.FAST_BLUR)
                    .blur();
            imageView.setImageBitmap(blur);

        }
    }
}
