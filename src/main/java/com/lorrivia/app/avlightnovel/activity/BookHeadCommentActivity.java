/*
 * Shows one album's listener comments as a paged list, lets a signed-in user post a comment, and
 * keeps the on-screen comment count in step. The album id and the starting count come from the
 * launching intent. init wires the listeners and loads page 1. getHomelist posts the page held in
 * p and either rebuilds list_data (page 1) or appends to it, then mostNew attaches a fresh
 * adapter. p holds the next page the server reports and oldp the page last loaded; footer pulls
 * only request while they differ. A successful post bumps the count and reloads from page 1.
 */
package com.lorrivia.app.avlightnovel.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.joooonho.SelectableRoundedImageView;
import com.lidroid.xutils.BitmapUtils;
import com.longsh.longshlibrary.PagerSlidingTabStrip;
import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.adapter.CommonAdapter;
import com.lorrivia.app.avlightnovel.adapter.CommonViewHolder;
import com.lorrivia.app.avlightnovel.model.NewComerListenModel;
import com.lorrivia.app.avlightnovel.utils.AppStatusManager;
import com.lorrivia.app.avlightnovel.utils.ScreenUtils;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceMember;
import com.lorrivia.app.avlightnovel.utils.Toasts;
import com.lorrivia.app.avlightnovel.utils.Tools;
import com.lorrivia.app.avlightnovel.utils.XUtil;
import com.lorrivia.app.avlightnovel.weight.ADInfo;
import com.lorrivia.app.avlightnovel.weight.ImageCycleView;
import com.lorrivia.app.avlightnovel.weight.LoaddingView;
import com.lorrivia.app.avlightnovel.weight.PullToRefreshView;
import com.lorrivia.app.avlightnovel.weight.ReleaseComments;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BookHeadCommentActivity extends ManitbookCityBaseActivity implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,View.OnClickListener {

    @ViewInject(R.id.pullrefresh_activity_one_list)
    PullToRefreshView mPullToRefreshView;
    BitmapUtils bitmapUtils;
    @ViewInject(R.id.loadingview_comment_list)
    LoaddingView loadingview_comment_list;
    FragmentManager mFragmentManager;
    @ViewInject(R.id.new_comment_list)
    ListView new_comment_list;
    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.release_comment)
    LinearLayout release_comment;
    ReleaseComments menuWindow;
    Tools tools;
    int screenWidth;
    View footview;
    /**
     * Member id read in onCreate and again in onResume, so a sign-in finished on another screen is
     * used by later list requests.
     */
    String uid = "";
    //专辑ID
    String zhuanID = "";
    String review_num="";
    /**
     * Page to request next, kept as a string because it is sent as a form value and is overwritten
     * by the server's "p" field after each good response.
     */
    private String p = "1";
    /**
     * Page of the last response; when it equals p, onFooterRefresh closes the spinner without a
     * request, and setfootview shows the end footer.
     */
    private String oldp = "0";
    /**
     * Set while a list request is in flight and cleared in every callback; the retry button on the
     * loading view skips its reload while it is set.
     */
    boolean isloadding = false;
    ArrayList<NewComerListenModel> list_data;
    @ViewInject(R.id.tabstrip_comment)
    PagerSlidingTabStrip tabs;
    @ViewInject(R.id.comment_img)
    ImageCycleView imageCycleView;
    @ViewInject(R.id.comment_num1)
    TextView comment_num1;

    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        //图片点击监听
        public void onImageClick(ADInfo info, int position, View imageView) {
            try {
                // A null or empty link makes the banner click do nothing.
                if (info.getHrefs() == null || info.getHrefs().equals("")) {
                } else {
                    String containsUrl = "http://www.novelapp.example/home/index/album/?type=0&album_id=";
                    // Links with the in-app album prefix open the album screen, using the text
                    // after the prefix as the album id. Any other link goes to the system VIEW
                    // intent. Exceptions, such as no app being able to open the link, are
                    // swallowed by the catch.
                    if (info.getHrefs().contains(containsUrl)) {
                        String album_id = info.getHrefs().substring(containsUrl.length());
                        tools.StartInformactionAlbumIdActivity(BookHeadCommentActivity.this, album_id);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(info.getHrefs());
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
            }
        }
        //图片加载
        public void displayImage(String imageURL, ImageView imageView, int position) {
            BitmapUtils bitmap;
            // If building the cache with this activity throws, it is built again with the
            // application context.
            try {
                bitmap = new BitmapUtils(BookHeadCommentActivity.this, "/sdcard/allangnovel/cache_img/");
            } catch (Exception e) {
                bitmap = new BitmapUtils(MyApplication.getInstance(), "/sdcard/allangnovel/cache_img/");
            }
            bitmap.configDefaultLoadingImage(R.drawable.page_not_loaded_banner);
            bitmap.configDefaultLoadFailedImage(R.drawable.page_not_loaded_banner);
            bitmap.display(imageView, imageURL);
        }
        //矫形图片加载
        public void displayImage(String imageURL, SelectableRoundedImageView imageView, int position) {
            //不需要矫形图片
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStatusManager.getInstance().setAppStatus(1);
        super.onCreate(savedInstanceState);
        mFragmentManager = getSupportFragmentManager();
        //设置页面布局
        setContentView(R.layout.activity_book_head_comment);
        //注入
        x.view().inject(this);
        // Read before init so the first page request already carries the member id.
        uid = SharedPerferenceMember.getInstance(this).getMemberId();

        MyApplication.getInstance().addActivity(this);
        init();
    }

    public void init() {
        //接受传过的专辑ID
        zhuanID = (String) getIntent().getSerializableExtra("albumId");
        review_num= (String) getIntent().getSerializableExtra("review_num");
        comment_num1.setText("("+review_num+")");
        Log.d("更多评论信息1：", uid + "ID" + zhuanID);
        //初始化图片
        try {
            bitmapUtils = new BitmapUtils(this, "/sdcard/allangnovel/cache_img/");
        } catch (Exception e1) {
            bitmapUtils = new BitmapUtils(MyApplication.getInstance(), "/sdcard/allangnovel/cache_img/");
        }
        bitmapUtils.configDefaultLoadingImage(R.drawable.no_loading_cover);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.no_loading_cover);
        //发表评论
        release_comment.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Inflated once so that setfootview can add and remove the same instance.
        footview = LayoutInflater.from(this).inflate(R.layout.app_bootom, null, true);
        tools = new Tools();
        screenWidth = ScreenUtils.getScreenWidth(this);
        //下拉刷新，上拉加载更多
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // Hidden at start; it only becomes visible through setloadfailed when page 1 fails.
        loadingview_comment_list.setVisibility(View.GONE);
        loadingview_comment_list.setloadding(this, new LoaddingView.onRefreshOnclick() {
            @Override
            public void refreshclick() {
                // Retry resets p to "1" and oldp to "0", so the response takes the page-one branch
                // and builds a new list.
                if (!isloadding) {
                    try {
                        list_data.clear();
                    } catch (Exception e) {
                    }
                    try {
                        list_data.clear();
                    } catch (Exception e) {
                    }
                    p = "1";
                    oldp = "0";
                    getHomelist(p);
                }
            }
        });
        //服务器请求数据
        p = "1";
        getHomelist(p);
    }


    //获取评论数据
    private void getHomelist(final String intentp) {
        isloadding = true;
        String[] params_key = {"uid", "lid", "p", "pagesize"};
        // Sends the field p, not intentp; every caller passes p itself, so the two match. Page
        // size is fixed at 10 rows.
        String[] params_value = {uid, zhuanID, p, "10"};
        String url = "http://api.novelapp.example/listen/listen_review_list?";
        Log.d("更多评论信息1：", uid + "ID" + zhuanID);
        x.http().post(XUtil.getparams(url, params_key, params_value), new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                isloadding = false;
                try {
                    mPullToRefreshView.onHeaderRefreshComplete();
                    mPullToRefreshView.onFooterRefreshComplete();
                } catch (Exception e) {
                }
                // Only a page-1 failure swaps in the failure view; a failed later page just closes
                // the spinners.
                if (intentp.equals("1")) {
                    loadingview_comment_list.setloadfailed(BookHeadCommentActivity.this);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                isloadding = false;
                try {
                    mPullToRefreshView.onFooterRefreshComplete();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinished() {
                isloadding = false;
                try {
                    mPullToRefreshView.onFooterRefreshComplete();

                } catch (Exception e) {
                }
            }

            @Override
            public void onSuccess(String result) {

                // oldp takes the requested page even when errmsg is not "ok", so a rejected page
                // counts as loaded.
                oldp = intentp;
                try {
                    JSONObject json = new JSONObject(result);
                    String msg = json.getString("errmsg");
                    String code = json.getString("errcode");
                    // Page 1 scrolls to the top; later pages keep the first visible row, so the
                    // rebuilt adapter does not jump back to the start.
                    int selection = p.equals("1") ? 0 : new_comment_list.getFirstVisiblePosition();
                    Gson gson = new Gson();
                    // Success needs both errmsg "ok" and an errcode other than "-1"; otherwise the
                    // list is left as it was.
                    if (msg.equals("ok") && !code.equals("-1")) {
                        // A page-1 response replaces list_data with a new list, which drops old
                        // rows after a pull-to-refresh or a post. Later pages append to the
                        // existing list.
                        if (p.equals("1")) {
                            mPullToRefreshView.onHeaderRefreshComplete();
                            list_data = new ArrayList<NewComerListenModel>();

                        }
                        // The next page comes from the server. If it echoes the requested page,
                        // for example "3" for a request of "3", then oldp equals p and further
                        // footer pulls stop.
                        p = json.getString("p");
                        JSONArray com_list = json.getJSONArray("data");
                        for (int i = 0; i < com_list.length(); i++) {
                            NewComerListenModel info = new NewComerListenModel();
                            JSONObject onedata = com_list.getJSONObject(i);
                            // The empty model made above is replaced by the one Gson parses from
                            // the row's JSON.
                            info = gson.fromJson(onedata.toString(), NewComerListenModel.class);
                            list_data.add(info);
                        }

                        mostNew(list_data);
                    }
                    new_comment_list.setSelection(selection);
                    mPullToRefreshView.onFooterRefreshComplete();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                isloadding = false;
            }
        });
    }

    /**
     * 通知数据更新，刷新列表
     */
    private void mostNew(ArrayList<NewComerListenModel> list_data) {
        // A new adapter over the whole list is built on each load, instead of notifying the old
        // one; rows are bound from the shared list_data.
        CommonAdapter<NewComerListenModel> commonAdapter = new CommonAdapter<NewComerListenModel>(this, R.layout.comment_list_items, list_data) {
            @Override
            protected void fillItemData(CommonViewHolder viewHolder, int position, NewComerListenModel item) {
                viewHolder.setTextForTextView(R.id.comment_name, item.getUsername());
                viewHolder.setTextForTextView(R.id.comment_date, item.getAddtime());
                viewHolder.setTextForTextView(R.id.comment_num, item.getClick());
                viewHolder.setTextForTextView(R.id.comment_demo, item.getContent());
                viewHolder.setCornersImageForView(BookHeadCommentActivity.this, R.id.comment_img, item.getHeadimg(), bitmapUtils);

            }
        };
        new_comment_list.setAdapter(commonAdapter);

        new_comment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }

    //dp转px
    private int dip2px(Context context, float dipValue) {
        // Converts dp to px using the display density and truncates the result; for example, 10 dp
        // at density 3.0 gives 30 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());

    }

    /**
     * 上拉加载更多
     *
     * @param view
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Asks for the next page only when p differs from the last loaded page; otherwise it just
        // closes the footer spinner.
        if (!p.equals(oldp)) {
            getHomelist(p);
        } else {
            mPullToRefreshView.onFooterRefreshComplete();
        }
    }

    /**
     * 下拉刷新
     *
     * @param view
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resets only p; the page-one branch in onSuccess then rebuilds the list from scratch.
        p = "1";
        getHomelist(p);
    }

    /**
     * 设置底部view
     */
    private void setfootview() {
        Log.d("第几页：", p);
        // Adds the non-selectable end-of-list footer when no newer page exists, and removes it
        // otherwise.
        if (p.equals(oldp)) {
            new_comment_list.addFooterView(footview, null, false);
        } else {
            new_comment_list.removeFooterView(footview);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.release_comment:
                // An empty member id or the literal string "null" counts as signed out: the
                // sign-in screen opens with a toast instead of the comment popup.
                if (SharedPerferenceMember.getInstance(this).getMemberId().equals("")||SharedPerferenceMember.getInstance(this).getMemberId().equals("null")) {
                    Intent intent = new Intent(this,SignInActivity.class);
                    startActivity(intent);
                    Toast.makeText(this,"登陆之后才可以发布评论哦！",
                            Toast.LENGTH_SHORT).show();
                }else {
                    // A new popup is made on each tap. itemsOnClick and sendComment read its text
                    // field, so menuWindow must be set before any of its buttons fire.
                    menuWindow = new ReleaseComments(this, itemsOnClick);
                    menuWindow.showAtLocation(release_comment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;

        }
    }
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The popup is dismissed on every button before the action is chosen; its text field
            // is still read afterwards.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.tv_send:
                    // Text that is blank after trimming is rejected with a toast, and nothing is
                    // sent.
                    if (TextUtils.isEmpty(menuWindow.et_comment.getText().toString().trim())){
                        Toasts.toast(BookHeadCommentActivity.this,"评论不能为空");
                    } else {
                        sendComment();
                    }
                    break;
                case R.id.tv_cancel:
                    break;
                default:
                    break;
            }

        }

    };
    //发表评论
    private void sendComment() {
        // Reads the member id afresh rather than using the uid field. The untrimmed text is what
        // gets posted.
        String uid = SharedPerferenceMember.getInstance(this).getMemberId();
        String[] params_key = {"uid", "lid","content" };
        String[] params_value = {uid, zhuanID,menuWindow.et_comment.getText().toString() };
        String url = "http://api.novelapp.example/listen/listen_review_add?";
        x.http().post(XUtil.getparams(url, params_key, params_value), new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toasts.toast(BookHeadCommentActivity.this, "评论失败，请稍后再试");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject json = new JSONObject(result);
                    String msg = json.getString("errmsg");
                    String code = json.getString("errcode");

                    if (msg.equals("ok") && !code.equals("-1")) {
                        menuWindow.et_comment.setText("");
                        Toasts.toast(BookHeadCommentActivity.this, "评论成功");
                        try {
                            // The count is bumped locally, so "12" becomes "13"; a count that does
                            // not parse stays unchanged.
                            review_num=(Integer.parseInt(review_num)+1)+"";
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        comment_num1.setText("(" + review_num + ")");
                        // Hides the soft keyboard left open by the popup's text field.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        // Reloads from page 1 so the new comment appears, resetting oldp so footer
                        // paging works again.
                        p = "1";
                        oldp = "0";
                        getHomelist(p);
                    } else {
                        // On rejection, the server's errmsg is shown to the user as is.
                        Toasts.toast(BookHeadCommentActivity.this, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        uid = SharedPerferenceMember.getInstance(this).getMemberId();
    }


}
