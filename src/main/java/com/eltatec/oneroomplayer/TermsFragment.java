/*
 * Builds the terms view and turns a tap on its close button into a DataChangedEvent on the default
 * EventBus. The fragment never removes itself, so a subscriber to that event decides how it goes.
 */
package com.eltatec.oneroomplayer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.eltatec.oneroomplayer.common.DataChangedEvent;

import de.greenrobot.event.EventBus;

/**
 * Shows the terms and conditions over the login form. Its close button posts TEXT/CLOSE, which
 * LoginActivity handles by removing this fragment.
 */
public class TermsFragment extends Fragment {

    protected Button mCloseButton;

    public static TermsFragment newInstance() {
        return new TermsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_terms_conditions, container, false);
        mCloseButton = (Button) view.findViewById(R.id.terms_button_close);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataChangedEvent event = new DataChangedEvent(DataChangedEvent.EventDataTypes.TEXT, DataChangedEvent.EventActionTypes.CLOSE);
                // With no subscriber registered, the post has no visible effect and the terms stay
                // on screen.
                EventBus.getDefault().post(event);
            }
        });
        return view;
    }
}
