package com.lorrivia.app.avlightnovel.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.AppHost;
import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.imgBrowser.ImageLoaderUtil;
import com.lorrivia.app.avlightnovel.model.BookModel;
import com.lorrivia.app.avlightnovel.model.BookReadMoreSettingModel;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Each test starts from AppHost.freshInstall(), so the database, dialogs and static state begin
 * empty.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageAndDialogTest {

    @Before
    public void setUp() throws Exception {
        AppHost.freshInstall();
    }

    @Test
    public void autoTopUpIsInsertedAndUpdatedByAlbumId() {
        SQliteCache cache = SQliteCache.getCacheSqlite(RuntimeEnvironment.getApplication());
        // Insert returns a positive row id, and update returns the rows changed: 1 for album 12, 0
        // for unknown 99. Update adds no row.
        assertTrue(cache.insert_auto_top_up("12", "1") > 0);
        assertEquals(1, cache.update_auto_top_up("12", "0"));
        assertEquals(0, cache.update_auto_top_up("99", "0"));
        Cursor cursor = cache.db.query(SQliteCache.AUTO_TOP_UP, null, SQliteCache.AUTO_ALBUM_ID + "=?",
                new String[]{"12"}, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("0", cursor.getString(cursor.getColumnIndex(SQliteCache.IS_TOP_UP_SWITCH)));
        cursor.close();
    }

    @Test
    public void commonDialogHidesEmptyPartsAndCallsItsListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] clicked = {0, 0};
        // An empty title and empty left text hide the title layout, the left button and the
        // separator. The right button calls its listener once and then dismisses.
        CommonDialog dialog = new CommonDialog(activity, "", new TextView(activity), "", null, "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        clicked[1]++;
                    }
                }, 300);
        dialog.show();
        View content = dialog.getContentView();
        assertEquals(View.GONE, content.findViewById(R.id.common_dialog_title_layout).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.common_dialog_left_button).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.common_dialog_button_seperator).getVisibility());
        content.findViewById(R.id.common_dialog_right_button).performClick();
        assertEquals(1, clicked[1]);
        assertFalse(dialog.isShowing());

        CommonDialog kept = new CommonDialog(activity, "标题", null, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        clicked[0]++;
                    }
                }, "确定", null, 300);
        // With auto-dismiss off, the right button leaves the dialog showing, while the left button
        // still closes it.
        kept.setIsAutoDismiss(false);
        kept.show();
        kept.getContentView().findViewById(R.id.common_dialog_right_button).performClick();
        assertTrue(kept.isShowing());
        assertEquals(View.VISIBLE, kept.getContentView().findViewById(R.id.common_dialog_title_layout).getVisibility());
        kept.getContentView().findViewById(R.id.common_dialog_left_button).performClick();
        assertEquals(1, clicked[0]);
        assertFalse(kept.isShowing());
    }

    @Test
    public void aSecondProgressDialogReplacesTheFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A second call hides the first dialog, and closeProgressDialog hides the latest.
        DialogHandlerServer.showProgressDialog(activity, "正在加载...");
        Dialog first = ShadowDialog.getLatestDialog();
        DialogHandlerServer.showProgressDialog(activity, "正在加载...");
        assertFalse(first.isShowing());
        DialogHandlerServer.closeProgressDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aBookAndChapterWithQuotesAndLineBreaksMakeValidJson() throws JSONException {
        BookModel book = new BookModel();
        // Quotes, a backslash and a line break must survive a JSON round trip. A chapter without
        // content comes back as "".
        book.setAlbum_name("\"雪\"\\夜");
        book.setAlbum_info("一\n二");
        BookReadMoreSettingModel chapter = new BookReadMoreSettingModel();
        chapter.setTitle("第\"一\"章");
        JSONObject json = new JSONObject(new Tools().toJson(1, book, chapter));
        assertEquals("\"雪\"\\夜", json.getJSONObject("album").getString("album_name"));
        assertEquals("一\n二", json.getJSONObject("album").getString("album_info"));
        assertEquals("第\"一\"章", json.getJSONObject("chapter").getString("title"));
        assertEquals("", json.getJSONObject("chapter").getString("content"));
    }

    @Test
    public void aCropOfAWholeImmutablePictureKeepsItUsable() {
        // The source is an immutable 4×4 picture, and the 2×2 crop must come back not recycled.
        Bitmap square = Bitmap.createBitmap(new int[16], 4, 4, Bitmap.Config.ARGB_8888);
        Bitmap crop = ImageLoaderUtil.init(RuntimeEnvironment.getApplication()).resizeBitmapByCenterCrop(square, 2, 2);
        assertFalse(crop.isRecycled());
    }

    @Test
    public void loginDialogSaysLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the message "请登录" turns the OK button into "登录". Other messages keep "确定" and
        // appear as the content.
        Dialog login = DialogUtil.getInstence().Create(activity, "提示", " 请登录 ".trim(), 0, null, null);
        login.show();
        assertEquals("登录", ((TextView) login.findViewById(R.id.ok)).getText().toString());
        Dialog other = DialogUtil.getInstence().Create(activity, "提示", "余额不足", 0, null, null);
        other.show();
        assertEquals("确定", ((TextView) other.findViewById(R.id.ok)).getText().toString());
        assertEquals("余额不足", ((TextView) other.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void aSecondClickWithinOneSecondIsADoubleClick() throws InterruptedException {
        // After a reset the first click is not a double click and an immediate second one is. A
        // real 1.1 s sleep passes the one-second window.
        NoDoubleClickUtils.initLastClickTime();
        assertFalse(NoDoubleClickUtils.isDoubleClick());
        assertTrue(NoDoubleClickUtils.isDoubleClick());
        Thread.sleep(1100);
        assertFalse(NoDoubleClickUtils.isDoubleClick());
    }
}
