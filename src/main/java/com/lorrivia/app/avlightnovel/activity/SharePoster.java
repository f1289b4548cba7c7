/*
 * Builds a shareable poster for a work whose name, cover image URL and play count come in as
 * intent extras, lets the user pick one of five backgrounds, and then saves the poster as a PNG or
 * sends it to WeChat chat or Moments through the UMeng share SDK. The shared state is oldItem, the
 * chosen background index. It selects the drawables from bDatas and mDatas1, the title and
 * back-arrow style in showBG, whether text_share1 appears in the capture, and the fill color of
 * the snapshot. Saving and sharing follow one order: initImage lays share_image out at screen
 * width, loadBitmapFromView draws it into a bitmap, and the bitmap is written to storage or handed
 * to a ShareAction. Outcomes show in a popup that closes itself after about two seconds, and init
 * reloads extras and rebinds views on resume, on stop, before each share and after a successful
 * save.
 */
package com.lorrivia.app.avlightnovel.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.db.HorizontalScrollViewAdapter;
import com.lorrivia.app.avlightnovel.db.MyHorizontalScrollView;
import com.lorrivia.app.avlightnovel.utils.AppStatusManager;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceMember;
import com.lorrivia.app.avlightnovel.weight.PopupWindowDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/***
 * 分享
 */
