/*
 * Runs a music player screen on top of the shared MusicUtils player. It picks a playlist from the
 * intent's type and pos extras, hands it to the player, and binds the title, artwork, times and
 * seek bar to the current song. The activity registers itself as the player's listener, so song
 * changes, preparation and stops come back through onSongChanged, onPrepared and onPlaybackStopped
 * and refresh the views. A scheduled executor sends a message every 50 ms to a main-looper
 * handler, which copies the playback position into the seek bar and the time label. Two overlay
 * panels, the song list and a clock slider that sets a minute count, open from buttons and close
 * on back or a tap on the artwork.
 */
package melnovia.kqowe.saomiao.activty

import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.layout.QMUIConstraintLayout
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.j_2
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import melnovia.kqowe.saomiao.App
import melnovia.kqowe.saomiao.R
import melnovia.kqowe.saomiao.ViewIds
import melnovia.kqowe.saomiao.ad.BaseActivity
import melnovia.kqowe.saomiao.adapter.MusicAdapter
import melnovia.kqowe.saomiao.entity.MusicModel
import melnovia.kqowe.saomiao.util.MusicUtils
import melnovia.kqowe.saomiao.util.ShareUtils

class MusicActivity : BaseActivity(), MusicUtils.MusicListener {

    companion object {
        private const val TYPE_ALL          = 1
        private const val TYPE_TOP_10       = 2
        private const val TYPE_REST         = 3
        /**
         * Milliseconds between progress refreshes, so the position label updates about 20 times a
         * second while playing.
         */
        private const val PROGRESS_INTERVAL = 50
    }

    // ── Fields ─────────────────────────────────────────────────────────────────

    private lateinit var musicUtils:     MusicUtils
    /**
     * Built in setupMusicList from the player's current list, after loadPlaylistFromIntent has set
     * that list.
     */
    private lateinit var adapter:   MusicAdapter

    private val progressHandler =  ProgressHandler()
    /**
     * Stays null until the first startProgressTimer call, which creates the executor through
     * stopProgressTimer(false).
     */
    private var progressTimer:          ScheduledThreadPoolExecutor? = null
    /**
     * Guards startProgressTimer against scheduling a second repeating task on top of a running
     * one.
     */
    private var timerRunning    = false
    /**
     * True while the user drags the seek bar, so timer updates don't pull the thumb back to the
     * playing position mid-drag.
     */
    private var seeking = false

