/*
 * Gives generated R.id values constant names that code can refer to. Each field holds exactly the
 * id of the layout view named beside it.
 */
package melnovia.kqowe.saomiao;

/**
 * View IDs under the names MusicActivity and TestFragment use. Each is the R.id value of the view.
 */
public final class ViewIds {
    /**
     * The values come from R, so a view id renamed in a layout must be renamed here too, or this
     * class no longer compiles.
     */
    public static final int TOP_BAR = R.id.topbar;
    public static final int AD_CONTAINER = R.id.adContainer;
    public static final int IV_MUSIC = R.id.ivMusic;
    public static final int TV_MUSIC_TITLE = R.id.tvMusicTitle;
    public static final int TV_TIME_CURRENT = R.id.tvTimeCurrent;
    public static final int TV_TIME_COUNT = R.id.tvTimeCount;
    public static final int SEEK_BAR_MUSIC = R.id.seekBarMusic;
    public static final int BTN_PLAY_MODE = R.id.btnPlayMode;
    public static final int BTN_SHOW_CLOCK = R.id.btnShowClock;
    public static final int BTN_PLAY = R.id.btnPlay;
    public static final int BTN_SHARE = R.id.btnShare;
    public static final int BTN_SHOW_LIST = R.id.btnShowList;
    public static final int QCL_MUSIC_CLOCK = R.id.qclMusicClock;
    public static final int RANGE_SEEK_BAR_CLOCK = R.id.rangeSeekBarClock;
    public static final int BTN_CLOCK_SWITCH = R.id.btnClockSwitch;
    public static final int QLL_MUSIC_LIST = R.id.qllMusicList;
    public static final int TV_MUSIC_LIST_TITLE = R.id.tvMusicListTitle;
    public static final int RECYCLER_MUSIC = R.id.recyclerMusic;
    /**
     * The last four keep the views' own lower-camel spelling rather than the upper-case style used
     * above.
     */
    public static final int pickImage = R.id.pickImage;
    public static final int pickImages = R.id.pickImages;
    public static final int pickVideos = R.id.pickVideos;
    public static final int pickAudios = R.id.pickAudios;

    /**
     * Private, so this holder of constants is never instantiated.
     */
    private ViewIds() {
    }
}
