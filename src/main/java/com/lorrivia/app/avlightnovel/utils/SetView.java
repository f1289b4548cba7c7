/*
 * Fills a list section, made of a title, a more/change text and a MyGridView, with BookModel items
 * and leaves clicks to subclasses. Every constructor stores its arguments, reads the screen width
 * and then calls setrecommend. setrecommend finds the child views inside recommend, sets the title
 * and end text, wires both click listeners to the abstract changeormore and onitemclick, and calls
 * setadapter. setadapter picks the item layout from numbercolumns: 1 gives detailed rows, 3 and 8
 * use BookAdapter, and any other count gives cover tiles sized from screenWidth. The public
 * helpers change views looked up in setrecommend.
 */
package com.lorrivia.app.avlightnovel.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.adapter.BookAdapter;
import com.lorrivia.app.avlightnovel.adapter.CommonAdapter;
import com.lorrivia.app.avlightnovel.adapter.CommonViewHolder;
import com.lorrivia.app.avlightnovel.model.BookModel;

import java.util.ArrayList;

public abstract class SetView {

	/**
	 * Handed to each adapter that setadapter builds. notifyDataSetChanged builds a new adapter
	 * over it rather than notifying the old one.
	 */
	public ArrayList<BookModel> list;
	public LinearLayout recommend;
	public MyGridView gride_app_list_contain;
	String titletext;
	/**
	 * Stays 3 when a constructor takes no column count. It selects the branch in setadapter.
	 */
	int numbercolumns=3;
	/**
	 * Pixel width from ScreenUtils. It only sizes the cover tiles in the default branch of
	 * setadapter.
	 */
	int screenWidth;
	Context basecontext;
	BitmapUtils bitmapUtils;
	TextView txt_app_list_listtitle,txt_app_list_moreorchange;
	RelativeLayout rel_app_list_topview;
	/**
	 * Each constructor must call setrecommend last, because that method reads recommend,
	 * titletext, numbercolumns, endtext and the flags set above it.
	 */
	public SetView(ArrayList<BookModel> list, Context basecontext,
			LinearLayout recommend, String titletext,int numbercolumns) {
		super();
		this.list = list;
		this.recommend = recommend;
		this.titletext = titletext;
		this.numbercolumns=numbercolumns;
		this.basecontext=basecontext;
		screenWidth=ScreenUtils.getScreenWidth(basecontext);
		setrecommend();
	}

	/**
	 * numbercolumns keeps its default of 3, so BookAdapter fills the grid.
	 */
	public SetView(ArrayList<BookModel> list, Context basecontext,
			LinearLayout recommend, String titletext) {
		super();
		this.list = list;
		this.recommend = recommend;
		this.titletext = titletext;
		this.basecontext=basecontext;
		screenWidth=ScreenUtils.getScreenWidth(basecontext);
		setrecommend();
	}

	/**
	 * Field initializers run before every constructor body, so this null holds unless a
	 * constructor takes endtext.
	 */
	String endtext = null;

	public SetView(ArrayList<BookModel> list, Context basecontext,
			LinearLayout recommend, String titletext, int numbercolumns,
			String endtext) {
		super();
		this.list = list;
		this.recommend = recommend;
		this.titletext = titletext;
		this.numbercolumns = numbercolumns;
		this.endtext = endtext;
		this.basecontext=basecontext;
		screenWidth=ScreenUtils.getScreenWidth(basecontext);
		setrecommend();
	}

	/**
	 * Same setup as the four-argument form plus endtext. numbercolumns stays at the default 3.
	 */
	public SetView(ArrayList<BookModel> list, Context basecontext,
			LinearLayout recommend, String titletext, String endtext, int state) {
		super();
		this.list = list;
		this.recommend = recommend;
		this.titletext = titletext;
		this.endtext = endtext;
		this.basecontext=basecontext;
		screenWidth=ScreenUtils.getScreenWidth(basecontext);
		setrecommend();
	}

	/**
	 * Passed to BookAdapter. In the tile branch it shows a rank badge on each item.
	 */
	boolean isrecommend = false;

	public SetView(ArrayList<BookModel> list, Context basecontext,
			LinearLayout recommend, String titletext, String endtext,
			boolean isrecommend) {
		super();
		this.list = list;
		this.recommend = recommend;
		this.titletext = titletext;
		this.endtext = endtext;
		this.isrecommend = isrecommend;
		this.basecontext=basecontext;
		screenWidth=ScreenUtils.getScreenWidth(basecontext);
		setrecommend();
	}

