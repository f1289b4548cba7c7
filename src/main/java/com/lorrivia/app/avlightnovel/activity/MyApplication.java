package com.lorrivia.app.avlightnovel.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;

import com.lorrivia.app.avlightnovel.music.AudioBroadcastReceiver;
import com.lorrivia.app.avlightnovel.music.AudioInfo;
import com.lorrivia.app.avlightnovel.music.AudioMessage;
import com.lorrivia.app.avlightnovel.music.PlayerService;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state shared by the pages: the play queue, the current track, radio mode and the
 * sleep timer.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private final List<Activity> activityList = new ArrayList<Activity>();
    //专辑页最近打开的章节列表
    private List<AudioInfo> audio_info_list;
    //播放队列
    private List<AudioInfo> curAudioInfos;
    private AudioInfo curAudioInfo;
    private AudioMessage curAudioMessage;
    /**
     * Empty means no track is marked as playing.
     */
    private String playIndexHashID = "";
    //0 播放 1 暂停 2 停止 3 加载中
    private int playStatus = 2;
    //电台
    public boolean isRadio;
    private AudioInfo currentRadioModel;
    private ArrayList<AudioInfo> radiolist;
    private String recordImg;
    private StandardGSYVideoPlayer playVideo;
    //定时关闭：mCurTime 为剩余毫秒
    public boolean isTimeShow;
    public int mCurTime;
    public int mTimerPowerOffTime;
    public Handler mTimerPowerOffHandler;
    /**
     * Runs once per second. With mCurTime 0 and mTimerPowerOffTime 60000, the first run sets
     * 60000. Later runs give 59000, 58000 and so on; at 0 it sends the stop broadcast and stops
     * posting. If mTimerPowerOffTime is 0 or less, it stops on the first run.
     */
    public Runnable mTimerPowerOffRunnable = new Runnable() {
        @Override
        public void run() {
            mCurTime = mCurTime <= 0 ? mTimerPowerOffTime : mCurTime - 1000;
            if (mCurTime <= 0) {
                mCurTime = 0;
                sendBroadcast(new Intent(AudioBroadcastReceiver.ACTION_TIMER_STOP));
            } else {
                sendBroadcast(new Intent(AudioBroadcastReceiver.ACTION_TIMER_START));
                mTimerPowerOffHandler.postDelayed(this, 1000);
            }
        }
    };

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Created here so it is tied to the main thread's looper; the timer runnable posts through
        // it.
        mTimerPowerOffHandler = new Handler();
        // Sets up xUtils before any page makes x.http() calls.
        x.Ext.init(this);
        startService(new Intent(this, PlayerService.class));
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public List<AudioInfo> getAudio_info_list() {
        return audio_info_list;
    }

    public void setAudio_info_list(List<AudioInfo> audio_info_list) {
        this.audio_info_list = audio_info_list;
    }

    public List<AudioInfo> getCurAudioInfos() {
        return curAudioInfos;
    }

    public void setCurAudioInfos(List<AudioInfo> curAudioInfos) {
        this.curAudioInfos = curAudioInfos;
    }

    public AudioInfo getCurAudioInfo() {
        return curAudioInfo;
    }

    public void setCurAudioInfo(AudioInfo curAudioInfo) {
        this.curAudioInfo = curAudioInfo;
    }

    public AudioMessage getCurAudioMessage() {
        return curAudioMessage;
    }

    public void setCurAudioMessage(AudioMessage curAudioMessage) {
        this.curAudioMessage = curAudioMessage;
    }

    public String getPlayIndexHashID() {
        return playIndexHashID;
    }

    public void setPlayIndexHashID(String playIndexHashID) {
        this.playIndexHashID = playIndexHashID;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public AudioInfo getCurrentRadioModel() {
        return currentRadioModel;
    }

    public void setCurrentRadioModel(AudioInfo currentRadioModel) {
        this.currentRadioModel = currentRadioModel;
    }

    public ArrayList<AudioInfo> getRadiolist() {
        return radiolist;
    }

    public void setRadiolist(ArrayList<AudioInfo> radiolist) {
        this.radiolist = radiolist;
    }

    public void setRecordImg(String recordImg) {
        this.recordImg = recordImg;
    }

    public void setPlayVideo(StandardGSYVideoPlayer playVideo) {
        this.playVideo = playVideo;
    }
}
