/*
 * Shows a message view from the frag_screen_locker layout. Callers set the title and message, and
 * update pushes a changed message to the view once it exists. Both strings go into the saved state
 * and are read back when the view is recreated, though only the message is displayed.
 */
package com.eltatec.oneroomplayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ScreenLocker extends Fragment {
    private final static String mTAG = ScreenLocker.class.getName();
    protected static final String P_TITLE = "TITLE";
    protected static final String P_MESSAGE = "MESSAGE";
    protected String mTitle;
    protected String mMessage;
    protected TextView mMessageView;
    ProgressDialog mDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_screen_locker, container, false);
        // After recreation, the title and message come from the saved state.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString(P_TITLE);
            mMessage = savedInstanceState.getString(P_MESSAGE);
        }
        if (rootView != null) {
            mMessageView = (TextView) rootView.findViewById(R.id.locker_message_text);
            // A message set before the view existed is applied here.
            mMessageView.setText(mMessage);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(mTAG, "!!!!!Create - Lock");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.e(mTAG, "!!!!!State saved - Lock");
        outState.putString(P_TITLE, mTitle);
        outState.putString(P_MESSAGE, mMessage);
        super.onSaveInstanceState(outState);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void update() {
        // Before onCreateView the view is null, so the new message is applied only when the view
        // is inflated.
        if (mMessageView != null) {
            mMessageView.setText(mMessage);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e(mTAG, "!!!!!Attached - Lock");
    }
}
