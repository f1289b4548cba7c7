package com.lorrivia.app.avlightnovel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.adapter.CommonAdapter;
import com.lorrivia.app.avlightnovel.adapter.CommonViewHolder;
import com.lorrivia.app.avlightnovel.music.AudioBroadcastReceiver;
import com.lorrivia.app.avlightnovel.music.AudioInfo;
import com.lorrivia.app.avlightnovel.music.AudioMessage;

/**
 * 播放列表：播放器当前的队列，点击一项即播放
 */
public class MainPlayList extends ManitbookCityBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_play_list);
        findViewById(R.id.img_app_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.list_main_play_list);
        // With no queue, the page keeps only its back button and gets no adapter.
        if (mHPApplication.getCurAudioInfos() == null) {
            return;
        }
        // The adapter is given the application's queue list.
        listView.setAdapter(new CommonAdapter<AudioInfo>(this, R.layout.listitem_dir, mHPApplication.getCurAudioInfos()) {
            @Override
            protected void fillItemData(CommonViewHolder viewHolder, int position, final AudioInfo item) {
                viewHolder.setTextForTextView(R.id.title_textView, item.getTitle());
                // getHash() must not be null here. The marked row is the one whose hash equals
                // playIndexHashID.
                viewHolder.setVisibility(R.id.line_select_layout,
                        item.getHash().equals(mHPApplication.getPlayIndexHashID()) ? View.VISIBLE : View.INVISIBLE);
                viewHolder.setOnClickListener(R.id.fast_main, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AudioMessage audioMessage = new AudioMessage();
                        audioMessage.setAudioInfo(item);
                        Intent intent = new Intent(AudioBroadcastReceiver.ACTION_PLAYMUSIC);
                        intent.putExtra(AudioMessage.KEY, audioMessage);
                        // Lets the broadcast reach receivers in packages that are in the stopped
                        // state.
                        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                        sendBroadcast(intent);
                        // Sets the marker here and redraws, so the highlight moves as soon as the
                        // row is tapped.
                        mHPApplication.setPlayIndexHashID(item.getHash());
                        update();
                    }
                });
            }
        });
    }
}
