/*
 * Static wrappers over LitePal queries, several in pairs. The async forms hand their results to a
 * callback through listen, while the plain forms return on the calling thread. The single-row
 * lookups take the first match of a where clause and return null when nothing matches.
 */
package com.pelsarix.timeaxis.db;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindCallback;
import org.litepal.crud.callback.FindMultiCallback;

public class DbHelper {

    /**
     * full is passed as LitePal's eager flag, which decides whether associated models are loaded
     * together with the row.
     */
    public static <T> void getEntityById(long id, Class<T> clazz, boolean full, FindCallback<T> callback) {
        LitePal.findAsync(clazz, id, full).listen(callback);
    }

    public static <T> T getEntityById(long id, Class<T> clazz, boolean full) {
        return LitePal.find(clazz, id, full);
    }
    /**
     * 获取愿望 true 获取已完成的愿望 false 获取未完成的愿望
     */
    public static <T> void getWishEntityByCompleteType(boolean isFinish, Class<T> clazz, boolean full, FindMultiCallback<T> callback) {
        // -1 is the default completeWishTime in WishEntity, so a wish counts as finished once any
        // other value is stored there.
        LitePal.where(isFinish ? "completewishtime != -1" : "completewishtime == -1").findAsync(clazz, full).listen(callback);
    }
    /**
     * 获取所有数据
     *
     * @param clazz    Class 表
     * @param callback 返回结果
     */
    public static <T> void getAllEntity(Class<T> clazz, FindMultiCallback<T> callback) {

        LitePal.findAllAsync(clazz).listen(callback);

    }

    public static <T> List<T> getAllEntity(Class<T> clazz) {

        return LitePal.findAll(clazz);

    }

    public static CustomBgEntity getCustomBgEntityByName(String name) {

        List<CustomBgEntity> customBgEntityList = LitePal.where("bgname = ?", name)
                .find(CustomBgEntity.class);
        // If several rows share the name, only the first one returned is used; an empty result
        // gives null.
        if (customBgEntityList != null && customBgEntityList.size() > 0) {
            return customBgEntityList.get(0);
        }
        return null;

    }

    public static void getLiveEventEntityByselect(boolean isSelect, FindMultiCallback<LiveEvententity> callback) {

        // Boolean columns are matched as the strings "1" or "0", since the where arguments here
        // are strings.
        LitePal.where("isselect = ?", isSelect ? "1" : "0")
                .findAsync(LiveEvententity.class)
                .listen(callback);

    }


    public static void getAllTimeEventEntityByRemind(boolean remind, FindMultiCallback<TimeEventEntity> callback) {

        LitePal.where("isremind = ?", remind ? "1" : "0")
                .findAsync(TimeEventEntity.class)
                .listen(callback);

    }

    public static SortTimeEventEntity getSortTimeEventEntityByTimeEventId(long id) {

        // The id goes in as a string argument, and callers must handle null when no sort row
        // exists for that event.
        List<SortTimeEventEntity> sortTimeEventEntityList = LitePal.where("timeeventid = ?", String.valueOf(id))
                .find(SortTimeEventEntity.class);
        if (sortTimeEventEntityList != null && sortTimeEventEntityList.size() > 0) {
            return sortTimeEventEntityList.get(0);
        }
        return null;

    }

}
