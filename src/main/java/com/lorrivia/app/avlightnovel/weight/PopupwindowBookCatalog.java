/*
 * A slide-in chapter catalog panel for the reading screen that lists the book's chapters, shows
 * the book's status and chapter count, and can download the free chapters. The constructor
 * inflates the views and picks the list: the passed list for an online book, or one built entry
 * for a local text file. It reads the status from the book_my_shelf table and registers a
 * download-complete receiver, which dismiss unregisters. The isnormal flag is shared between the
 * sort button and the adapter: the adapter reads the list back to front when it is false.
 * Subclasses supply item click and long-click handling.
 */
package com.lorrivia.app.avlightnovel.weight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.activity.ReadActivity;
import com.lorrivia.app.avlightnovel.adapter.CommonAdapter;
import com.lorrivia.app.avlightnovel.adapter.CommonViewHolder;
import com.lorrivia.app.avlightnovel.constant.ConstantIntentSend;
import com.lorrivia.app.avlightnovel.model.BookReadMoreSettingModel;
import com.lorrivia.app.avlightnovel.receiver.ManitoBookCityService;
import com.lorrivia.app.avlightnovel.utils.CommonDialog;
import com.lorrivia.app.avlightnovel.utils.SQlite;
import com.lorrivia.app.avlightnovel.utils.ScreenUtils;
import com.lorrivia.app.avlightnovel.utils.SuccinctProgress;
import com.lorrivia.app.avlightnovel.utils.Tools;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

