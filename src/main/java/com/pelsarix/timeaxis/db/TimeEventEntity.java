package com.pelsarix.timeaxis.db;

import org.litepal.crud.LitePalSupport;

/**
 * Stored through LitePal, so column names follow the field names. Renaming a field changes the
 * column that DbHelper queries.
 */
public class TimeEventEntity extends LitePalSupport {
    private long id;
    /*事件的名字*/
    private String timeEventName;
    /*时间事件的 日历的类型
    * 不同的郑历用不同的计算规则
    * */
    private int calendarType;
    /*时间事件的 目标时间 时间戳
    * 创建事件的时候 目标时间戳默认是当前时间
    * 当设置完日历类型之后就有固定的选择值*/
    private long targetTime;
    /*用来界面展示的时候选择显示单位
    * 比如 00 00 00 00
    * 1.日 时 分 秒
    * 2.月 天 时 分
    * 3.年 月 天 时(天和时 | 月和天 周和天 随着选择的日历类型 或者猜的情况下变化)
    * */
    private int showUnitType;
    /*显示事件背景的类型
    * 铺满全屏展示 还是指定宽高展示
    * */
    private int animationType;
    /*用于修改的时候使用的字段*/
    private boolean isDefaultValue;
    /*时间事件背景图的资源名字*/
    private String customBgName;
    /*时间事件的文字颜色的名字*/
    private String textColorName;
    /*标记是否需要一周 三十天 半年的提醒
    * true  需要 false不需要
    *需要提醒的话 卡片的背景色是渚色
    *  */
    private boolean isRemind;
    /*提醒时间的类型
    *
    * 0 一周 1 一个月 2半年
    * 默认提醒周一到周五
    * 都要提醒 那就是一个月
    * 半年在月的基础上加上6就好
    * */
    private int remindTimeType;
    /*是否重复提醒 比如一周都提醒
    * 其他时间不变 就是变 true 变*/
    private boolean isRepeat;
    /*事件设置的提醒铃声的名字*/
    private String ringtoneNme;
    /*存储结束时间主要是用于修改 使用 */
    private long endRemindTime;
    /*在创建事件的时候 如果用户是先选择日历的第二改时候
    * 就是在主界面没有顶层时间
    * 就在创建时间界面选择日历 然后求差 来选择 向上或者向下倒计时
    * 这个字段就是求差的结果
    * returntype = 1 就是正数
    * returntype = 0 就是负数
    * 即主界面没有顶层时间的时候 */
    private boolean isCancelDownTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTimeEventName() {
        return timeEventName;
    }

    public void setTimeEventName(String timeEventName) {
        this.timeEventName = timeEventName;
    }

    public int getCalendarType() {
        return calendarType;
    }

    public void setCalendarType(int calendarType) {
        this.calendarType = calendarType;
    }

    public long getTargetTime() {
        return targetTime;
    }

    public void setTargetTime(long targetTime) {
        this.targetTime = targetTime;
    }

    public int getShowUnitType() {
        return showUnitType;
    }

    public void setShowUnitType(int showUnitType) {
        this.showUnitType = showUnitType;
    }

    public String getCustomBgName() {
        return customBgName;
    }

    public void setCustomBgName(String customBgName) {
        this.customBgName = customBgName;
    }

    public String getTextColorName() {
        return textColorName;
    }

    public void setTextColorName(String textColorName) {
        this.textColorName = textColorName;
    }

    public int getAnimationType() {
        return animationType;
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }

    /**
     * The field isRemind is the column "isremind" that getAllTimeEventEntityByRemind filters on.
     * It keeps that name even though the accessors drop the "is".
     */
    public boolean isRemind() {
        return isRemind;
    }

    public void setRemind(boolean remind) {
        isRemind = remind;
    }

    public int getRemindTimeType() {
        return remindTimeType;
    }

    /**
     * The value is not checked here; any int is stored as given.
     */
    public void setRemindTimeType(int remindTimeType) {
        this.remindTimeType = remindTimeType;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public void setRepeat(boolean repeat) {
        isRepeat = repeat;
    }

    /**
     * Keep the spelling "ringtoneNme": the field name is the stored column, so correcting it would
     * lose existing values.
     */
    public String getRingtoneNme() {
        return ringtoneNme;
    }

    public void setRingtoneNme(String ringtoneNme) {
        this.ringtoneNme = ringtoneNme;
    }

    public long getEndRemindTime() {
        return endRemindTime;
    }

    public void setEndRemindTime(long endRemindTime) {
        this.endRemindTime = endRemindTime;
    }

    public boolean isCancelDownTime() {
        return isCancelDownTime;
    }

    public void setCancelDownTime(boolean cancelDownTime) {
        isCancelDownTime = cancelDownTime;
    }

    /**
     * The accessors drop "is" while the field keeps it; renaming the field changes the stored
     * column.
     */
    public boolean isDefaultValue() {
        return isDefaultValue;
    }

    public void setDefaultValue(boolean defaultValue) {
        isDefaultValue = defaultValue;
    }

}
