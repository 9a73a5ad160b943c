/*
 * Keeps one MediaPlayer for the whole app behind a lazily made singleton, together with the song
 * list, the position in it and the play mode. play prepares a song asynchronously and starts it
 * once prepared. When a song completes, playNext only moves the position by the mode and tells the
 * listener; it starts nothing itself. A main-thread Handler runs the sleep clock, which pauses the
 * player when its minutes run out. The screen sets the listener with setListener and drops it with
 * release.
 */
package melnovia.kqowe.saomiao.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import melnovia.kqowe.saomiao.entity.MusicModel;

/**
 * The one player of the app: the list it plays, the current song, the play mode and the sleep
 * clock. Its listener, the open player screen, is called on the main thread.
 */
public class MusicUtils {

    /**
     * Told when a prepared song starts, when the next song follows by the play mode, and when
     * playback stops at the end of the list or of the sleep clock.
     */
    public interface MusicListener {
        void onSongChanged(MusicModel model);

        void onPlaybackStopped();

        void onPrepared(MediaPlayer mp);
    }

    private static MusicUtils instance;

    private final MediaPlayer player = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    /**
     * A single Runnable instance, so removeCallbacks always finds the clock posted earlier.
     */
    private final Runnable clockEnd = this::onClockEnd;
    /**
     * Starts empty; setList must come before setPosition, which reads from this list.
     */
    private List<MusicModel> list = Collections.emptyList();
    private int position;
    /**
     * The chosen song. It can differ from preparedModel until play has prepared it.
     */
    private MusicModel currentModel;
    /** The song the player holds, null until it is prepared. */
    private MusicModel preparedModel;
    private MusicListener listener;
    /** 1 the list in a loop, 2 the same song again, 3 a random song, 4 the list once. */
    private int playMode = 1;
    /**
     * Minutes of the sleep clock, 30 until setClockMinutes changes them.
     */
    private int clockMinutes = 30;
    private boolean clockOn;

    private MusicUtils() {
        // Every completion goes to playNext, whatever song was playing.
        player.setOnCompletionListener(mp -> playNext());
    }

    public static MusicUtils getInstance() {
        // Made on the first call and then kept in the static field for the rest of the process.
        if (instance == null) {
            instance = new MusicUtils();
        }
        return instance;
    }

    public void setList(List<MusicModel> list) {
        // The list is kept, not copied; setPosition and playNext index into it.
        this.list = list;
    }

    public List<MusicModel> getMusicList() {
        return list;
    }

    public String getListTitle() {
        return "播放列表（" + list.size() + "首）";
    }

    public void setListener(MusicListener listener) {
        this.listener = listener;
    }

    /**
     * Lets go of the screen: the player is kept, and the listener is no longer called.
     */
    public void release() {
        listener = null;
    }

    public void setPosition(int position) {
        this.position = position;
        // Throws IndexOutOfBoundsException for a position outside the list.
        currentModel = list.get(position);
    }

    public MusicModel getCurrentModel() {
        return currentModel;
    }

    /**
     * Resumes the current song when the player holds it, otherwise prepares its audio and starts
     * it once prepared. Answers whether it plays.
     */
    public boolean play(Context context) {
        if (currentModel == null) {
            return false;
        }
        // Same object as the song last prepared, as after a pause, so start resumes where it
        // stopped without preparing again.
        if (currentModel == preparedModel) {
            player.start();
            return true;
        }
        MusicModel model = currentModel;
        // Cleared before reset, so seekTo and the resume branch leave the player alone while it
        // prepares the new song.
        preparedModel = null;
        player.reset();
        try {
            // The android.resource URI of the package and the numeric resource id addresses the
            // song's raw audio.
            player.setDataSource(context,
                    Uri.parse("android.resource://" + context.getPackageName() + "/" + model.getAudio()));
        } catch (IOException e) {
            // preparedModel stays null on failure, so the next call to play starts again from
            // reset.
            return false;
        }
        // model is captured now, so a preparation that finishes after currentModel has changed
        // still records the song it really prepared.
        player.setOnPreparedListener(mp -> {
            preparedModel = model;
            mp.start();
            if (listener != null) {
                listener.onPrepared(mp);
            }
        });
        player.prepareAsync();
        // True means preparation has started; sound begins later, in the prepared callback.
        return true;
    }

    public void pause() {
        if (player.isPlaying()) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void seekTo(int ms) {
        // A MediaPlayer that holds no prepared song cannot seek, so the call is ignored until a
        // song is prepared.
        if (preparedModel != null) {
            player.seekTo(ms);
        }
    }

    public int getPlayMode() {
        return playMode;
    }

    public void switchPlayMode() {
        // Cycles through 1, 2, 3, 4 and back: from 4, 4 % 4 + 1 gives 1.
        playMode = playMode % 4 + 1;
    }

    /** Picks the song after a finished one by the play mode. */
    private void playNext() {
        // Mode 4 stops after the last song: with 16 songs, finishing position 15 calls
        // onPlaybackStopped and leaves the position at 15.
        if (playMode == 4 && position == list.size() - 1) {
            if (listener != null) {
                listener.onPlaybackStopped();
            }
            return;
        }
        if (playMode == 1 || playMode == 4) {
            // Wraps at the end: with 16 songs, position 15 becomes 0.
            position = (position + 1) % list.size();
        } else if (playMode == 3) {
            // Can pick the song that just finished.
            position = random.nextInt(list.size());
        }
        // In mode 2 the position is unchanged, so the same song is set again.
        currentModel = list.get(position);
        if (listener != null) {
            listener.onSongChanged(currentModel);
        }
    }

    public void setClockMinutes(int minutes) {
        clockMinutes = minutes;
        // A new length restarts the count from now when the clock is on.
        scheduleClock();
    }

    /** The sleep clock's minutes, to show on the bar. */
    public int getClockProgress() {
        return clockMinutes;
    }

    public boolean isClockEnabled() {
        return clockOn;
    }

    /**
     * Turns the sleep clock on or off and answers whether it is now on.
     */
    public boolean isClockOn() {
        // Each call flips clockOn, so two calls restore the old state but restart the count from
        // the full length.
        clockOn = !clockOn;
        scheduleClock();
        return clockOn;
    }

    /** Counts the clock's minutes from now while it is on. */
    private void scheduleClock() {
        // Removing first keeps at most one clock pending and lets turning the clock off cancel the
        // count.
        handler.removeCallbacks(clockEnd);
        if (clockOn) {
            // 30 minutes gives 1 800 000 ms; the long literal keeps very large minute counts from
            // overflowing int.
            handler.postDelayed(clockEnd, clockMinutes * 60_000L);
        }
    }

    private void onClockEnd() {
        // pause does nothing when nothing is playing. clockOn is cleared so that isClockEnabled
        // then answers false.
        pause();
        clockOn = false;
        if (listener != null) {
            listener.onPlaybackStopped();
        }
    }
}
