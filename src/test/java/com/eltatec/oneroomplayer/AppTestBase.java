package com.eltatec.oneroomplayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.server.VenueServer;

/**
 * Starts the app as its launcher activity against the stand-in server on loopback. The media
 * player is Robolectric's: every stream URL gets ten minutes of media, as a device would find.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static HttpServer sServer;
    protected ActivityController<? extends Activity> mController;
    protected LoginActivity mActivity;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = new VenueServer(new File("stubs/server")).start(VenueServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop(0);
    }

    @Before
    public void giveMediaInfo() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 100));
        // As on a device, a call in a state the player does not allow puts it in its error state.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    }

    @After
    public void closeApp() {
        if (mController != null) {
            mController.pause().stop().destroy();
        }
    }

    protected LoginActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        Class<? extends Activity> start = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        mController = Robolectric.buildActivity(start, launcher.setClassName(context, info.activityInfo.name)).setup();
        mActivity = (LoginActivity) mController.get();
        return mActivity;
    }

    /** A fresh server, so a stream's start counts from now. */
    protected static void restartServer() throws Exception {
        stopServer();
        startServer();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until pCondition holds, for at most ten seconds. */
    protected void waitFor(Callable<Boolean> pCondition) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            idle();
            if (pCondition.call()) {
                return;
            }
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(10);
        }
    }

    protected void idleFor(Duration pTime) {
        shadowOf(Looper.getMainLooper()).idleFor(pTime);
    }

    protected Fragment shown() {
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected void enterAndLogIn(String pId, String pPassword) {
        View form = shown().getView();
        ((EditText) form.findViewById(R.id.login_edit_id)).setText(pId);
        ((EditText) form.findViewById(R.id.login_edit_pass)).setText(pPassword);
        form.findViewById(R.id.login_button_log).performClick();
    }

    /** Logs in and waits for the video screen. */
    protected VideoFragment logInToVideo(String pId, String pPassword) throws Exception {
        launch();
        enterAndLogIn(pId, pPassword);
        waitFor(() -> shown() instanceof VideoFragment);
        return (VideoFragment) shown();
    }
}
