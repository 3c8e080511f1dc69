/*
 * LitePal-stored record that links a time event, by its id, to a saved position; DbHelper reads it
 * back through the timeeventid column.
 */
package com.pelsarix.timeaxis.db;

import org.litepal.crud.LitePalSupport;

/**
 * Des: 排序事件实体类
 */

public class SortTimeEventEntity extends LitePalSupport {
    /**
     * Row id of this sort record itself, distinct from timeEventId.
     */
    private long id;
    /*事件的id*/
    private long timeEventId;
    /*已经保存的时候 保存的顺序 当时间事件被删除或者顺序变化的时候
    * index也要变化，防止断掉 倒成混乱*/
    private int index;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTimeEventId() {
        return timeEventId;
    }

    public void setTimeEventId(long timeEventId) {
        this.timeEventId = timeEventId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
