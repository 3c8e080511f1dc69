package com.pelsarix.timeaxis.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a timeline on the left of each row: a vertical line through the row's left margin with a
 * filled dot at the row's vertical centre. Used for the small-target tree of a wish.
 */
public class TimeAxisItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mLeft;
    private final float mDotRadius;

    public TimeAxisItemDecoration(Context context) {
        this(context, 0xFF4AADDD);
    }

    /** For timelines in another colour. */
    protected TimeAxisItemDecoration(Context context, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        mLeft = Math.round(40 * density);
        mDotRadius = 5 * density;
        mPaint.setColor(color);
        mPaint.setStrokeWidth(2 * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mLeft, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            float x = child.getLeft() - mLeft / 2f;
            c.drawLine(x, child.getTop(), x, child.getBottom(), mPaint);
            c.drawCircle(x, (child.getTop() + child.getBottom()) / 2f, mDotRadius, mPaint);
        }
    }
}
