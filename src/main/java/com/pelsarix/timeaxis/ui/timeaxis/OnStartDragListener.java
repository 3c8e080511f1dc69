/*
 * Declares a single callback that receives the ViewHolder of the RecyclerView row whose drag is
 * starting.
 */
package com.pelsarix.timeaxis.ui.timeaxis;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {

    /**
     * 当item开始拖拽时，触发该方法
     *
     * @param viewHolder 被拖拽的item的ViewHoder
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
