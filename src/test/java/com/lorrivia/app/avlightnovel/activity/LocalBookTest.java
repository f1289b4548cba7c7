package com.lorrivia.app.avlightnovel.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.AppHost;
import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.model.BookModel;
import com.lorrivia.app.avlightnovel.readbook.FlipperLayout;
import com.lorrivia.app.avlightnovel.utils.SQlite;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceReadBookSetting;
import com.lorrivia.app.avlightnovel.weight.PopupwindowBookCatalog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalBookTest {
    private File txt;

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
        // Each test starts with this single 200-line UTF-8 text file under the books folder of
        // external storage.
        txt = new File(Environment.getExternalStorageDirectory(), "books/夜雨.txt");
        txt.getParentFile().mkdirs();
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 200; i++) {
            text.append("第").append(i).append("段：夜雨敲窗，灯下读书的人翻过一页又一页。\n");
        }
        FileOutputStream out = new FileOutputStream(txt);
        out.write(text.toString().getBytes("UTF-8"));
        out.close();
    }

    @Test
    public void aRecycledRowKeepsEachFilesSelection() throws Exception {
        FileOutputStream out = new FileOutputStream(new File(txt.getParentFile(), "晴川.txt"));
        // A 6 KB file of zero bytes gives the list a second row.
        out.write(new byte[6 * 1024]);
        out.close();
        LocalTxtActivity activity = Robolectric.buildActivity(LocalTxtActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lst_activity_localtxt);
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        View row = list.getAdapter().getView(0, null, list);
        ((CheckBox) row.findViewById(R.id.checkbox_listitem_local_txt_checkbox)).setChecked(true);
        // The same row view is rebound to file 1 and then back to file 0. Each file must keep its
        // own checkbox state across the recycled view.
        row = list.getAdapter().getView(1, row, list);
        assertFalse(((CheckBox) row.findViewById(R.id.checkbox_listitem_local_txt_checkbox)).isChecked());
        row = list.getAdapter().getView(0, row, list);
        assertTrue(((CheckBox) row.findViewById(R.id.checkbox_listitem_local_txt_checkbox)).isChecked());
    }

    @Test
    public void aLocalTxtIsImportedOnce() throws Exception {
        // With storage unmounted, select-all and import run with nothing to read.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        LocalTxtActivity unmounted = Robolectric.buildActivity(LocalTxtActivity.class).setup().get();
        unmounted.findViewById(R.id.txt_activity_local_txt_selected_all).performClick();
        unmounted.findViewById(R.id.txt_activity_local_txt_insert).performClick();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        unmounted.onDestroy();
        // activityList is not public, so it is read by reflection. A destroyed page must no longer
        // be in it.
        Field opened = MyApplication.class.getDeclaredField("activityList");
        opened.setAccessible(true);
        assertFalse(((List<?>) opened.get(RuntimeEnvironment.getApplication())).contains(unmounted));

        final LocalTxtActivity activity = Robolectric.buildActivity(LocalTxtActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lst_activity_localtxt);
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        activity.findViewById(R.id.txt_activity_local_txt_selected_all).performClick();
        activity.findViewById(R.id.txt_activity_local_txt_insert).performClick();
        // The shelf stores a local book's path in informaction_author. Exactly one row shows the
        // file was imported once.
        Cursor shelf = SQlite.getsqlite(activity).db.query("book_my_shelf", null, "informaction_author = ?",
                new String[]{txt.getPath()}, null, null, null);
        assertEquals(1, shelf.getCount());
        shelf.close();

        final ListView again = (ListView) Robolectric.buildActivity(LocalTxtActivity.class).setup().get()
                .findViewById(R.id.lst_activity_localtxt);
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.getAdapter() != null && again.getAdapter().getCount() == 1;
            }
        });
        View row = again.getAdapter().getView(0, null, again);
        // On reopening, the row shows the already-added mark and hides its checkbox, so the file
        // cannot be picked again.
        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_listitem_local_txt_have_appear).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.checkbox_listitem_local_txt_checkbox).getVisibility());
    }

    @Test
    public void theScrollModePagesTheLocalBooksOwnFile() {
        // In mode 2 the whole file sits in one adapter row that holds one child view per page.
        ReadActivity reader = open(2);
        ListView rows = (ListView) reader.findViewById(R.id.txt_read_book);
        assertEquals(1, rows.getAdapter().getCount());
        ViewGroup pages = (ViewGroup) rows.getAdapter().getView(0, null, rows).findViewById(R.id.lin_lisitem_up_down_txt);
        // Each page's tag holds its begin and end offsets.
        int[] last = (int[]) pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.txt_read_book).getTag();
        assertTrue(pages.getChildCount() > 1);
        // The last page ends at the file's byte length, so the entire file was paged.
        assertEquals(txt.length(), last[1]);
    }

    /**
     * Kept so tests can drive later lifecycle steps on the same reader.
     */
    private ActivityController<ReadActivity> controller;

    private ReadActivity open(int readModel) {
        // The read mode is stored before the activity is built.
        SharedPerferenceReadBookSetting.getInstance(RuntimeEnvironment.getApplication()).setRead_Model(readModel);
        BookModel book = new BookModel();
        book.setId("");
        // The author field carries the file path, matching the shelf column checked in the import
        // test.
        book.setAuthor(txt.getPath());
        book.setAlbum_name("夜雨");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra("bookModel", book);
        controller = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        // Idling lets the first page finish laying out before callers read the page factory.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
    }

    @Test
    public void theCatalogOfALocalBookCountsItsOneEntry() {
        ReadActivity reader = open(4);
        reader.findViewById(R.id.txt_read_menu_catalog).performClick();
        PopupwindowBookCatalog popup = (PopupwindowBookCatalog) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View catalog = popup.getContentView();
        assertEquals(" 1 ", ((TextView) catalog.findViewById(R.id.txt_popbook_read_catalog_numberofzhang)).getText().toString());
        ((ListView) catalog.findViewById(R.id.list_pop_book_read)).setFastScrollEnabled(true);
        popup.loadListViewFastSroll(reader);
    }

    @Test
    public void tapsTurnTheLocalBookForwardAndBack() {
        // Modes 3 and 4 both turn pages by tapping.
        for (int model : new int[]{3, 4}) {
            ReadActivity reader = open(model);
            int end = reader.pagefactory.getm_mbBufEnd();
            View page = reader.findViewById(R.id.lin_app_read_book_verticalview);
            touch(page, MotionEvent.ACTION_UP, reader.width - 20);
            // A tap near the right edge turns forward, so the new page begins where the old one
            // ended.
            assertEquals(end, reader.pagefactory.getm_mbBufBegin());
            touch(page, MotionEvent.ACTION_UP, 20);
            // A tap near the left edge turns back to offset 0.
            assertEquals(0, reader.pagefactory.getm_mbBufBegin());
            touch(page, MotionEvent.ACTION_UP, 20);
            // A second back tap at the start must leave the reader at 0.
            assertEquals(0, reader.pagefactory.getm_mbBufBegin());
        }
    }

    @Test
    public void autoFlipTurnsAPageEveryReadSpeedUntilStopped() {
        ReadActivity reader = open(4);
        int end = reader.pagefactory.getm_mbBufEnd();
        reader.findViewById(R.id.txt_read_menu_setting).performClick();
        reader.pop.getContentView().findViewById(R.id.txt_book_read_setting_autoflip).performClick();
        // Ten idled seconds turn exactly one page at the read speed used here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(end, reader.pagefactory.getm_mbBufBegin());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lin_book_read_speed_topview_exit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // After leaving auto-flip, 30 more seconds must not turn any page.
        assertEquals(end, reader.pagefactory.getm_mbBufBegin());
    }

    @Test
    public void autoBrightnessStaysOnWhenTheBarFollowsIt() {
        ReadActivity reader = open(4);
        reader.findViewById(R.id.txt_read_menu_light).performClick();
        View light = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((SeekBar) light.findViewById(R.id.seekbar_popupwindow_bookl_read_light)).setProgress(100);
        ((CheckBox) light.findViewById(R.id.checkbox_popupwindow_bookl_read_light)).setChecked(true);
        // Moving the bar while the box is checked must leave the system brightness mode automatic.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(
                reader.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
    }

    @Test
    public void aPageShowsItsLinesInTheChosenColourAndCanBeShownAgainWhileStopped() {
        SharedPerferenceReadBookSetting.getInstance(RuntimeEnvironment.getApplication()).setRead_Textcolor(0xff336699);
        ReadActivity reader = open(0);
        ListView lines = (ListView) ((FlipperLayout) reader.findViewById(R.id.container)).getViewtwo().findViewById(R.id.txt_read_book);
        TextView line = (TextView) lines.getAdapter().getView(0, null, lines).findViewById(R.id.txt_listitem_txt);
        // Lines in mode 0 are drawn in the stored text colour.
        assertEquals(0xff336699, line.getCurrentTextColor());
        controller.pause().saveInstanceState(new Bundle()).stop();
        // showFragment must still run without error after the activity is paused, saved and
        // stopped.
        reader.showFragment();
    }

    @Test
    public void theReaderReopensWhereItWasLeft() {
        ReadActivity reader = open(4);
        int end = reader.pagefactory.getm_mbBufEnd();
        touch(reader.findViewById(R.id.lin_app_read_book_verticalview), MotionEvent.ACTION_UP, reader.width - 20);
        // Pausing stores the position, so a new reader opens at the page that was turned to.
        reader.onPause();
        assertEquals(end, open(4).pagefactory.getm_mbBufBegin());
    }

    @Test
    public void swipesFlipTheLocalBookForwardAndBack() {
        ReadActivity reader = open(0);
        FlipperLayout flipper = (FlipperLayout) reader.findViewById(R.id.container);
        int[] first = (int[]) flipper.getViewtwo().findViewById(R.id.txt_read_book).getTag();
        assertEquals(0, first[0]);
        for (int i = 1; i <= 3; i++) {
            int[] before = (int[]) flipper.getViewtwo().findViewById(R.id.txt_read_book).getTag();
            touch(flipper, MotionEvent.ACTION_DOWN, reader.width - 10);
            touch(flipper, MotionEvent.ACTION_UP, 10);
            int[] now = (int[]) flipper.getViewtwo().findViewById(R.id.txt_read_book).getTag();
            // Each swipe from right to left must begin the new page exactly where the previous one
            // ended.
            assertEquals(before[1], now[0]);
        }
        touch(flipper, MotionEvent.ACTION_DOWN, 10);
        touch(flipper, MotionEvent.ACTION_UP, reader.width - 10);
        int[] back = (int[]) flipper.getViewtwo().findViewById(R.id.txt_read_book).getTag();
        int[] next = (int[]) flipper.getViewone().findViewById(R.id.txt_read_book).getTag();
        // After swiping back, the two views must still be adjacent: the next view begins where the
        // shown one ends.
        assertEquals(back[1], next[0]);
    }
}
