package com.pelsarix.timeaxis.db;

import org.litepal.crud.LitePalSupport;

/**
 * A small target of a wish, linked to its WishEntity through the list WishEntity.smallTargets.
 * completeTime stays -1 until the target is done.
 */
public class SmallTargetEntity extends LitePalSupport {
    private long id;
    /*小目标内容*/
    private String smallTarget;
    /*创建时间*/
    private long createTime;
    /*完成时间 -1 未完成*/
    private long completeTime = -1;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSmallTarget() {
        return smallTarget;
    }

    public void setSmallTarget(String smallTarget) {
        this.smallTarget = smallTarget;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }
}
