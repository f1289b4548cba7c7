package com.lorrivia.app.avlightnovel.db;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * 横向滚动图片的适配器：每项显示一张图片资源
 */
public class HorizontalScrollViewAdapter extends BaseAdapter {
    private final Context context;
    private final List<Integer> drawableIds;

    /**
     * Each item is a drawable resource id shown in its own ImageView.
     */
    public HorizontalScrollViewAdapter(Context context, List<Integer> drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public Object getItem(int position) {
        return drawableIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused convertView must be an ImageView or the cast throws.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setImageResource(drawableIds.get(position));
        return imageView;
    }
}
