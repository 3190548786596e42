package com.eltatec.oneroomplayer.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that reports its size changes, such as the soft keyboard shrinking the window, to
 * an OnSizeChangedListener.
 */
public class WislFrameLayout extends FrameLayout {

    protected OnSizeChangedListener mSizeListener;

    public WislFrameLayout(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public void setSizeListener(OnSizeChangedListener pListener) {
        mSizeListener = pListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mSizeListener != null) {
            mSizeListener.onSizeChangedWisl(w, h, oldw, oldh);
        }
    }
}
