/*
 * Logs in as one of the test server's venues and checks the video screen against Robolectric's
 * media player. It covers what plays, how the overlay, controller, camera strip, details panel,
 * map and offer react to taps and time, and how the countdown, back presses, pauses and saved
 * state behave. Most tests go through watch, which logs in, reports the surface as created and
 * lets a second pass so playback has started.
 */
package com.eltatec.oneroomplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltatec.oneroomplayer.common.BaseActivity;
import com.eltatec.oneroomplayer.common.Settings;
import com.eltatec.oneroomplayer.data.connections.DataConnector;
import com.eltatec.oneroomplayer.data.models.CameraData;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class VideoFragmentTest extends AppTestBase {

    /** The surface appears, as it does on a device once the screen is drawn. */
    private void surfaceCreated(VideoFragment pVideo) {
        // Each callback registered on the fake holder is called directly with the surface's
        // holder.
        SurfaceView surface = (SurfaceView) pVideo.getView().findViewById(R.id.videoSurface);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
    }

    private VideoFragment watch(String pId) throws Exception {
        VideoFragment video = logInToVideo(pId, pId + "-pass");
        surfaceCreated(video);
        // One second of main-looper time lets playback get going before the test looks at the
        // player.
        idleFor(Duration.ofSeconds(1));
        return video;
    }

    private String text(VideoFragment pVideo, int pId) {
        return ((TextView) pVideo.getView().findViewById(pId)).getText().toString();
    }

    private ShadowMediaPlayer.State state(VideoFragment pVideo) {
        return shadowOf(pVideo.player).getState();
    }

    private int controllerIcon(VideoFragment pVideo) {
        // Reads which drawable resource the controller's button was last given, to compare with
        // pause_button or play_button.
        return shadowOf(((ImageView) pVideo.mController.findViewById(R.id.controller_pause)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void watchShowsTheStreamAndPlaysTheFirstCamera() throws Exception {
        // The texts come from the arena login's stream and venue data, and the two pictures are
        // the very bitmaps Settings stored.
        VideoFragment video = logInToVideo("arena", "arena-pass");
        assertEquals("Friday Night Live", text(video, R.id.video_title));
        assertEquals("Three cameras around the main stage", text(video, R.id.video_subtitle));
        assertEquals("The Arena", text(video, R.id.venue_name));
        assertEquals("1 Harbour Road, Bristol", text(video, R.id.venue_address));
        assertEquals("+44 117 000 0001", text(video, R.id.venue_phone));
        assertEquals("hello@arena.example", text(video, R.id.venue_email));
        assertSame(Settings.getInstance().getVenueImage(), ((BitmapDrawable) video.mInfo.getDrawable()).getBitmap());
        assertSame(Settings.getInstance().getOfferImage(), ((BitmapDrawable) video.mOffer.getDrawable()).getBitmap());
        // Before any surface exists, the player already has the first camera's URL set.
        assertEquals(DataSource.toDataSource(mActivity, Uri.parse("http://localhost:8090/streams/arena/stage.mp4")),
                shadowOf(video.player).getDataSource());

        surfaceCreated(video);
        idleFor(Duration.ofSeconds(1));
        // After the surface and one second, playback runs and the controller shows the pause icon;
        // mProgress hides two seconds later.
        assertEquals(ShadowMediaPlayer.State.STARTED, state(video));
        assertEquals(R.drawable.pause_button, controllerIcon(video));
        assertEquals(View.VISIBLE, video.mProgress.getVisibility());
        idleFor(Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, video.mProgress.getVisibility());
        // The controller is anchored inside the fragment's own layout.
        assertSame(video.mLayout, video.mController.getParent());

        // The fragment's pause button and the controller's icon change together each time the
        // player is paused or started.
        video.mPauseButton.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, state(video));
        assertEquals(R.drawable.play_button, shadowOf(video.mPauseButton.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.play_button, controllerIcon(video));
        video.mPauseButton.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, state(video));
        assertEquals(R.drawable.pause_button, shadowOf(video.mPauseButton.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.pause_button, controllerIcon(video));
    }

    @Test
    public void theOverlayHidesItselfAndTapsToggleIt() throws Exception {
        VideoFragment video = watch("arena");
        assertEquals(View.VISIBLE, video.mTitleHolder.getVisibility());
        // After seven seconds the title and the pause button hide on their own.
        idleFor(Duration.ofSeconds(7));
        assertEquals(View.INVISIBLE, video.mTitleHolder.getVisibility());
        assertEquals(View.INVISIBLE, video.mPauseButton.getVisibility());

        // A tap on the layout brings back the title, controller and cameras button; a second tap
        // hides them, with the controller going GONE.
        video.mLayout.performClick();
        assertEquals(View.VISIBLE, video.mTitleHolder.getVisibility());
        assertEquals(View.VISIBLE, video.mController.getVisibility());
        assertEquals(View.VISIBLE, video.mCameras.getVisibility());
        idleFor(Duration.ofSeconds(6));
        video.mLayout.performClick();
        assertEquals(View.GONE, video.mController.getVisibility());
        // The timer runs from the latest tap: six seconds after it the title is still there, and
        // seven seconds after it the title is gone.
        video.mLayout.performClick();
        idleFor(Duration.ofSeconds(6));
        assertEquals("each tap restarts the 7 s", View.VISIBLE, video.mTitleHolder.getVisibility());
        idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, video.mTitleHolder.getVisibility());
    }

    @Test
    public void aThumbnailSwapsTheStreamAtTheSamePosition() throws Exception {
        VideoFragment video = watch("arena");
        // Opens the strip of thumbnails, one per camera of the arena stream.
        video.mCameras.performClick();
        idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, video.mCamerasFrame.getVisibility());
        assertEquals(3, video.mNailLayout.getChildCount());
        View stage = video.mNailLayout.getChildAt(0);
        View crowd = video.mNailLayout.getChildAt(1);
        ImageView crowdNail = (ImageView) crowd.findViewById(R.id.nail_image);
        ImageView bar = (ImageView) video.mNailLayout.getChildAt(2).findViewById(R.id.nail_image);
        // Thumbnails load over the network, so the test polls until both are set. The bar camera
        // ends with the default picture, as any thumbnail that can't be fetched does.
        waitFor(() -> crowdNail.getDrawable() != null && bar.getDrawable() != null);
        assertNotSame(Settings.getInstance().getDefNailImage(), ((BitmapDrawable) crowdNail.getDrawable()).getBitmap());
        assertSame(Settings.getInstance().getDefNailImage(), ((BitmapDrawable) bar.getDrawable()).getBitmap());
        // The selected camera, the first one at start, is scaled to 1.2.
        assertEquals(1.2f, stage.getScaleX(), 0);
        assertTrue(stage.isShown() && crowd.isShown());

        idleFor(Duration.ofSeconds(20));
        // Twenty seconds of play give a position to compare. After the crowd is tapped, its stream
        // plays from no earlier than that point and the 1.2 scale moves to it.
        int position = video.player.getCurrentPosition();
        crowd.performClick();
        idleFor(Duration.ofSeconds(1));
        assertEquals(1.2f, crowd.getScaleX(), 0);
        assertEquals(1f, stage.getScaleX(), 0);
        assertEquals(DataSource.toDataSource(mActivity, Uri.parse("http://localhost:8090/streams/arena/crowd.mp4")),
                shadowOf(video.player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, state(video));
        assertTrue(video.player.getCurrentPosition() >= position);

        // By now the overlay has hidden, so a tap on the layout brings back the cameras button
        // before it toggles the strip open and shut.
        video.mLayout.performClick();
        video.mCameras.performClick();
        idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, video.mCamerasFrame.getVisibility());
        video.mCameras.performClick();
        idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, video.mCamerasFrame.getVisibility());
    }

    @Test
    public void oneCameraHasNoStripNoCamerasButtonAndNoPartnerNoOffer() throws Exception {
        // The club stream has a single camera and no partner, so the strip, the cameras button and
        // the offer stay GONE, even across a hide and show of the overlay.
        VideoFragment video = watch("club");
        assertEquals(ShadowMediaPlayer.State.STARTED, state(video));
        assertEquals(View.GONE, video.mCamerasFrame.getVisibility());
        assertEquals(View.GONE, video.mCameras.getVisibility());
        assertEquals(View.GONE, video.mOfferLayout.getVisibility());
        video.mLayout.performClick();
        video.mLayout.performClick();
        assertEquals(View.GONE, video.mCameras.getVisibility());
    }

    @Test
    public void aStreamWithoutCamerasStillTogglesTheOverlay() throws Exception {
        logInToVideo("club", "club-pass");
        // The stream in Settings loses its cameras before a new fragment is built from it, with no
        // surface, to check that taps still toggle the title.
        Settings.getInstance().getStream().setCameras(new CameraData[0]);
        VideoFragment video = VideoFragment.newInstance();
        mActivity.setView(video, BaseActivity.TransEvents.REPLACE_AND_KEEP);
        idle();
        video.mLayout.performClick();
        // The overlay starts visible, so the first tap hides it and the second brings it back.
        assertEquals(View.INVISIBLE, video.mTitleHolder.getVisibility());
        video.mLayout.performClick();
        assertEquals(View.VISIBLE, video.mTitleHolder.getVisibility());
    }

    @Test
    public void theInfoPictureSlidesTheDetailsOpenAndClosed() throws Exception {
        VideoFragment video = watch("arena");
        float height = video.mDetailsLayout.getHeight();
        // The details rest pushed down by their own height. A tap on the info picture slides them
        // to 0 while the info row rises by the same height, and a second tap undoes both. A second
        // of looper time lets each animation finish.
        assertEquals(height, video.mDetailsLayout.getTranslationY(), 0);
        video.mInfo.performClick();
        idleFor(Duration.ofSeconds(1));
        assertEquals(0, video.mDetailsLayout.getTranslationY(), 0);
        assertEquals(-height, video.mInfoLayout.getTranslationY(), 0);
        video.mInfo.performClick();
        idleFor(Duration.ofSeconds(1));
        assertEquals(height, video.mDetailsLayout.getTranslationY(), 0);
        assertEquals(0, video.mInfoLayout.getTranslationY(), 0);
    }

    @Test
    public void theMapPinsTheVenue() throws Exception {
        VideoFragment video = watch("arena");
        // The map sits in the fragment's child manager, and its marker carries the venue's
        // coordinates and name.
        assertSame(video.mMapFragment, video.getChildFragmentManager().findFragmentById(R.id.venue_map));
        assertEquals(51.4495, video.mVenueMarker.getPosition().latitude, 0);
        assertEquals(-2.5973, video.mVenueMarker.getPosition().longitude, 0);
        assertEquals("The Arena", video.mVenueMarker.getTitle());
    }

    @Test
    public void theOfferOpensThePartnersLinkInTheBrowser() throws Exception {
        VideoFragment video = watch("arena");
        // Runs twice, closing the web view once by its button and once by back; each time the
        // WEBVIEW fragment goes and the same video fragment is shown again.
        for (int i = 0; i < 2; i++) {
            video.mOffer.performClick();
            idle();
            WebFragment web = (WebFragment) mActivity.getSupportFragmentManager().findFragmentByTag("WEBVIEW");
            assertEquals("http://www.example.com/offer", shadowOf(web.mWebView).getLastLoadedUrl());
            if (i == 0) {
                web.getView().findViewById(R.id.web_button_close).performClick();
            } else {
                mActivity.onBackPressed();
            }
            idle();
            assertEquals(null, mActivity.getSupportFragmentManager().findFragmentByTag("WEBVIEW"));
            assertSame(video, shown());
        }
    }

    @Test
    public void aStreamNotStartedCountsDownThenGoesBackToLogin() throws Exception {
        // A fresh server makes the hall stream's start count from now, so the login yields 5
        // minutes.
        restartServer();
        logInToVideo("hall", "hall-pass");
        assertEquals(5, DataConnector.mTimeRemaining);
        // The alert title is checked once a minute down to 0. At 5 × 60 + 9 = 309 seconds no
        // activity has started yet, and at 310 seconds LoginActivity is launched.
        for (long minutes = 5; minutes >= 0; minutes--) {
            assertEquals("There are " + minutes + " minutes remaining until the service begins.",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
            idleFor(Duration.ofSeconds(minutes > 0 ? 60 : 9));
        }
        assertEquals(null, shadowOf(mActivity).getNextStartedActivity());
        idleFor(Duration.ofSeconds(1));
        assertEquals(LoginActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheCountdownEndsIt() throws Exception {
        restartServer();
        logInToVideo("hall", "hall-pass");
        // Back during the countdown returns to the form, and six minutes later nothing has
        // launched LoginActivity, so the countdown ended with the screen.
        mActivity.onBackPressed();
        idleFor(Duration.ofMinutes(6));
        assertTrue(shown() instanceof LoginFragment);
        assertEquals(null, shadowOf(mActivity).getNextStartedActivity());
    }

    @Test
    public void aPauseUnderADialogPlaysOnAndBackReleasesThePlayer() throws Exception {
        VideoFragment video = watch("arena");
        // Pausing and resuming without destroying the surface leaves the player started; back then
        // releases it, putting it in END.
        mController.pause().resume(); // the surface stays, as under a dialog
        idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.STARTED, state(video));
        mActivity.onBackPressed();
        idle();
        assertTrue(shown() instanceof LoginFragment);
        assertEquals(ShadowMediaPlayer.State.END, state(video));
    }

    @Test
    public void savedStateKeepsThePositionAndTheLockMessage() throws Exception {
        VideoFragment video = watch("arena");
        idleFor(Duration.ofSeconds(30));
        int position = video.player.getCurrentPosition();
        // The old fragment's saved state, taken thirty seconds in, is given to a fresh one, which
        // must resume at or beyond that position.
        Fragment.SavedState saved = mActivity.getSupportFragmentManager().saveFragmentInstanceState(video);
        VideoFragment recreated = VideoFragment.newInstance();
        recreated.setInitialSavedState(saved);
        mActivity.setView(recreated, BaseActivity.TransEvents.REPLACE_AND_KEEP);
        idle();
        surfaceCreated(recreated);
        idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.STARTED, state(recreated));
        assertTrue(recreated.player.getCurrentPosition() >= position);

        // A lock screen shown before recreation comes back with the same message.
        mActivity.showLockScreen("Please wait", null);
        idle();
        mController.recreate();
        mActivity = (LoginActivity) mController.get();
        ScreenLocker locker = (ScreenLocker) mActivity.getSupportFragmentManager().findFragmentById(R.id.view_container);
        assertEquals("Please wait", locker.mMessageView.getText().toString());
    }

    @Test
    public void theControllerDrivesThePlayer() throws Exception {
        VideoFragment video = watch("arena");
        video.mController.findViewById(R.id.controller_pause).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, state(video));
        assertEquals(R.drawable.play_button, controllerIcon(video));
        video.mController.findViewById(R.id.controller_pause).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, state(video));
        android.widget.SeekBar bar = (android.widget.SeekBar) video.mController.findViewById(R.id.controller_progress);
        // Calls the listener directly as a user move to the middle, progress 500 of 1000: on
        // 600,000 ms of media that seeks to 300,000 ms, checked to within a second.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true);
        idle();
        assertEquals(300000, video.player.getCurrentPosition(), 1000);
        // One updater tick later the labels read 5:00 and the ten-minute duration, 10:00.
        idleFor(Duration.ofSeconds(1));
        assertEquals("5:00", ((TextView) video.mController.findViewById(R.id.controller_time_current)).getText().toString().substring(0, 4));
        assertEquals("10:00", ((TextView) video.mController.findViewById(R.id.controller_time)).getText().toString());
    }
}
