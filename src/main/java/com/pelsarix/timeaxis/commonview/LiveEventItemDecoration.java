package com.pelsarix.timeaxis.commonview;

import android.content.Context;

/**
 * The timeline of the life events list: same shape as {@link TimeAxisItemDecoration}, in red.
 */
public class LiveEventItemDecoration extends TimeAxisItemDecoration {

    public LiveEventItemDecoration(Context context) {
        super(context, 0xFFFF354E);
    }
}
