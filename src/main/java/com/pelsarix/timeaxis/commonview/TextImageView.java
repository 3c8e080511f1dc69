package com.pelsarix.timeaxis.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A text view that draws its left (or top) compound drawable together with its text as one
 * centred group, e.g. an icon plus label on a wide button.
 */
public class TextImageView extends AppCompatTextView {

    public TextImageView(Context context) {
        this(context, null);
    }

    public TextImageView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The group is laid out from the drawable's side and shifted to the middle in onDraw.
        Drawable[] drawables = getCompoundDrawables();
        if (drawables[0] != null) {
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else if (drawables[1] != null) {
            setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables[0] != null) {
            float content = drawables[0].getBounds().width() + getCompoundDrawablePadding()
                    + getPaint().measureText(getText().toString());
            canvas.translate(Math.max(0, (getWidth() - getPaddingLeft() - getPaddingRight() - content) / 2f), 0);
        } else if (drawables[1] != null) {
            float content = drawables[1].getBounds().height() + getCompoundDrawablePadding()
                    + getLayout().getHeight();
            canvas.translate(0, Math.max(0, (getHeight() - getPaddingTop() - getPaddingBottom() - content) / 2f));
        }
        super.onDraw(canvas);
    }
}
