package com.lorrivia.app.avlightnovel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器：每行由 layoutId 填充，子类在 fillItemData 中绑定数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data;
    private final int layoutId;

    public CommonAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem is never reached for it.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView brings back its holder, and with it the cached child views.
        CommonViewHolder viewHolder = CommonViewHolder.get(context, convertView, parent, layoutId);
        fillItemData(viewHolder, position, getItem(position));
        return viewHolder.getContentView();
    }

    public void update() {
        notifyDataSetChanged();
    }

    protected abstract void fillItemData(CommonViewHolder viewHolder, int position, T item);
}
