package com.eltatec.oneroomplayer;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltatec.oneroomplayer.common.DataChangedEvent;
import com.eltatec.oneroomplayer.common.OnSizeChangedListener;
import com.eltatec.oneroomplayer.common.Settings;
import com.eltatec.oneroomplayer.common.WislFrameLayout;
import com.eltatec.oneroomplayer.data.models.UserDetails;

import de.greenrobot.event.EventBus;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 * Use the {@link com.eltatec.oneroomplayer.LoginFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class LoginFragment extends Fragment implements OnSizeChangedListener {

    protected TextView mCopyright;
    protected EditText mId;
    protected EditText mPassword;
    protected Button mLogButton;
    protected Button mTermsButton;
    /**
     * Time of the last accepted terms click, in elapsed-realtime milliseconds.
     */
    private long mLastClickTime = 0;

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        inflater.inflate(R.layout.fragment_terms_conditions, container, false);
        // The login screen is locked to portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout's root must be a WislFrameLayout, or this cast fails.
        WislFrameLayout mainLayout = ((WislFrameLayout)view);
        mainLayout.setSizeListener(this);
        mId = (EditText) view.findViewById(R.id.login_edit_id);
        mPassword = (EditText) view.findViewById(R.id.login_edit_pass);
        mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus clears the password, including one prefilled from the stored user.
                if (hasFocus) {
                    ((EditText)v).setText("");
                }
            }
        });
        mCopyright = (TextView) view.findViewById(R.id.login_text_copyright);
        UserDetails user = Settings.getInstance().getUser();
        // Prefills both fields from the last user saved in Settings, if there is one.
        if (user != null) {
            mId.setText(user.getName());
            mPassword.setText(user.getPassword());
        }
        mLogButton = (Button) view.findViewById(R.id.login_button_log);
        mLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataChangedEvent event = new DataChangedEvent(DataChangedEvent.EventDataTypes.MAIN, DataChangedEvent.EventActionTypes.UPDATE);
                UserDetails user = new UserDetails();
                user.setName(mId.getText().toString());
                user.setPassword(mPassword.getText().toString());
                // The user is stored before posting so the activity's handler can read it back
                // from Settings.
                Settings.getInstance().setUser(user);
                event.setData(user);
                EventBus.getDefault().post(event);
            }
        });
        mTermsButton = (Button) view.findViewById(R.id.login_button_term);
        mTermsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preventing multiple clicks, using threshold of 2000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
                    return;
                }
                // Only accepted clicks move the window: a click at 5000 ms is taken, one at 6500
                // ms is dropped, and one at 7000 ms is taken again.
                mLastClickTime = SystemClock.elapsedRealtime();
                DataChangedEvent event = new DataChangedEvent(DataChangedEvent.EventDataTypes.TEXT, DataChangedEvent.EventActionTypes.SHOW);
                EventBus.getDefault().post(event);

            }
        });
        return view;
    }

    @Override
    public void onSizeChangedWisl(int w, int h, int oldw, int oldh) {
        if (mCopyright != null) {
            if ((h - oldh) > 100) {
                mCopyright.setVisibility(View.VISIBLE);
            } else if  ((h - oldh) < -100) {
                mCopyright.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard when the fragment stops.
        imm.hideSoftInputFromWindow(mPassword.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mId.getWindowToken(), 0);
    }

}
