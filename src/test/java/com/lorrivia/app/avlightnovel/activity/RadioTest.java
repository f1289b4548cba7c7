package com.lorrivia.app.avlightnovel.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.AppHost;
import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.fragment.HeardRadioFragment;
import com.lorrivia.app.avlightnovel.model.BookModel;
import com.lorrivia.app.avlightnovel.music.AudioBroadcastReceiver;
import com.lorrivia.app.avlightnovel.music.OnLineAudioReceiver;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceMember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric tests of the home activity: the book channel tabs, the update popup and the
 * listening screens. Each test starts from AppHost.setUp() and a freshly built
 * BookNewClassifyActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {
    private MyApplication app;
    private BookNewClassifyActivity home;

    @Before
    public void setUp() throws Exception {
        // This runs before the activity is built, so the activity's startup requests meet the
        // state it prepares.
        AppHost.setUp();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        home = Robolectric.buildActivity(BookNewClassifyActivity.class).setup().get();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        AppHost.waitFor(condition);
    }

    /** The books the visible channel shows. */
    private String channelBooks() {
        for (View grid : new View[]{visibleChannel()}) {
            ListAdapter adapter = ((GridView) grid).getAdapter();
            StringBuilder names = new StringBuilder();
            // A null adapter yields an empty string, so waitForBooks keeps polling instead of
            // failing. Names are joined by single spaces with the trailing one trimmed, as in "刀客行
            // 深空信标".
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                names.append(((BookModel) adapter.getItem(i)).getAlbum_name()).append(' ');
            }
            return names.toString().trim();
        }
        return "";
    }

    /**
     * Hidden channels stay as children of the frame, so only a VISIBLE child that holds the grid
     * counts. The result is null until one is shown.
     */
    private View visibleChannel() {
        ViewGroup frame = (ViewGroup) home.findViewById(R.id.newclassify_framelayout);
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).getVisibility() == View.VISIBLE && frame.getChildAt(i).findViewById(R.id.gride_app_list_contain) != null) {
                return frame.getChildAt(i).findViewById(R.id.gride_app_list_contain);
            }
        }
        return null;
    }

    private void waitForBooks(final String names) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The null check comes first because channelBooks casts this result straight to
                // GridView.
                return visibleChannel() != null && channelBooks().equals(names);
            }
        });
    }

    /**
     * The tab is ready only once the radio list holds exactly 5 entries; any other count keeps
     * waitFor polling.
     */
    private ListView openListeningHome() throws Exception {
        home.findViewById(R.id.book_layout).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView radios = (ListView) home.findViewById(R.id.new_radio_list);
                return radios != null && radios.getAdapter() != null && radios.getAdapter().getCount() == 5;
            }
        });
        return (ListView) home.findViewById(R.id.new_radio_list);
    }

    @Test
    public void theTabsShowEachChannelAndABookOpensItsDetails() throws Exception {
        // The default tab shows the first channel, and going back to man_layout must show the same
        // two books again.
        waitForBooks("刀客行 深空信标");
        home.findViewById(R.id.woman_layout).performClick();
        waitForBooks("南风知我意 长安花事");
        home.findViewById(R.id.man_layout).performClick();
        waitForBooks("刀客行 深空信标");
        GridView grid = (GridView) visibleChannel();
        // Position 1 is the second book, 深空信标, so the details intent must carry id 202.
        grid.performItemClick(null, 1, 1);
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(BooKinformactionActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("202", ((BookModel) details.getSerializableExtra("bookmodel")).getId());
    }

    @Test
    public void aNewerVersionOnTheServerOffersAnUpdateThatDownloadsTheApk() throws Exception {
        //the version and the APK come over https alone: no plain-http route
        System.setProperty("http.proxyPort", "1");
        // The activity is rebuilt after the property is set, so its startup version check runs
        // with it.
        home = Robolectric.buildActivity(BookNewClassifyActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.popwindowUpdate != null && home.popwindowUpdate.isShowing();
            }
        });
        assertEquals("1.1.0", home.popwindowUpdate.version_num.getText().toString());
        home.popwindowUpdate.update_textview.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll advances the main looper by 500 ms so that progress callbacks posted
                // to it run. Without this the label would never reach "100.0%".
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Intent install = shadowOf(app).peekNextStartedActivity();
                return install != null && "application/vnd.android.package-archive".equals(install.getType())
                        && home.popwindowUpdate.percentage_textview.getText().toString().equals("100.0%");
            }
        });
        // The whole APK has arrived: 20480 bytes.
        assertEquals(20480, new File("/sdcard/allangnovel/download_apk/ailai.apk").length());
    }

    @Test
    public void theSameVersionOffersNoUpdate() throws Exception {
        // This makes the installed versionCode 2, and the activity is rebuilt so the startup check
        // compares against it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        home = Robolectric.buildActivity(BookNewClassifyActivity.class).setup().get();
        // Waiting for the books lets startup finish, so a null popup means no update rather than a
        // check still pending.
        waitForBooks("刀客行 深空信标");
        assertNull(home.popwindowUpdate);
    }

    @Test
    public void theListeningHomePlaysARadioWithItsStationListAndTimer() throws Exception {
        ListView radios = openListeningHome();
        ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.imagcy_fragment_listen)).getChildAt(0);
        assertEquals(3, banners.getAdapter().getCount());
        // Position 1 is 北京新闻广播, which plays with hash "1".
        radios.performItemClick(null, 1, 1);
        final RadioInfoActivity radio = Robolectric.buildActivity(RadioInfoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("北京新闻广播", ((TextView) radio.findViewById(R.id.title)).getText().toString());
        waitForHash("1");

        // Next moves from hash 1 to 2, and the_last moves back to 1.
        radio.findViewById(R.id.app_borad_next).performClick();
        waitForHash("2");
        radio.findViewById(R.id.app_borad_the_last).performClick();
        waitForHash("1");

        radio.findViewById(R.id.app_borad_pl1).performClick();
        ListView stations = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list_directory_show);
        // Row 3's fast_main button switches to 中央人民广播电台, hash "5", without closing the player.
        stations.getAdapter().getView(3, null, stations).findViewById(R.id.fast_main).performClick();
        assertEquals("中央人民广播电台", ((TextView) radio.findViewById(R.id.title)).getText().toString());
        waitForHash("5");

        radio.findViewById(R.id.app_time1).performClick();
        ListView times = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list_selecttime);
        // Row 1 stores 1 as the listen choice. The clock then runs ten minutes and ten seconds,
        // past the timer this test expects from that row. After that, play status turns 1 and the
        // stored choice resets to 0.
        times.performItemClick(null, 1, 1);
        assertEquals(1, SharedPerferenceMember.getInstance(app).getListenCheckeds());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10).plusSeconds(10));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.getPlayStatus() == 1;
            }
        });
        assertEquals(0, SharedPerferenceMember.getInstance(app).getListenCheckeds());

        // Destroying the player drops both of its audio receivers. The HeardRadioFragment receiver
        // belongs to home and stays until home is destroyed.
        radio.onDestroy();
        assertEquals(0, AppHost.receivers(AudioBroadcastReceiver.class));
        assertEquals(0, AppHost.receivers(OnLineAudioReceiver.class));
        assertEquals(1, AppHost.receivers(HeardRadioFragment.class));
        home.onDestroy();
        assertEquals(0, AppHost.receivers(HeardRadioFragment.class));
    }

    /**
     * Waits for play status 0 together with the given hash.
     */
    private void waitForHash(final String hash) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.getPlayStatus() == 0 && hash.equals(app.getPlayIndexHashID());
            }
        });
    }

    @Test
    public void aGroupAndTheAllListOpenTheirRadios() throws Exception {
        openListeningHome();
        GridView groups = (GridView) home.findViewById(R.id.sub_grid_fragment_radio);
        // Group 0 opens a two-row list, and its row 1 sets hash "5" as it starts the player.
        groups.performItemClick(null, 0, 0);
        final RadioListActivity news = Robolectric.buildActivity(RadioListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) news.findViewById(R.id.list_one_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        list.performItemClick(null, 1, 1);
        Intent play = shadowOf(news).getNextStartedActivity();
        assertEquals(RadioInfoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("5", app.getPlayIndexHashID());

        // Position 7 opens the full list of 7 categories, and category 5 passes "体育" as its groups
        // extra.
        groups.performItemClick(null, 7, 7);
        RadioMoreActivity all = Robolectric.buildActivity(RadioMoreActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        AdapterView<?> categories = (AdapterView<?>) all.findViewById(R.id.list_one_list);
        assertEquals(7, categories.getAdapter().getCount());
        categories.performItemClick(null, 5, 5);
        assertEquals("体育", shadowOf(all).getNextStartedActivity().getStringExtra("groups"));
    }

    @Test
    public void eachKindOfBannerLink() throws Exception {
        openListeningHome();
        ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.imagcy_fragment_listen)).getChildAt(0);
        // Jumping to page 1 without animation, then idling, lets the pager lay out its neighbours
        // so children 0 to 2 all exist. Banner 0 starts nothing, banner 1 plays hash "5", and
        // banner 2 opens a web link.
        banners.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        banners.getChildAt(0).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        banners.getChildAt(1).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This uses peek, so the getNextStartedActivity below still returns the same
                // intent.
                return shadowOf(home).peekNextStartedActivity() != null;
            }
        });
        assertEquals("5", app.getPlayIndexHashID());
        assertEquals(RadioInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        banners.getChildAt(2).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.novelapp.example/home/index/album/?type=0&album_id=101", web.getDataString());
    }
}
