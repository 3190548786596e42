/*
 * Wraps one camera entry in a list: it lazily inflates a thumbnail view, caches it, and scales it
 * up while marked active. Tapping the thumbnail area posts a NAIL/SHOW DataChangedEvent on the
 * default EventBus carrying this item's id and the item itself. setImage only acts once
 * getItemView has built the view. setActive scales the view at once if it exists, and otherwise
 * the flag is applied when the view is inflated.
 */
package com.eltatec.oneroomplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eltatec.oneroomplayer.common.DataChangedEvent;
import com.eltatec.oneroomplayer.data.models.CameraData;

import de.greenrobot.event.EventBus;

public class CameraItem {
    private final static String mLogTag = CameraItem.class.getName();
    /**
     * Scale factor applied to both axes while active; 1.2 makes the view 20% larger.
     */
    protected float mActiveScale = 1.2f;
    protected boolean mIsActive = false;
    protected int mId;
    protected Context mContext;
    protected CameraData mData;
    protected FrameLayout mActionLayout;
    protected View mView;
    protected ImageView mNailImage;
    /**
     * Converts density-independent pixels to pixels using the screen metrics, e.g. 10 dip at
     * density 2.0 gives 20 px.
     */
    public static float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }
    public CameraItem(Context pContext, int pId) {
        mId = pId;
        mContext = pContext;
    }
    public CameraItem(Context pContext, int pId, CameraData pData) {
        mId = pId;
        mData = pData;
        mContext = pContext;
    }

    /**
     * Builds the view only on the first call; later calls return the cached view and ignore the
     * inflater and container passed in.
     */
    public View getItemView(LayoutInflater inflater, ViewGroup container) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.list_camera_item, container, false);
            mNailImage = (ImageView) mView.findViewById(R.id.nail_image);
            mActionLayout = (FrameLayout) mView.findViewById(R.id.nail_layout);
            mActionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataChangedEvent event = new DataChangedEvent(DataChangedEvent.EventDataTypes.NAIL, DataChangedEvent.EventActionTypes.SHOW, mId);
                    // The item itself rides on the event so a receiver can reach its data and
                    // view.
                    event.setData(CameraItem.this);
                    EventBus.getDefault().post(event);
                }
            });
            if (mIsActive) {
                mView.setScaleX(mActiveScale);
                mView.setScaleY(mActiveScale);
            } else {
                mView.setScaleX(1f);
                mView.setScaleY(1f);
            }
        }
        return mView;
    }
    public int getId() {
        return mId;
    }
    public void setId(int pId) {
        mId = pId;
    }

    public void setImage(Bitmap pImage) {
        // Has no effect until getItemView has inflated the thumbnail.
        if (mNailImage!= null) mNailImage.setImageBitmap(pImage);
    }

    public CameraData getData() {
        return mData;
    }

    public void setData(CameraData mData) {
        this.mData = mData;
    }
    public void setActive(boolean pState) {
        mIsActive = pState;
        if (mView != null) {
            if (mIsActive) {
                mView.setScaleX(mActiveScale);
                mView.setScaleY(mActiveScale);
            } else {
                mView.setScaleX(1f);
                mView.setScaleY(1f);
            }
        }
    }
}