public abstract class PopupwindowBookCatalog extends PopupWindow implements
OnClickListener {

	View view;
	ReadActivity activity;
	LinearLayout lin_popwindow_book_read_catalog;
	ImageView img_pop_book_read_sort;
	TextView txt_pop_book_read_bookmark, txt_pop_book_read_catalog;
	ListView list_pop_book_read;
	/**
	 * Chapters backing the list; for a local text book it holds a single entry built in the
	 * constructor.
	 */
	public ArrayList<BookReadMoreSettingModel> list_pop;
	public CommonAdapter adapter;
	/**
	 * True shows chapters in list order; false only reverses how rows read list_pop, the list
	 * itself is never reordered.
	 */
	public boolean isnormal = true;
	View view_read_catalog_bottomview;
	Tools tools;
	Context context;
	int width;
	/**
	 * Id of the chapter being read, used to highlight its row; equals is called on it, so it must
	 * not be null.
	 */
	String chapterid;

	public PopupwindowBookCatalog(Context context, String album_id,String album_name,
			ArrayList<BookReadMoreSettingModel> list, int width, String chapterid) {
		view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.popupwindow_book_read_catalog, null);
		setContentView(view);

		// The context must be a ReadActivity, otherwise this cast throws ClassCastException.
		activity = (ReadActivity) context;
		lin_popwindow_book_read_catalog = (LinearLayout) view
				.findViewById(R.id.lin_popwindow_book_read_catalog);
		img_pop_book_read_sort = (ImageView) view
				.findViewById(R.id.img_pop_book_read_sort);
		txt_pop_book_read_bookmark = (TextView) view
				.findViewById(R.id.txt_pop_book_read_bookmark);
		txt_pop_book_read_catalog = (TextView) view
				.findViewById(R.id.txt_pop_book_read_catalog);
		list_pop_book_read = (ListView) view
				.findViewById(R.id.list_pop_book_read);
		view_read_catalog_bottomview = view
				.findViewById(R.id.view_read_catalog_bottomview);
		txt_popupwindow_book_read_catalog = (TextView) view
				.findViewById(R.id.txt_popupwindow_book_read_catalog);
		txt_popbook_read_catalog_numberofzhang = (TextView) view
				.findViewById(R.id.txt_popbook_read_catalog_numberofzhang);
		txt_popupwindow_book_read_catalog_islianzai = (TextView) view
				.findViewById(R.id.txt_popupwindow_book_read_catalog_islianzai);
		txt_popupwindow_bookread_download = (TextView) view
				.findViewById(R.id.txt_popupwindow_bookread_download);
		// The panel is 120 px narrower than the screen, e.g. 1080 px wide gives 960 px.
		lin_popwindow_book_read_catalog.setLayoutParams(new LayoutParams(
				ScreenUtils.getScreenWidth(context) - 120,
				LayoutParams.MATCH_PARENT));
		tools = new Tools();
		// A non-empty album id marks an online book; null or "" means a local file, shown as one
		// entry whose path is the activity's author field and whose title is the album name.
		if (album_id != null && !album_id.equals("")) {
			list_pop = list;
		} else {
			list_pop = new ArrayList<BookReadMoreSettingModel>();
			BookReadMoreSettingModel bookReadMoreSettingModel = new BookReadMoreSettingModel();
			bookReadMoreSettingModel.setPath(activity.author);
			bookReadMoreSettingModel.setAlbum_name(album_name);
			bookReadMoreSettingModel.setTitle(album_name);
			list_pop.add(bookReadMoreSettingModel);
		}
		this.context = context;
		this.width = width;
		this.chapterid = chapterid;
		txt_popupwindow_book_read_catalog.setText(album_name);
		txt_popbook_read_catalog_numberofzhang.setText(" " + list_pop.size() + " ");
		if (album_id != null && !album_id.equals("")) {
			// Only the first matching shelf row is read; a null state name shows the "complete"
			// string, and no row leaves the status text as it is.
			Cursor cursor = SQlite.getsqlite(context).db.query(
					"book_my_shelf", null, "informaction_album_id = ? ",
					new String[] { album_id }, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				String name = cursor.getString(cursor
						.getColumnIndex("informaction_state_name"));
				if (name == null) {
					txt_popupwindow_book_read_catalog_islianzai.setText(context
							.getResources().getString(R.string.have_complete));
				} else {
					txt_popupwindow_book_read_catalog_islianzai.setText(name);
				}
			}
			cursor.close();
			// The download button is offered only for online books, since local files have nothing
			// to fetch.
			txt_popupwindow_bookread_download.setVisibility(View.VISIBLE);
		} else {
			txt_popupwindow_book_read_catalog_islianzai.setText(context
					.getResources().getString(R.string.local_txt));
			txt_popupwindow_bookread_download.setVisibility(View.GONE);
		}
		txt_pop_book_read_bookmark.setOnClickListener(this);
		txt_pop_book_read_catalog.setOnClickListener(this);
		img_pop_book_read_sort.setOnClickListener(this);
		txt_popupwindow_bookread_download.setOnClickListener(this);
		// Installs the adapter and click handling before the popup is shown, so the catalog tab is
		// active first.
		setcatalog(context);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom_fromleft);
		// 实例化一个ColorDrawable颜色为全透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		// Any touch on the area outside the panel closes it; returning false lets the touch go on
		// to other handlers.
		view_read_catalog_bottomview.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// 销毁弹出框
				dismiss();
				return false;
			}
		});
		// Each instance registers its own receiver here; dismiss is the only place that
		// unregisters it.
		IntentFilter intentFilter = new IntentFilter(
				"com.yuefu.app.avlightnovelandroid.DOWNLOAD_COMPLETE");
		downloadCompleteReceiver = new DownloadCompleteReceiver();
		context.registerReceiver(downloadCompleteReceiver, intentFilter);
	}

	DownloadCompleteReceiver downloadCompleteReceiver;
	TextView txt_popupwindow_book_read_catalog,
			txt_popbook_read_catalog_numberofzhang,
			txt_popupwindow_book_read_catalog_islianzai,
			txt_popupwindow_bookread_download;
	CommonDialog dialog;

	/**
	 * Builds a new adapter over list_pop on every call, so tapping the catalog tab rebuilds the
	 * list; in this mode long clicks return false and do not reach onitemlongclick.
	 */
	public void setcatalog(Context context) {
		adapter = new CommonAdapter<BookReadMoreSettingModel>(context,
				R.layout.listitem_bookreadk_popcatalog, list_pop) {

			@Override
			protected void fillItemData(CommonViewHolder viewHolder,
					int position, BookReadMoreSettingModel item) {
				TextView text_popboocatalog_catalog = (TextView) viewHolder
						.getContentView().findViewById(
								R.id.text_popboocatalog_catalog);
				ImageView img_popboocatalog_catalog = (ImageView) viewHolder
						.getContentView().findViewById(
								R.id.img_popboocatalog_catalog);
				// When reversed, row p shows list_pop[size - 1 - p]; with 10 chapters, row 0 shows
				// index 9 and row 9 shows index 0.
				if (isnormal) {
					text_popboocatalog_catalog.setText(item.getTitle());
				} else {
					text_popboocatalog_catalog.setText(list_pop.get(
							list_pop.size() - 1 - position).getTitle());
				}
				// 倒序时该行显示的是倒数第 position 个章节
				BookReadMoreSettingModel shown = isnormal ? item : list_pop
						.get(list_pop.size() - 1 - position);
				// A chapter counts as downloaded when its file exists under the album id folder as
				// id.sqc; downloaded rows are black, the rest light grey.
				File file = new File("/sdcard/allangnovel/download_txt/"
						+ shown.getAlbum_id() + "/" + shown.getId() + ".sqc");
				if (file.exists()) {
					text_popboocatalog_catalog.setTextColor(context
							.getResources().getColor(
									R.color.textcolor_black_1a));
				} else {
					text_popboocatalog_catalog.setTextColor(context
							.getResources().getColor(
									R.color.textcolor_lightgrey_80));
				}
				// Set after the download color, so the current chapter's highlight overrides it.
				if (isnormal) {
					if (chapterid.equals(item.getId())) {
						text_popboocatalog_catalog.setTextColor(context
								.getResources().getColor(
										R.color.textcolor_white_3c));
					}
				} else {
					if (chapterid.equals(list_pop
							.get(list_pop.size() - 1 - position).getId())) {
						text_popboocatalog_catalog.setTextColor(context
								.getResources().getColor(
										R.color.textcolor_white_3c));
					}
				}
				// A null or "0" yuebi hides the icon; otherwise the icon shows btn_vip_y when
				// price is "0" and btn_vip_n for any other price, so price must not be null here.
				if (shown.getYuebi() == null) {
					viewHolder.setVisibility(R.id.img_popboocatalog_catalog,
							View.GONE);
				} else {
					if (!shown.getYuebi().equals("0")) {
						viewHolder.setVisibility(R.id.img_popboocatalog_catalog,
								View.VISIBLE);
						if(shown.getPrice().equals("0")){
							img_popboocatalog_catalog.setImageDrawable(context.getResources().getDrawable(
									R.drawable.btn_vip_y));
						}else{
							img_popboocatalog_catalog.setImageDrawable(context.getResources().getDrawable(
									R.drawable.btn_vip_n));
						}
					} else {
						viewHolder.setVisibility(R.id.img_popboocatalog_catalog,
								View.GONE);
					}
				}
			}
		};
		list_pop_book_read.setAdapter(adapter);
		list_pop_book_read.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				onitemclick(parent, view, position, id);
			}
		});
		list_pop_book_read.setOnItemLongClickListener(
				new OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						return false;
					}
				});
	}

	public abstract void onitemclick(AdapterView<?> parent, View view,
			int position, long id);

	public abstract void onitemlongclick(AdapterView<?> parent, View view,
			int position, long id);

	/**
	 * Keeps the same adapter and data, and only adds a long-click handler that forwards to
	 * onitemlongclick.
	 */
	public void setbookmark(Context context) {
		list_pop_book_read.setAdapter(adapter);
		list_pop_book_read.setOnItemLongClickListener(
				new OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {

						onitemlongclick(parent, view, position, id);
						return false;
					}
				});
		list_pop_book_read.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				onitemclick(parent, view, position, id);
			}
		});
	}

	/**
	 * Reaches the private fast-scroll object of AbsListView by reflection and swaps its thumb
	 * drawable for R.drawable.slide; any lookup or access failure is rethrown as RuntimeException.
	 */
	public void loadListViewFastSroll(Context context) {
		Field field;

		try {
			field = AbsListView.class.getDeclaredField("mFastScroll");
			field.setAccessible(true);
			Object obj = field.get(list_pop_book_read);
			field = field.getType().getDeclaredField("mThumbDrawable");
			field.setAccessible(true);
			Drawable drawable = (Drawable) field.get(obj);
			Drawable newDrawable = context.getResources().getDrawable(
					R.drawable.slide);
			field.set(obj, newDrawable);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Also unregisters the receiver; the exception is swallowed because unregisterReceiver throws
	 * when the receiver is no longer registered, e.g. on a second dismiss.
	 */
	public void dismiss() {
		super.dismiss();
		try {
			context.unregisterReceiver(downloadCompleteReceiver);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only flips the flag and redraws; row positions stay the same, so click handlers get
		// display positions, not list indexes.
		case R.id.img_pop_book_read_sort:
			if (isnormal) {
				isnormal = false;
			} else {
				isnormal = true;
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.txt_pop_book_read_catalog:
			setcatalog(activity);
			break;
		case R.id.txt_pop_book_read_bookmark:
			setbookmark(activity);
			break;
		case R.id.txt_popupwindow_bookread_download:
			View content = LayoutInflater.from(context).inflate(
					R.layout.dialog_textview, null);
			TextView dialog_textview_text = (TextView) content
					.findViewById(R.id.dialog_textview_text);
			dialog_textview_text
					.setText(context.getString(R.string.makesure_donwload_canread));
			// The dialog width is three quarters of the width passed in, e.g. 800 gives 600.
			dialog = new CommonDialog(
					context,
					context.getResources().getString(
							R.string.download_sample_chapter),
					content,
					context.getResources().getString(R.string.cancle),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							PopupwindowBookCatalog.this.dialog.dismiss();
						}
					}, context.getResources().getString(R.string.makesure),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// The progress shows before the scan; it is closed at once when
							// nothing needs downloading, otherwise it stays until the receiver
							// gets the completion broadcast.
							SuccinctProgress
									.showSuccinctProgress(
											context,
											context.getResources()
													.getString(
															R.string.downloading),
											false, true);
							ArrayList<BookReadMoreSettingModel> download = new ArrayList<BookReadMoreSettingModel>();
							// Collects only free chapters (price "0") whose .sqc file is not yet
							// on disk.
							for (int i = 0; i < list_pop.size(); i++) {
								if (list_pop.get(i).getPrice().equals("0")) {
									File file = new File(
											"/sdcard/allangnovel/download_txt/"
													+ list_pop.get(i)
															.getAlbum_id()
													+ "/"
													+ list_pop.get(i).getId()
													+ ".sqc");
									if (!file.exists()) {
										download.add(list_pop.get(i));
									}
								}
							}
							if (download.size() == 0) {
								SuccinctProgress.dismiss();
							} else {
								// The chapter list reaches the service through the
								// ConstantIntentSend singleton, not as an intent extra; istongbu
								// false marks this request so the receiver knows to close the
								// progress.
								Intent intent1 = new Intent(context, ManitoBookCityService.class);
								intent1.putExtra("msg", "com.yuefu.app.avlightnovelandroid.DOWNLOAD_TXT");
								intent1.putExtra("istongbu",false);
								ConstantIntentSend.getConstant()
								.setBookReadMoreSettingModel(download);
								context.startService(intent1);
							}
						}
					}, width * 3 / 4);
			dialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 监听下载
	 * 
	 */
	class DownloadCompleteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only completions with istongbu false close the progress; when the extra is missing
			// it defaults to true and the broadcast is ignored.
			if ("com.yuefu.app.avlightnovelandroid.DOWNLOAD_COMPLETE"
					.equals(intent.getAction())) {
				boolean	istongbu=intent.getBooleanExtra("istongbu", true);
				if(!istongbu){
					try {
						SuccinctProgress.dismiss();
					} catch (Exception e) {
					}
				}
			}
		}

	}
}
