package com.lorrivia.app.avlightnovel.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.AppHost;
import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.music.AudioBroadcastReceiver;
import com.lorrivia.app.avlightnovel.music.AudioInfo;
import com.lorrivia.app.avlightnovel.music.OnLineAudioReceiver;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceMember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test starts from AppHost.setUp(), so member ids, players and receivers left by one test
 * are not seen by the next.
 */
@RunWith(RobolectricTestRunner.class)
public class ListeningTest {
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
        app = (MyApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * The list view wraps the episode adapter in a header/footer adapter, so the inner one is
     * returned. Null means the album has not loaded yet, and the cast assumes any non-null adapter
     * is the wrapping kind.
     */
    private static ListAdapter episodes(AudioPlayActivity album) {
        ListAdapter adapter = ((ListView) album.findViewById(R.id.list_show)).getAdapter();
        return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    private static String firstEpisode(AudioPlayActivity album) {
        return ((AudioInfo) episodes(album).getItem(0)).getTitle();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        AppHost.waitFor(condition);
    }

    /**
     * Returns only once the first episode page has an adapter, so callers may use episodes(album)
     * without a null check.
     */
    private AudioPlayActivity openAlbum(String id) throws Exception {
        Intent intent = new Intent(app, AudioPlayActivity.class).putExtra("id", id).putExtra("albumName", "专辑");
        final AudioPlayActivity album = Robolectric.buildActivity(AudioPlayActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return episodes(album) != null;
            }
        });
        return album;
    }

