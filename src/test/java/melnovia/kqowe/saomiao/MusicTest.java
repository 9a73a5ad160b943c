/*
 * Robolectric tests that drive the music player screens end to end, using the helpers `follow`,
 * `idle`, `openTab` and `text` from MainActivityTest. Before each test the MusicUtils singleton is
 * replaced, and the bundled raw song is registered with ShadowMediaPlayer as 60 seconds long.
 * Advancing the looper clock by SONG_MS therefore plays a whole song to completion. The static
 * helpers launch MusicActivity with `type` and `pos` extras, click a view and let its delayed work
 * run, tap RecyclerView rows, and read which mipmap an ImageView shows. The tests cover opening
 * the player from the music tab and the More list, playback controls and play modes, a player with
 * no songs, the sleep timer, sharing and back navigation.
 */
package melnovia.kqowe.saomiao;

import static melnovia.kqowe.saomiao.MainActivityTest.follow;
import static melnovia.kqowe.saomiao.MainActivityTest.idle;
import static melnovia.kqowe.saomiao.MainActivityTest.openTab;
import static melnovia.kqowe.saomiao.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.jaygoo.widget.RangeSeekBar;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import melnovia.kqowe.saomiao.activty.MoreActivity;
import melnovia.kqowe.saomiao.activty.MusicActivity;
import melnovia.kqowe.saomiao.entity.MusicModel;
import melnovia.kqowe.saomiao.util.MusicUtils;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    /**
     * Duration given to the song's media info. It is shown as "01:00" in tvTimeCount, and
     * `idle(SONG_MS)` moves the clock far enough for one song to finish.
     */
    private static final int SONG_MS = 60_000;

    /**
     * A fresh player for each test, taken from MusicUtils.getInstance after the static field has
     * been cleared.
     */
    private MusicUtils music;

    @Before
    public void newPlayerWithSongs() throws Exception {
        // Setting the private static `instance` to null makes getInstance build a new player.
        // Without this, a playing state, position or current song left by an earlier test would
        // carry into this one.
        Field instance = MusicUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        music = MusicUtils.getInstance();
        Context context = RuntimeEnvironment.getApplication();
        // ShadowMediaPlayer reports durations only for data sources registered through
        // addMediaInfo. The second MediaInfo argument is a preparation delay of 0 ms, so prepare
        // finishes at once.
        Uri song = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.song);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, song),
                new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
    }

    /**
     * setup() takes the activity through create, start and resume, so its views are ready to be
     * clicked. The assertions below tie type 1 to MusicModel.getTab3One and types 2 and 3 to
     * getTab3.
     */
    static MusicActivity open(int type, int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicActivity.class)
                .putExtra("type", type).putExtra("pos", pos);
        return Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
    }

    /** Clicks and lets the play button's 100 ms delay pass. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(200);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that has not been bound. Scrolling
     * to the row and idling to run the layout first keeps the click from failing with a
     * NullPointerException.
     */
    static void tapItem(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        list.scrollToPosition(position);
        idle(0);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(200);
    }

    /**
     * Returns the resource id the shown drawable was created from, so tests compare mipmap ids
     * rather than pixels.
     */
    static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void musicTabAndMoreOpenThePlayerOnTheTappedSong() {
        // Row 2 of list2 must open the player with type 2 and pos 2, showing the title of getTab3
        // entry 2.
        View tab = openTab(2);
        tapItem(tab, R.id.list2, 2);
        MusicActivity player = follow(MusicActivity.class);
        assertEquals(2, player.getIntent().getIntExtra("type", 0));
        assertEquals(2, player.getIntent().getIntExtra("pos", 0));
        assertEquals(MusicModel.getTab3().get(2).getName(), text(player.getWindow().getDecorView(), R.id.tvMusicTitle));

        // The More button opens MoreActivity. Its row 1 opens the player with type 3 and pos 1,
        // and the title assertion pins that row to getTab3 entry 11.
        tab.findViewById(R.id.more).performClick();
        idle(0);
        MoreActivity more = follow(MoreActivity.class);
        tapItem(more.getWindow().getDecorView(), R.id.list, 1);
        player = follow(MusicActivity.class);
        assertEquals(3, player.getIntent().getIntExtra("type", 0));
        assertEquals(1, player.getIntent().getIntExtra("pos", 0));
        assertEquals(MusicModel.getTab3().get(11).getName(), text(player.getWindow().getDecorView(), R.id.tvMusicTitle));
    }

    @Test
    public void playsPausesSeeksSwitchesSongsAndFollowsPlayModes() {
        // Type 1 with pos 1 plays getTab3One entry 1. assertSame checks that MusicUtils holds that
        // exact object, not an equal copy.
        MusicActivity player = open(1, 1);
        View screen = player.getWindow().getDecorView();
        click(player, R.id.btnPlay);
        assertTrue(music.isPlaying());
        assertSame(MusicModel.getTab3One().get(1), music.getCurrentModel());
        assertEquals("01:00", text(screen, R.id.tvTimeCount));
        assertEquals(R.mipmap.ic_music_pause, icon(player, R.id.btnPlay));

        SeekBar seekBar = player.findViewById(R.id.seekBarMusic);
        // The drag is simulated by calling the registered listener directly. The elapsed-time
        // label changes to "00:30" while tracking, but the player is only moved to 30000 ms once
        // tracking stops.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(30_000);
        assertEquals("00:30", text(screen, R.id.tvTimeCurrent));
        drag.onStopTrackingTouch(seekBar);
        idle(0);
        assertEquals(30_000, music.getCurrentPosition());

        // A second click on the play button pauses playback and brings back the play icon.
        click(player, R.id.btnPlay);
        assertFalse(music.isPlaying());
        assertEquals(R.mipmap.ic_music_play, icon(player, R.id.btnPlay));

        click(player, R.id.btnShowList);
        assertEquals("播放列表（5首）", text(screen, R.id.tvMusicListTitle));
        // The list title counts 5 songs, so index 4 is the last. Tapping it starts that song and
        // hides the list panel.
        tapItem(screen, R.id.recyclerMusic, 4);
        assertTrue(music.isPlaying());
        assertEquals(MusicModel.getTab3One().get(4).getName(), text(screen, R.id.tvMusicTitle));
        assertEquals(View.GONE, player.findViewById(R.id.qllMusicList).getVisibility());
        // With the default mode, letting the last song end wraps playback around to entry 0, and
        // it keeps playing.
        idle(SONG_MS);
        assertTrue(music.isPlaying());
        assertEquals(MusicModel.getTab3One().get(0).getName(), text(screen, R.id.tvMusicTitle));

        // Each click moves to the next mode. Three clicks show the type2, type3 and type4 icons in
        // that order.
        for (int mode : new int[] {R.mipmap.ic_music_play_type2, R.mipmap.ic_music_play_type3,
                R.mipmap.ic_music_play_type4}) {
            click(player, R.id.btnPlayMode);
            assertEquals(mode, icon(player, R.id.btnPlayMode));
        }
        // In the mode reached after three clicks, letting the last song finish stops playback
        // instead of moving on.
        click(player, R.id.btnShowList);
        tapItem(screen, R.id.recyclerMusic, 4);
        idle(SONG_MS);
        assertFalse(music.isPlaying());
        assertEquals(R.mipmap.ic_music_play, icon(player, R.id.btnPlay));
    }

    @Test
    public void openedWithoutATypeShowsNoSongAndAnEmptyList() {
        // Type 0 with pos -1 gives no song. The title shows the placeholder text, and clicking
        // share and list must not crash. The list shows its empty-state text.
        MusicActivity player = open(0, -1);
        assertEquals("扫描助手", text(player.getWindow().getDecorView(), R.id.tvMusicTitle));
        click(player, R.id.btnShare);
        click(player, R.id.btnShowList);
        assertTrue(MainActivityTest.texts(player.findViewById(R.id.qllMusicList)).contains("暂无音乐"));
    }

    @Test
    public void sleepClockStopsPlaybackThenShareAndBack() throws Exception {
        MusicActivity player = open(2, 0);
        click(player, R.id.btnShowClock);
        RangeSeekBar clock = player.findViewById(R.id.rangeSeekBarClock);
        // The label on the left thumb has no getter, so it is read reflectively from SeekBar's
        // `text` field. Progress counts minutes: 90 gives an hours-and-minutes label and 120 gives
        // whole hours.
        Field label = com.jaygoo.widget.SeekBar.class.getDeclaredField("text");
        label.setAccessible(true);
        clock.setProgress(90);
        assertEquals("1小时30分钟", label.get(clock.getLeftSeekBar()));
        clock.setProgress(120);
        assertEquals("2小时", label.get(clock.getLeftSeekBar()));
        // Sets 2 minutes, then sends ACTION_UP so the listener's end-of-touch callback runs.
        // Enabling the switch afterwards shows the selected clock icon.
        clock.setProgress(2);
        clock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        click(player, R.id.btnClockSwitch);
        assertEquals(R.mipmap.ic_music_clock_sel, icon(player, R.id.btnClockSwitch));
        click(player, R.id.btnPlay);
        // The timer is 2 minutes, which is 120000 ms, or two SONG_MS. After one song length
        // playback is still running. After the second the timer has stopped it, and both the play
        // and clock icons are reset.
        idle(SONG_MS);
        assertTrue(music.isPlaying());
        idle(SONG_MS);
        assertFalse(music.isPlaying());
        assertEquals(R.mipmap.ic_music_play, icon(player, R.id.btnPlay));
        assertEquals(R.mipmap.ic_music_clock_nor, icon(player, R.id.btnClockSwitch));

        // Sharing starts an ACTION_CHOOSER intent. The text of the wrapped EXTRA_INTENT must equal
        // the content of getTab3 entry 1.
        click(player, R.id.btnShare);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(MusicModel.getTab3().get(1).getContent(),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // The top bar's back arrow closes only the list panel, so the clock panel opened earlier
        // stays visible. The first back press hides the clock panel without finishing the
        // activity, and the second press finishes it.
        click(player, R.id.btnShowList);
        click(player, com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back);
        assertEquals(View.GONE, player.findViewById(R.id.qllMusicList).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.qclMusicClock).getVisibility());
        player.onBackPressed();
        assertEquals(View.GONE, player.findViewById(R.id.qclMusicClock).getVisibility());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }
}
