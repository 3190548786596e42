/*
 * Drives the login screen end to end: typing into the form, the requests sent to the test server
 * on loopback, the alerts and fragments that follow, and activity recreation. Each test launches a
 * fresh activity through AppTestBase. Most steps wait on the main looper, since server answers
 * arrive there from worker threads.
 */
package com.eltatec.oneroomplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.eltatec.oneroomplayer.common.DataChangedEvent;
import com.eltatec.oneroomplayer.common.Settings;

import de.greenrobot.event.EventBus;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginActivityTest extends AppTestBase {

    private String text(int pId) {
        return ((TextView) shown().getView().findViewById(pId)).getText().toString();
    }

    /**
     * Keeps the dialog seen before logging in, so an alert left from an earlier step can't end the
     * wait.
     */
    private AlertDialog alertAfterLogIn(String pId, String pPassword) throws Exception {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        enterAndLogIn(pId, pPassword);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void startShowsTheFormWithTheSavedUser() throws Exception {
        // The saved user is stored, as the JSON text the form reads back, before launch, so it's
        // there when the form is first built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Settings.KEY_CURRENT_USER, "{\"Name\":\"club\",\"Password\":\"club-pass\"}").commit();
        launch();
        assertTrue(shown() instanceof LoginFragment);
        assertEquals("club", text(R.id.login_edit_id));
        assertEquals("club-pass", text(R.id.login_edit_pass));
    }

    @Test
    public void logInSavesTheUserLocksTheScreenAndOpensTheVideo() throws Exception {
        launch();
        enterAndLogIn("arena", "arena-pass");
        // The user is saved as soon as the button is clicked, without waiting for the server.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(mActivity)
                .getString(Settings.KEY_CURRENT_USER, "").contains("\"Name\":\"arena\""));
        FragmentManager fm = mActivity.getSupportFragmentManager();
        // Runs the pending lock-screen transaction now, so the locker can be looked up in the same
        // step.
        fm.executePendingTransactions();
        ScreenLocker locker = (ScreenLocker) fm.findFragmentById(R.id.view_container);
        assertEquals(mActivity.getString(R.string.login_progress), locker.mMessageView.getText().toString());
        // Back does not finish the activity while the lock screen is up.
        mActivity.onBackPressed();
        assertFalse(mActivity.isFinishing());

        waitFor(() -> shown() instanceof VideoFragment);
        // Once the video shows, the locker is gone and both pictures have arrived, told apart by
        // their widths.
        assertNull(fm.findFragmentById(R.id.view_container));
        assertEquals(80, Settings.getInstance().getVenueImage().getWidth());
        assertEquals(120, Settings.getInstance().getOfferImage().getWidth());
    }

    @Test
    public void aSavedUserComesBackAsTyped() throws Exception {
        launch();
        // The apostrophes check that the saved text keeps them; waiting for the alert lets the
        // login finish before recreation.
        alertAfterLogIn("o'club", "it's-pass");
        mController.recreate();
        mActivity = (LoginActivity) mController.get();
        assertEquals("o'club", text(R.id.login_edit_id));
        assertEquals("it's-pass", text(R.id.login_edit_pass));
    }

    @Test
    public void aSecureLinkOpensAsGivenAndAfterRecreation() throws Exception {
        launch();
        DataChangedEvent show = new DataChangedEvent(DataChangedEvent.EventDataTypes.WEB, DataChangedEvent.EventActionTypes.SHOW);
        // A WEB/SHOW event carries the link in its data; the web fragment must load it unchanged,
        // both now and after the activity is rebuilt.
        show.setData("https://example.com/offer");
        EventBus.getDefault().post(show);
        idle();
        assertEquals("https://example.com/offer", shadowOf(mActivity.mWeb.mWebView).getLastLoadedUrl());
        mController.recreate();
        mActivity = (LoginActivity) mController.get();
        WebFragment web = (WebFragment) mActivity.getSupportFragmentManager().findFragmentByTag("WEBVIEW");
        assertEquals("https://example.com/offer", shadowOf(web.mWebView).getLastLoadedUrl());
    }

    @Test
    public void refusedLogInsShowTheServersMessageAndKeepTheForm() throws Exception {
        launch();
        // A refused login shows the server's own message under a fixed title, and dismissing it
        // leaves the form in place.
        AlertDialog alert = alertAfterLogIn("arena", "wrong");
        assertEquals("Connection issue", shadowOf(alert).getTitle());
        assertEquals("The venue ID or password is wrong.", shadowOf(alert).getMessage());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(alert.isShowing());
        assertTrue(shown() instanceof LoginFragment);

        // An empty ID produces a different message while the form stays.
        alert = alertAfterLogIn("", "arena-pass");
        assertEquals("Please enter your venue ID and password.", shadowOf(alert).getMessage());
        assertTrue(shown() instanceof LoginFragment);
    }

    @Test
    public void logInWithoutServerShowsTheServerError() throws Exception {
        // The server is static and shared by the whole class, so finally restarts it for the tests
        // that follow and for stopServer after them.
        stopServer();
        try {
            launch();
            AlertDialog alert = alertAfterLogIn("arena", "arena-pass");
            assertEquals(mActivity.getString(R.string.error_server_error), shadowOf(alert).getMessage());
            assertTrue(shown() instanceof LoginFragment);
        } finally {
            startServer();
        }
    }

    @Test
    public void termsOpenOnceOverTheFormAndClose() throws Exception {
        launch();
        idleFor(Duration.ofSeconds(5)); // the device has been up a while
        FragmentManager fm = mActivity.getSupportFragmentManager();
        View terms = shown().getView().findViewById(R.id.login_button_term);
        terms.performClick();
        terms.performClick();
        idle();
        // Two quick taps add only one terms fragment, so the manager holds just the form and one
        // terms screen.
        assertEquals(2, fm.getFragments().stream().filter(f -> f instanceof TermsFragment || f instanceof LoginFragment).count());
        shown().getView().findViewById(R.id.terms_button_close).performClick();
        idle();
        assertTrue(shown() instanceof LoginFragment);

        // After the clock moves on, the button opens the terms again, and back removes them
        // instead of finishing.
        idleFor(Duration.ofSeconds(3));
        fm.findFragmentById(R.id.fragment_container).getView().findViewById(R.id.login_button_term).performClick();
        idle();
        assertTrue(shown() instanceof TermsFragment);
        mActivity.onBackPressed();
        idle();
        assertTrue(shown() instanceof LoginFragment);
    }

    @Test
    public void backOnTheFormFinishes() throws Exception {
        launch();
        // With nothing over the form, back finishes the activity.
        mActivity.onBackPressed();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void keyboardHidesAndShowsTheCopyright() throws Exception {
        launch();
        View root = shown().getView();
        View copyright = root.findViewById(R.id.login_text_copyright);
        root.layout(0, 0, 320, 470);
        root.layout(0, 0, 320, 250);
        assertEquals(View.GONE, copyright.getVisibility());
        root.layout(0, 0, 320, 300);
        assertEquals(View.GONE, copyright.getVisibility());
        root.layout(0, 0, 320, 470);
        assertEquals(View.VISIBLE, copyright.getVisibility());
    }
}
