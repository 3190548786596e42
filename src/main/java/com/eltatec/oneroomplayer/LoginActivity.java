/*
 * Hosts the login flow: on start it shows a fresh LoginFragment and registers for EventBus events,
 * and it unregisters on stop. DataChangedEvents from the fragments open or close the terms text
 * and a web overlay, or trigger a login with the stored user. ServerResponses then drive a chain:
 * a successful login stores the stream, then the venue logo and the partner logo are requested in
 * turn, and the OFFER_IMAGE step swaps in the video screen. The Settings singleton holds the user,
 * stream and default images between steps.
 */
package com.eltatec.oneroomplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.eltatec.oneroomplayer.common.BaseActivity;
import com.eltatec.oneroomplayer.common.DataChangedEvent;
import com.eltatec.oneroomplayer.common.Settings;
import com.eltatec.oneroomplayer.common.WislAlert;
import com.eltatec.oneroomplayer.common.WislAlertSansOk;
import com.eltatec.oneroomplayer.data.connections.DataConnector;
import com.eltatec.oneroomplayer.data.models.ServerResponse;
import com.eltatec.oneroomplayer.data.models.StreamData;
import com.splunk.mint.Mint;

import de.greenrobot.event.EventBus;

/**
 * A login screen that offers login via id/password.
 */
public class LoginActivity extends BaseActivity {

