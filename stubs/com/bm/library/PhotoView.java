/*
 * Stand-in for the PhotoView library (not served by any registry): an ImageView that fits its
 * image; enable() turns on double-tap zoom (2x, tap again to fit).
 */
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private boolean mEnabled;
    private long mLastTap;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void enable() {
        mEnabled = true;
    }

    /**
     * Only double taps zoom here, scaling the whole view; the PhotoView library also pinch-zooms.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEnabled && event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getEventTime() - mLastTap < 300) {
                float scale = getScaleX() > 1 ? 1 : 2;
                setScaleX(scale);
                setScaleY(scale);
            }
            mLastTap = event.getEventTime();
            return true;
        }
        return mEnabled || super.onTouchEvent(event);
    }
}
