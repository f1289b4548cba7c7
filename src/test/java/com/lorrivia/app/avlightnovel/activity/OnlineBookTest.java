package com.lorrivia.app.avlightnovel.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.AppHost;
import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceReadBookSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineBookTest {
    private SharedPerferenceReadBookSetting setting;

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
        setting = SharedPerferenceReadBookSetting.getInstance(RuntimeEnvironment.getApplication());
        // Each test starts at text size 50. One plus step is expected to give 52.
        setting.settextsize(50);
    }

    /** The details page of book 201, opened by its album id. */
    private BooKinformactionActivity details() throws Exception {
        // The chapter count 共3章 appearing means the details have loaded.
        Intent details = new Intent(RuntimeEnvironment.getApplication(), BooKinformactionActivity.class).putExtra("albumId", "201");
        final BooKinformactionActivity page = Robolectric.buildActivity(BooKinformactionActivity.class, details).setup().get();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) page.findViewById(R.id.txt_book_informaction_chapter_num)).getText().toString().equals("共3章");
            }
        });
        return page;
    }

    /** Opens book 201 from its details page and reads it in the given mode. */
    private ReadActivity readFromDetails(int readModel) throws Exception {
        // The read mode is stored before the reader is built.
        setting.setRead_Model(readModel);
        final BooKinformactionActivity page = details();
        assertEquals("刀客行", ((TextView) page.findViewById(R.id.txt_book_informaction_name)).getText().toString());
        page.findViewById(R.id.txt_book_informaction_read).performClick();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The read tap starts the reader asynchronously. peek leaves the intent in place
                // for getNextStartedActivity below.
                return shadowOf(page).peekNextStartedActivity() != null;
            }
        });
        final ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The reader is ready only once its page factory and page view both exist.
                return reader.pagefactory != null && reader.findViewById(R.id.txt_read_book) != null;
            }
        });
        return reader;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aBookIsReadAcrossAChapterBoundaryAndItsPaidChapterStaysLocked() throws Exception {
        ReadActivity reader = readFromDetails(4);
        assertEquals(3, reader.list.size());
        assertEquals("第一章 雪夜", reader.getchaptername());
        // Opening the book stores the first chapter as 201001.sqc.
        assertTrue(new File("/sdcard/allangnovel/download_txt/201/201001.sqc").isFile());

        reader.findViewById(R.id.txt_read_menu_catalog).performClick();
        latestPopup().getContentView().findViewById(R.id.txt_popupwindow_bookread_download).performClick();
        // Downloading from the catalog needs confirmation in the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right_button).performClick();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new File("/sdcard/allangnovel/download_txt/201/201002.sqc").isFile();
            }
        });
        // The catalog popup is closed so the taps below reach the page.
        latestPopup().dismiss();

        View page = reader.findViewById(R.id.lin_app_read_book_verticalview);
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, reader.width - 20, 100, 0));
        assertEquals("第二章 旧约", reader.getchaptername());
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 100, 0));
        assertEquals("第一章 雪夜", reader.getchaptername());

        setting.setRead_Model(0);
        // Chapter 3 is opened in mode 0 and must load no text and write no file.
        reader.openChapter(reader.list.get(2), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, reader.pagefactory.getm_mbBufLen());
        assertFalse(new File("/sdcard/allangnovel/download_txt/201/201003.sqc").exists());
        assertEquals(View.VISIBLE, reader.lin_appread_buy_chapter.getVisibility());
        reader.lin_appread_buy_chapter.performClick();
        latestPopup().getContentView().findViewById(R.id.txt_selected_buy_makesure).performClick();
        // A failed purchase shows a toast and leaves the chapter empty.
        assertEquals("购买失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, reader.pagefactory.getm_mbBufLen());
    }

    @Test
    public void aChapterThatCannotBeFetchedIsGivenUpAndTheDownloadEnds() throws Exception {
        ReadActivity reader = readFromDetails(4);
        reader.findViewById(R.id.txt_read_menu_catalog).performClick();
        System.setProperty("http.proxyPort", "1");
        // Broadcasts sent before the download are counted so only this download's broadcasts are
        // checked.
        final int before = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        latestPopup().getContentView().findViewById(R.id.txt_popupwindow_bookread_download).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right_button).performClick();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
                for (Intent intent : sent.subList(before, sent.size())) {
                    if (ReadBookActivity.DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                        return true;
                    }
                }
                return false;
            }
        });
        // Fetching fails from here on. The download must still send DOWNLOAD_COMPLETE and leave no
        // file for chapter 2.
        assertFalse(new File("/sdcard/allangnovel/download_txt/201/201002.sqc").exists());
    }

    @Test
    public void beforeTheChaptersLoadTheCatalogWaitsAndABackgroundIsKept() throws Exception {
        setting.setRead_Model(4);
        final BooKinformactionActivity page = details();
        page.findViewById(R.id.txt_book_informaction_read).performClick();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(page).peekNextStartedActivity() != null;
            }
        });
        // The proxy property is set only after the reader's intent is captured, so the details
        // load but the reader's chapter fetch does not.
        System.setProperty("http.proxyPort", "1");
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no chapter text the page factory stays null. The catalog and settings must still
        // work without it.
        assertNull(reader.pagefactory);
        reader.findViewById(R.id.txt_read_menu_catalog).performClick();
        reader.findViewById(R.id.txt_read_menu_setting).performClick();
        reader.pop.getContentView().findViewById(R.id.img_book_readsetting_themefive).performClick();
        // The chosen background is saved even though no page was drawn.
        assertEquals(R.drawable.theme4_bg, setting.getSearch_Theme());
    }

    @Test
    public void turningIntoAFreeChapterNotYetDownloadedFetchesAndShowsIt() throws Exception {
        final ReadActivity reader = readFromDetails(4);
        assertFalse(new File("/sdcard/allangnovel/download_txt/201/201002.sqc").exists());
        View page = reader.findViewById(R.id.lin_app_read_book_verticalview);
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, reader.width - 20, 100, 0));
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Turning past a chapter that is not yet on disk must fetch it and then show its
                // text.
                return reader.pagefactory.getm_mbBufLen() > 0 && reader.getchaptername().equals("第二章 旧约");
            }
        });
    }

    @Test
    public void detailsOpenedByAlbumIdShowTheStateAndShareAPoster() throws Exception {
        BooKinformactionActivity page = details();
        assertEquals("武侠 | 连载", ((TextView) page.findViewById(R.id.txt_book_informaction_cate)).getText().toString());
        page.findViewById(R.id.txt_book_informaction_share).performClick();
        latestPopup().getContentView().findViewById(R.id.haibao_share).performClick();
        SharePoster poster = Robolectric.buildActivity(SharePoster.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("刀客行", ((TextView) poster.findViewById(R.id.aticletitle_share)).getText().toString());
    }

    @Test
    public void theUpAndDownModeListsEveryChapterFromTheCurrentOne() throws Exception {
        final ReadActivity reader = readFromDetails(0);
        reader.openChapter(reader.list.get(1), 0);
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Mode 0 opens chapter index 1, which must be downloaded and named before the mode
                // changes.
                return new File("/sdcard/allangnovel/download_txt/201/201002.sqc").isFile() && reader.getchaptername().equals("第二章 旧约");
            }
        });
        setting.setRead_Model(2);
        // After switching to mode 2, the list holds all three chapters with the current chapter,
        // index 1, selected.
        reader.showFragment();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView chapters = (ListView) reader.findViewById(R.id.txt_read_book);
                return chapters.getAdapter() != null && chapters.getAdapter().getCount() == 3 && chapters.getSelectedItemPosition() == 1;
            }
        });
    }

    @Test
    public void theSettingsPopupChangesTextSizeWithinItsBoundsAndTheTheme() throws Exception {
        ReadActivity reader = readFromDetails(3);
        reader.findViewById(R.id.txt_read_menu_setting).performClick();
        View pop = reader.pop.getContentView();
        pop.findViewById(R.id.brotext_book_read_setting_co_plus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One plus step from 50 gives 52, and the stored setting, the page factory and the label
        // must all agree.
        assertEquals(52, setting.gettextsize());
        assertEquals(52, reader.pagefactory.getM_fontSize());
        assertEquals("52", reader.pop.txt_book_read_setting_textsize.getText().toString());

        // The size is set directly to the bound before tapping, so plus at 70 and minus at 24 must
        // leave it unchanged.
        setting.settextsize(70);
        pop.findViewById(R.id.brotext_book_read_setting_co_plus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(70, setting.gettextsize());
        setting.settextsize(24);
        pop.findViewById(R.id.brotext_book_read_setting_co_ordinate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(24, setting.gettextsize());

        pop.findViewById(R.id.img_book_readsetting_themefive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.theme4_bg, setting.getSearch_Theme());
        TextView percent = (TextView) reader.findViewById(R.id.txt_app_read_book_percent);
        // After the theme change, the percent label uses the stored text colour.
        assertEquals(setting.getRead_Textcolor(), percent.getCurrentTextColor());
    }

    @Test
    public void aDownloadedFontIsApplied() throws Exception {
        final MoreTypeFaceActivity fonts = Robolectric.buildActivity(MoreTypeFaceActivity.class).setup().get();
        final ListView list = (ListView) fonts.findViewById(R.id.list_one_list);
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        // The state button of font row 0 downloads the font into download_ttf.
        list.getAdapter().getView(0, null, list).findViewById(R.id.txt_listitem_typeface_state).performClick();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new File("/sdcard/allangnovel/download_ttf/kaiti.ttf").isFile();
            }
        });
        // The row is built again so it reflects the downloaded state.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("使用", ((TextView) row.findViewById(R.id.txt_listitem_typeface_state)).getText().toString());
        // A second tap applies the font, stores its file name and sends TYPEFACE_CHANGED as the
        // latest broadcast.
        row.findViewById(R.id.txt_listitem_typeface_state).performClick();
        assertEquals("kaiti.ttf", setting.getRead_TextType());
        assertEquals(ReadBookActivity.TYPEFACE_CHANGED,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
                        shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1).getAction());
    }
}
