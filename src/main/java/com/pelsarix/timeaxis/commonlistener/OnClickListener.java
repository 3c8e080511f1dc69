/*
 * Turns View clicks into onDoubleClick calls, but only for clicks more than 500 ms after the last
 * accepted click, as timed by DoubleClickUtils' shared timestamp.
 */
package com.pelsarix.timeaxis.commonlistener;

import android.view.View;

import com.pelsarix.timeaxis.commonutils.DoubleClickUtils;

public abstract class OnClickListener implements View.OnClickListener, OnDoubleClickListener{

    @Override
    public void onClick(View v) {
        boolean isDoubleClick = DoubleClickUtils.isDoubleClick(500);
        if (!isDoubleClick) {
            onDoubleClick(v);
        }
    }

    @Override
    public abstract void onDoubleClick(View v);
}
