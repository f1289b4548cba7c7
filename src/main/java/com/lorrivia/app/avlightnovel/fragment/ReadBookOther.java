/*
 * Shows one page of a text book as a list of lines, all laid out and paged by the activity's page
 * factory, with a chapter header, a battery icon and a percent label around it. onCreateView
 * inflates the layout, injectview binds the views, and init wires the activity, registers a
 * broadcast receiver and draws the first page through setview. In read modes 3 and 4, a tap on the
 * right half turns forward and a tap on the left half turns back; at a buffer edge the tap loads
 * the adjacent chapter file instead. The receiver reacts to setting broadcasts (battery, colors,
 * font size) and turns auto-flip broadcasts into synthetic taps on the right side.
 */
package com.lorrivia.app.avlightnovel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.activity.ReadBookActivity;
import com.lorrivia.app.avlightnovel.adapter.CommonAdapter;
import com.lorrivia.app.avlightnovel.adapter.CommonViewHolder;
import com.lorrivia.app.avlightnovel.model.BookReadMoreSettingModel;
import com.lorrivia.app.avlightnovel.readbook.RevealTextView;
import com.lorrivia.app.avlightnovel.readbook.SelfListView;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceReadBookSetting;
import com.lorrivia.app.avlightnovel.utils.Tools;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class ReadBookOther extends BaseFragment implements View.OnClickListener {
	/**
	 * Inflated root; the receiver also passes it to the factory so the battery icon and list text
	 * colors can be found inside it.
	 */
	View view;
	LinearLayout lin_app_read_book_verticalview;
	TextView txt_app_read_book_name, txt_app_read_book_power,
			txt_app_read_book_percent;
	/**
	 * One row per text line of the current page; setview gives it a new adapter on each render and
	 * tags it with the page's begin and end offsets.
	 */
	SelfListView listView;
	/**
	 * Taken by casting basecontext in init, so the fragment only works inside ReadBookActivity;
	 * every render reads the shared pagefactory through it.
	 */
	ReadBookActivity readBookActivity;
	/**
	 * Registered in init and unregistered in onDestroyView on the same context; the two calls must
	 * stay paired.
	 */
	ReadBookSetting_Other readBookSetting;

	LinearLayout lin_app_read_book_title;
	View view_app_read_book_title_view;
	TextView txt_titlename;

	TextView txt_buy_chapter_name_vipsay, txt_buy_chapter_name_buy_chapter;

	SharedPerferenceReadBookSetting sharedPerferenceReadBookSetting;
	Tools tools;

	CommonAdapter commonAdapter;

	public ReadBookOther() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.app_read_book, container, false);
		// Must run before init, since init and setview write straight into these bound views.
		injectview();
		init();
		return view;
	}

	public void injectview() {
		lin_app_read_book_verticalview = (LinearLayout) view
				.findViewById(R.id.lin_app_read_book_verticalview);
		txt_app_read_book_name = (TextView) view
				.findViewById(R.id.txt_app_read_book_name);
		listView = (SelfListView) view.findViewById(R.id.txt_read_book);
		txt_app_read_book_percent = (TextView) view
				.findViewById(R.id.txt_app_read_book_percent);
		txt_app_read_book_power = (TextView) view
				.findViewById(R.id.txt_app_read_book_power);

		lin_app_read_book_title = (LinearLayout) view
				.findViewById(R.id.lin_app_read_book_title);
		view_app_read_book_title_view = view
				.findViewById(R.id.view_app_read_book_title_view);
		txt_titlename = (TextView) view
				.findViewById(R.id.lin_app_read_book_title_text);

		txt_buy_chapter_name_vipsay = (TextView) view
				.findViewById(R.id.txt_buy_chapter_name_vipsay);
		txt_buy_chapter_name_buy_chapter = (TextView) view
				.findViewById(R.id.txt_buy_chapter_name_buy_chapter);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Without this, broadcasts would keep reaching a receiver that writes into the destroyed
		// view hierarchy.
		basecontext.unregisterReceiver(readBookSetting);
	}

	@SuppressWarnings("deprecation")
	public void setview(Context context, int level, int scale) {

		// Begin and end offsets of the page in the factory's buffer, kept on the list as its tag.
		int[] tags = new int[] { readBookActivity.pagefactory.getm_mbBufBegin(),
				readBookActivity.pagefactory.getm_mbBufEnd() };
		listView.setTag(tags);

		String chaptername = readBookActivity.getchaptername();

		txt_titlename.setText(chaptername);
		txt_app_read_book_name.setText(chaptername);

		// Applies the current theme and the chapter name to the header, footer and title views in
		// one call.
		readBookActivity.pagefactory.settextcolorwidthid(context,
				readBookActivity.typeface, readBookActivity.album_name,
				chaptername, lin_app_read_book_verticalview,
				txt_app_read_book_power, txt_app_read_book_percent,
				txt_app_read_book_name, txt_titlename,
				view_app_read_book_title_view, txt_buy_chapter_name_vipsay,
				txt_buy_chapter_name_buy_chapter, lin_app_read_book_title);
		// 设置剩余电量背景

		if (level != 0 && scale != 0) {
			// Only reached when both level and scale are nonzero, so a zero scale never gets to
			// setpowerimg.
			readBookActivity.pagefactory.setpowerimg(context, view, level,
					scale, readBookActivity.typeface);
		}

		// 当前页没有内容时重新读取
		if (readBookActivity.pagefactory.getm_lines().size() == 0) {
			try {
				// An empty line list means the page was never laid out, so the factory is asked to
				// rebuild the current page before drawing.
				readBookActivity.pagefactory.prePagenown();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Checked again because the reload can still leave no lines; in that case the list keeps
		// its old adapter and the percent label is not updated.
		if (readBookActivity.pagefactory.getm_lines().size() > 0) {
			// The adapter gets its own Vector, so later changes to the factory's line list do not
			// alter rows already on screen.
			Vector<String> m_lines = new Vector<String>();
			for (int i = 0; i < readBookActivity.pagefactory.getm_lines()
					.size(); i++) {
				m_lines.add(readBookActivity.pagefactory.getm_lines().get(i));
			}

			commonAdapter = new CommonAdapter<String>(context,
					R.layout.listitem_txt, m_lines) {
				@Override
				protected void fillItemData(CommonViewHolder viewHolder,
						int position, String item) {
					// Row height is one and a half times the font size with integer division, for
					// example 40 px gives 60 px and 41 px gives 61.
					LinearLayout.LayoutParams paramsg = new LinearLayout.LayoutParams(
							(int) readBookActivity.pagefactory.getmWidth(),
							readBookActivity.pagefactory.getM_fontSize() * 3
									/ 2);
					RevealTextView textView = (RevealTextView) viewHolder
							.getContentView().findViewById(
									R.id.txt_listitem_txt);
					textView.setLayoutParams(paramsg);
					textView.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							readBookActivity.pagefactory
									.getM_fontSize());
					textView.setTextColor(SharedPerferenceReadBookSetting
							.getInstance(context).getRead_Textcolor());
					// Line text goes through ReplaceBiaoQian before display; the reveal animation
					// is only started in read mode 3.
					textView.setAnimatedText(tools.ReplaceBiaoQian(item), 300);
					textView.setTypeface(readBookActivity.typeface);
					if (sharedPerferenceReadBookSetting.getRead_Model() == 3) {
						textView.run();
					}
					// Rows consume every touch, so taps on the text never act as list clicks or
					// scrolling.
					viewHolder.getContentView().setOnTouchListener(
							new View.OnTouchListener() {
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									return true;
								}
							});
				}

			};
			listView.setAdapter(commonAdapter);
			readBookActivity.pagefactory.setpercent(
					txt_app_read_book_percent,
					readBookActivity.typeface);
		}
		// The chapter title bar is shown only on the first page, where the begin offset is 0.
		if (readBookActivity.pagefactory.getm_mbBufBegin() == 0) {
			lin_app_read_book_title.setVisibility(View.VISIBLE);
		} else {
			lin_app_read_book_title.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets up shared state and the tap handler; it needs injectview to have run and the fragment
	 * to be attached to ReadBookActivity.
	 */
	public void init() {
		tools = new Tools();
		readBookActivity = (ReadBookActivity) basecontext;
		// The buy-chapter bar on the activity is hidden whenever this fragment is created.
		readBookActivity.lin_appread_buy_chapter.setVisibility(View.GONE);
		txt_app_read_book_name.setText(readBookActivity.album_name);
		sharedPerferenceReadBookSetting = SharedPerferenceReadBookSetting
				.getInstance(basecontext);

		// 注册自定义动态广播消息
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.yuefu.app.avlightnovelandroid.UPDATE_READBOOK_SETTING");
		intentFilter
				.addAction("com.yuefu.app.avlightnovelandroid.AUTO_FLIP");
		readBookSetting = new ReadBookSetting_Other();
		// Registered on the activity context, so it receives broadcasts for as long as this
		// fragment's view exists.
		basecontext.registerReceiver(readBookSetting, intentFilter);

		// First render, done before the tap listener is set.
		setview(basecontext, readBookActivity.level, readBookActivity.scale);
		lin_app_read_book_verticalview
				.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Only read modes 3 and 4 turn pages by tapping; other modes return false
						// so the touch goes on to other handlers.
						if (sharedPerferenceReadBookSetting.getRead_Model() == 3
								|| sharedPerferenceReadBookSetting
										.getRead_Model() == 4) {
							boolean isonepage = true;
							switch (event.getAction()) {
							// ACTION_DOWN does nothing but still returns true, which Android needs
							// before it will deliver the matching ACTION_UP to this listener.
							case MotionEvent.ACTION_DOWN:
								break;
							case MotionEvent.ACTION_UP:

								// 右半边
								if (event.getX() >= readBookActivity.width / 2) {
									// 右半边向前翻页

									int m_mbBufEnd = readBookActivity.pagefactory
											.getm_mbBufEnd();
									int m_mbBufLen = readBookActivity.pagefactory
											.getm_mbBufLen();

									// The page end has reached the buffer length, so this chapter
									// is finished and the next chapter file is looked up instead.
									if (m_mbBufEnd >= m_mbBufLen) {
										// With no album id there is no chapter list to move
										// through, so the tap is consumed and nothing changes.
										if (readBookActivity.album_id == null
												|| readBookActivity.album_id
														.equals("")) {
											return true;
										}

										// 章节列表有选择的章节获取下一章token
										String mbBufpath = readBookActivity.pagefactory
												.getstrFilePath();
										File file = new File(mbBufpath);
										String filename = file.getName();
										// The chapter id is the file name without its extension,
										// for example "123.sqc" gives "123", and it is matched
										// against ids in the activity's list.
										String tag = filename.substring(0,
												filename.lastIndexOf("."));

										// Already on the last chapter in the list, so there is
										// nothing to advance to.
										if (readBookActivity.list
												.get(readBookActivity.list
														.size() - 1).getId()
												.equals(tag)) {
											return true;
										}
										BookReadMoreSettingModel albumreadbookpath = null;
										for (int i = 0; i < readBookActivity.list
												.size(); i++) {
											if (tag.equals(readBookActivity.list
													.get(i).getId())) {
												albumreadbookpath = readBookActivity.list
														.get(i + 1);
												break;
											}
										}
										// A chapter with no stored path cannot be opened, so the
										// tap stops here.
										if (albumreadbookpath == null
												|| albumreadbookpath.getPath() == null
												|| albumreadbookpath.getPath()
														.equals("")) {
											return true;
										}
										// setfragment opens the new chapter at offset 0, so
										// nextPage is skipped to keep the reader on that chapter's
										// first page.
										isonepage = false;
										readBookActivity
												.setfragment(
														sharedPerferenceReadBookSetting
																.gettextsize(),
														0,
														sharedPerferenceReadBookSetting
																.getSearch_Theme(),
														"/sdcard/allangnovel/download_txt/"
																+ albumreadbookpath
																		.getAlbum_id()
																+ "/"
																+ albumreadbookpath
																		.getId()
																+ ".sqc");

									}
									if (isonepage) {
										try {
											readBookActivity.pagefactory
													.nextPage();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}

									// Redraws after either a page turn or a chapter switch.
									setview(basecontext,
											readBookActivity.level,
											readBookActivity.scale);

								} else {
									// 左半边向后翻页
									if (readBookActivity.pagefactory
											.getm_mbBufBegin() == 0) {
										// The page starts at offset 0, so going back has to open
										// the previous chapter.
										if (readBookActivity.album_id == null
												|| readBookActivity.album_id
														.equals("")) {
											return true;
										}
										// 章节列表有选择的章节获取上一章token
										String mbBufpath = readBookActivity.pagefactory
												.getstrFilePath();
										File file = new File(mbBufpath);
										String filename = file.getName();
										String tag = filename.substring(0,
												filename.lastIndexOf("."));

										// The first chapter has nothing before it.
										if (readBookActivity.list.get(0)
												.getId().equals(tag)) {
											return true;
										}
										BookReadMoreSettingModel albumreadbookpath = null;
										for (int i = 0; i < readBookActivity.list
												.size(); i++) {
											if (tag.equals(readBookActivity.list
													.get(i).getId())) {
												albumreadbookpath = readBookActivity.list
														.get(i - 1);
												break;
											}
										}
										if (albumreadbookpath == null
												|| albumreadbookpath.getPath() == null
												|| albumreadbookpath.getPath()
														.equals("")) {
											return true;
										}
										isonepage = false;
										readBookActivity
												.setfragment(
														sharedPerferenceReadBookSetting
																.gettextsize(),
														0,
														sharedPerferenceReadBookSetting
																.getSearch_Theme(),
														"/sdcard/allangnovel/download_txt/"
																+ albumreadbookpath
																		.getAlbum_id()
																+ "/"
																+ albumreadbookpath
																		.getId()
																+ ".sqc");

										// The previous chapter opens at offset 0, so pages are
										// advanced until its last page, leaving the reader at the
										// end of that chapter.
										while (!readBookActivity.pagefactory
												.islastPage()) {
											try {
												readBookActivity.pagefactory
														.nextPage();
											} catch (IOException e1) {
												e1.printStackTrace();
											}
										}

									}
									// Only an ordinary backward turn within the same chapter
									// reaches prePage.
									if (isonepage) {
										// 向前翻页
										try {
											readBookActivity.pagefactory
													.prePage();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
									setview(basecontext,
											readBookActivity.level,
											readBookActivity.scale);
								}
								break;
							}
							// Every event in modes 3 and 4 is consumed here, even when no page was
							// turned.
							return true;
						}
						return false;
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	/**
	 * Handles both registered actions: setting updates carry an "update_flags" extra that picks
	 * the change, and auto-flip carries none.
	 */
	class ReadBookSetting_Other extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 是更新阅读设置
			if ("com.yuefu.app.avlightnovelandroid.UPDATE_READBOOK_SETTING"
					.equals(intent.getAction())) {

				//在这里更新阅读界面
				String flags = intent
						.getStringExtra("update_flags");
				// Battery update: only the icon is redrawn, from the level and scale stored on the
				// activity.
				if (flags.equals("update_power")) {
					// 设置剩余电量背景
					readBookActivity.pagefactory.setpowerimg(basecontext,
							view, readBookActivity.level,
							readBookActivity.scale, readBookActivity.typeface);
				} else if (flags
						.equals("update_background")) {

					intent.getIntExtra("resouse", 0);

					// Color change: the theme is applied again to the same views as in setview,
					// then the list text color and battery icon are refreshed.
					readBookActivity.pagefactory.settextcolorwidthid(context,
							readBookActivity.typeface, null, null,
							lin_app_read_book_verticalview,
							txt_app_read_book_power, txt_app_read_book_percent,
							txt_app_read_book_name, txt_titlename,
							view_app_read_book_title_view,
							txt_buy_chapter_name_vipsay,
							txt_buy_chapter_name_buy_chapter,
							lin_app_read_book_title);
					// 设置listview的字体颜色
					readBookActivity.pagefactory.setlistviewtextcolor(
							basecontext, view);
					// 设置剩余电量背景
					readBookActivity.pagefactory.setpowerimg(basecontext,
							view, readBookActivity.level,
							readBookActivity.scale, readBookActivity.typeface);
				} else if (flags
						.equals("update_size_down")) {
					// Font size goes down 2 at a time and never below 24, for example 26 becomes
					// 24, and at 24 nothing happens.
					int textsize = sharedPerferenceReadBookSetting.gettextsize();
					if (textsize > 24) {
						sharedPerferenceReadBookSetting.settextsize(textsize - 2);
						readBookActivity.pop.txt_book_read_setting_textsize
								.setText((textsize - 2) + "");
						// The page begin offset is passed on so the book reopens at the same
						// place; without an album id the fourth argument is the activity's author
						// field, not the factory's file path.
						if (readBookActivity.album_id == null
								|| readBookActivity.album_id.equals("")) {
							readBookActivity
									.setfragment(
											textsize - 2,
											readBookActivity.pagefactory
													.getm_mbBufBegin(),
											sharedPerferenceReadBookSetting
													.getSearch_Theme(),
											readBookActivity.author);
						} else {
							readBookActivity
									.setfragment(
											textsize - 2,
											readBookActivity.pagefactory
													.getm_mbBufBegin(),
											sharedPerferenceReadBookSetting
													.getSearch_Theme(),
											readBookActivity.pagefactory
													.getstrFilePath());
						}
						// Redraws the page with the font size just stored.
						setview(basecontext, readBookActivity.level,
								readBookActivity.scale);
					}
				} else if (flags
						.equals("update_size_up")) {
					int textsize = sharedPerferenceReadBookSetting.gettextsize();
					// Font size goes up 2 at a time and stays under 72, for example 68 becomes 70,
					// and at 70 nothing happens.
					if (textsize < 70) {
						sharedPerferenceReadBookSetting.settextsize(textsize + 2);
						readBookActivity.pop.txt_book_read_setting_textsize
								.setText((textsize + 2) + "");
						if (readBookActivity.album_id == null
								|| readBookActivity.album_id.equals("")) {
							readBookActivity
									.setfragment(
											textsize + 2,
											readBookActivity.pagefactory
													.getm_mbBufBegin(),
											sharedPerferenceReadBookSetting
													.getSearch_Theme(),
											readBookActivity.author);
						} else {
							readBookActivity
									.setfragment(
											textsize + 2,
											readBookActivity.pagefactory
													.getm_mbBufBegin(),
											sharedPerferenceReadBookSetting
													.getSearch_Theme(),
											readBookActivity.pagefactory
													.getstrFilePath());
						}

						setview(basecontext, readBookActivity.level,
								readBookActivity.scale);
					}
				}

			} else
			// 是更新自动翻页
			if ("com.yuefu.app.avlightnovelandroid.AUTO_FLIP"
					.equals(intent.getAction())) {
				// Auto-flip sends a synthetic ACTION_UP at width - 20, which lands in the right
				// half and takes the forward path of the tap handler; it turns nothing on the last
				// page or outside read modes 3 and 4.
				if (!readBookActivity.pagefactory.islastPage()) {
					MotionEvent motionEvent = MotionEvent.obtain(
							SystemClock.uptimeMillis(),
							SystemClock.uptimeMillis(),
							MotionEvent.ACTION_UP, readBookActivity.width - 20,
							readBookActivity.height - 20, 0);
					lin_app_read_book_verticalview.dispatchTouchEvent(motionEvent);
				}
			}
		}
	}
}
