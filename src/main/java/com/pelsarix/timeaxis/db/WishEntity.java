/*
 * LitePal-stored wish with its text, its target and creation timestamps, display settings and a
 * list of small targets. completeWishTime starts at -1, the value that DbHelper's completion query
 * treats as unfinished, so setting any other time moves the wish into the finished set.
 */
package com.pelsarix.timeaxis.db;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class WishEntity extends LitePalSupport {
    private long id;
    /*愿望描述*/
    private String wish;
    /*愿望实现时间时间戳*/
    private long wishTime;
    /*用户名字*/
    private String userName;
    /*愿望背景图标名字*/
    private String bgIconNme;
    /*愿望背景type*/
    private int wishShowType;
    /*实现的时候的时间*/
    private long completeWishTime = -1;
    /*创建时候的时间*/
    private long creationTime;
    /*小目标*/
    private List<SmallTargetEntity> smallTargets = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getWish() {
        return wish;
    }

    public void setWish(String wish) {
        this.wish = wish;
    }

    public long getWishTime() {
        return wishTime;
    }

    public void setWishTime(long wishTime) {
        this.wishTime = wishTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBgIconNme() {
        return bgIconNme;
    }

    public void setBgIconNme(String bgIconNme) {
        this.bgIconNme = bgIconNme;
    }

    public int getWishShowType() {
        return wishShowType;
    }

    public void setWishShowType(int wishShowType) {
        this.wishShowType = wishShowType;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    /**
     * Returns the list itself, so adding to it changes this entity; it starts empty rather than
     * null.
     */
    public List<SmallTargetEntity> getSmallTargets() {
        return smallTargets;
    }

    /**
     * Replaces the list reference, so passing null undoes the empty default.
     */
    public void setSmallTargets(List<SmallTargetEntity> smallTargets) {
        this.smallTargets = smallTargets;
    }

    /**
     * -1 means not yet completed; any other value, including 0, is read as done by DbHelper's
     * where clause.
     */
    public long getCompleteWishTime() {
        return completeWishTime;
    }

    /**
     * Setting -1 returns a wish to the unfinished query.
     */
    public void setCompleteWishTime(long completeWishTime) {
        this.completeWishTime = completeWishTime;
    }
}
