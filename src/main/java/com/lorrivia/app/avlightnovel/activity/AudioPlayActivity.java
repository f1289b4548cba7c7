/*
 * Builds an audio album page: a list header with blurred background, cover, author, intro, collect
 * and share buttons and a feed ad, above one ListView that shows either the album's paged episodes
 * or related albums. onCreate injects views, builds the header, registers two audio broadcast
 * receivers and sends four requests: episode details, related albums, page-range labels and
 * nothing else until the user acts. Episode paging depends on the shared strings pageNo and
 * oldPageNo, and isShow decides which adapter the ListView holds. Tapping an episode hands the
 * whole list_data1 to the application and opens the player screen. The floating play button sends
 * play, pause or resume broadcasts based on the application's play status, and onResume syncs it
 * again.
 */
package com.lorrivia.app.avlightnovel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.callback.AQuery2;
import com.androidquery.callback.ImageOptions;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.adapter.CommonAdapter;
import com.lorrivia.app.avlightnovel.adapter.CommonViewHolder;
import com.lorrivia.app.avlightnovel.constant.ConstantShareUrl;
import com.lorrivia.app.avlightnovel.model.BookReadCommentModel;
import com.lorrivia.app.avlightnovel.model.NewComerListenModel;
import com.lorrivia.app.avlightnovel.music.AudioBroadcastReceiver;
import com.lorrivia.app.avlightnovel.music.AudioInfo;
import com.lorrivia.app.avlightnovel.music.AudioMessage;
import com.lorrivia.app.avlightnovel.music.FloatingMusicButton;
import com.lorrivia.app.avlightnovel.music.FloatingMusicMenu;
import com.lorrivia.app.avlightnovel.music.OnLineAudioReceiver;
import com.lorrivia.app.avlightnovel.music.Song;
import com.lorrivia.app.avlightnovel.ttad.TTAdManagerHolder;
import com.lorrivia.app.avlightnovel.utils.CircleImageView;
import com.lorrivia.app.avlightnovel.utils.ObservableScrollView;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceMember;
import com.lorrivia.app.avlightnovel.utils.Toasts;
import com.lorrivia.app.avlightnovel.utils.XUtil;
import com.lorrivia.app.avlightnovel.weight.LoaddingView;
import com.lorrivia.app.avlightnovel.weight.PopupwindowSelection;
import com.lorrivia.app.avlightnovel.weight.PullToRefreshView;
import com.zhouwei.blurlibrary.EasyBlur;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Handles its own header and tab clicks and the pull-to-refresh callbacks of mPullToRefreshView.
 */
