package com.pelsarix.timeaxis.commonview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView for use inside a scrolling parent: while the list can still scroll in the
 * direction of the finger, the parent is asked not to take over the gesture.
 */
public class InterceptRecyclerView extends RecyclerView {

    private float mLastX;
    private float mLastY;

    public InterceptRecyclerView(Context context) {
        super(context);
    }

    public InterceptRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mLastX;
                float dy = ev.getY() - mLastY;
                if (dx != 0 || dy != 0) {
                    // Finger moving up/left scrolls the content towards its end (+1).
                    boolean canScroll = Math.abs(dy) >= Math.abs(dx)
                            ? canScrollVertically(dy < 0 ? 1 : -1)
                            : canScrollHorizontally(dx < 0 ? 1 : -1);
                    getParent().requestDisallowInterceptTouchEvent(canScroll);
                }
                break;
            default:
                break;
        }
        mLastX = ev.getX();
        mLastY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }
}