    protected Animation mSlideUp;
    protected WebFragment mWeb;
    protected TermsFragment mText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        Settings.initData(this);
        Settings.getInstance().setActivity(this);
        WislAlert.setContext(this);
        WislAlertSansOk.setContext(this);
        mSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        Bitmap picture = BitmapFactory.decodeResource(getResources(),R.drawable.nothumb);
        // The nothumb drawable becomes the default nail image, and the logo bitmap is reused as
        // the default panel, offer and venue image.
        Settings.getInstance().setDefNailImage(picture);
        picture = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        Settings.getInstance().setDefPanelImage(picture);
        Settings.getInstance().setOfferImage(picture);
        Settings.getInstance().setVenueImage(picture);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void onStart()  {
        super.onStart();
        // A new LoginFragment replaces the content on every start, including when the activity
        // returns from the background.
        LoginFragment f = LoginFragment.newInstance();
        setView(f, TransEvents.REPLACE_AND_RESET);
        // Registration is paired with the unregister in onStop, so events are only handled between
        // start and stop.
        EventBus.getDefault().register(this);
    }

    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // While a lock view is shown, back presses are ignored. Otherwise the web overlay closes
        // first, then the terms text, then the back stack pops, and finish runs only when the
        // stack is empty.
        if (mLockView == null) {
            if (mWeb != null) {
                hideWebview();
            } else if (mText != null) {
                hideTextView();
            } else {
                FragmentManager man = getSupportFragmentManager();
                if (man.getBackStackEntryCount() > 0) {
                    man.popBackStack();
                } else {
                    finish();
                }
            }
        }
    }
    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_login, container, false);
            return rootView;
        }
    }


    public void onEvent(DataChangedEvent pEvent) {
        // Routes fragment requests by data type and action; other combinations are ignored.
        switch (pEvent.mDataType) {
            case TEXT:
                if (pEvent.mEventType == DataChangedEvent.EventActionTypes.SHOW) {
                    showTextView();
                } else if (pEvent.mEventType == DataChangedEvent.EventActionTypes.CLOSE) {
                    hideTextView();
                }
                break;
            case WEB:
                if (pEvent.mEventType == DataChangedEvent.EventActionTypes.SHOW) {
                    // The event data is turned into the link to load.
                    showWebview(pEvent.getData().toString());
                } else if (pEvent.mEventType == DataChangedEvent.EventActionTypes.CLOSE) {
                    hideWebview();
                }
                break;
            case MAIN:
                if (pEvent.mEventType == DataChangedEvent.EventActionTypes.UPDATE) {
                    // Logs in with the user that the login button has just stored in Settings.
                    Settings.getConnector().loginUser(Settings.getInstance().getUser());
                } else if (pEvent.mEventType == DataChangedEvent.EventActionTypes.CLOSE ) {
                    hideWebview();
                }
                break;
            default:
                break;
        }
    }

    public void onEvent(ServerResponse pResponse) {
        // Any server response ends the waiting state, whatever its type or outcome.
        Settings.getInstance().getActivity().hideLockScreen();
        switch (pResponse.getType()) {
            case LOGIN:
                // Codes below 400 count as success; anything else shows the server's error
                // message.
                if (pResponse.getErrorCode() < 400) {
                    StreamData stream = pResponse.getStream();
                    Settings.getInstance().setStream(stream);
                    if (stream == null) {
                        WislAlert.ShowAlert(pResponse.getErroMessage(), "Connection issue");
                    } else if (stream.getVenue() == null || stream.getVenue().getFullLogo() == null || stream.getVenue().getFullLogo().length() < 5) {
                        pResponse = new ServerResponse();
                        pResponse.setType(DataConnector.ResponseType.VENUE_IMAGE);
                        EventBus.getDefault().post(pResponse);
                    } else {
                        Settings.getConnector().getVenuePicture(stream.getVenue().getFullLogo());
                    }
                } else {
                    WislAlert.ShowAlert(pResponse.getErroMessage(), "Connection issue");
                }
                break;
            case OFFER_IMAGE:
                // Final step of the chain: the video fragment is shown through setView with
                // REPLACE_AND_KEEP.
                VideoPlayerActivity.newInstance();
                VideoFragment f = VideoFragment.newInstance();
                setView(f, TransEvents.REPLACE_AND_KEEP);
                break;
            case VENUE_IMAGE:
                StreamData stream = Settings.getInstance().getStream();
                // Reads back the stream stored during LOGIN; it is null if the login produced
                // none.
                if (stream == null) {
                    WislAlert.ShowAlert("Cannot connect to the server", "Connection issue");
                } else if (stream.getPartner() == null || stream.getPartner().getLogo() == null || stream.getPartner().getLogo().length() < 5) {
                    pResponse = new ServerResponse();
                    pResponse.setType(DataConnector.ResponseType.OFFER_IMAGE);
                    EventBus.getDefault().post(pResponse);
                } else {
                    Settings.getConnector().getOfferPicture(stream.getPartner().getLogo());
                }
                break;
            case CONNECTION_ERROR:
                WislAlert.ShowAlert(getString(R.string.error_server_error), "Connection issue");
                break;
            default:
                break;
        }

    }

    protected void showWebview(String pLink) {
        FragmentManager man = getSupportFragmentManager();
        FragmentTransaction trans = man.beginTransaction();
        // The web fragment is added over the current content under the tag WEBVIEW and is not put
        // on the back stack, so onBackPressed closes it through hideWebview.
        mWeb = WebFragment.newInstance(pLink);
        trans.setCustomAnimations(R.anim.slide_up, R.anim.slide_down);
        trans.add(R.id.fragment_container, mWeb, "WEBVIEW");
        trans.commit();
    }

    protected void showTextView() {
        FragmentManager man = getSupportFragmentManager();
        FragmentTransaction trans = man.beginTransaction();
        // Unlike the web overlay, this fragment is added to the back stack, which hideTextView
        // pops after removing it.
        mText = TermsFragment.newInstance();
        trans.setCustomAnimations(R.anim.slide_up, R.anim.slide_down);
        trans.add(R.id.fragment_container, mText);
        trans.addToBackStack(null);
        trans.commit();
    }

    protected void hideTextView() {
        FragmentManager man = getSupportFragmentManager();
        FragmentTransaction trans = man.beginTransaction();
        trans.setCustomAnimations(R.anim.slide_up, R.anim.slide_down);
        trans.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        trans.remove(mText);
        trans.commit();
        // Drops the back-stack entry that added mText, now that it is removed.
        man.popBackStack();
        // Clearing the field lets onBackPressed fall through to the back stack on the next press.
        mText = null;
    }

    protected void hideWebview() {
        FragmentManager man = getSupportFragmentManager();
        FragmentTransaction trans = man.beginTransaction();
        trans.setCustomAnimations(R.anim.slide_up, R.anim.slide_down);
        trans.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        trans.remove(mWeb);
        trans.commit();
        // Cleared so the next back press skips the web branch.
        mWeb = null;
    }

}
