/*
 * Keeps a play/pause icon, a seek bar and two time labels in step with the player given to
 * setMediaPlayer. Taps and drags go out as calls on that player. A Handler loop started by show
 * reads the player back once a second, until hide or detachment removes it. show only starts that
 * loop once a player is set, and setAnchorView decides where the bar sits.
 */
package com.eltatec.oneroomplayer.common;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eltatec.oneroomplayer.R;

import java.util.Locale;

/**
 * Media controller bar placed over the bottom of its anchor view: a play/pause button and a seek
 * bar with the position and duration. It drives the player only through MediaPlayerControl.
 */
public class VideoControllerView extends FrameLayout {

    /**
     * Every call the bar makes on the player goes through this interface; stringForTime reads its
     * positions and durations as milliseconds.
     */
    public interface MediaPlayerControl {
        void start();
        void pause();
        int getDuration();
        int getCurrentPosition();
        void seekTo(int pos);
        boolean isPlaying();
        int getBufferPercentage();
        boolean canPause();
        boolean canSeekBackward();
        boolean canSeekForward();
        boolean isFullScreen();
        void toggleFullScreen();
    }

    protected static final int SEEK_MAX = 1000;
    protected static final int UPDATE_INTERVAL = 1000;

    protected MediaPlayerControl mPlayer;
    protected ImageButton mPauseButton;
    protected SeekBar mProgress;
    protected TextView mCurrentTime;
    protected TextView mEndTime;
    /**
     * True while the user drags the seek bar, so the updates don't move it under the finger.
     */
    protected boolean mDragging = false;
    protected Handler mHandler = new Handler();

    private final Runnable mUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            mHandler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public VideoControllerView(Context pContext) {
        super(pContext);
        LayoutInflater.from(pContext).inflate(R.layout.media_controller, this, true);
        mPauseButton = (ImageButton) findViewById(R.id.controller_pause);
        mCurrentTime = (TextView) findViewById(R.id.controller_time_current);
        mEndTime = (TextView) findViewById(R.id.controller_time);
        mProgress = (SeekBar) findViewById(R.id.controller_progress);
        mProgress.setMax(SEEK_MAX);
        mPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
                updatePausePlay();
            }
        });
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user moves seek. The setProgress calls from updateProgress arrive with
                // fromUser false, so they never feed back into the player.
                if (fromUser && mPlayer != null) {
                    // The long cast keeps duration times progress from overflowing int: a
                    // 40-minute stream (2,400,000 ms) times 1000 is past Integer.MAX_VALUE. For
                    // example, progress 500 on a 600,000 ms stream gives 300,000 ms.
                    int position = (int) ((long) mPlayer.getDuration() * progress / SEEK_MAX);
                    int current = mPlayer.getCurrentPosition();
                    // A seek happens only in a direction the player allows, and never to the
                    // current position; the time label follows the thumb either way.
                    if ((position < current && mPlayer.canSeekBackward()) || (position > current && mPlayer.canSeekForward())) {
                        mPlayer.seekTo(position);
                    }
                    mCurrentTime.setText(stringForTime(position));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                mDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Clearing the flag first lets updateProgress snap the bar back to the real
                // position at once instead of waiting for the next tick.
                mDragging = false;
                updateProgress();
            }
        });
    }

    public void setMediaPlayer(MediaPlayerControl pPlayer) {
        mPlayer = pPlayer;
        // Controls the player can't honour are disabled up front, so the listeners above aren't
        // asked for them.
        mPauseButton.setEnabled(pPlayer.canPause());
        mProgress.setEnabled(pPlayer.canSeekBackward() || pPlayer.canSeekForward());
    }

    /**
     * Moves this bar into pView, over its bottom edge. Whether it shows is left as it was.
     */
    public void setAnchorView(ViewGroup pView) {
        // A view can have only one parent, so the bar leaves its old container before joining the
        // new one.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        pView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // A visible bar restarts its updater in the new place; a hidden one stays hidden.
        if (getVisibility() == View.VISIBLE) {
            show();
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // Removing first keeps repeated calls from running two update loops side by side.
        mHandler.removeCallbacks(mUpdater);
        if (mPlayer != null) {
            updatePausePlay();
            mHandler.post(mUpdater);
        }
    }

    public void hide() {
        setVisibility(View.GONE);
        mHandler.removeCallbacks(mUpdater);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop when the view leaves the window, so the Handler stops calling into the
        // player once the screen is gone.
        mHandler.removeCallbacks(mUpdater);
        super.onDetachedFromWindow();
    }

    /**
     * Sets the button's icon from the player: pause while it plays, play while it doesn't.
     */
    public void updatePausePlay() {
        if (mPlayer != null) {
            mPauseButton.setImageResource(mPlayer.isPlaying() ? R.drawable.pause_button : R.drawable.play_button);
        }
    }

    protected void updateProgress() {
        if (mDragging) {
            return;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        // A zero duration, as before the media is ready, would divide by zero, so the bar keeps
        // its old place then. For example, 30,000 ms of 600,000 gives 50.
        if (duration > 0) {
            mProgress.setProgress((int) ((long) SEEK_MAX * position / duration));
        }
        // Buffer percent maps onto the same 0..1000 scale, so 100 percent fills the bar.
        mProgress.setSecondaryProgress(mPlayer.getBufferPercentage() * SEEK_MAX / 100);
        mEndTime.setText(stringForTime(duration));
        mCurrentTime.setText(stringForTime(position));
    }

    protected static String stringForTime(int pMillis) {
        // Negative input reads as zero. 600,000 ms gives "10:00"; 3,725,000 ms has an hour and
        // gives "1:02:05", with minutes wrapping at 60.
        int seconds = Math.max(pMillis, 0) / 1000;
        int hours = seconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
