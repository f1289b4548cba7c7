/*
 * Wraps Universal Image Loader behind a single shared instance: init(Context) creates that
 * instance once and configures the library-wide ImageLoader with its caches, and getInstance then
 * hands the same instance back. displayListItemImage passes a URL to the loader with one shared
 * set of display options. resizeBitmapByCenterCrop is a separate helper that crops a bitmap to a
 * target aspect ratio. init must run before getInstance, because until then the instance is null.
 */
package com.lorrivia.app.avlightnovel.imgBrowser;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.lorrivia.app.avlightnovel.R;

import java.io.File;

public class ImageLoaderUtil {
    /**
     * Stays null until init runs, so getInstance called earlier returns null.
     */
    private static ImageLoaderUtil instance = null;

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private DisplayImageOptions mListItemOptions = null;

    private ImageLoaderUtil(Context context) {
        // Built once here and shared by every displayListItemImage call on this instance.
        mListItemOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.no_loading_picture)//没有图片资源时的默认图片,加载失败时的图片
                .showStubImage(R.drawable.load_browser)//下载期间显示的图片
                .showImageOnFail(R.drawable.no_loading_picture)
                .cacheInMemory()//设置下载的图片是否缓存在内存中
                .cacheOnDisc()//设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.NONE)//不进行压缩，采用精度高的RGB_8888解码器
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .delayBeforeLoading(300)//下载前的延迟时间
                .build();

    }

    public static ImageLoaderUtil getInstance() {
        return instance;
    }

    /**
     * Synchronized, so two threads cannot both create the instance; only the first call builds it,
     * but every call builds a new configuration and passes it to ImageLoader.init.
     */
    public static synchronized ImageLoaderUtil init(Context context) {
        if (instance == null) {
            instance = new ImageLoaderUtil(context);
        }

        // getExternalFilesDir can return null when shared storage is unavailable; decoded bitmaps
        // kept in memory are capped at 360 by 360 pixels, and the memory cache holds up to 4 *
        // 1024 * 1024 = 4,194,304 bytes.
        File cacheDir = context.getExternalFilesDir("news/pictures");

        // Create configuration for ImageLoader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory() //当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
                .discCacheFileNameGenerator(new Md5FileNameGenerator()) //设置缓存文件的名字
                .tasksProcessingOrder(QueueProcessingType.LIFO)//设置加载图片顺序，默认是FIFO
                .memoryCacheExtraOptions(360, 360)
                .memoryCache(new UsingFreqLimitedMemoryCache(4 * 1024 * 1024)) //内存缓存器
                .discCache(new UnlimitedDiscCache(cacheDir)) //本地缓存，SD卡，当设置了该项，.discCacheSize()就没有效果了
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
        return instance;
    }

    public void displayListItemImage(String url, ImageView imageView) {
        // Null, blank or "null" in any letter case becomes an empty string, so the loader treats
        // it as an empty URI and shows the empty-URI image.
        if (isEmpty(url)) {
            url = "";
        }
        mImageLoader.displayImage(url, imageView, mListItemOptions);
    }

    /**
     * 图片裁剪
     */
    public Bitmap resizeBitmapByCenterCrop(Bitmap bitmap, int w, int h) {
        // Returns null for a null bitmap or a zero target side, and leaves the input untouched.
        if (bitmap == null || w == 0 || h == 0) {
            return null;
        }
        int oldWidth = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();

        Bitmap convertedBitmap = null;
        int numerator = 0;
        int denominator = 0;

        // 交叉相乘比较目标与原图的宽高比
        numerator = h * oldWidth;
        denominator = oldHeight * w;

        // A positive diff means the source is wider than w:h.
        int diff = numerator - denominator;

        // Keeps the full height, cuts the width to oldHeight*w/h and centers it; for example
        // 400x200 to 100x100 gives width 200 at x offset (400-200)/2 = 100.
        if (diff > 0) {
            numerator = w;
            denominator = h;
            diff = oldHeight * numerator / denominator;

            convertedBitmap = Bitmap.createBitmap(bitmap, (oldWidth - diff) / 2, 0, diff, oldHeight);

            //裁剪区域就是整张不可变的原图时，createBitmap 返回原图本身
            if (convertedBitmap != bitmap) {
                // Once a separate crop exists the input is recycled, so callers must not draw it
                // afterwards.
                bitmap.recycle();
            }
        } else {
            // A taller source or an equal ratio keeps the full width and cuts the height to
            // oldWidth*h/w; for example 200x400 to 100x100 gives height 200 at y offset 100.
            numerator = h;
            denominator = w;
            diff = oldWidth * numerator / denominator;

            convertedBitmap = Bitmap.createBitmap(bitmap, 0, (oldHeight - diff) / 2, oldWidth, diff);
            if (convertedBitmap != bitmap) {
                bitmap.recycle();
            }
        }
        // The result is only cropped, never scaled to w by h, and integer division can round the
        // cut side down by a pixel.
        return convertedBitmap;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    private boolean isEmpty(String str) {
        if (str == null || str.trim().length() <= 0
                || str.equalsIgnoreCase("null")) {
            return true;
        }
        return false;
    }

}
