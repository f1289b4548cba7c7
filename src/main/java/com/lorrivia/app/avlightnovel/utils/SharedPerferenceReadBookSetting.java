/*
 * Saves reader preferences, search history, the recently read and recommended book lists, and
 * hot-search text in a private SharedPreferences file named settingthings, through a singleton
 * created on the first getInstance call. Scalar settings are written with a synchronous commit and
 * read back with defaults chosen here, such as text size 50, turn-page style 1 and auto-read speed
 * 10000. List values are flattened into one string by Utils or UtilsBook before saving and rebuilt
 * by the matching String2SceneList call when read. An absent or empty string gives a new empty
 * list instead of being parsed.
 */
package com.lorrivia.app.avlightnovel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.model.BookModel;
import com.lorrivia.app.avlightnovel.model.SearchHistoryModel;

import java.util.ArrayList;

public class SharedPerferenceReadBookSetting {
	private static SharedPreferences SharedPreferences_readbook;
	private static SharedPerferenceReadBookSetting sharedPerferencesetting;

	/**
	 * Name of the preferences file. This string and the key strings below are saved on disk, so
	 * renaming any of them hides existing values.
	 */
	private static final String SettingThings = "settingthings";
	private static final String Setting_Textsize = "setting_textsize";
	private static final String Search_Theme = "search_theme";
	private static final String Search_Turn_Page = "search_turn_page";
	private static final String Search_Read_Model = "search_read_model";
	private static final String Search_Read_TextType = "search_read_texttype";
	private static final String Search_Read_Textcolor = "search_read_textcolor";
	private static final String Search_Read_Speed = "search_read_speed";
	private static final String Buy_And_Down = "buy_and_down";
	// 搜索历史
	private static final String Search_History = "search_history";
	// 书籍阅读历史
	private static final String Search_Read_History_Book = "search_read_history_book";

	private static final String Search_Book_Recommend = "search_book_recommend";
	// 热门搜索
	private static final String Search_hot_Search = "search_hot_search";
	/**
	 * Public, non-final key names with no accessor in this class. They can be used through the raw
	 * store returned by getReadbookSettingShared.
	 */
	public static  String currentRadioModel_KEY="currentRadioModel";
	public static  String radiolist_KEY="radiolist";
	
	private SharedPerferenceReadBookSetting(Context context) {
		SharedPreferences_readbook = context
				.getSharedPreferences(SettingThings, Context.MODE_PRIVATE);
	}

	// =========================获取SharedPreferences============================
	public static synchronized SharedPerferenceReadBookSetting getInstance(
			Context context) {
		// Created lazily under synchronization. The first caller's Context opens the file, and
		// Contexts from later calls are ignored.
		if (null == sharedPerferencesetting) {
			sharedPerferencesetting = new SharedPerferenceReadBookSetting(context);
		}
		return sharedPerferencesetting;
	}

	// 存储用户设置的字体大小
	public void settextsize(int textsize) {

		SharedPreferences.Editor editor = SharedPreferences_readbook.edit();
		editor.putInt(Setting_Textsize, textsize);
		editor.commit();

	}

	public int gettextsize() {
		// 50 is returned until a size is saved; the number is not converted or range-checked here.
		int value = 50;
		if (null != SharedPreferences_readbook)
			value = SharedPreferences_readbook.getInt(Setting_Textsize, 50);
		return value;
	}

	// 存储用户选择的背景
	public void setSearch_Theme(int Themeindex) {

		SharedPreferences.Editor editor = SharedPreferences_readbook.edit();
		editor.putInt(Search_Theme, Themeindex);
		editor.commit();

	}

	public int getSearch_Theme() {
		// The saved int is a drawable resource id. Before any theme is chosen, this returns the id
		// of theme1_bg.
		int value = R.drawable.theme1_bg;
		if (null != SharedPreferences_readbook)
			value = SharedPreferences_readbook.getInt(Search_Theme,
					R.drawable.theme1_bg);
		return value;
	}

	// 存储用户选择的翻页样式
	public void setTurn_Page(int turn_page) {

		SharedPreferences.Editor editor = SharedPreferences_readbook.edit();
		editor.putInt(Search_Turn_Page, turn_page);
		editor.commit();

	}

	public int getTurn_Page() {
		int value = 1;
		if (null != SharedPreferences_readbook)
			value = SharedPreferences_readbook.getInt(Search_Turn_Page, 1);
		return value;
	}
	
	// 存储用户选择的阅读模式
	public void setRead_Model(int read_model) {

		SharedPreferences.Editor editor = SharedPreferences_readbook.edit();
		editor.putInt(Search_Read_Model, read_model);
		editor.commit();

	}
	
	public int getRead_Model() {
		int value = 0;
		if (null != SharedPreferences_readbook)
			value = SharedPreferences_readbook.getInt(Search_Read_Model, 0);
		return value;
	}
	// 存储用户选择的阅读文本的颜色
	public void setRead_Textcolor(int read_textcolor) {

		SharedPreferences.Editor editor = SharedPreferences_readbook.edit();
		editor.putInt(Search_Read_Textcolor, read_textcolor);
		editor.commit();

	}
	
