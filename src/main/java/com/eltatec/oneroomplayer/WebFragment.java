package com.eltatec.oneroomplayer;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.eltatec.oneroomplayer.common.DataChangedEvent;

import de.greenrobot.event.EventBus;

/**
 * Full-screen in-app browser for one link. Closing it does not finish anything here; it posts a
 * WEB/CLOSE event for whoever listens on the default EventBus.
 */
public class WebFragment extends Fragment {

    protected WebView mWebView;
    protected String mLink;
    protected ImageView mImage;
    protected ProgressBar mProgress;

    // Checking if last loading was finished or redirect needed
    boolean loadingFinished = true;
    boolean redirect = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLink = getArguments().getString("link");
    }

    @Override
    // Initialise fragment
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_web, container, false);
        // Force landscape orientation.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Top bar close button
        mImage = (ImageView) view.findViewById(R.id.web_button_close);
        mImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DataChangedEvent event = new DataChangedEvent(DataChangedEvent.EventDataTypes.WEB, DataChangedEvent.EventActionTypes.CLOSE);
                EventBus.getDefault().post(event);
            }
        });

        // Retrieve native element reference - ProgressBar.
        mProgress = (ProgressBar) view.findViewById(R.id.web_progressBar);
        // Retrieve native element reference - WebView.
        mWebView = (WebView) view.findViewById(R.id.web_webview);

        // Initialise my custom web browser.
        MyBrowser client = new MyBrowser();
        client.setIndicator(mProgress);
        // Enabling page navigation inside internal webview.
        mWebView.setWebViewClient(client);

        return view;
    }

    @Override
    // Load the web
    public void onStart() {
        super.onStart();
        // Enabling JS engine.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Scrollbars are drawn inside the padded area, overlaying the content.
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        Log.d("TEST","####START");
        mLink = mLink.startsWith("www.") || mLink.startsWith("http://") || mLink.startsWith("https://")?mLink:"www."+mLink;
        mLink = mLink.startsWith("http://") || mLink.startsWith("https://")?mLink:"http://"+mLink;
        mWebView.loadUrl(mLink);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Keeps navigation inside the WebView and shows the progress bar while a page loads.
     */
    private class MyBrowser extends WebViewClient {

        protected ProgressBar mLoadIndicator;

        // Set  reference for the Progress Bar element so it can make
        // it appear and disappear as required.
        public void setIndicator(ProgressBar pProgressBar){
            mLoadIndicator = pProgressBar;
        }

        /** Links are loaded internally, instead of starting default browser. */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A new URL that arrives before the previous page finished is counted as a redirect.
            // The next onPageFinished, which belongs to the abandoned page, then leaves the
            // indicator visible.
            if (!loadingFinished)
            {
                redirect = true;
            }

            loadingFinished = false;
            view.loadUrl(url);
            // Returning true tells WebView the URL was handled here, so it loads in this view and
            // not in an external browser.
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadingFinished = false;
            mLoadIndicator.setVisibility(View.VISIBLE);
        }

        /** Make the progress bar disappear */
        @Override
        public void onPageFinished(WebView view, String url) {
            // A finish that arrives while a redirect is pending uses up the redirect flag and
            // keeps the spinner showing. Only a finish with no pending redirect hides it.
            if(!redirect){
                loadingFinished = true;
            }

            if(loadingFinished && !redirect){
                mLoadIndicator.setVisibility(View.INVISIBLE);
            } else{
                redirect = false;
            }
        }

    }

    /**
     * The link is kept in the arguments bundle, so a recreated fragment still has it.
     */
    public static WebFragment newInstance(String pLink) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("link", pLink);
        fragment.setArguments(args);
        return fragment;
    }
}
