package com.pelsarix.timeaxis.commonlistener;

import android.view.View;

/**
 * Callback for clicks that pass the throttle in OnClickListener.
 */
public interface OnDoubleClickListener {

    /**
     * 如果非双击才有效  否则方法不会回调
     * @param v
     */
    void onDoubleClick(View v);
}
