package com.lorrivia.app.avlightnovel.music;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 下载线程进度表：每个任务每个线程已下载的字节数
 */
public class DownloadThreadDB extends SQLiteOpenHelper {
    private static final String TABLE = "download_thread";
    /**
     * One instance per process, built on the application context so no Activity is held.
     */
    private static DownloadThreadDB downloadThreadDB;

    private DownloadThreadDB(Context context) {
        super(context, "download_thread_db", null, 1);
    }

    public static synchronized DownloadThreadDB getDownloadThreadDB(Context context) {
        if (downloadThreadDB == null) {
            downloadThreadDB = new DownloadThreadDB(context.getApplicationContext());
        }
        return downloadThreadDB;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key keeps one row per task and thread, which lets setDownloadedSize
        // overwrite through CONFLICT_REPLACE.
        db.execSQL("create table " + TABLE + "(task_id text, thread_id integer, downloaded_size integer,"
                + " primary key(task_id, thread_id))");
    }

    /**
     * A schema change must raise the version passed to super, or onUpgrade is never called.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void setDownloadedSize(String taskId, int threadNum, int downloadedSize) {
        ContentValues values = new ContentValues();
        values.put("task_id", taskId);
        values.put("thread_id", threadNum);
        values.put("downloaded_size", downloadedSize);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized int getDownloadedSize(String taskId, int threadNum) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"downloaded_size"},
                "task_id=? and thread_id=?", new String[]{taskId, String.valueOf(threadNum)}, null, null, null);
        // An unknown task or thread reads as 0 bytes, which the caller treats as a fresh start.
        int size = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return size;
    }
}
