package com.pelsarix.timeaxis.db;

import org.litepal.crud.LitePalSupport;

/**
 * A life event: done frequency1 times per frequency2 of frequency1Unit (24..27 = day, week, month,
 * year). The fields isSelect and isDefault are the columns "isselect" and "isdefault" that DbHelper
 * queries, so they keep the "is" although the accessors drop it.
 */
public class LiveEvententity extends LitePalSupport {
    private long id;
    /*事件名字*/
    private String event;
    /*次数*/
    private int frequency1;
    /*每几个单位*/
    private int frequency2;
    /*单位 24 天 25 周 26 月 27 年*/
    private int frequency1Unit;
    /*是否选中显示*/
    private boolean isSelect;
    /*是否默认事件*/
    private boolean isDefault;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public int getFrequency1() {
        return frequency1;
    }

    public void setFrequency1(int frequency1) {
        this.frequency1 = frequency1;
    }

    public int getFrequency2() {
        return frequency2;
    }

    public void setFrequency2(int frequency2) {
        this.frequency2 = frequency2;
    }

    public int getFrequency1Unit() {
        return frequency1Unit;
    }

    public void setFrequency1Unit(int frequency1Unit) {
        this.frequency1Unit = frequency1Unit;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }
}