    /**
     * Bound to the main looper, so the timer's worker thread can post messages while all view
     * writes still happen on the UI thread.
     */
    private inner class ProgressHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Does nothing when paused or during a drag, so the bar keeps the last value shown or
            // the one the user is dragging to.
            if (musicUtils.isPlaying() && !seeking) {
                val pos = musicUtils.getCurrentPosition()

                findViewById<TextView>(ViewIds.TV_TIME_CURRENT).text = j_2.k(pos)

                // The bar's max is set to mp.duration in onPrepared, so this position uses the
                // same millisecond scale as MediaPlayer reports.
                findViewById<SeekBar>(ViewIds.SEEK_BAR_MUSIC).progress = pos
            }
        }
    }

    // ── Init ───────────────────────────────────────────────────────────────────

    override fun getLayoutResId() : Int = R.layout.activity_music

    override fun initViews() {
        findViewById<QMUITopBarLayout>(ViewIds.TOP_BAR).addLeftBackImageButton().apply {
            setColorFilter(Color.WHITE)
            setOnClickListener { this@MusicActivity.onBackPressed() }
        }
        // Must run before setupClickListeners, because updatePlayModeIcon there reads the lateinit
        // musicUtils that this call assigns.
        loadPlaylistFromIntent()
        setupClickListeners()
        setupAdContainer(findViewById<FrameLayout>(ViewIds.AD_CONTAINER))
    }

    override fun isSwipeEnabled() = false

    private fun loadPlaylistFromIntent() {
        val type = intent.getIntExtra("type", -1)
        val pos = intent.getIntExtra("pos", -1)
        // Expects type to be 1 to 3 and pos to be an index into the same list passed to setList.
        // Any other type shows no song and leaves the player's list and song as they are.
        // TYPE_REST uses the items from index 10 to the end, the ones the music tab's grid leaves out.
        val model = when (type) {
            TYPE_ALL -> {
                musicUtils = MusicUtils.getInstance()
                musicUtils.setList(MusicModel.getTab3One())
                // pos must be a valid index here, or the lookup throws. The player gets the same
                // list, so setPosition(pos) below points at this model.
                MusicModel.getTab3One()[pos]
            }
            TYPE_TOP_10 -> {
                musicUtils = MusicUtils.getInstance()
                // Needs at least 10 items in getTab3, or subList throws.
                musicUtils.setList(MusicModel.getTab3().subList(0, 10))
                MusicModel.getTab3().subList(0, 10)[pos]
            }
            TYPE_REST -> {
                musicUtils = MusicUtils.getInstance()
                musicUtils.setList(
                    MusicModel.getTab3().subList(10, MusicModel.getTab3().size)
                )
                MusicModel.getTab3().subList(10, MusicModel.getTab3().size)[pos]
            }
            else -> {
                musicUtils = MusicUtils.getInstance()
                null
            }
        }
        musicUtils.setListener(this)
        // Skipped for an unknown type, so the player keeps whatever position it already had.
        if (model != null) musicUtils.setPosition(pos)
        bindSongInfo(model)
        // Reopening the screen while a song is still playing restores the pause icon and restarts
        // progress updates without waiting for onPrepared.
        if (musicUtils.isPlaying()) {
            findViewById<QMUIAlphaImageButton>(ViewIds.BTN_PLAY)
                .setImageResource(R.mipmap.ic_music_pause)
            startProgressTimer()
        }
        val cornerPx = QMUIDisplayHelper.dp2px(this, 20)
        findViewById<QMUIConstraintLayout>(ViewIds.QCL_MUSIC_CLOCK).radius = cornerPx
        setupClockSeekBar()
        findViewById<QMUILinearLayout>(ViewIds.QLL_MUSIC_LIST).radius = cornerPx
        setupMusicList()
    }

    private fun setupClockSeekBar() {
        findViewById<RangeSeekBar>(ViewIds.RANGE_SEEK_BAR_CLOCK).setOnRangeChangedListener(object :
            OnRangeChangedListener {
            override fun a(view: RangeSeekBar?, isLeft: Boolean) = Unit
            // Pushes the chosen minute count to the player only here, not on every onRangeChanged
            // step during the drag.
            override fun b(view: RangeSeekBar?, isLeft: Boolean) {
                musicUtils.setClockMinutes(
                    findViewById<RangeSeekBar>(ViewIds.RANGE_SEEK_BAR_CLOCK).leftSeekBar.r().toInt()
                )
            }
            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean,
            ) {
                // Rewrites the thumb label as hours plus minutes above 60. For example, 90 gives
                // hour 1 and min 30, 120 gives "2小时", and exactly 60 stays in the minutes-only
                // branch.
                if (leftValue > 60) {
                    val hour = leftValue.toInt() / 60
                    val min = leftValue.toInt() % 60
                    if (min == 0) {
                        findViewById<RangeSeekBar>(ViewIds.RANGE_SEEK_BAR_CLOCK).leftSeekBar
                            .J("${hour}小时")
                    } else {
                        findViewById<RangeSeekBar>(ViewIds.RANGE_SEEK_BAR_CLOCK).leftSeekBar
                            .J("${hour}小时${min}分钟")
                    }
                } else {
                    findViewById<RangeSeekBar>(ViewIds.RANGE_SEEK_BAR_CLOCK).leftSeekBar
                        .J("${leftValue.toInt()}分钟")
                }
            }
        })
        // Restores the slider to the player's saved clock value, so reopening the screen shows the
        // earlier setting.
        findViewById<RangeSeekBar>(ViewIds.RANGE_SEEK_BAR_CLOCK)
            .setProgress(musicUtils.getClockProgress().toFloat())
        if (musicUtils.isClockEnabled()) {
            findViewById<QMUIAlphaImageButton>(ViewIds.BTN_CLOCK_SWITCH)
                .setImageResource(R.mipmap.ic_music_clock_sel)
        }
        // The icon follows what isClockOn() returns at click time: the selected icon when it
        // returns true, the normal one otherwise.
        findViewById<QMUIAlphaImageButton>(ViewIds.BTN_CLOCK_SWITCH).setOnClickListener {
            findViewById<QMUIAlphaImageButton>(ViewIds.BTN_CLOCK_SWITCH).setImageResource(
                if (musicUtils.isClockOn()) R
                        .mipmap.ic_music_clock_sel
                else R.mipmap.ic_music_clock_nor,
            )
        }
    }

    private fun setupMusicList() {
        findViewById<TextView>(ViewIds.TV_MUSIC_LIST_TITLE).text =
            musicUtils.getListTitle()
        // The adapter and the player share one list, so the adapter position in a click maps
        // straight to musicUtils.setPosition.
        adapter = MusicAdapter(musicUtils.getMusicList())
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
                applyStatus("")
                musicUtils.setPosition(pos)
                // The order matters: the position is set before play, so the chosen song starts,
                // and the timer then begins updating its progress.
                musicUtils.play(mContext)
                startProgressTimer()
                findViewById<QMUIAlphaImageButton>(ViewIds.BTN_PLAY)
                    .setImageResource(R.mipmap.ic_music_pause)
                bindSongInfo(musicUtils.currentModel)
                findViewById<QMUILinearLayout>(ViewIds.QLL_MUSIC_LIST)
                    .visibility = View.GONE
            }
        })
        adapter.setEmptyView(createEmptyView())
        findViewById<RecyclerView>(ViewIds.RECYCLER_MUSIC).layoutManager = LinearLayoutManager(this)
        val animator = findViewById<RecyclerView>(ViewIds.RECYCLER_MUSIC)
            .itemAnimator as SimpleItemAnimator
        // Turns off the change cross-fade so items that refresh in place don't flicker.
        animator.supportsChangeAnimations = false
        findViewById<RecyclerView>(ViewIds.RECYCLER_MUSIC).adapter = adapter
    }

    private fun createEmptyView(): TextView = TextView(this).apply {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        gravity = Gravity.CENTER
        text = "暂无音乐"
        textSize = 20f
        setTextColor(Color.GRAY)
        typeface = Typeface.DEFAULT_BOLD
    }

    private fun setupClickListeners() {
        updatePlayModeIcon()
        findViewById<QMUIAlphaImageButton>(ViewIds.BTN_PLAY_MODE).setOnClickListener {
            musicUtils.switchPlayMode()
            updatePlayModeIcon()
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.BTN_SHOW_CLOCK).setOnClickListener {
            findViewById<QMUIConstraintLayout>(ViewIds.QCL_MUSIC_CLOCK).visibility = View.VISIBLE
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.BTN_PLAY).setOnClickListener { togglePlayback() }
        findViewById<QMUIAlphaImageButton>(ViewIds.BTN_SHARE).setOnClickListener {
            ShareUtils.share(
                mContext,
                musicUtils.getCurrentModel()?.content ?: return@setOnClickListener,
            )
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.BTN_SHOW_LIST).setOnClickListener {
            findViewById<QMUILinearLayout>(ViewIds.QLL_MUSIC_LIST).visibility = View.VISIBLE
        }
        findViewById<SeekBar>(ViewIds.SEEK_BAR_MUSIC).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Updates only the time text during a drag. The player seeks once, on release,
                    // in onStopTrackingTouch.
                    if (seeking) findViewById<TextView>(ViewIds.TV_TIME_CURRENT).text =
                        j_2.k(findViewById<SeekBar>(ViewIds.SEEK_BAR_MUSIC).progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    seeking = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // Clears the flag first, so the handler resumes updates from the new position
                    // right after the seek.
                    seeking = false
                    musicUtils.seekTo(findViewById<SeekBar>(ViewIds.SEEK_BAR_MUSIC).progress)
                }
            },
        )
        // A tap on the artwork closes whichever overlay panel is open. If neither is open, nothing
        // changes.
        findViewById<ImageView>(ViewIds.IV_MUSIC).setOnClickListener {
            if (findViewById<LinearLayout>(ViewIds.QLL_MUSIC_LIST).visibility ==
                View.VISIBLE
            ) {
                findViewById<LinearLayout>(ViewIds.QLL_MUSIC_LIST).visibility = View.GONE
            }
            if (findViewById<ViewGroup>(ViewIds.QCL_MUSIC_CLOCK).visibility ==
                View.VISIBLE
            ) {
                findViewById<ViewGroup>(ViewIds.QCL_MUSIC_CLOCK).visibility = View.GONE
            }
        }
    }

    private fun updatePlayModeIcon() {
        // Maps play modes 1 to 4 to their icons. Any other value leaves the current icon
        // unchanged.
        when (musicUtils.getPlayMode()) {
            1 -> findViewById<QMUIAlphaImageButton>(ViewIds.BTN_PLAY_MODE).setImageResource(
                R.mipmap.ic_music_play_type1
            )

            2 -> findViewById<QMUIAlphaImageButton>(ViewIds.BTN_PLAY_MODE).setImageResource(
                R.mipmap.ic_music_play_type2
            )

            3 -> findViewById<QMUIAlphaImageButton>(ViewIds.BTN_PLAY_MODE).setImageResource(
                R.mipmap.ic_music_play_type3
            )

            4 -> findViewById<QMUIAlphaImageButton>(ViewIds.BTN_PLAY_MODE).setImageResource(
                R.mipmap.ic_music_play_type4
            )
        }
    }

    private fun togglePlayback() {
        if (musicUtils.isPlaying()) {
            findViewById<QMUIAlphaImageButton>(ViewIds.BTN_PLAY)
                .setImageResource(R.mipmap.ic_music_play)
            // The timer keeps running while paused, but the handler's isPlaying check keeps it
            // from changing the views.
            musicUtils.pause()
        } else {
            applyStatus("")
            findViewById<QMUIAlphaImageButton>(ViewIds.BTN_PLAY)
                .postDelayed(
                    {
                        // Runs 100 ms after the tap. The icon switches to pause only if play
                        // reports success, so a failed start leaves the play icon.
                        if (musicUtils.play(mContext)) {
                            findViewById<QMUIAlphaImageButton>(ViewIds.BTN_PLAY)
                                .setImageResource(R.mipmap.ic_music_pause)
                        }
                    },
                    100,
                )
        }
    }

    /**
     * A null model resets the screen to idle: app name, zero times, a disabled bar with max 100,
     * and the default artwork.
     */
    private fun bindSongInfo(model: MusicModel?) {
        if (model == null) {
            findViewById<TextView>(ViewIds.TV_MUSIC_TITLE).setText(R.string.app_name)
            findViewById<TextView>(ViewIds.TV_TIME_CURRENT).setText(R.string._00_00)
            findViewById<TextView>(ViewIds.TV_TIME_COUNT).setText(R.string._00_00)
            findViewById<SeekBar>(ViewIds.SEEK_BAR_MUSIC).isEnabled = false
            findViewById<SeekBar>(ViewIds.SEEK_BAR_MUSIC).progress = 0
            findViewById<SeekBar>(ViewIds.SEEK_BAR_MUSIC).max = 100
            findViewById<ImageView>(ViewIds.IV_MUSIC)
                .setImageResource(R.mipmap.ic_tomato_clock_bg)
            return
        }
        Glide.with(App.getContext())
            .load(model.getImg())
            .error(R.mipmap.ic_launcher)
            .placeholder(findViewById<ImageView>(ViewIds.IV_MUSIC).drawable)
            .into(findViewById<ImageView>(ViewIds.IV_MUSIC))
        findViewById<TextView>(ViewIds.TV_MUSIC_TITLE).text = model.name
        findViewById<TextView>(ViewIds.TV_TIME_CURRENT).setText(R.string._00_00)
        findViewById<SeekBar>(ViewIds.SEEK_BAR_MUSIC).progress = 0
    }

    private fun startProgressTimer() {
        // Sets the flag before stopping so stopProgressTimer actually runs and builds a fresh
        // executor. On the first call the old timer is null, so shutdown is skipped and only the
        // new executor is created.
        if (!timerRunning) {
            timerRunning = true
            stopProgressTimer(false)
            // stopProgressTimer clears the flag while replacing the executor; the new timer runs from here on
            timerRunning = true
            progressTimer!!.scheduleAtFixedRate(
                { progressHandler.sendEmptyMessage(0) },
                0,
                PROGRESS_INTERVAL.toLong(),
                TimeUnit.MILLISECONDS,
            )
        }
    }

    /**
     * With permanently false the executor is replaced for a restart. With true it stays null. It
     * acts only when the timer is marked running, so repeat calls do nothing.
     */
    private fun stopProgressTimer(permanently: Boolean) {
        if (timerRunning) {
            timerRunning = false
            try {
                progressTimer?.shutdown()
                progressTimer = null
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (!permanently) progressTimer = ScheduledThreadPoolExecutor(2)
            }
        }
    }

    // ── MusicListener ──────────────────────────────────────────────────────────

    override fun onSongChanged(model: MusicModel) {
        // Runs on the UI thread, so whichever thread the player calls from, play and the view
        // updates happen there in order.
        runOnUiThread {
            applyStatus("")
            musicUtils.play(mContext)
            bindSongInfo(model)
        }
    }

    /**
     * Resets both the play and clock icons. The progress timer is left running, and the handler
     * skips updates while not playing.
     */
    override fun onPlaybackStopped() {
        findViewById<QMUIAlphaImageButton>(ViewIds.BTN_PLAY)
            .setImageResource(R.mipmap.ic_music_play)
        findViewById<QMUIAlphaImageButton>(ViewIds.BTN_CLOCK_SWITCH)
            .setImageResource(R.mipmap.ic_music_clock_nor)
    }

    // ── Lifecycle ──────────────────────────────────────────────────────────────

    public override fun onDestroy() {
        super.onDestroy()
        // Passing true leaves no executor behind, so no further messages reach the handler after
        // destruction.
        stopProgressTimer(true)
        musicUtils.release()
        if (musicUtils.isPlaying()) musicUtils.pause()
    }

    /**
     * Sets the seek bar's range to the new song's duration and starts progress updates only once
     * the player knows that duration.
     */
    override fun onPrepared(mp: MediaPlayer) {
        runOnUiThread {
            val total: Int = mp.duration
            findViewById<SeekBar>(ViewIds.SEEK_BAR_MUSIC).max = total
            findViewById<TextView>(ViewIds.TV_TIME_COUNT).text = j_2.k(total)
            findViewById<SeekBar>(ViewIds.SEEK_BAR_MUSIC).progress = 0
            startProgressTimer()
            invokeBaseSetup()
        }
    }

    /**
     * Back closes the song list first, then the clock panel, and leaves the screen only when
     * neither is visible.
     */
    override fun handleBackPress() {
        if (findViewById<LinearLayout>(ViewIds.QLL_MUSIC_LIST).visibility ==
            View.VISIBLE
        ) {
            findViewById<LinearLayout>(ViewIds.QLL_MUSIC_LIST).visibility = View.GONE
        } else if (findViewById<ViewGroup>(ViewIds.QCL_MUSIC_CLOCK).visibility ==
            View.VISIBLE
        ) {
            findViewById<ViewGroup>(ViewIds.QCL_MUSIC_CLOCK).visibility = View.GONE
        } else {
            super.handleBackPress()
        }
    }
}
