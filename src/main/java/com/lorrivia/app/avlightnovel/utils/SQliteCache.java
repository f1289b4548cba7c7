/*
 * Keeps one shared SQLite helper for the auto_up table, which stores a switch value per work ID.
 * getCacheSqlite creates the instance on its first call. Creating it opens a writable database
 * straight away, so onCreate has already built the table before insert_auto_top_up or
 * update_auto_top_up use the db field. The first getReadableDatabase call also points SQLite's
 * temp files at a fixed directory.
 */
package com.lorrivia.app.avlightnovel.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class SQliteCache extends SQLiteOpenHelper {

	/**
	 * Set on the first getCacheSqlite call and returned unchanged after that.
	 */
	private static SQliteCache sq_lite = null;
	/** 数据库名称 */
	public static final String SQNAME = "auto_cache_sq";
	/** 版本号 */
	public static final int VERSION = 1;
	
	private static boolean mainTmpDirSet = false;
//  获取数据库
	public SQLiteDatabase db = getWritableDatabase();
	/** 自动充值表名 */
	public static final String AUTO_TOP_UP = "auto_up";
    /** 主键列名 */
	public static final String MEDIA_ID="_id";
	/** 开关状态列名 */
	public static final String IS_TOP_UP_SWITCH= "is_switch";
	/** 作品ID列名 */
	public static final String AUTO_ALBUM_ID="auto_album_id";
	

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            数据库名称
	 * @param factory
	 * @param version
	 *            版本号
	 */
	public SQliteCache(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * 获取SQliteCache实例
	 * 
	 * @param context
	 *            上下文
	 * @return SQliteCache
	 */
	public static SQliteCache getCacheSqlite(Context context) {
		// Later calls ignore their context argument and return the first instance.
		if (sq_lite == null) {
			sq_lite = new SQliteCache(context);
		}
		return sq_lite;
	}


	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	private SQliteCache(Context context) {
		this(context, SQNAME, null, VERSION);
	}
	
	@Override
	public SQLiteDatabase getReadableDatabase() {
		SQLiteDatabase returnDatabase = null;
		// 首次打开时设置临时文件目录
		if (!mainTmpDirSet) {
			File dir = new File("/data/data/com.yuefu.app.avlightnovel/databases/main");
			dir.mkdir();
			super.getReadableDatabase().execSQL(
					"PRAGMA temp_store_directory = '/data/data/com.yuefu.app.avlightnovel/databases/main'");
			mainTmpDirSet = true;
			returnDatabase = super.getReadableDatabase();
		} else
			returnDatabase = super.getReadableDatabase();
		return returnDatabase;
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer sb = new StringBuffer();
		// Builds: create table auto_up(_id integer primary key autoincrement, is_switch
		// nvarchar(100), auto_album_id nvarchar(200)).
		sb.append("create table ").append(AUTO_TOP_UP).append("(").append(MEDIA_ID).append(" integer primary key autoincrement,")
		.append(IS_TOP_UP_SWITCH).append(" nvarchar(100),").append(AUTO_ALBUM_ID).append(" nvarchar(200))");

		db.execSQL(sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/** 插入一条数据 */
	public long insert_auto_top_up(String cid, String style) {
		ContentValues values = new ContentValues();
		values.put(AUTO_ALBUM_ID, cid);
		values.put(IS_TOP_UP_SWITCH, style);
		
		
		// Returns the new row id, or -1 if the insert fails. auto_album_id has no unique
		// constraint, so inserting the same cid again adds another row.
		return db.insert(AUTO_TOP_UP, null, values);
	}

	/** 根据cid来更新开关状态 */
	public int update_auto_top_up(String cid, String style) {
		ContentValues values = new ContentValues();
		values.put(IS_TOP_UP_SWITCH, style);
		// Returns the number of rows changed. 0 means no row has that cid yet.
		return db.update(AUTO_TOP_UP, values, AUTO_ALBUM_ID+ " =?", new String[] { cid });
	}
}