public class AudioPlayActivity extends ManitbookCityBaseActivity implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Loading overlay shown until the first episode request finishes; it switches to a failed
	 * state on error.
	 */
	@ViewInject(R.id.loadding_fragment)
	LoaddingView loadding_fragment;
	@ViewInject(R.id.pullrefresh_activity_one_list)
	PullToRefreshView mPullToRefreshView;
	/**
	 * Adapter for list_data1 (episodes); loadShowAdapter creates a new one on every successful
	 * page load.
	 */
	CommonAdapter<AudioInfo> commonAdapter;
	/**
	 * Adapter for the related albums, built once in mostRecommend and put on list_show when that
	 * tab is chosen.
	 */
	CommonAdapter<NewComerListenModel> recommedCommonAdapter;
	@ViewInject(R.id.img_activity_back)
	ImageView img_activity_back;
	@ViewInject(R.id.list_show)
	ListView list_show;
	@ViewInject(R.id.list_recommend)
	ListView list_recommend;
	@ViewInject(R.id.show_layout)
	LinearLayout show_layout;
	@ViewInject(R.id.show_textview)
	TextView show_textview;
	@ViewInject(R.id.show_line)
	FrameLayout show_line;
	@ViewInject(R.id.related_recommend_layout)
	LinearLayout related_recommend_layout;
	@ViewInject(R.id.related_recommend_line)
	FrameLayout related_recommend_line;
	@ViewInject(R.id.related_recommend_textview)
	TextView related_recommend_textview;
	@ViewInject(R.id.title_nav)
	TextView title_nav;
	@ViewInject(R.id.obscrool_bookinformaction)
	ObservableScrollView obscrool_bookinformaction;
	/**
	 * The header views below are injected here, but loadTopPlay later overwrites each of them with
	 * the copy from the inflated header layout.
	 */
	@ViewInject(R.id.record_tag_img)
	ImageView record_tag_img;
	@ViewInject(R.id.bg_img)
	ImageView bg_img;
	@ViewInject(R.id.lin_bookinformaction_topbackground)
	FrameLayout lin_bookinformaction_topbackground;
	@ViewInject(R.id.frame_bookinformaction_topview)
	FrameLayout frame_bookinformaction_topview;
	@ViewInject(R.id.header_linearlayout)
	LinearLayout header_linearlayout;

	@ViewInject(R.id.img_activity_bookinformaction_bookimg)
	ImageView img_activity_bookinformaction_bookimg;
	@ViewInject(R.id.rel_bookinformaction_topview)
	RelativeLayout rel_bookinformaction_topview;
	@ViewInject(R.id.intro_textview)
	TextView intro_textview;
	@ViewInject(R.id.img_header)
	CircleImageView img_header;
	@ViewInject(R.id.name_textview)
	TextView name_textview;
	@ViewInject(R.id.audio_menu)
	LinearLayout audio_menu;
	@ViewInject(R.id.txt_collect)
	TextView txt_collect;
	@ViewInject(R.id.txt_share)
	TextView txt_share;
	/**
	 * Receiver for player service broadcasts; its listener passes every intent to doAudioReceive.
	 */
	private AudioBroadcastReceiver mAudioBroadcastReceiver;
	private OnLineAudioReceiver mOnLineAudioReceiver;

	/**
	 * Bitmap loader with a disk cache; it is created in onCreate before loadTopPlay and
	 * getListenDetail use it.
	 */
	BitmapUtils bitmapUtils;
	@ViewInject(R.id.state_view)
	View state_view;

	/**
	 * Album id read from the launching intent and sent with every album request.
	 */
	String id;
	String review_num;
	String albumName;
	/**
	 * 1 means the user has collected the album and picks the collect_already icon; any other value
	 * shows collect_listen.
	 */
	int collection;
	/**
	 * Flipped by the sort button; it picks which label list (asc or desc) the range popup shows.
	 */
	boolean isAsc = true;
	/**
	 * Sort string the server last reported for this album; footer paging and range jumps send it
	 * back so the order stays the same.
	 */
	String orderSort = "";
	boolean isPop = false;
	LinearLayout sort_layout,xj_layout;
	ImageView xj_img;
	ImageView sort_img;
	@ViewInject(R.id.switch_layout)
	LinearLayout switch_layout;
	TextView total_textview;
	/**
	 * Album fields copied from the latest details response into every AudioInfo and into the share
	 * call.
	 */
	private String browse,info_img,info_author_headimg,info_album_info,info_author;
	/**
	 * Episodes currently shown; it is replaced on page 1 and appended to on later pages.
	 */
	ArrayList<AudioInfo> list_data1 = new ArrayList<AudioInfo>();
	/**
	 * Filled in reverse order by GetListenChapterArraylistFromJson, one insertion at index 0 per
	 * parsed item.
	 */
	ArrayList<AudioInfo> list_data2 = new ArrayList<AudioInfo>();
	ArrayList<NewComerListenModel> list_recommend_data = new ArrayList<NewComerListenModel>();
	/**
	 * Page labels from albumDetailsPage; popup position p maps to page p+1.
	 */
	List<String> list_album_asc = new ArrayList<String>();
	List<String> list_album_desc = new ArrayList<String>();
	LinearLayout app_selection;
	/**
	 * Local mirror of the play state; toggle reads it to choose between pause and start.
	 */
	private boolean isPlaying = false;

	@ViewInject(R.id.fmm)
	FloatingMusicMenu fmm;

	@ViewInject(R.id.fab_play)
	FloatingActionButton fab_play;
    private AQuery2 mAQuery;
	ArrayList<BookReadCommentModel> list = new ArrayList<BookReadCommentModel>();
	private OnLineAudioReceiver.OnlineAudioReceiverListener mOnlineAudioReceiverListener = new OnLineAudioReceiver.OnlineAudioReceiverListener() {
		@Override
		public void onReceive(Context context, Intent intent) {
			
		}
	};
	View footview;

	/**
	 * Passes every received audio broadcast to doAudioReceive on the activity.
	 */
	private AudioBroadcastReceiver.AudioReceiverListener mAudioReceiverListener = new AudioBroadcastReceiver.AudioReceiverListener() {

		@Override
		public void onReceive(Context context, Intent intent) {
			doAudioReceive(context, intent);
		}
	};
	boolean isClubmSelect = true;
	/**
	 * Next page to request; it is set from the response field "p" after each successful load.
	 */
	private String pageNo = "1";
	/**
	 * Page number of the last successful request; when it equals pageNo, footer refresh stops
	 * asking for more.
	 */
	private String oldPageNo = "0";
	/**
	 * True while the episode tab is shown; the adapter swap and footer paging only happen then.
	 */
	boolean isShow = true;
	LinearLayout small_ad;
	boolean isDownLoad = false;

	/**
	 * Inflates the album header and rebinds all header fields to its views, so it must run after
	 * injection (which supplies list_show) and before any listener is set on those views. The
	 * header is added as a non-selectable list header, which shifts every adapter position by one;
	 * the related-album click handler subtracts one for this. Finally it starts the feed-ad load
	 * for the ad slot inside the header.
	 */
	@SuppressWarnings("deprecation")
	public void loadTopPlay()
	{
		View headerlist_view = LayoutInflater.from(this).inflate(R.layout.fragment_play_top, null, true);
		
		lin_bookinformaction_topbackground = (FrameLayout)headerlist_view.findViewById(R.id.lin_bookinformaction_topbackground);
		bg_img = (ImageView)headerlist_view.findViewById(R.id.bg_img);
		record_tag_img = (ImageView)headerlist_view.findViewById(R.id.record_tag_img);
		header_linearlayout = (LinearLayout)headerlist_view.findViewById(R.id.header_linearlayout);
		img_activity_bookinformaction_bookimg = (ImageView)headerlist_view.findViewById(R.id.img_activity_bookinformaction_bookimg);
		intro_textview = (TextView) headerlist_view.findViewById(R.id.intro_textview);
		img_header = (CircleImageView)headerlist_view.findViewById(R.id.img_header);
		name_textview = (TextView)headerlist_view.findViewById(R.id.name_textview);
		audio_menu = (LinearLayout) headerlist_view.findViewById(R.id.audio_menu);
		txt_collect = (TextView) headerlist_view.findViewById(R.id.txt_collect);
		txt_share = (TextView) headerlist_view.findViewById(R.id.txt_share);
		switch_layout = (LinearLayout)headerlist_view.findViewById(R.id.switch_layout);
		show_layout = (LinearLayout)headerlist_view.findViewById(R.id.show_layout);
		show_textview = (TextView)headerlist_view.findViewById(R.id.show_textview);
		show_line = (FrameLayout)headerlist_view.findViewById(R.id.show_line);
		related_recommend_layout = (LinearLayout)headerlist_view.findViewById(R.id.related_recommend_layout);
		related_recommend_textview = (TextView)headerlist_view.findViewById(R.id.related_recommend_textview);
		related_recommend_line = (FrameLayout)headerlist_view.findViewById(R.id.related_recommend_line);
		related_recommend_layout = (LinearLayout)headerlist_view.findViewById(R.id.related_recommend_layout);
		total_textview = (TextView)headerlist_view.findViewById(R.id.total_textview);
		xj_layout = (LinearLayout)headerlist_view.findViewById(R.id.xj_layout);
		xj_img = (ImageView)headerlist_view.findViewById(R.id.xj_img);
		sort_img = (ImageView) headerlist_view.findViewById(R.id.sort_img);
		sort_layout = (LinearLayout)headerlist_view.findViewById(R.id.sort_layout);
		app_selection = (LinearLayout) headerlist_view.findViewById(R.id.app_selection);
		sort_layout.setOnClickListener(this);
		xj_layout.setOnClickListener(this);
		list_show.addHeaderView(headerlist_view,null,false);
		loadTouTiaoAd(headerlist_view);
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection must come first: every listener set below relies on injected fields.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_detail);
		x.view().inject(this);
		fab_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
		fmm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AudioInfo mCurAudioInfo = mHPApplication.getCurAudioInfo();
				// In radio mode the button opens the radio screen with the current station and
				// list; otherwise it opens the current track, or shows a toast when nothing is
				// loaded.
				if(SharedPerferenceMember.getInstance(AudioPlayActivity.this).getIsRadio()){
					Intent mIntent = new Intent(AudioPlayActivity.this, RadioInfoActivity.class);
					mIntent.putExtra("radio", mHPApplication.getCurrentRadioModel());
					mIntent.putExtra("radioList", mHPApplication.getRadiolist());
					startActivity(mIntent);
				}else{
					if(mCurAudioInfo == null){
						Toasts.toast(AudioPlayActivity.this ,"当前暂无所要的听单");
					}else{
						Intent mIntent = new Intent(AudioPlayActivity.this, AudioInfoActivity.class);
						mIntent.putExtra("audioInfo", mCurAudioInfo);
						startActivity(mIntent);
					}
				}
			}
		});
		// If constructing with the activity throws, the application context is used with the same
		// cache directory.
		try {
			bitmapUtils = new BitmapUtils(this,"/sdcard/allangnovel/cache_img/");
		} catch (Exception e) {
			bitmapUtils = new BitmapUtils(MyApplication.getInstance(),"/sdcard/allangnovel/cache_img/");
		}
		
		bitmapUtils.configDefaultLoadingImage(R.drawable.no_loading_cover);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.no_loading_cover);
		// Footer is inflated once so the same view can be removed and added again when tabs
		// switch.
		footview = LayoutInflater.from(this).inflate(R.layout.app_bootom, null, true);

		// Must run before the listener calls below, since txt_share, show_layout,
		// related_recommend_layout and txt_collect only point to header views after it.
		this.loadTopPlay();
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		// Both receivers are registered with the application context, and onDestroy unregisters
		// them with the same context.
		mOnLineAudioReceiver = new OnLineAudioReceiver(getApplicationContext(), mHPApplication);
		mOnLineAudioReceiver.setOnlineAudioReceiverListener(mOnlineAudioReceiverListener);
		mOnLineAudioReceiver.registerReceiver(getApplicationContext());


		mAudioBroadcastReceiver = new AudioBroadcastReceiver(getApplicationContext(), mHPApplication);
		mAudioBroadcastReceiver.setAudioReceiverListener(mAudioReceiverListener);
		mAudioBroadcastReceiver.registerReceiver(getApplicationContext());

		id = (String) getIntent().getSerializableExtra("id");
		albumName = (String) getIntent().getSerializableExtra("albumName");
		title_nav.setText(albumName);
		img_activity_back.setOnClickListener(this);
		txt_share.setOnClickListener(this);
		show_layout.setOnClickListener(this);
		related_recommend_layout.setOnClickListener(this);
		txt_collect.setOnClickListener(this);
		list_recommend.setVisibility(View.GONE);

		loadding_fragment.setVisibility(View.VISIBLE);
		loadding_fragment.setloadding(this, new LoaddingView.onRefreshOnclick() {
			@Override
			public void refreshclick() {
			}
		});
		// The first load asks for page 1 with an empty sort, which leaves the order to the server;
		// the response then fills orderSort.
		pageNo = "1";
		getListenDetail(id, pageNo,"");
		getListenRelevant(id);
		getScrollview();
		albumDetailsPage();

	}

	/**
	 * The same cover URL goes to the background, blurred by CustomBitmapLoadCallBack, and to the
	 * unblurred cover view; the author avatar loads through Glide with a fallback cover.
	 */
	public void loadImageView(String img,String author_headimg) {
		bitmapUtils.display(bg_img, img, new CustomBitmapLoadCallBack());
		bitmapUtils.display(img_activity_bookinformaction_bookimg, img);
		Glide.with(this).load(author_headimg).error(R.drawable.no_loading_cover).centerCrop().crossFade().into(img_header);

	}

	/**
	 * Makes a new adapter over the current list_data1 object, because getListenDetail may have
	 * replaced that list with a new one.
	 */
	public void loadShowAdapter() {
		commonAdapter = new CommonAdapter<AudioInfo>(this, R.layout.listitem_program, list_data1) {
			@Override
			protected void fillItemData(CommonViewHolder viewHolder, final int position, AudioInfo item) {
				viewHolder.setTextForTextView(R.id.title_textView, item.getTitle());
				viewHolder.setTextForTextView(R.id.publish_time_textView, item.getUptime1());
				viewHolder.setTextForTextView(R.id.total_time_textView, item.getTime());
				viewHolder.setTextForTextView(R.id.number_textView, item.getBrowse());
				FrameLayout paly_click = ((FrameLayout) viewHolder.getContentView().findViewById(R.id.line_select_layout));

				// Only the tapped row keeps the selection marker; the flags live on the AudioInfo
				// objects, so they survive rebuilding the adapter.
				if (list_data1.get(position).isSelect()) {
					paly_click.setVisibility(View.VISIBLE);
				} else {
					paly_click.setVisibility(View.INVISIBLE);
				}
				viewHolder.setOnClickListener(R.id.fast_main, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Marks just the tapped index as selected before the list is passed to the
						// player, so the player gets the same flags.
						for (int i = 0; list_data1.size() > i; i++) {
							if (i == position) {
								list_data1.get(i).setSelect(true);
							} else {
								list_data1.get(i).setSelect(false);
							}
						}
						update();

						// Clearing the radio flag in preferences and in the application makes the
						// floating menu open the episode player, not the radio screen.
						mHPApplication.setRecordImg(info_img);
						mHPApplication.setAudio_info_list(list_data1);
						SharedPerferenceMember.getInstance(AudioPlayActivity.this).setIsRadio(false);
						mHPApplication.isRadio = false;
						Intent intent = new Intent(AudioPlayActivity.this, AudioInfoActivity.class);
						intent.putExtra("info_img", info_img);
						intent.putExtra("info_author_headimg", info_author_headimg);
						intent.putExtra("info_album_info", info_album_info);
						intent.putExtra("info_author", info_author);
						intent.putExtra("updateTime", list_data1.get(position).getUptime1());
						intent.putExtra("songList", list_data1);
						intent.putExtra("audioInfo", list_data1.get(position));
						intent.putExtra("albumName", albumName);
						intent.putExtra("albumId", id);
						startActivity(intent);
					}
				});
			}
		};

		//相关推荐页显示时，只更新节目列表的数据
		if (!isShow) {
			return;
		}
		// Setting a new adapter resets scrolling; getListenDetail restores the saved first visible
		// position right after this returns.
		list_show.setAdapter(commonAdapter);
		list_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
	}
	/**
	 * Fades the top bar as the list scrolls, using getScrollY below as the scroll distance.
	 */
	private void getScrollview(){
		list_show.setOnScrollListener(new AbsListView.OnScrollListener() {

			private SparseArray recordSp = new SparseArray(0);
			private int mCurrentfirstVisibleItem = 0;
			@SuppressLint("NewApi")
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {//拖动时清除当前焦点
					View currentFocus = getCurrentFocus();
					if (currentFocus != null) {
						currentFocus.clearFocus();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				mCurrentfirstVisibleItem = firstVisibleItem;
				View firstView = view.getChildAt(0);
				if (null != firstView) {
					// No change happens at y == 0, so the bar keeps whatever state it last had
					// when the list is back at the very top.
					int y = getScrollY();

					if (y != 0) {
						int[] location = new int[2];
						switch_layout.getLocationOnScreen(location);
						int x = location[0];
						int yPosition = location[1];
						Log.d("ScrollViewActivity", "yPosition:" + yPosition);
						int statusBarHeight = getStatusBarHeight();
						Log.d("ScrollViewActivity", "statusBarHeight:" + statusBarHeight);

						int[] location_xuanting = new int[2];
						lin_bookinformaction_topbackground.getLocationOnScreen(location_xuanting);

						int yy_xuanting = location_xuanting[1];

						// Above 250 the bar turns solid with gray title and back arrow and the
						// audio menu hides; at 150 or below it turns transparent with white text
						// and the menu shows fully.
						if (y >= 250 ) {
							audio_menu.setAlpha(0);
							title_nav.setTextColor(Color.parseColor("#4c4c4c"));
							img_activity_back.setImageDrawable(getResources().getDrawable(R.drawable.arrow_back_gray));
							rel_bookinformaction_topview.setBackgroundColor(Color.rgb(250, 245, 245));
							state_view.setBackgroundColor(Color.rgb(250, 245, 245));
						} else if (y <= 150) {
							audio_menu.setAlpha(1);
							img_activity_back.setImageDrawable(getResources().getDrawable(R.drawable.arrow_back));
							title_nav.setTextColor(getResources().getColor(R.color.white));
							rel_bookinformaction_topview.setBackgroundColor(Color.argb(0, 250, 245, 245));
							state_view.setBackgroundColor(Color.argb(0, 250, 245, 245));
						} else {
							// Between the limits the values come from the header's top on screen;
							// for example, a top of -200 gives a = (200 - 150) / 250 = 0.2, menu
							// alpha 0.8, bar alpha 20 + 200 = 220 and status-view alpha 240.
							float a = (Math.abs(yy_xuanting) - 150) / 250f;
							float f = Math.abs(yy_xuanting) / 250f;
							audio_menu.setAlpha(1 - a);
							rel_bookinformaction_topview.setBackgroundColor(Color.argb(20 - yy_xuanting, 250, 245, 245));
                            state_view.setBackgroundColor(Color.argb(40-yy_xuanting, 250, 245, 245));
						}
					}
				}
			}
			@SuppressLint("NewApi")
			public int getScrollY() {
				int scrollY = 0;
				View c = list_show.getChildAt(0);
				if (c != null) {
					int h = list_show.getFirstVisiblePosition();
					int top = c.getTop();
					scrollY = -top + c.getHeight() * h;
				}
				return scrollY;
			}

		});
	}
	
	/**
	 * Requests one page of 50 episodes. The page number sent is the pageNo field; intentp is only
	 * stored as oldPageNo on success. sortTag is sent as given, and an empty value lets the server
	 * choose.
	 */
	private void getListenDetail(String id, final String intentp, final String sortTag){

		String params_key[] = {"id", "uid", "page", "pagesize","sort"};
		String params_value[] = {id, SharedPerferenceMember.getInstance(AudioPlayActivity.this).getMemberId(), pageNo, "50",sortTag};

		String url = "http://www.api.audiobook.example/listen/listen_details";
		x.http().post(XUtil.getparams(url, params_key, params_value), new Callback.CommonCallback<String>() {
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Both failure paths end the footer spinner so the list does not stay locked in
				// refresh mode.
				loadding_fragment.setloadfailed(AudioPlayActivity.this);
				try {
					mPullToRefreshView.onFooterRefreshComplete();
				} catch (Exception e) {
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				try {
					mPullToRefreshView.onFooterRefreshComplete();
				} catch (Exception e) {
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				// Storing the requested page first lets onFooterRefresh see when the server's next
				// page equals the one just loaded.
				oldPageNo = intentp;
				JSONObject json;
				try {
					json = new JSONObject(result);

					String msg = json.getString("errmsg");
					String code = json.getString("errcode");
					Gson mGson = new Gson();
					int selection = 0;
					// A reply counts as valid only when errmsg is "ok" and errcode is not "-1";
					// otherwise the list stays as it was and the overlay still closes.
					if (msg.equals("ok") && !code.equals("-1")) {
						JSONObject onedata = json.getJSONObject("data");

						// The album fields have to be set before GetArraylistFromJson, which
						// copies info_img, review_num, albumName and the author data into each
						// parsed episode.
						info_img = onedata.getString("img");
						info_author_headimg = onedata.getString("author_headimg");
						info_album_info = onedata.getString("album_info");
						info_author = onedata.getString("author");
						collection = onedata.getInt("collection");
						review_num = onedata.getString("review_num");
						albumName = onedata.getString("album_name");
						browse = onedata.getString("browse");
						orderSort = onedata.getString("sort");
						total_textview.setText("共" + onedata.getString("num") + "集");
						title_nav.setText(albumName);
						if (collection == 1) {
							Drawable dbTopSeller = getResources().getDrawable(R.drawable.collect_already);
							dbTopSeller.setBounds(0, 0, dbTopSeller.getMinimumWidth(), dbTopSeller.getMinimumHeight());
							txt_collect.setCompoundDrawables(null, dbTopSeller, null, null);
						} else {
							Drawable dbTopSeller = getResources().getDrawable(R.drawable.collect_listen);
							dbTopSeller.setBounds(0, 0, dbTopSeller.getMinimumWidth(), dbTopSeller.getMinimumHeight());
							txt_collect.setCompoundDrawables(null, dbTopSeller, null, null);
						}
						loadImageView(onedata.getString("img"),onedata.getString("author_headimg"));
						String album_info = onedata.getString("album_info");
						intro_textview.setText(album_info);
						name_textview.setText(onedata.getString("author"));

						// Page 1 (first load, header pull, sort change, or range position 0) ends
						// the header spinner and starts a new list; later pages add to the
						// existing one.
						if (pageNo.equals("1")) {
							mPullToRefreshView.onHeaderRefreshComplete();
							list_data1 = new ArrayList<AudioInfo>();
						}
						pageNo = onedata.getString("p");
						// The position is saved before loadShowAdapter swaps adapters and restored
						// below, so appending a page does not jump back to the top.
						selection = list_show.getFirstVisiblePosition();
						list_data1 = GetArraylistFromJson(onedata, list_data1, null);

						loadShowAdapter();
					}

					loadding_fragment.setVisibility(View.GONE);

					frame_bookinformaction_topview.setVisibility(View.VISIBLE);

					list_show.setSelection(selection);
					mPullToRefreshView.onFooterRefreshComplete();

				} catch (JSONException e1) {
					e1.printStackTrace();
					//数据不全：显示加载失败，结束刷新
					loadding_fragment.setloadfailed(AudioPlayActivity.this);
					mPullToRefreshView.onHeaderRefreshComplete();
					mPullToRefreshView.onFooterRefreshComplete();
				}
			}
		});

	}

	/**
	 * Loads more only on the episode tab and only while the server's next page differs from the
	 * last loaded page, so the end of the album just closes the spinner.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (isShow) {
			if (!pageNo.equals(oldPageNo)) {
				getListenDetail(id, pageNo,orderSort);
			} else {
				mPullToRefreshView.onFooterRefreshComplete();
			}
		} else {
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		pageNo = "1";
		getListenDetail(id, pageNo,"");

	}

	/**
	 * Loads related albums from the "data" array; network and parse errors are ignored, so on
	 * failure the recommend adapter is never built.
	 */
	private void getListenRelevant(String id) {

		String params_key[] = {"id", "uid"};
		String params_value[] = {id, SharedPerferenceMember.getInstance(AudioPlayActivity.this).getMemberId()};

		String url = "http://www.api.audiobook.example/listen/relevant_list";
		x.http().post(XUtil.getparams(url, params_key, params_value), new Callback.CommonCallback<String>() {
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				JSONObject json;
				try {
					json = new JSONObject(result);

					String msg = json.getString("errmsg");
					String code = json.getString("errcode");
					Gson mGson = new Gson();

					if (msg.equals("ok") && !code.equals("-1")) {
						ArrayList<NewComerListenModel> list_data = GetRecommendChapterArraylistFromJson(json, "data");
						mostRecommend(list_data);
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		});

	}

	/**
	 * Keeps the list in list_recommend_data so the tab's click handler can look up an album by
	 * position minus the header.
	 */
	private void mostRecommend(ArrayList<NewComerListenModel> list_data) {
		list_recommend_data = list_data;
		recommedCommonAdapter = new CommonAdapter<NewComerListenModel>(this, R.layout.listitem_heard_all, list_data) {
			@Override
			protected void fillItemData(CommonViewHolder viewHolder, final int position, NewComerListenModel item) {
				// Clears focus on every row bind, the same thing the scroll listener does when a
				// drag starts.
				View currentFocus = getCurrentFocus();
				if (currentFocus != null) {
					currentFocus.clearFocus();
				}
				viewHolder.setTextForTextView(R.id.item_title, item.getAlbum_name());
				viewHolder.setTextForTextView(R.id.item_title_1, item.getAlbum_info());
				viewHolder.setTextForTextView(R.id.text_play, item.getBrowse());
				viewHolder.setTextForTextView(R.id.text_dire, item.getChapter_num());
				viewHolder.setCornersImageForView(AudioPlayActivity.this, R.id.img_grideitem_book, item.getImg(), bitmapUtils);
				viewHolder.setOnClickListener(R.id.paly_click, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						Log.e("111", "111");

					}
				});
			}
		};

	}

	/**
	 * Sends the user and album id. If the reply's "collection" parses, it replaces the value that
	 * onClick set before the request; if it doesn't, that earlier value stays.
	 */
	private void add_Collect() {
		String params_key[] = {"uid", "lid"};
		String params_value[] = {SharedPerferenceMember.getInstance(this).getMemberId(), id};
		String url = "http://www.api.audiobook.example/listen/add_collection";
		x.http().post(XUtil.getparams(url, params_key, params_value), new Callback.CommonCallback<String>() {
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				JSONObject json;
				try {
					json = new JSONObject(result);

					String msg = json.getString("errmsg");
					String code = json.getString("errcode");

					if (msg.equals("ok") && !code.equals("-1")) {

						try {
							collection = Integer.parseInt(json.getString("collection"));
						} catch (NumberFormatException e1) {
							e1.printStackTrace();
						}

						if (collection == 1) {
							Drawable dbTopSeller = getResources().getDrawable(R.drawable.collect_already);
							dbTopSeller.setBounds(0, 0, dbTopSeller.getMinimumWidth(), dbTopSeller.getMinimumHeight());
							txt_collect.setCompoundDrawables(null, dbTopSeller, null, null);
						} else {
							Drawable dbTopSeller = getResources().getDrawable(R.drawable.collect_listen);
							dbTopSeller.setBounds(0, 0, dbTopSeller.getMinimumWidth(), dbTopSeller.getMinimumHeight());
							txt_collect.setCompoundDrawables(null, dbTopSeller, null, null);
						}
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		});

	}

	/**
	 * Fetches the page-range labels once, in both orders, for the range popup; it adds to the
	 * existing lists and never clears them.
	 */
	private void albumDetailsPage() {
		String params_key[] = {"id"};
		String params_value[] = {id};
		String url = "http://www.api.audiobook.example/listen/album_details_page";
		x.http().post(XUtil.getparams(url, params_key, params_value), new Callback.CommonCallback<String>() {
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				JSONObject json;
				try {
					json = new JSONObject(result);

					String msg = json.getString("errmsg");
					String code = json.getString("errcode");
					Gson mGson = new Gson();

					if (msg.equals("ok") && !code.equals("-1")) {
						try {
							// A missing "asc" or "desc" array stops that part only, and labels
							// already added stay.
							JSONArray ascjson_array = json.getJSONObject("data").getJSONArray("asc");
							JSONArray descjson_array = json.getJSONObject("data").getJSONArray("desc");

							for (int i = 0; i < ascjson_array.length(); i++) {

								String a = ascjson_array.getString(i);
								list_album_asc.add(a);
							}

							for (int i = 0; i < descjson_array.length(); i++) {

								String a = descjson_array.getString(i);
								list_album_desc.add(a);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		});

	}

	/**
	 * Parses the array under key into a new list of related-album models.
	 */
	public ArrayList<NewComerListenModel> GetRecommendChapterArraylistFromJson(JSONObject json, String key) {
		ArrayList<NewComerListenModel> list = new ArrayList<NewComerListenModel>();
		GetRecommendChapterArraylistFromJson(json, list, key);
		return list;
	}

	/**
	 * A null or empty key falls back to "list". A bad element stops the loop but keeps the items
	 * parsed before it.
	 */
	public ArrayList<NewComerListenModel> GetRecommendChapterArraylistFromJson(JSONObject json, ArrayList<NewComerListenModel> list, String key) {

		JSONArray json_array;
		Gson mGson = new Gson();
		try {
			if (key != null && !key.equals("")) {
				json_array = json.getJSONArray(key);
			} else {
				json_array = json.getJSONArray("list");
			}
			for (int i = 0; i < json_array.length(); i++) {
				NewComerListenModel info = new NewComerListenModel();
				JSONObject onedata = json_array.getJSONObject(i);

				info = mGson.fromJson(onedata.toString(), NewComerListenModel.class);
				list.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Parses episodes into a new list; each item also goes to the front of list_data2.
	 */
	public ArrayList<AudioInfo> GetListenChapterArraylistFromJson(JSONObject json, String key) {
		ArrayList<AudioInfo> list = new ArrayList<AudioInfo>();
		GetListenChapterArraylistFromJson(json, list, key);
		return list;
	}

	/**
	 * Uses the same key fallback and partial-result behaviour as the recommend parser, with no
	 * album fields added.
	 */
	public ArrayList<AudioInfo> GetListenChapterArraylistFromJson(JSONObject json, ArrayList<AudioInfo> list, String key) {

		JSONArray json_array;
		Gson mGson = new Gson();
		try {
			if (key != null && !key.equals("")) {
				json_array = json.getJSONArray(key);
			} else {
				json_array = json.getJSONArray("list");
			}
			for (int i = 0; i < json_array.length(); i++) {
				AudioInfo info = new AudioInfo();
				JSONObject onedata = json_array.getJSONObject(i);

				info = mGson.fromJson(onedata.toString(), AudioInfo.class);

				list.add(info);
				list_data2.add(0, info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Turns each episode into a playable AudioInfo, adds it to the given list and returns that
	 * same list, so callers can add a page to an existing list.
	 */
	public ArrayList<AudioInfo> GetArraylistFromJson(JSONObject json, ArrayList<AudioInfo> list, String key) {

		JSONArray json_array;
		Gson mGson = new Gson();
		try {
			if (key != null && !key.equals("")) {
				json_array = json.getJSONArray(key);
			} else {
				json_array = json.getJSONArray("list");
			}
			for (int i = 0; i < json_array.length(); i++) {
				AudioInfo info = new AudioInfo();
				JSONObject onedata = json_array.getJSONObject(i);

				info = mGson.fromJson(onedata.toString(), AudioInfo.class);
				info.setSelect(false);
				// 时长由秒转为毫秒
				info.setDuration(Long.parseLong(info.getDuration() + "000"));
				info.setSingerName(info.getTitle());
				info.setSongName(info.getTitle());
				info.setStatus(2);
				info.setType(2);
				// The episode id becomes the hash and the path becomes the download URL, both as
				// the player fields expect.
				info.setHash("" + info.getId());
				info.setDownloadUrl(info.getPath());
				info.setAlbumId(id);
				info.setRecordImg(info_img);
				info.setReview_num(review_num);
				info.setInfo_img(info_img);
				info.setInfo_author_headimg(info_author_headimg);
				info.setInfo_album_info(info_album_info);
				info.setInfo_author(info_author);
				info.setUpdateTime(info.getUptime1());
				info.setAlbumName(albumName);
				list.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Wraps a path in a Song with no other fields set.
	 */
	private Song getSong(String item) {
		Song song = new Song();
		song.setPath(item);
		return song;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_activity_back:
			this.finish();
			break;

		// Shows the range popup in the order chosen by isAsc. Picking position p asks for page p+1
		// in the server's current order. The list is cleared here because the success handler only
		// starts a new list for page 1.
		case R.id.xj_layout:
			List<String> list_album_page = new ArrayList<String>();
			if (isAsc) {
				list_album_page = list_album_asc;
			} else {
				list_album_page = list_album_desc;
			}
			PopupwindowSelection menuWindow = new PopupwindowSelection(this, list_album_page) {
				@Override
				public void getClickPosition(View view, int position) {
					SharedPerferenceMember.getInstance(AudioPlayActivity.this).setNum(position);
					pageNo = (position+1) + "";
					list_data1 = new ArrayList<AudioInfo>();
					getListenDetail(id, pageNo,orderSort);
					dismiss();
				}
			};
			menuWindow.showAtLocation(xj_layout, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
			break;
		// Both branches ask for page 1 in the opposite of the server's current orderSort, and the
		// response then updates orderSort; isAsc only chooses the icon and the popup's label
		// order.
		case R.id.sort_layout:
			isAsc = isAsc ? false : true;
			if (isAsc==true) {
				sort_img.setImageDrawable(getResources().getDrawable(R.drawable.s_sort_desc));
				pageNo = "1";
				if(orderSort.equals("asc")){
					getListenDetail(id, pageNo,"desc");
				}else{
					getListenDetail(id, pageNo,"asc");
				}
			} else {
				pageNo = "1";
				if(orderSort.equals("asc")){
					getListenDetail(id, pageNo,"desc");
				}else{
					getListenDetail(id, pageNo,"asc");
				}
				sort_img.setImageDrawable(getResources().getDrawable(R.drawable.s_sort_asc));
			}

			break;

		// Without a member id the user goes to sign-in. With one, the icon flips at once before
		// the request, and add_Collect later applies the server's value.
		case R.id.txt_collect:
			String uid = SharedPerferenceMember.getInstance(AudioPlayActivity.this).getMemberId();
			if (uid != null && !uid.equals("")) {
				collection = collection == 0 ? 1 : 0;
				if (collection == 1) {
					Drawable dbTopSeller = getResources().getDrawable(R.drawable.collect_already);
					dbTopSeller.setBounds(0, 0, dbTopSeller.getMinimumWidth(), dbTopSeller.getMinimumHeight());
					txt_collect.setCompoundDrawables(null, dbTopSeller, null, null);
				} else {
					Drawable dbTopSeller = getResources().getDrawable(R.drawable.collect_listen);
					dbTopSeller.setBounds(0, 0, dbTopSeller.getMinimumWidth(), dbTopSeller.getMinimumHeight());
					txt_collect.setCompoundDrawables(null, dbTopSeller, null, null);
				}
				add_Collect();
			} else {
				Intent intent = new Intent(AudioPlayActivity.this, SignInActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.txt_share:
			
			clickShare();
			break;

		// Returns to the episode adapter. removeFooterView does nothing when the footer isn't
		// attached, so this is also fine on the first tap.
		case R.id.show_layout:
			isClubmSelect = true;
			show_textview.setTextColor(Color.parseColor("#ff3366"));
			show_line.setBackgroundColor(Color.parseColor("#ff3366"));

			related_recommend_textview.setTextColor(Color.parseColor("#333333"));
			related_recommend_line.setBackgroundColor(getResources().getColor(R.color.light_gray));

			list_show.setAdapter(commonAdapter);
			list_show.removeFooterView(footview);
			isShow = true;
			break;

		case R.id.related_recommend_layout:
			isClubmSelect = false;
			related_recommend_textview.setTextColor(Color.parseColor("#ff3366"));
			related_recommend_line.setBackgroundColor(Color.parseColor("#ff3366"));

			show_textview.setTextColor(Color.parseColor("#333333"));
			show_line.setBackgroundColor(getResources().getColor(R.color.light_gray));

			// The row listener set here stays on list_show after switching back, but episode rows
			// handle their own clicks through the fast_main listener.
			list_show.setAdapter(recommedCommonAdapter);

			list_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					Intent intent = new Intent(AudioPlayActivity.this, AudioPlayActivity.class);
					// The header view is at position 0, so the album for a row is at position - 1
					// in list_recommend_data.
					intent.putExtra("id", list_recommend_data.get(position - 1).getId());
					intent.putExtra("albumName", list_recommend_data.get(position - 1).getAlbum_name());
					startActivity(intent);

				}
			});

			// Removing before adding keeps one footer attached however often the tab is tapped.
			list_show.removeFooterView(footview);
			list_show.addFooterView(footview, null, false);
			// While false, later episode loads update commonAdapter without putting it back on
			// list_show.
			isShow = false;
			break;
		default:
			break;
		}

	}

	/**
	 * Reads the platform's status_bar_height dimension and returns 0 when that resource id is not
	 * found.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Only the periodic playing broadcast changes the UI; it updates the floating menu's progress.
	 */
	private void doAudioReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals("com.zlm.hp.null.music")) {

		} else if (action.equals("com.zlm.hp.init.music")) {
			AudioMessage am = mHPApplication.getCurAudioMessage();
			AudioInfo info = mHPApplication.getCurAudioInfo();

		} else if (action.equals("com.zlm.hp.service.play.music")) {
			AudioMessage am = mHPApplication.getCurAudioMessage();
			AudioInfo ai = null;
			if (am != null) {
				ai = mHPApplication.getCurAudioInfo();
			}

		} else if (action.equals("com.zlm.hp.service.pause.music")) {

		} else if (action.equals("com.zlm.hp.service.resume.music")) {
			AudioMessage am = mHPApplication.getCurAudioMessage();

		} else if (action.equals("com.zlm.hp.service.seekto.music")) {
			AudioMessage am = mHPApplication.getCurAudioMessage();

		} else if (action.equals("com.zlm.hp.service.playing.music")) {
			AudioMessage am = mHPApplication.getCurAudioMessage();
			AudioInfo ai = null;
			if (am != null) {
				ai = mHPApplication.getCurAudioInfo();
			}
			if (am != null) {
				AudioInfo cai = mHPApplication.getCurAudioInfo();
				// The duration check avoids dividing by zero. With long math, a progress of 30000
				// against a duration of 120000 gives 25.
				if (fmm != null && cai.getDuration() > 0) {
					fmm.setProgress(am.getPlayProgress() * 100L / cai.getDuration());
				}

			}
		}
	}

	/**
	 * Loads any URL into the given view with Glide, using the standard cover as the error image.
	 */
	public void loadImageView(String imageUrl, ImageView img) {

		if (this != null) {
			Glide.with(this).load(imageUrl).error(R.drawable.no_loading_cover).centerCrop().crossFade().into(img);
		} else {
			Log.i("111", "Picture loading failed,context is null");
		}
	}
	/**
	 * Shares a link built from the album id along with the name, intro, cover and play count taken
	 * from the last details response.
	 */
	private void clickShare(){
		tools.setShareContent(this,AudioPlayActivity.this, ConstantShareUrl.shareAlbumListenUrl("0",id,null), null,
				albumName, info_album_info, info_img, browse, view,"audio");
	}
	@Override
	public void onResume() {
		super.onResume();

        // When the current track's record image finishes loading, it also becomes the floating
        // menu's cover.
        BitmapLoadCallBack<ImageView> callback = new DefaultBitmapLoadCallBack<ImageView>() {
            @Override
            public void onLoadStarted(ImageView container, String uri, BitmapDisplayConfig config) {
                super.onLoadStarted(container, uri, config);
            }

            @Override
            public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
                                        BitmapDisplayConfig config, BitmapLoadFrom from) {
                super.onLoadCompleted(container, uri, bitmap, config, from);
                fmm.setMusicCover(bitmap);
            }
        };

		AudioInfo mCurAudioInfo = mHPApplication.getCurAudioInfo();
		if(mCurAudioInfo!=null){
            bitmapUtils.display(record_tag_img, mCurAudioInfo.getRecordImg(), callback);
        }
		
		FloatingMusicButton extraFab = new FloatingMusicButton(this);
		extraFab.setCoverDrawable(getResources().getDrawable(R.drawable.moefou));
		// Syncs the menu animation and play icon with the service state each time the screen comes
		// back.
		loadPlayState();
	}

	/**
	 * Status 3, and status 0 when a current track exists, make the menu spin with the play icon;
	 * every other status stops it and shows the pause icon.
	 */
	private void loadPlayState() {
		int status = mHPApplication.getPlayStatus();

		switch (status) {
		case 0: {
			AudioInfo info = mHPApplication.getCurAudioInfo();
			if (info != null) {
				fmm.start();
				isPlaying = true;
				fab_play.setImageResource(R.drawable.ic_play);
			} else {
				fmm.stop();
				isPlaying = false;
				fab_play.setImageResource(R.drawable.ic_pause);
			}
		}
			break;
		case 1: {
			fmm.stop();
			isPlaying = false;
			fab_play.setImageResource(R.drawable.ic_pause);
		}
			break;
		case 2: {
			fmm.stop();
			isPlaying = false;
			fab_play.setImageResource(R.drawable.ic_pause);
		}
			break;
		case 3:
			fmm.start();
			isPlaying = true;
			fab_play.setImageResource(R.drawable.ic_play);
			break;
		default: {
			fmm.stop();
			isPlaying = false;
			fab_play.setImageResource(R.drawable.ic_pause);
		}
			break;
		}
	}

	public void toggle() {
		if (isPlaying) {
			pause();
		} else {
			start();
		}
	}

	/**
	 * The UI switches to playing before any broadcast. Status 1 with a current track sends a
	 * resume; any other status sends a play with the current message and track, and only when both
	 * exist.
	 */
	public void start() {
		isPlaying = true;
		fab_play.setImageResource(R.drawable.ic_play);
		int status = mHPApplication.getPlayStatus();

		if (status == 1) {
			AudioInfo info = mHPApplication.getCurAudioInfo();
			if (info != null) {
				AudioMessage am = mHPApplication.getCurAudioMessage();
				Intent intent = new Intent("com.zlm.hp.resume.music");
				intent.putExtra("com.zlm.hp.am.key", am);
				// FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast also reach components of
				// packages in the stopped state.
				intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				sendBroadcast(intent);
			}
		} else {
			AudioMessage am = mHPApplication.getCurAudioMessage();

			if (am != null) {
				AudioMessage curam = mHPApplication.getCurAudioMessage();
				AudioInfo info = mHPApplication.getCurAudioInfo();
				if (info != null) {
					curam.setAudioInfo(info);
					Intent intent = new Intent("com.zlm.hp.play.music");
					intent.putExtra("com.zlm.hp.am.key", curam);
					intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
					sendBroadcast(intent);
				}
			}

		}
		fmm.start();
	}

	/**
	 * The UI always switches to paused, but the pause broadcast goes out only when the status is
	 * 0.
	 */
	public void pause() {
		isPlaying = false;
		fab_play.setImageResource(R.drawable.ic_pause);
		int status = mHPApplication.getPlayStatus();
		if (status == 0) {
			Intent intent = new Intent("com.zlm.hp.pause.music");
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			sendBroadcast(intent);
		}
		fmm.stop();
	}

	/**
	 * Converts dp to pixels with the display density; for example, 325 dp at density 2.0 gives 650
	 * px.
	 */
	private int dip2px(float dpValue) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
	}

	/**
	 * Blocking network download and decode, so on Android it must run off the main thread; it
	 * returns null on IOException or when the data won't decode.
	 */
	public static Bitmap getBitMBitmap(String urlpath) {
		Bitmap map = null;
		try {
			URL url = new URL(urlpath);
			URLConnection conn = url.openConnection();
			conn.connect();
			InputStream in;
			in = conn.getInputStream();
			map = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return map;
	}

	/**
	 * Blurs each loaded bitmap (radius 20, scale 4) and shows the result without calling super, so
	 * the view never shows the sharp image.
	 */
	public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {

		@Override
		public void onLoadCompleted(ImageView imageview, String s, Bitmap bmp, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
			Bitmap finalBitmap = EasyBlur.with(AudioPlayActivity.this)
					.bitmap(bmp) // The bitmap to blur
					.radius(20)
					.scale(4)
					.policy(EasyBlur.BlurPolicy.FAST_BLUR) // faster but we give up blur quality
					.blur();
			imageview.setImageBitmap(finalBitmap);
		}

		@Override
		public void onLoading(ImageView container, String uri, BitmapDisplayConfig config, long total, long current) {
		}
	}

	/*************************************头条广告********************************/

	TextView mTitle;
	TextView mSource;
	TextView mDescription;
	ImageView mSmallImage;
	ImageView mIcon;
	Button mCreativeButton;
	/**
	 * Created in loadTouTiaoAd; loadListAd needs it set first.
	 */
	private TTAdNative mTTAdNative;
	LinearLayout ad_linlayout;


	/**
	 * Binds the ad views from the header, sets up the ad SDK and image loader, asks the SDK for
	 * permissions it needs, then requests one feed ad.
	 */
	private void loadTouTiaoAd(View headerlist_view) {

		mTitle = (TextView) headerlist_view.findViewById(R.id.tv_listitem_ad_title);
		mSource = (TextView) headerlist_view.findViewById(R.id.tv_listitem_ad_source);
		mDescription = (TextView) headerlist_view.findViewById(R.id.tv_listitem_ad_desc);
		mSmallImage = (ImageView) headerlist_view.findViewById(R.id.iv_listitem_image);
		mIcon = (ImageView) headerlist_view.findViewById(R.id.iv_listitem_icon);
		mCreativeButton = (Button) headerlist_view.findViewById(R.id.btn_listitem_creative);
		ad_linlayout = (LinearLayout) headerlist_view.findViewById(R.id.ad_linlayout);

        mAQuery = new AQuery2(this);
		TTAdManager ttAdManager = TTAdManagerHolder.getInstance(getApplicationContext());

		mTTAdNative = ttAdManager.createAdNative(getApplicationContext());
		TTAdManagerHolder.getInstance(this).requestPermissionIfNecessary(this);
		loadListAd();
	}

	private void loadListAd() {
		// Asks for one ad with 640x320 images. An error or an empty result calls loadAdNull, and
		// otherwise the first ad fills the header slot.
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId("YOUR_AD_CODE_ID")
				.setSupportDeepLink(true)
				.setImageAcceptedSize(640, 320)
				.setAdCount(1)
				.build();
		//load ad
		mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
			@Override
			public void onError(int code, String message) {
				loadAdNull();
			}

			@Override
			public void onFeedAdLoad(List<TTFeedAd> ads) {
				for (TTFeedAd ad : ads) {
					ad.setActivityForDownloadApp(AudioPlayActivity.this);
				}
				if(ads.size()>0){
					loadAdData(ads.get(0));
				}else{
					loadAdNull();
				}
			}
		});

	}
	/**
	 * Without an ad, the header background shrinks to 325 dp and the section tabs move up to a 305
	 * dp top margin, so no gap is left where the ad was.
	 */
	private void loadAdNull(){

		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) lin_bookinformaction_topbackground.getLayoutParams();
		lp.height = dip2px(325);
		lin_bookinformaction_topbackground.setLayoutParams(lp);

		ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) app_selection.getLayoutParams();
		lp1.topMargin = dip2px(305);
		app_selection.setLayoutParams(lp1);
		ad_linlayout.setVisibility(View.GONE);
	}
	/**
	 * Registers the ad container for normal clicks and the creative button for creative clicks,
	 * then fills the first valid image, title, description, source and icon.
	 */
	private void loadAdData(TTFeedAd ad) {
		List<View> clickViewList = new ArrayList();
		clickViewList.add(ad_linlayout);
		List<View> creativeViewList = new ArrayList();
		creativeViewList.add(mCreativeButton);
		ad.registerViewForInteraction(ad_linlayout, clickViewList, creativeViewList,
				new TTNativeAd.AdInteractionListener() {
					@Override
					public void onAdClicked(View view, TTNativeAd ad) {
					}

					@Override
					public void onAdCreativeClick(View view, TTNativeAd ad) {
					}

					@Override
					public void onAdShow(TTNativeAd ad) {
					}
				});
		if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
			TTImage image = ad.getImageList().get(0);
			if (image != null && image.isValid()) {
                mAQuery.id(mSmallImage).image(image.getImageUrl());
			}
		}

		mTitle.setText(ad.getTitle()); // 广告标题
		mDescription.setText(ad.getDescription()); // 广告描述
		// A null source shows a fixed label instead.
		mSource.setText(ad.getSource() == null ? "广告来源" : ad.getSource());

		TTImage icon = ad.getIcon();
		if (icon != null && icon.isValid()) {
			ImageOptions options = new ImageOptions();
            mAQuery.id(mIcon).image(icon.getImageUrl(), options);
		}

		Button adCreativeButton = mCreativeButton;

		// The interaction type sets the button's text; type 4 also gets the download activity and
		// a download listener, and any type not listed hides the button.
		switch (ad.getInteractionType()) {
			case 5:
				adCreativeButton.setVisibility(View.VISIBLE);
				adCreativeButton.setText("立即拨打");
				break;
			case 4:

				if (this instanceof Activity) {
					ad.setActivityForDownloadApp(this);
				}

				adCreativeButton.setVisibility(View.VISIBLE);
				adCreativeButton.setText("点击下载");
				bindDownloadListener(adCreativeButton, ad);
				break;
			case 2:
			case 3:
				adCreativeButton.setVisibility(View.VISIBLE);
				adCreativeButton.setText("查看详情");
				break;
			default:
				adCreativeButton.setVisibility(View.GONE);
		}

	}

	/**
	 * Attaches download callbacks to the ad; going idle puts the button's download label back.
	 */
	private void bindDownloadListener(final Button adCreativeButton, TTFeedAd ad) {
		TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
			@Override
			public void onIdle() {
				adCreativeButton.setText("点击下载");
			}

			@Override
			@SuppressLint("SetTextI18n")
			public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
				isDownLoad = false;
			}

			@Override
			@SuppressLint("SetTextI18n")
			public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

			}

			@Override
			public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

			}

			@Override
			public void onInstalled(String fileName, String appName) {
			}

			@Override
			public void onDownloadFinished(long totalBytes, String fileName, String appName) {
			}
		};
		ad.setDownloadListener(downloadListener);
	}



	@Override
	protected void onDestroy() {
		mOnLineAudioReceiver.unregisterReceiver(getApplicationContext());
		mAudioBroadcastReceiver.unregisterReceiver(getApplicationContext());
		super.onDestroy();
	}
}