	/**
	 * Shows the vote-count label, fans_ds followed by 票, on tiles in the default branch only.
	 */
	boolean poll_appear = false;

	public SetView(ArrayList<BookModel> list, Context basecontext,
			LinearLayout recommend, String titletext, String endtext,
			boolean poll_appear, int numbercolumns) {
		super();
		this.list = list;
		this.recommend = recommend;
		this.titletext = titletext;
		this.endtext = endtext;
		this.poll_appear = poll_appear;
		this.numbercolumns = numbercolumns;
		this.basecontext=basecontext;
		screenWidth=ScreenUtils.getScreenWidth(basecontext);
		setrecommend();
	}

	/**
	 * Receives the clicked view and this SetView, so the handler can reach list and the grid.
	 */
	public abstract void changeormore(View v, SetView setview);

	/**
	 * Each findViewById assumes recommend contains that id. A missing id gives null, and the first
	 * use of it throws.
	 */
	private void setrecommend() {
		bitmapUtils = new BitmapUtils(basecontext,
				"/sdcard/allangnovel/cache_img/");
		bitmapUtils.configDefaultLoadingImage(R.drawable.no_loading_cover);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.no_loading_cover);
		rel_app_list_topview=(RelativeLayout) recommend
				.findViewById(R.id.rel_app_list_topview);
		txt_app_list_listtitle = (TextView) recommend
				.findViewById(R.id.txt_app_list_listtitle);
		txt_app_list_moreorchange = (TextView) recommend
				.findViewById(R.id.txt_app_list_moreorchange);
		gride_app_list_contain = (MyGridView) recommend
				.findViewById(R.id.gride_app_list_contain);
		txt_app_list_listtitle.setText(titletext);
		// A one-column list always shows the more string and ignores endtext. Other counts show
		// endtext only when one was given, otherwise the layout's own text stays.
		if (numbercolumns == 1) {
			txt_app_list_moreorchange.setText(basecontext.getResources().getString(R.string.more));
		} else {
			if (endtext != null) {
				txt_app_list_moreorchange.setText(endtext);
				if (endtext.equals(basecontext.getResources().getString(R.string.more))) {

				} else if (endtext.equals(basecontext.getResources().getString(R.string.all))) {

				}
			}
		}
		// Passes SetView.this, the enclosing section, not the anonymous listener.
		txt_app_list_moreorchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeormore(v, SetView.this);
			}
		});
		// Runs after the texts are filled, because setadapter hides the title and more text for
		// column counts other than 1 and 3.
		setadapter();
		gride_app_list_contain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onitemclick(parent, view, position, id);
			}
		});
	}

	/**
	 * Performs the same view lookup, text, listener and adapter setup as setrecommend.
	 */
	private void setLayoutState(int state) {
		bitmapUtils = new BitmapUtils(basecontext,
				"/sdcard/allangnovel/cache_img/");
		bitmapUtils.configDefaultLoadingImage(R.drawable.no_loading_cover);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.no_loading_cover);
		rel_app_list_topview=(RelativeLayout) recommend.findViewById(R.id.rel_app_list_topview);
		txt_app_list_listtitle = (TextView) recommend
				.findViewById(R.id.txt_app_list_listtitle);
		txt_app_list_moreorchange = (TextView) recommend
				.findViewById(R.id.txt_app_list_moreorchange);
		gride_app_list_contain = (MyGridView) recommend
				.findViewById(R.id.gride_app_list_contain);
		txt_app_list_listtitle.setText(titletext);
		if (numbercolumns == 1) {
			txt_app_list_moreorchange.setText(basecontext.getResources().getString(R.string.more));
		} else {
			if (endtext != null) {
				txt_app_list_moreorchange.setText(endtext);
				if (endtext.equals(basecontext.getResources().getString(R.string.more))) {

				} else if (endtext.equals(basecontext.getResources().getString(R.string.all))) {

				}
			}
		}
		txt_app_list_moreorchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeormore(v, SetView.this);
			}
		});
		setadapter();
		gride_app_list_contain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onitemclick(parent, view, position, id);

			}
		});
	}

	/**
	 * Installs the same detailed-row adapter that setadapter uses for one column, but sets the
	 * column count to whatever numbercolumns holds.
	 */
	private void setStateAdapter() {
		gride_app_list_contain.setAdapter(new CommonAdapter<BookModel>(
				basecontext, R.layout.listitem_bookstore_peoples_recommend,
				list) {
			protected void fillItemData(CommonViewHolder holder, int position,
                                        BookModel record) {
				holder.setTextForTextView(R.id.txt_peoples_recommend_bookname,
						record.getAlbum_name());
				holder.setTextForTextView(
						R.id.txt_peoples_recommend_author_name,
						record.getAuthor() + "   著");
				holder.setTextForTextView(R.id.txt_peoples_recommend_intro,
						record.getAlbum_info());
				holder.setMaxLinesTextView(R.id.txt_peoples_recommend_intro, 2);
				// A null or empty category hides its label instead of showing blank text. Quality
				// and state below follow the same rule.
				if (record.getCate_name()!=null&&!record.getCate_name().equals("")) {
					holder.setTextForTextView(R.id.txt_peoples_recommend_album_info,
							record.getCate_name());
				}else {
					holder.setVisibility(R.id.txt_peoples_recommend_album_info,View.GONE);
				}
				if (record.getQuality_name()!=null&&!record.getQuality_name().equals("")) {
					holder.setTextForTextView(R.id.txt_peoples_recommend_quality_name,
							record.getQuality_name());
				}else {
					holder.setVisibility(R.id.txt_peoples_recommend_quality_name,View.GONE);
				}
				if (record.getState_name()!=null&&!record.getState_name().equals("")) {
					holder.setTextForTextView(R.id.txt_peoples_recommend_state_name,
							record.getState_name());
				}else {
					holder.setVisibility(R.id.txt_peoples_recommend_state_name, View.GONE);
				}
			}
		});
		gride_app_list_contain.setNumColumns(numbercolumns);
	}

	private void setadapter() {
		// One column gives detailed rows with the title, author, a two-line intro and optional
		// labels.
		if (numbercolumns == 1) {
			gride_app_list_contain.setAdapter(new CommonAdapter<BookModel>(
					basecontext, R.layout.listitem_bookstore_peoples_recommend,
					list) {
				protected void fillItemData(CommonViewHolder holder,
						int position, BookModel record) {
					holder.setTextForTextView(
							R.id.txt_peoples_recommend_bookname,
							record.getAlbum_name());
					holder.setTextForTextView(
							R.id.txt_peoples_recommend_author_name,
							record.getAuthor() + "   著");
					holder.setTextForTextView(
							R.id.txt_peoples_recommend_intro,
							record.getAlbum_info());
					holder.setMaxLinesTextView(R.id.txt_peoples_recommend_intro,2);
					if (record.getCate_name()!=null&&!record.getCate_name().equals("")) {
						holder.setTextForTextView(R.id.txt_peoples_recommend_album_info,
								record.getCate_name());
					}else {
						holder.setVisibility(R.id.txt_peoples_recommend_album_info,View.GONE);
					}
					if (record.getQuality_name()!=null&&!record.getQuality_name().equals("")) {
						holder.setTextForTextView(R.id.txt_peoples_recommend_quality_name,
								record.getQuality_name());
					}else {
						holder.setVisibility(R.id.txt_peoples_recommend_quality_name,View.GONE);
					}
					if (record.getState_name()!=null&&!record.getState_name().equals("")) {
						holder.setTextForTextView(R.id.txt_peoples_recommend_state_name,
								record.getState_name());
					}else {
						holder.setVisibility(R.id.txt_peoples_recommend_state_name, View.GONE);
					}
				}
			});
			gride_app_list_contain.setNumColumns(numbercolumns);
		} else if (numbercolumns == 3) {
			gride_app_list_contain.setAdapter(new BookAdapter(list, basecontext,
					isrecommend));
			gride_app_list_contain.setSelector(R.drawable.listitem_selecter);
			gride_app_list_contain.setDrawSelectorOnTop(true);

		} else if (numbercolumns == 8) {
			txt_app_list_listtitle.setVisibility(View.GONE);
			txt_app_list_moreorchange.setVisibility(View.GONE);
			gride_app_list_contain.setAdapter(new BookAdapter(list, basecontext,
					isrecommend));
			gride_app_list_contain.setSelector(R.drawable.listitem_selecter);
			gride_app_list_contain.setDrawSelectorOnTop(true);
		} else {
			txt_app_list_listtitle.setVisibility(View.GONE);
			txt_app_list_moreorchange.setVisibility(View.GONE);
			gride_app_list_contain.setPadding(40, 0, 40, 0);
			gride_app_list_contain.setAdapter(new CommonAdapter<BookModel>(
					basecontext, R.layout.grideitem_book, list) {
				@Override
				protected void fillItemData(CommonViewHolder holder,
						int position, BookModel record) {
					// Each tile is (screenWidth - 200) / 4 wide and (screenWidth - 200) / 3 high,
					// a 3:4 cover. For example, 1080 px gives 880 / 4 = 220 by 880 / 3 = 293 with
					// integer division.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							(screenWidth - 200) / 4, (screenWidth - 200) / 3);
					holder.setLayoutParams(R.id.frame_grideitem_book, params);

					if (isrecommend) {
						holder.setVisibility(R.id.top_recommend, View.VISIBLE);
						// The first three positions also get the no_1 image. Every ranked tile
						// shows its 1-based number, so position 0 shows 1.
						if (position<3) {
							holder.setImageForView(R.id.top_recommend,R.drawable.no_1);
						}
						holder.setTextForTextView(R.id.top_recommend, (position+1)+"");
					}else {
						holder.setVisibility(R.id.top_recommend,View.GONE);
					}
					if (poll_appear) {
						holder.setVisibility(R.id.txt_grideitem_book_piaoshu,
								View.VISIBLE);
					} else {
						holder.setVisibility(R.id.txt_grideitem_book_piaoshu,
								View.GONE);
					}
					holder.setTextForTextView(R.id.txt_grideitem_book,
							record.getAlbum_name());
					holder.setTextForTextView(R.id.author_book,
							record.getAuthor());
					holder.setImageForView(R.id.img_grideitem_book,
							record.getImg(), bitmapUtils);
					// The vote text is set even when poll_appear has hidden the label.
					holder.setTextForTextView(
							R.id.txt_grideitem_book_piaoshu, record.getFans_ds()
									+ "票");
				}
			});
			// Uses numbercolumns directly, with 40 px between columns to match the side padding.
			gride_app_list_contain.setNumColumns(numbercolumns);
			gride_app_list_contain.setHorizontalSpacing(40);
			gride_app_list_contain.setSelector(R.drawable.listitem_selecter);
			gride_app_list_contain.setDrawSelectorOnTop(true);
		}
	}

	public abstract void onitemclick(AdapterView<?> parent, View view,
			int position, long id);

	/**
	 * setCompoundDrawables, unlike the WithIntrinsicBounds variant, uses the drawable's own
	 * bounds. So they are set here to its minimum size.
	 */
	public void settitledrawableleft() {
		Drawable drawable = basecontext.getResources().getDrawable(
				R.drawable.btn_sign_n);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		if (txt_app_list_listtitle != null) {
			txt_app_list_listtitle.setCompoundDrawables(drawable, null, null,
					null);
		}
		txt_app_list_listtitle.setCompoundDrawablePadding(20);
	}

	/**
	 * Replaces the title's layout params, which drops any rules from the XML layout. The title is
	 * pinned to the parent's left with 40 px margins on top, bottom and left.
	 */
	public void setleft() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.topMargin = 40;
		params.bottomMargin=40;
		params.leftMargin=40;
		txt_app_list_listtitle.setLayoutParams(params);
	}
	public void setchangegone(){
		// Looked up on each call, because this view is not kept in a field.
		View view_app_list_bottomview=recommend.findViewById(R.id.view_app_list_bottomview);
		txt_app_list_moreorchange.setVisibility(View.GONE);
		view_app_list_bottomview.setVisibility(View.GONE);
	}
	/**
	 * Builds a new adapter from list, so changes to list are picked up. In the default branch it
	 * also reapplies the padding and spacing.
	 */
	public void notifyDataSetChanged(){
		setadapter();
	}
	public void setgone(){
		// Hides the whole top bar that holds the title, and hides the more text as well.
		rel_app_list_topview.setVisibility(View.GONE);
		txt_app_list_moreorchange.setVisibility(View.GONE);
	}
}
