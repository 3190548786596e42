package com.eltatec.oneroomplayer;

import com.eltatec.oneroomplayer.common.BaseActivity;

/**
 * Activity for full-screen playback. LoginActivity only asks for a new instance before it opens
 * the video screen; the video itself plays in VideoFragment.
 */
public class VideoPlayerActivity extends BaseActivity {

    public static VideoPlayerActivity newInstance() {
        return new VideoPlayerActivity();
    }
}
