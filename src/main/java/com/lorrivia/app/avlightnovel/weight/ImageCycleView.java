package com.lorrivia.app.avlightnovel.weight;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.joooonho.SelectableRoundedImageView;

import java.util.ArrayList;

/**
 * 轮播图：每 3 秒翻到下一张，点击回调 onImageClick。type 为 1 时用圆角图片
 */
public class ImageCycleView extends FrameLayout {
    /**
     * The pager is created in code and fills the whole frame, so layout XML adds nothing inside
     * this view.
     */
    private final ViewPager viewPager;
    private final Handler handler = new Handler();
    /**
     * Reschedules itself every 3000 ms even with 0 or 1 pages. It only advances when there are at
     * least 2. Only detaching stops it.
     */
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps from the last page back to 0. With 3 pages: 0, 1, 2, 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            handler.postDelayed(this, 3000);
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * listener must be non-null. Both displayImage calls and the click handler use it without a
     * check.
     */
    public void setImageResources(final ArrayList<ADInfo> infoList, final ImageCycleViewListener listener, int type) {
        final ArrayList<ImageView> views = new ArrayList<ImageView>();
        for (int i = 0; i < infoList.size(); i++) {
            // Copied into a final local so each click reports its own index, not the loop's last
            // value.
            final int position = i;
            ImageView imageView;
            if (type == 1) {
                SelectableRoundedImageView rounded = new SelectableRoundedImageView(getContext());
                listener.displayImage(infoList.get(i).getImg(), rounded, i);
                imageView = rounded;
            } else {
                imageView = new ImageView(getContext());
                listener.displayImage(infoList.get(i).getImg(), imageView, i);
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads infoList when the click happens, so changes the caller makes to the
                    // list later show up here.
                    listener.onImageClick(infoList.get(position), position, v);
                }
            });
            views.add(imageView);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page reuses its prebuilt ImageView. isViewFromObject depends on the view
                // itself being returned as the key.
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Removed before posting, so calling this again keeps a single 3 s timer instead of adding
        // another.
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so the handler no longer holds this view after it leaves the window.
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    public interface ImageCycleViewListener {
        void onImageClick(ADInfo info, int position, View imageView);

        void displayImage(String imageURL, ImageView imageView, int position);

        void displayImage(String imageURL, SelectableRoundedImageView imageView, int position);
    }
}