		public int getRead_Textcolor() {
		// Color.rgb(26, 26, 26) packs to 0xFF1A1A1A, an opaque dark gray, which is used until a
		// text color is saved.
		int value = Color.rgb(26, 26, 26);
		if (null != SharedPreferences_readbook)
			value = SharedPreferences_readbook.getInt(Search_Read_Textcolor, Color.rgb(26, 26, 26));
		return value;
	}
	// 存储用户选择的阅读的自动阅读的速度
	public void setRead_Speed(int read_speed) {

		SharedPreferences.Editor editor = SharedPreferences_readbook.edit();
		editor.putInt(Search_Read_Speed, read_speed);
		editor.commit();

	}
	
	public int getRead_Speed() {
		// 10000 applies only while the key is absent. Any int the caller saves, including 0 or a
		// negative, is returned as is.
		int value =10000;
		if (null != SharedPreferences_readbook)
			value = SharedPreferences_readbook.getInt(Search_Read_Speed, 10000);
		return value;
	}
	
	// 存储用户选择的阅读文本的字体
	public void setRead_TextType(String read_textType) {

		SharedPreferences.Editor editor = SharedPreferences_readbook.edit();
		editor.putString(Search_Read_TextType, read_textType);
		editor.commit();

	}

	public String getRead_TextType() {
		String value = "";
		if (null != SharedPreferences_readbook)
			value = SharedPreferences_readbook.getString(Search_Read_TextType,"");
		return value;
	}
	
	// 存储用户设置的购买并下载开关
		public void setBuy_And_Down(boolean buy_and_down){
			
			SharedPreferences.Editor editor = SharedPreferences_readbook.edit();
			editor.putBoolean(Buy_And_Down,buy_and_down);	
			editor.commit();
		}

		public boolean getBuy_And_Down() {
			// Defaults to true, so the buy-and-download switch reads as on until false is saved.
			boolean value = true;
			if (null != SharedPreferences_readbook)
				value = SharedPreferences_readbook.getBoolean(Buy_And_Down, true);
			return value;
		}
	
	// 存储用户的搜索历史
	public void setSearch_History(ArrayList<SearchHistoryModel> search_history) {

		SharedPreferences.Editor editor = SharedPreferences_readbook.edit();
		// The whole list is replaced by one serialized string. To add an entry, callers must read
		// the list, change it and save all of it back.
		editor.putString(Search_History,
				Utils.SceneList2String(search_history));
		editor.commit();

	}

	public ArrayList<SearchHistoryModel> getSearach_history() {
		ArrayList<SearchHistoryModel> value = new ArrayList<SearchHistoryModel>();
		if (null != SharedPreferences_readbook) {
			String body = SharedPreferences_readbook.getString(Search_History,
					"");
			// Skips parsing when nothing was stored, so the caller gets a new empty list in that
			// case.
			if (body != null && !body.equals("")) {
				value = Utils
						.String2SceneList(body);
			}

		}

		return value;
	}

	// 存储书信息
	public void setRecentRead(ArrayList<BookModel> read) {
		SharedPreferences.Editor editor = SharedPreferences_readbook.edit();
		// Uses the same replace-the-whole-list pattern as search history, with UtilsBook doing the
		// conversion. Recommendations use the same converter under their own key.
		editor.putString(Search_Read_History_Book,
				UtilsBook.SceneList2String(read));
		editor.commit();

	}

	public ArrayList<BookModel> getRecentRead() {
		ArrayList<BookModel> value = new ArrayList<BookModel>();
		if (null != SharedPreferences_readbook) {
			String body = SharedPreferences_readbook.getString(
					Search_Read_History_Book, "");
			if (body != null && !body.equals("")) {
				value = UtilsBook
						.String2SceneList(body);
			}

		}

		return value;
	}

	// 存储推荐书目
	public void setRecommendList(ArrayList<BookModel> Booklist) {

		SharedPreferences.Editor editor = SharedPreferences_readbook.edit();
		editor.putString(Search_Book_Recommend,
				UtilsBook.SceneList2String(Booklist));
		editor.commit();

	}

	public ArrayList<BookModel> getRecommendList() {
		ArrayList<BookModel> value = new ArrayList<BookModel>();
		if (null != SharedPreferences_readbook) {
			String body = SharedPreferences_readbook.getString(
					Search_Book_Recommend, "");
			if (body != null && !body.equals("")) {
				value = UtilsBook
						.String2SceneList(body);
			}

		}

		return value;
	}

	// 存储热门搜索
	public void setSearch_Hot_Search(String search_hot_search) {

		SharedPreferences.Editor editor = SharedPreferences_readbook.edit();
		// Kept as one raw string; no list conversion is applied to hot searches.
		editor.putString(Search_hot_Search, search_hot_search);
		editor.commit();

	}

	public String getSearch_Hot_Search() {
		String value = "";
		if (null != SharedPreferences_readbook)
			value = SharedPreferences_readbook.getString(Search_hot_Search, "");
		return value;
	}
	//返回本SharedPerference
	public SharedPreferences getReadbookSettingShared(){
		// Returns the store itself, so writes made through it share the file and keys with the
		// accessors above.
		return SharedPreferences_readbook;
	}
}