public class SharePoster extends ManitbookCityBaseActivity implements View.OnClickListener{
    private  String TAG= SharePoster.class.getSimpleName();
    @ViewInject(R.id.share_Circle_of_friends)//分享朋友圈
    LinearLayout share_Circle_of_friends;
    @ViewInject(R.id.img_share_back)
    ImageView img_share_back;
    @ViewInject(R.id.share_wechat)//分享微信
    LinearLayout share_wechat;
    @ViewInject(R.id.share_text)
    EditText share_text;
    @ViewInject(R.id.arrow_im_share)
    ImageView arrow_im_share;
    @ViewInject(R.id.aticletitle_share)
    TextView aticletitle_share;
    @ViewInject(R.id.p_share)
    TextView p_share;
    @ViewInject(R.id.arrow_imageview_share)
    ImageView arrow_imageview_share;
    @ViewInject(R.id.share_nametext1)
    TextView share_nametext1;
    @ViewInject(R.id.share_nametext)
    TextView share_nametext;
    @ViewInject(R.id.share_title)
    TextView share_title;
    @ViewInject(R.id.txt_save)//保存
    TextView txt_save;
    @ViewInject(R.id.share_image)
    ScrollView share_image;
    @ViewInject(R.id.aticletitle_share1)
    TextView aticletitle_share1;
    @ViewInject(R.id.text_share1)
    TextView text_share1;
    @ViewInject(R.id.im_share)
    ImageView im_share;
    @ViewInject(R.id.share_pop_menu)
    LinearLayout share_pop_menu;
    @ViewInject(R.id.lin_share_bg)
    LinearLayout lin_share_bg;
    @ViewInject(R.id.rel_share_bg)
    LinearLayout rel_share_bg;
    @ViewInject(R.id.lin_share_not)
    LinearLayout lin_share_not;
    @ViewInject(R.id.number_play)
    TextView number_play;
    /**
     * Expand/collapse flag for the lin_share_not handler; it starts false, so the first tap runs
     * the collapse branch and the second tap expands the menu.
     */
    boolean isPop=false;
    BitmapUtils bitmapUtils;
    @ViewInject(R.id.img_recyclerview)
    MyHorizontalScrollView mRecyclerView;
    private HorizontalScrollViewAdapter mAdapter;
    /**
     * Thumbnails fed to the horizontal picker; a picker position also indexes bDatas, mDatas1 and
     * the color array in loadBitmapFromView, all five entries long, so positions must stay within
     * 0..4.
     */
    private   List<Integer> mDatas = new ArrayList<Integer>(Arrays.asList(
            R.drawable.s_bg1,R.drawable.s_bg0,R.drawable.s_bg2,R.drawable.s_bg3,R.drawable.s_bg4
            ));
    /**
     * Background for lin_share_bg per picker position; positions 1 and 4 both use s_bg30.
     */
    private   List<Integer> bDatas = new ArrayList<Integer>(Arrays.asList(
            R.drawable.s_bg10,R.drawable.s_bg30,R.drawable.s_bg40,R.drawable.s_bg20,R.drawable.s_bg30
    ));
    /**
     * Background for rel_share_bg per picker position; only position 0 differs from mDatas, the
     * rest reuse the same drawables.
     */
    private   List<Integer> mDatas1 = new ArrayList<Integer>(Arrays.asList(
            R.drawable.s_bg101,R.drawable.s_bg0,R.drawable.s_bg2,R.drawable.s_bg3,R.drawable.s_bg4
    ));
    @ViewInject(R.id.lin_bg0)
    LinearLayout lin_bg0;
    @ViewInject(R.id.lin_bg1)
    LinearLayout lin_bg1;
    /**
     * Selected background index; init reads it but never resets it, so the choice survives the
     * repeated init calls.
     */
    private int oldItem=0 ;
    private String artist,browse;
    private String name,enterurl,playurl,imagineurl="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStatusManager.getInstance().setAppStatus(1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_poster);
        // Fills the @ViewInject fields; this must happen before init, which dereferences them.
        x.view().inject(this);
        init();
        MyApplication.getInstance().addActivity(this);
    }
    public void  init(){

        // Hidden on every init call and shown again only by initImage when background 0 is
        // selected, so it appears just around a capture.
        text_share1.setVisibility(View.GONE);
        showBG(oldItem);
        rel_share_bg.setBackgroundResource(mDatas1.get(oldItem));
        lin_share_bg.setBackgroundResource(bDatas.get(oldItem));
        try {
            // If building the loader with the activity throws, it falls back to the application
            // context; both use the same cache directory.
            bitmapUtils = new BitmapUtils( SharePoster.this,
                    "/sdcard/allangnovel/cache_img/");
        }catch (Exception e){
            bitmapUtils = new BitmapUtils(MyApplication.getInstance(),
                    "/sdcard/allangnovel/cache_img/");
        }
        // Extras are re-read on each init call; an absent browse extra makes the label end in the
        // text null through string concatenation.
        name=(String)getIntent().getSerializableExtra("name");
        imagineurl=(String)getIntent().getSerializableExtra("imagineurl");
        browse=(String)getIntent().getSerializableExtra("browse");
        bitmapUtils.display(arrow_im_share, imagineurl);
        aticletitle_share.setText(name);
        number_play.setText("播放量："+browse);
        bitmapUtils.display(im_share, imagineurl);
        aticletitle_share1.setText("作品："+"    "+name);
        // The @ labels are set only when the trimmed nickname has at least two characters;
        // otherwise they keep their current text.
        if(SharedPerferenceMember.getInstance(this).getnickname().trim().length()>1) {
            share_nametext.setText("   @" + SharedPerferenceMember.getInstance(this).getnickname());
            share_nametext1.setText("   @" + SharedPerferenceMember.getInstance(this).getnickname());
        }
        share_wechat.setOnClickListener(this);
        share_Circle_of_friends.setOnClickListener(this);
        txt_save.setOnClickListener(this);
        img_share_back.setOnClickListener(this);
        // A new listener is installed on each init call, but isPop is a field, so the
        // expand/collapse state carries over between calls.
        lin_share_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: isPop false on the first tap, so the menu hides, the arrow rotates to 0
                // and isPop becomes true; the next tap shows the menu and turns the arrow to 180.
                if (isPop){
                    p_share.setText("收起");
                    share_pop_menu.setVisibility(View.VISIBLE);
                    arrow_imageview_share.animate()
                            .setDuration(500)    // 动画时间500ms
                            .rotation(180)       // 旋转180度
                            .start();
                }else{
                    p_share.setText("展开");
                    share_pop_menu.setVisibility(View.GONE);
                    arrow_imageview_share.animate()
                            .setDuration(500)    // 动画时间500ms
                            .rotation(0)       // 旋转0度
                            .start();
                }
                isPop=!isPop;
            }
        });
        // The adapter holds the five mDatas entries, which bounds the positions the item click
        // listener receives.
        mAdapter = new HorizontalScrollViewAdapter(this, mDatas);
        mRecyclerView.setCurrentImageChangeListener(new MyHorizontalScrollView.CurrentImageChangeListener()
        {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator)
            {
            }
        });
        mRecyclerView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener()
        {
            @Override
            public void onClick(View view, int position)
            {
                // Position 2, for example, applies mDatas1[2] and bDatas[2], switches showBG to
                // its non-zero style, and stores 2 so later snapshots use color2 as fill.
                rel_share_bg.setBackgroundResource(mDatas1.get(position));
                lin_share_bg.setBackgroundResource(bDatas.get(position));
                oldItem=position;
                showBG(oldItem);
            }
        });
        mRecyclerView.initDatas(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_share_back://返回
                finish();
                break;
            case R.id.txt_save://保存
                // initImage must come first: it sets text_share1 for the chosen background and
                // re-measures share_image so the snapshot has the full content size.
                initImage();
                viewSaveToImage(share_image);
                break;
            case R.id.share_Circle_of_friends://分享朋友圈
                // init hides text_share1 and reapplies the background; initImage then re-shows the
                // caption for background 0 and re-measures before the capture.
                init();
                initImage();
                // Two separate snapshots are drawn, one for the shared image and one for its
                // thumbnail.
                UMImage image1=new UMImage( SharePoster.this , loadBitmapFromView(share_image));
                image1.setThumb(new UMImage(SharePoster.this , loadBitmapFromView(share_image)));//缩略图
                // The result arrives later through shareListener, which shows the matching popup.
                new ShareAction(SharePoster.this)
                        .withMedia(image1)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).share();
                break;
            case R.id.share_wechat://分享微信
                init();
                initImage();
                UMImage image = new UMImage(SharePoster.this, loadBitmapFromView(share_image));
                image.setThumb(new UMImage(SharePoster.this, loadBitmapFromView(share_image)));//缩略图
                new ShareAction(SharePoster.this)
                        .withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener).share();
                break;
        }
    }
    /**
     * The parameter shadows the field; only zero versus non-zero matters, so positions 1 to 4 all
     * get the white title and light back arrow.
     */
    public  void showBG(int oldItem){
        if(oldItem==0){
            share_title.setTextColor(Color.BLACK);
            img_share_back.setImageResource(R.drawable.arrow_back_gray);
            lin_bg0.setVisibility(View.VISIBLE);
            lin_bg1.setVisibility(View.GONE);
        }else{
            share_title.setTextColor(Color.WHITE);
            img_share_back.setImageResource(R.drawable.arrow_back);
            lin_bg1.setVisibility(View.VISIBLE);
            lin_bg0.setVisibility(View.GONE);
        }
    }
    /**
     * Shows a PopupWindowDialog at the top centre of the window that view belongs to, then
     * dismisses it when the timer ends.
     */
    public void  initDialog( final View view, String text, String state){
        final PopupWindowDialog menuWindow = new PopupWindowDialog(this,text,state);
        // With a 2000 ms total and a 1000 ms interval, onTick fires at start and about one second
        // in, each time calling showAtLocation, and onFinish dismisses the popup at about two
        // seconds.
        final CountDownTimer timer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                menuWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            @Override
            public void onFinish() {
                menuWindow.dismiss();//倒计时完成后自动消失
            }
        };
        timer.start();
    }
    /**
     * Prepares share_image for capture: the caption is shown only for background 0, then the view
     * is laid out against the current screen size.
     */
    public void  initImage(){
        if(oldItem==0){
            text_share1.setVisibility(View.VISIBLE);
        }else{
            text_share1.setVisibility(View.GONE);
        }
        DisplayMetrics metric = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        int height = metric.heightPixels;
        // share_image may never have been laid out at this size, so it is forced here;
        // loadBitmapFromView reads the resulting width and height.
        layoutView(share_image,width,height);
    }
    /**
     * 按屏幕宽度重新测量并布局视图
     * @param width 屏幕宽度
     * @param height 屏幕高度
     */
    private void layoutView(View v, int width, int height)
    {
        // 指定视图左上角和右下角的(x,y)坐标
        v.layout(0, 0, width, height);
        // 宽度固定为屏幕宽度，高度最多10000
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        // The height is only capped: on a 1080-pixel-wide screen the view is measured 1080 wide
        // and as tall as its content needs, up to 10000 pixels.
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(10000,
                View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeight);
        // The second layout replaces the screen-sized one with the measured size, so the snapshot
        // covers the whole content rather than one screen.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }
    // 分享结果回调
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {}
        @Override
        public void onResult(SHARE_MEDIA platform) {
            initDialog(txt_save, "分享成功！", "keepOk");
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            initDialog(txt_save, "分享失败！", "shareCancel");
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            initDialog(txt_save, "分享取消了！", "shareCancel");
        }
    };
    // 将控件转化为Bitmap 保存到SD卡上
    private void viewSaveToImage(View view) {
        //开启控件的绘图缓存
        view.setDrawingCacheEnabled(true);
        //设置绘图缓存质量为高
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        //获取控件的快照
        Bitmap _cachebmp = loadBitmapFromView(view);
        String fileName = "";
        try {
            File file;
            // Without mounted external storage the thrown exception goes straight to the catch, so
            // no file is written, no dialog appears and init is not called.
            boolean isHasSDCard = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
            if (!isHasSDCard) {// 没有SD卡
                throw new Exception("创建文件失败!");
            }
            File sdRoot = Environment.getExternalStorageDirectory();
            // The file sits in the external storage root, named by the current time in
            // milliseconds.
            file = new File(sdRoot, Calendar.getInstance().getTimeInMillis() + ".png");
            // 保存文件 一些配置操作
            FileOutputStream fos = new FileOutputStream(file);
            fileName=file.getAbsolutePath();
            // PNG is lossless, so the quality value 90 has no effect; compress returns false if
            // the bitmap could not be written.
            boolean saved = _cachebmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
            // The success popup and the re-init happen only when compress reports success.
            if (saved) {
                init();
                initDialog(txt_save, "保存成功！", "keepOk");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This and the steps below run whether or not saving succeeded; fileName stays empty if it
        // failed before the file was created.
        LogUtil.e("imagePath=" + fileName);
        // 释放资源
        view.destroyDrawingCache();
        String path = Environment.getExternalStorageDirectory().getPath();
        // 通知媒体库扫描保存的图片
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                + fileName)));
    }
    /**
     * Draws v into a new ARGB_8888 bitmap of its current size; callers run initImage first so that
     * size is the measured content size, because a zero width or height makes createBitmap throw.
     */
    private Bitmap loadBitmapFromView(View v) {
        // 获取布局的宽和高，单位是px
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        Resources resources = getResources();
        // The fill matches the background choice: index 0 gives white, 1 and 4 give color1, 2
        // gives color2 and 3 gives color3.
        c.drawColor(resources.getColor(new int[]{R.color.white, R.color.color1, R.color.color2, R.color.color3, R.color.color1}[oldItem]));
        // The canvas is shifted by the view's current scroll offset before the view draws itself.
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }
    // 分享到第三方
    private void share(final SHARE_MEDIA shareMedia, final Activity context, String enterurl,
                       String playurl,String name,String artist,String imagineurl) {
        UMImage urlImage;
        if (imagineurl==null)
            urlImage=new UMImage(context, R.drawable.logo);
        else
            urlImage=new UMImage(context,imagineurl);
        UMusic uMusic =null;
        if(playurl!=null) {
            uMusic = new UMusic(playurl);
            uMusic.setThumb(urlImage);
            //标题
            uMusic.setTitle(name);
            //描述
            uMusic.setDescription(artist);
            //链接
            uMusic.setmTargetUrl(enterurl);
        }
        try {
            ShareAction shareAction = new ShareAction(context);
            shareAction.setPlatform(shareMedia);
            shareAction.setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA arg0) {
                }
                @Override
                public void onResult(SHARE_MEDIA arg0) {
                }
                @Override
                public void onError(SHARE_MEDIA arg0, Throwable arg1) {
                }
                @Override
                public void onCancel(SHARE_MEDIA arg0) {
                }
            });
            final UMWeb umWeb = new UMWeb(enterurl);
            umWeb.setTitle(name);//标题
            umWeb.setDescription(artist);
            umWeb.setThumb(urlImage);  //缩略图
            // 播放地址为空时改为分享网页
            if(playurl!=null && uMusic!=null && !playurl.equals("")) {
                shareAction.withMedia(uMusic);
            } else {
                shareAction.withMedia(umWeb);
            }
            shareAction.share();
        } catch (Exception e) {
        }
    }
    @Override
    protected void onActivityResult( int requestCode,  int resultCode, Intent data) {
        // Hands the result to the UMeng share API so it can complete a share started in another
        // app.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // Calling init here hides text_share1 and reapplies the current background and extras when
        // the screen returns.
        super.onResume();
        init();

    }

    @Override
    protected void onStop() {
        // Also resets the poster through init when the activity leaves the screen.
        super.onStop();
        init();

    }
}
