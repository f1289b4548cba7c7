package com.lorrivia.app.avlightnovel.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

/**
 * 通用 ViewHolder：缓存一行中按 id 找到的控件
 */
public class CommonViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();
    private final View contentView;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        contentView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The holder is stored as the tag so get can recover it from a recycled view.
        contentView.setTag(this);
    }

    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId);
        }
        // A recycled view must come from this class with the same layoutId, because its tag is
        // cast unchecked.
        return (CommonViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        // Lookups are cached per id. An id missing from the layout caches null and is searched
        // again on every call.
        View view = views.get(id);
        if (view == null) {
            view = contentView.findViewById(id);
            views.put(id, view);
        }
        // A wrong target type surfaces as ClassCastException at the caller.
        return (V) view;
    }

    public View getContentView() {
        return contentView;
    }

    public void setTextForTextView(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setMaxLinesTextView(int id, int lines) {
        ((TextView) getView(id)).setMaxLines(lines);
    }

    public void setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }

    public void setLayoutParams(int id, LinearLayout.LayoutParams params) {
        getView(id).setLayoutParams(params);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    public void setCheckForCheckBox(int id, boolean checked) {
        ((CheckBox) getView(id)).setChecked(checked);
    }

    /** 图片资源；TextView 则作为背景 */
    public void setImageForView(int id, int resId) {
        // ImageView gets the image itself. Any other view gets it as its background.
        View view = getView(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        } else {
            view.setBackgroundResource(resId);
        }
    }

    public void setImageForView(int id, String url, BitmapUtils bitmapUtils) {
        bitmapUtils.display((ImageView) getView(id), url);
    }

    /** 圆角图片 */
    public void setCornersImageForView(Context context, int id, String url, BitmapUtils bitmapUtils) {
        ImageView view = getView(id);
        // Clipping rounds corners only if the view's outline is rounded. setClipToOutline needs
        // API 21.
        view.setClipToOutline(true);
        bitmapUtils.display(view, url);
    }
}
