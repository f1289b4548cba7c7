package com.lorrivia.app.avlightnovel.adapter;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;
import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.model.BookModel;

import java.util.ArrayList;

/**
 * 书籍封面网格：封面、书名、作者；推荐榜显示名次
 */
public class BookAdapter extends CommonAdapter<BookModel> {
    private final boolean isrecommend;
    private final BitmapUtils bitmapUtils;

    public BookAdapter(ArrayList<BookModel> list, Context context, boolean isrecommend) {
        super(context, R.layout.grideitem_book, list);
        this.isrecommend = isrecommend;
        // Covers are cached under /sdcard/allangnovel/cache_img/. The same cover image shows while
        // loading and on failure.
        bitmapUtils = new BitmapUtils(context, "/sdcard/allangnovel/cache_img/");
        bitmapUtils.configDefaultLoadingImage(R.drawable.no_loading_cover);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.no_loading_cover);
    }

    @Override
    protected void fillItemData(CommonViewHolder holder, int position, BookModel record) {
        // The rank is set on every row, even when hidden, because rows are recycled. It is
        // position plus one, so the first item reads "1".
        holder.setVisibility(R.id.top_recommend, isrecommend ? View.VISIBLE : View.GONE);
        holder.setTextForTextView(R.id.top_recommend, (position + 1) + "");
        holder.setVisibility(R.id.txt_grideitem_book_piaoshu, View.GONE);
        holder.setTextForTextView(R.id.txt_grideitem_book, record.getAlbum_name());
        holder.setTextForTextView(R.id.author_book, record.getAuthor());
        holder.setImageForView(R.id.img_grideitem_book, record.getImg(), bitmapUtils);
    }
}