    /**
     * Paging, range jumps and reversing each replace the list, and the old rows stay until the
     * load ends. Both the count and the first title are checked so the wait cannot pass on stale
     * rows.
     */
    private void waitForFirst(final AudioPlayActivity album, final String title, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return episodes(album).getCount() == count && firstEpisode(album).equals(title);
            }
        });
    }

    @Test
    public void anAlbumPagesJumpsToARangeAndReverses() throws Exception {
        final AudioPlayActivity album = openAlbum("101");
        assertEquals(50, episodes(album).getCount());
        assertEquals("共60集", ((TextView) album.findViewById(R.id.total_textview)).getText().toString());
        View pull = album.findViewById(R.id.pullrefresh_activity_one_list);
        ListView list = (ListView) album.findViewById(R.id.list_show);
        // The list is scrolled to its last row first so the drag below is taken as load-more. The
        // drag goes from y=600 up to y=100.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
        // The first page has 50 rows and the next adds the remaining 10. That gives 60 rows with
        // 第1集 still first.
        waitForFirst(album, "第1集", 60);

        album.findViewById(R.id.xj_layout).performClick();
        // The range popup is the latest popup window on the application, not one held by the
        // activity.
        AdapterView<?> ranges = (AdapterView<?>) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.grid_main);
        assertEquals("51-60", ranges.getAdapter().getItem(1));
        // Index 1 is the "51-60" range, so the list narrows to 10 episodes starting at 第51集.
        ranges.performItemClick(null, 1, 1);
        waitForFirst(album, "第51集", 10);

        album.findViewById(R.id.sort_layout).performClick();
        // After a range jump, reversing is expected to give 50 rows headed by the last episode,
        // not the reversed 10-row range.
        waitForFirst(album, "第60集", 50);
    }

    @Test
    public void theRelatedTabKeepsOneFooter() throws Exception {
        final AudioPlayActivity album = openAlbum("101");
        // The related adapter must exist before the tab is tapped. Otherwise the two taps could
        // race its first load.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return album.recommedCommonAdapter != null;
            }
        });
        album.findViewById(R.id.related_recommend_layout).performClick();
        // A second tap on the same tab must not add a second footer, so the count stays at 1.
        album.findViewById(R.id.related_recommend_layout).performClick();
        ListView list = (ListView) album.findViewById(R.id.list_show);
        assertEquals(1, list.getFooterViewsCount());
    }

    @Test
    public void aFavouriteNeedsAMemberAndIsKept() throws Exception {
        AudioPlayActivity album = openAlbum("103");
        album.findViewById(R.id.txt_collect).performClick();
        // With no member id set, favouriting sends the user to sign-in instead.
        assertEquals(SignInActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());

        SharedPerferenceMember.getInstance(app).setMemberId("1");
        album.findViewById(R.id.txt_collect).performClick();
        // A fresh page for the same album proves the favourite was stored and not just drawn on
        // the old page.
        final AudioPlayActivity again = openAlbum("103");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView collect = (TextView) again.findViewById(R.id.txt_collect);
                // Index 1 of getCompoundDrawables is the top drawable.
                return shadowOf(collect.getCompoundDrawables()[1]).getCreatedFromResId() == R.drawable.collect_already;
            }
        });
    }

    /**
     * Kept as a field so tests that start playback can still reach the album page that launched
     * the player.
     */
    private AudioPlayActivity album;

    /**
     * Taps the play area of the first row and builds the player from the intent the album page
     * sent. It returns once the status is 0.
     */
    private AudioInfoActivity playFirstEpisode() throws Exception {
        album = openAlbum("102");
        View row = episodes(album).getView(0, null, (ListView) album.findViewById(R.id.list_show));
        row.findViewById(R.id.fast_main).performClick();
        AudioInfoActivity player = Robolectric.buildActivity(AudioInfoActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().get();
        waitForStatus(0);
        return player;
    }

    /**
     * In these tests status 0 follows starting or resuming playback and 1 follows pausing.
     */
    private void waitForStatus(final int status) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.getPlayStatus() == status;
            }
        });
    }

    @Test
    public void theNowPlayingPageFollowsThePlayer() throws Exception {
        final AudioInfoActivity player = playFirstEpisode();
        final SeekBar seekBar = (SeekBar) player.findViewById(R.id.seekBar);
        assertEquals("第1集", ((TextView) player.findViewById(R.id.app_borad_bookname)).getText().toString());
        assertEquals(20000, seekBar.getMax());

        player.findViewById(R.id.app_borad_on_off).performClick();
        waitForStatus(1);
        player.findViewById(R.id.app_borad_on_off).performClick();
        waitForStatus(0);
        // The seek only takes effect when tracking stops, so the listener is called by hand after
        // setting the progress.
        seekBar.setProgress(8000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one idled second, progress must be at or past the 8000 seek point. The 9100 bound
        // allows that second of playback plus slack.
        assertTrue(seekBar.getProgress() + "", seekBar.getProgress() >= 8000 && seekBar.getProgress() < 9100);

        player.findViewById(R.id.app_borad_next).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Next must both change the title to 第2集 and keep playing.
                return app.getPlayStatus() == 0 && ((TextView) player.findViewById(R.id.app_borad_bookname)).getText().toString().equals("第2集");
            }
        });

        player.findViewById(R.id.list_recommend_more).performClick();
        Intent more = shadowOf(player).getNextStartedActivity();
        final AudioInfoRecommend related = Robolectric.buildActivity(AudioInfoRecommend.class, more).setup().get();
        final ListView list = (ListView) related.findViewById(R.id.list_one_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        // The related list has one entry, and tapping it must open album 101.
        list.performItemClick(null, 0, 0);
        assertEquals("101", shadowOf(related).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void closedPlayerPagesReleaseTheirReceivers() throws Exception {
        AudioInfoActivity player = playFirstEpisode();
        // The album page and the player page are both open here.
        assertEquals(2, AppHost.receivers(AudioBroadcastReceiver.class));
        player.findViewById(R.id.app_borad_pl1).performClick();
        ListView chapters = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list_directory_show);
        // Row 2 is zero-based, so it picks the third chapter, 第3集.
        chapters.getAdapter().getView(2, null, chapters).findViewById(R.id.fast_main).performClick();
        assertEquals("第3集", ((TextView) player.findViewById(R.id.app_borad_bookname)).getText().toString());
        assertEquals(2, AppHost.receivers(OnLineAudioReceiver.class));
        player.onDestroy();
        album.onDestroy();
        // Once both pages are destroyed, neither receiver type may remain registered.
        assertEquals(0, AppHost.receivers(AudioBroadcastReceiver.class));
        assertEquals(0, AppHost.receivers(OnLineAudioReceiver.class));
    }

    @Test
    public void theMiniPlayerButtonPausesAndResumes() throws Exception {
        playFirstEpisode();
        // The album page is resumed by hand before its mini player button is used.
        album.onResume();
        album.findViewById(R.id.fab_play).performClick();
        waitForStatus(1);
        album.findViewById(R.id.fab_play).performClick();
        waitForStatus(0);
    }

    @Test
    public void eachCommentOnTheNowPlayingPageRaisesTheCount() throws Exception {
        final AudioInfoActivity player = playFirstEpisode();
        SharedPerferenceMember.getInstance(app).setMemberId("1");
        // Each pass posts one comment, so the label must read 1 and then 2. This catches a count
        // that is set once instead of raised per post.
        for (final String count : new String[]{"1条评论", "2条评论"}) {
            player.findViewById(R.id.release_comment1).performClick();
            View popup = shadowOf(app).getLatestPopupWindow().getContentView();
            ((EditText) popup.findViewById(R.id.et_comment)).setText("好听");
            popup.findViewById(R.id.tv_send).performClick();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ((TextView) player.findViewById(R.id.commenent_textview)).getText().toString().equals(count);
                }
            });
        }
    }

    @Test
    public void theSleepTimerPausesAndThePlayButtonResumes() throws Exception {
        AudioInfoActivity player = playFirstEpisode();
        player.findViewById(R.id.app_time1).performClick();
        ListView times = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list_selecttime);
        // The timer popup offers nine choices.
        assertEquals(9, times.getAdapter().getCount());
        times.performItemClick(null, 1, 1);
        // Choice 1 sets 600000 ms, which is 10 minutes.
        assertEquals(600000, app.mTimerPowerOffTime);
        // Ten extra seconds past the 10 minutes give the timer room to fire and pause playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10).plusSeconds(10));
        waitForStatus(1);
        player.findViewById(R.id.app_borad_on_off).performClick();
        waitForStatus(0);
    }

    @Test
    public void playingToTheEndOfTheEpisodePausesAtTheStartOfTheNext() throws Exception {
        AudioInfoActivity player = playFirstEpisode();
        player.findViewById(R.id.app_time1).performClick();
        ListView times = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list_selecttime);
        // With choice 7, playing through one media duration must stop paused at the start of 第2集,
        // not keep playing.
        times.performItemClick(null, 7, 7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppHost.MEDIA_DURATION));
        waitForStatus(1);
        assertEquals("第2集", app.getCurAudioInfo().getTitle());
        assertEquals(0, SharedPerferenceMember.getInstance(app).getCheckeds());
    }

    @Test
    public void theCommentListLoadsEachPageOnce() throws Exception {
        // Ten comments are posted to album 101 before the page opens. With the comments the album
        // already holds, paging should reach 12.
        for (int i = 0; i < 10; i++) {
            HttpURLConnection post = (HttpURLConnection) new URL("http://api.novelapp.example/listen/listen_review_add").openConnection();
            post.setDoOutput(true);
            post.getOutputStream().write(("uid=1&lid=101&content=c" + i).getBytes("UTF-8"));
            assertEquals(200, post.getResponseCode());
        }
        Intent intent = new Intent(app, BookHeadCommentActivity.class).putExtra("albumId", "101").putExtra("review_num", "12");
        BookHeadCommentActivity comments = Robolectric.buildActivity(BookHeadCommentActivity.class, intent).setup().get();
        final ListView list = (ListView) comments.findViewById(R.id.new_comment_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= 10;
            }
        });
        // Idling one more second and still finding exactly 10 rows shows the first page was not
        // loaded twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(10, list.getAdapter().getCount());
        View pull = comments.findViewById(R.id.pullrefresh_activity_one_list);
        // Selecting the last row first makes the drag below a load-more, not a refresh.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 12;
            }
        });
        // Loading the next page must not scroll the list back to the top.
        assertTrue(list.getFirstVisiblePosition() > 0);
    }

    @Test
    public void aCommentIsPostedAndListed() throws Exception {
        Intent intent = new Intent(app, BookHeadCommentActivity.class).putExtra("albumId", "101").putExtra("review_num", "2");
        BookHeadCommentActivity comments = Robolectric.buildActivity(BookHeadCommentActivity.class, intent).setup().get();
        final ListView list = (ListView) comments.findViewById(R.id.new_comment_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        comments.findViewById(R.id.release_comment).performClick();
        // With no member id set, the post button opens sign-in.
        assertEquals(SignInActivity.class.getName(), shadowOf(comments).getNextStartedActivity().getComponent().getClassName());

        SharedPerferenceMember.getInstance(app).setMemberId("2");
        // The page is resumed by hand after the member id is set.
        comments.onResume();
        comments.findViewById(R.id.release_comment).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_send).performClick();
        // An empty comment is refused with a toast and nothing is posted.
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        comments.findViewById(R.id.release_comment).performClick();
        // The popup is looked up again because each tap may show a new window.
        popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_comment)).setText("第五集真好听");
        popup.findViewById(R.id.tv_send).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 3;
            }
        });
        // The count label follows the post from (2) to (3), and the newest comment is listed
        // first.
        assertEquals("(3)", ((TextView) comments.findViewById(R.id.comment_num1)).getText().toString());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("第五集真好听", ((TextView) first.findViewById(R.id.comment_demo)).getText().toString());

        comments.onResume();
        // Resuming again must not change the count.
        assertEquals("(3)", ((TextView) comments.findViewById(R.id.comment_num1)).getText().toString());
        comments.findViewById(R.id.release_comment).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancel).performClick();
        // Cancel closes only the popup, and the page stays open.
        assertFalse(comments.isFinishing());
    }
}
