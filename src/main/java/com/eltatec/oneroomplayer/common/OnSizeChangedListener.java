/*
 * Callback that receives a view's new width and height together with the previous ones.
 */
package com.eltatec.oneroomplayer.common;

public interface OnSizeChangedListener {
    void onSizeChangedWisl(int w, int h, int oldw, int oldh);
}
