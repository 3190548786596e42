/*
 * Hosts the app's fragment screens: setView swaps the fragment in R.id.fragment_container
 * according to a TransEvents mode, and before each swap it removes any lock screen and clears the
 * shared connector's queue. The lock screen is a ScreenLocker overlay added to R.id.view_container
 * and tracked in mLockView, so at most one exists at a time, and hideLockScreen leaves it up while
 * Settings reports multi-lock. Subclasses may assign the action button and right frame; the
 * helpers here check them for null first.
 */
package com.eltatec.oneroomplayer.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.eltatec.oneroomplayer.R;
import com.eltatec.oneroomplayer.ScreenLocker;

public class BaseActivity extends FragmentActivity {

    /**
     * Selects how setView changes the back stack; setView switches on the constant itself and
     * never reads the numeric value.
     */
    public enum TransEvents{
        REPLACE(1),
        REPLACE_AND_KEEP(10),
        REPLACE_AND_RESET(20),
        REMOVE(30);
        private int value;
        private TransEvents(int value) { this.value = value; }
        public int getValue() { return value; }
    }

    /**
     * Holds the ScreenLocker currently shown, or null; showLockScreen and hideLockScreen keep it
     * in step with the fragment manager.
     */
    protected Fragment mLockView;

    protected Button mActionButton;
    protected Button mActionLeftButton;
    protected Button mActionRightButton;
    protected FrameLayout mRightFrame;

    protected boolean mActionActive = false;

    public BaseActivity(){}

    public boolean setView(Fragment pFragment, TransEvents pMode){

        FragmentManager fm = getSupportFragmentManager();

        // Clear the lock view.
        hideLockScreen();
        // This runs for every mode, including REMOVE, so each screen change empties the
        // connector's queue.
        Settings.getConnector().clearQueue();

        FragmentTransaction layoutTransaction = fm.beginTransaction();

        // REPLACE_AND_KEEP is the only mode that records the change on the back stack, so Back
        // returns to the previous screen; REPLACE swaps without history.
        switch (pMode){
            case REPLACE_AND_KEEP:
                layoutTransaction.replace(R.id.fragment_container, pFragment);
                layoutTransaction.addToBackStack("Action");
                break;
            case REPLACE_AND_RESET:
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, and the loop repeats
                // until the count is zero, so the new fragment becomes the root with nothing to go
                // back to.
                while (fm.getBackStackEntryCount() > 0)
                {
                    fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                layoutTransaction.replace(R.id.fragment_container, pFragment);
                break;
            case REPLACE:
                layoutTransaction.replace(R.id.fragment_container, pFragment);
                break;
            // REMOVE ignores the container and takes pFragment out wherever it was added.
            case REMOVE:
                layoutTransaction.remove(pFragment);
                break;
            default:
                layoutTransaction.replace(R.id.fragment_container, pFragment);
                break;
        }

        // commit schedules the transaction to run later on the main thread; the method returns
        // true whatever the mode.
        layoutTransaction.commit();

        return true;
    }

    /**
     * Does nothing while multi-lock is on or when no lock is shown; otherwise it removes the
     * overlay and clears mLockView, so the next showLockScreen builds a new one.
     */
    public boolean hideLockScreen() {
        // If not multi level lock
        if ((!Settings.getInstance().isMultiLock()) && (mLockView != null)) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(mLockView).commit();
            mLockView = null;
        }

        return true;
    }

    /**
     * The first call adds a new ScreenLocker over R.id.view_container; later calls while one is
     * shown only change its message and call update, so repeated calls never stack overlays.
     */
    public boolean showLockScreen(String pMessage, String pTitle) {

        if(mLockView == null)
        {
            ScreenLocker lockView = new ScreenLocker();
            lockView.setMessage(pMessage);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            ft.add(R.id.view_container, lockView).commit();
            mLockView = lockView;
        }
        else
        {
            ((ScreenLocker) mLockView).setMessage(pMessage);
            ((ScreenLocker) mLockView).update();
        }

        return true;
    }

    public void setAction(String pName, boolean pState)
    {
        mActionActive = pState;
        if (mActionButton != null)
            mActionButton.setText(pName);
    }

    public void setRightVisibility(boolean pState)
    {
        // INVISIBLE hides the frame but keeps its layout space; nothing happens if mRightFrame was
        // never set.
        if (mRightFrame != null) {
            if (pState)
                mRightFrame.setVisibility(View.VISIBLE);
            else
                mRightFrame.setVisibility(View.INVISIBLE);
        }
    }
}
