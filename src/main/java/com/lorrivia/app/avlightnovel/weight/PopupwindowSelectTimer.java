package com.lorrivia.app.avlightnovel.weight;

import android.content.Context;

import com.lorrivia.app.avlightnovel.utils.SharedPerferenceMember;

/**
 * 播放页的定时关闭：比电台的多一项“播放完当前集”，选择存于 checkeds
 */
public abstract class PopupwindowSelectTimer extends PopupwindowListenTimer {

    /**
     * Labels in display order. This list has one more entry, "play to the end of the current
     * episode", before "close".
     */
    public PopupwindowSelectTimer(Context context) {
        super(context, new String[]{"取消定时关闭", "10分钟", "20分钟", "30分钟", "60分钟", "90分钟", "120分钟",
                "播放完当前集", "关闭"});
    }

    @Override
    protected int savedChecked() {
        // The saved choice is stored per member under checkeds.
        return SharedPerferenceMember.getInstance(mContext).getCheckeds();
    }

    @Override
    protected void saveChecked(int position) {
        SharedPerferenceMember.getInstance(mContext).setCheckeds(position);
    }
}
