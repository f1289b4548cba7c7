package com.lorrivia.app.avlightnovel.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用数据库：书架 book_my_shelf、章节表 book_chapter、阅读位置 read_location
 */
public class SQlite extends SQLiteOpenHelper {

	/**
	 * One instance per process, built from the application context so no Activity is held.
	 */
	private static SQlite sq_lite = null;
	/** 数据库名称 */
	public static final String SQNAME = "manitobookcity_sq";
	/** 版本号 */
	public static final int VERSION = 1;
	public static final String SHELF = "book_my_shelf";
	public static final String CHAPTER = "book_chapter";
	public static final String READ_LOCATION = "read_location";
	private static final String[] SHELF_COLUMNS = {"informaction_album_id", "informaction_album_name",
			"informaction_img", "informaction_fans_rec", "informaction_fans_ds", "informaction_author",
			"informaction_cate_id", "informaction_state_id", "informaction_quality_id", "informaction_album_info",
			"informaction_cate_name", "informaction_state_name", "informaction_quality_name", "informaction_path_local"};
	private static final String[] CHAPTER_COLUMNS = {"chapter_path_net", "chapter_book_title", "chapter_album_name",
			"chapter_yuebi", "chapter_content_num", "chapter_content", "chapter_album_id", "chapter_id", "chapter_price"};
	//  获取数据库
	public SQLiteDatabase db = getWritableDatabase();

	private SQlite(Context context) {
		// The db field initializer runs right after this super call. So the database is opened
		// when the singleton is built, and created through onCreate on first use.
		super(context, SQNAME, null, VERSION);
	}

	public static synchronized SQlite getsqlite(Context context) {
		if (sq_lite == null) {
			sq_lite = new SQlite(context.getApplicationContext());
		}
		return sq_lite;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(table(SHELF, SHELF_COLUMNS));
		db.execSQL(table(CHAPTER, CHAPTER_COLUMNS));
		db.execSQL(table(READ_LOCATION, new String[]{"read_chapter_id", "read_begin", "read_album_id", "read_path",
				"read_chapter_name", "read_album_name"}));
	}

	private static String table(String name, String[] columns) {
		// Every table gets an autoincrement _id and holds all columns as text, e.g. "create table
		// read_location(_id integer primary key autoincrement,read_chapter_id text,...)".
		StringBuilder sb = new StringBuilder("create table ").append(name).append("(_id integer primary key autoincrement");
		for (String column : columns) {
			sb.append(",").append(column).append(" text");
		}
		return sb.append(")").toString();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	private static ContentValues values(String[] columns, String... values) {
		ContentValues contentValues = new ContentValues();
		// Values are matched to columns by position, so their order must follow the column array.
		// Fewer values than columns throws.
		for (int i = 0; i < columns.length; i++) {
			contentValues.put(columns[i], values[i]);
		}
		return contentValues;
	}

	/** 加入书架 */
	public long insert(String id, String album_name, String img, String fans_rec, String fans_ds, String author,
					   String cate_id, String state_id, String quality_id, String album_info, String cate_name,
					   String state_name, String quality_name, String path) {
		// Returns the new row id, or -1 if the insert failed.
		return db.insert(SHELF, null, values(SHELF_COLUMNS, id, album_name, img, fans_rec, fans_ds, author, cate_id,
				state_id, quality_id, album_info, cate_name, state_name, quality_name, path));
	}

	/** 按作品ID删除 */
	public int delete(String album_id, String table) {
		// Matches informaction_album_id, so this works only on tables with that column, such as
		// book_my_shelf.
		return db.delete(table, "informaction_album_id = ?", new String[]{album_id});
	}

	/** 按本地文件路径删除 */
	public int delete_width_path(String path, String table) {
		return db.delete(table, "informaction_author = ?", new String[]{path});
	}

	public int update_chapter(String path, String title, String album_name, String yuebi, String content_num,
							  String content, String album_id, String id, String price) {
		// Keyed on chapter_id and chapter_album_id. It returns the rows changed, so 0 means no row
		// yet and insert_chapter is needed.
		return db.update(CHAPTER, values(CHAPTER_COLUMNS, path, title, album_name, yuebi, content_num, content,
				album_id, id, price), "chapter_id = ? and chapter_album_id = ?", new String[]{id, album_id});
	}

	public long insert_chapter(String path, String title, String album_name, String yuebi, String content_num,
							   String content, String album_id, String id, String price) {
		return db.insert(CHAPTER, null, values(CHAPTER_COLUMNS, path, title, album_name, yuebi, content_num, content,
				album_id, id, price));
	}

	/** 在线书籍的阅读位置 */
	public int update_read_location(String begin, String chapter_id, String chapter_name, String path, String album_id) {
		ContentValues values = new ContentValues();
		values.put("read_begin", begin);
		values.put("read_chapter_id", chapter_id);
		values.put("read_chapter_name", chapter_name);
		values.put("read_path", path);
		// Keyed on album_id; read_album_name keeps its value.
		return db.update(READ_LOCATION, values, "read_album_id = ?", new String[]{album_id});
	}

	/** 本地书籍的阅读位置 */
	public int update_read_location(String begin, String chapter_id, String album_name, String path) {
		ContentValues values = new ContentValues();
		values.put("read_begin", begin);
		// Only read_begin changes. Local rows are those with a null read_album_id.
		return db.update(READ_LOCATION, values, "read_path = ? and read_album_id is null", new String[]{path});
	}

	public long insert_read_location(String chapter_id, String begin, String album_id, String path,
									 String chapter_name, String album_name) {
		// Columns follow the parameter order.
		return db.insert(READ_LOCATION, null, values(new String[]{"read_chapter_id", "read_begin", "read_album_id",
				"read_path", "read_chapter_name", "read_album_name"}, chapter_id, begin, album_id, path, chapter_name, album_name));
	}
}
