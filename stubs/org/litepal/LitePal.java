/* Stand-in for the LitePal ORM, written for this app's calls: the static entry points. */
package org.litepal;

import android.content.Context;

import java.util.Collection;
import java.util.List;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Orm;
import org.litepal.crud.async.AsyncExecutor;
import org.litepal.crud.callback.FindCallback;
import org.litepal.crud.callback.FindMultiCallback;

/**
 * Conditions are a WHERE clause followed by its ? arguments, e.g. ("bgname = ?", name). Results
 * come in id order. eager = true also fills the List fields of mapped classes. The Async forms
 * work at once on the calling thread and deliver the result on the main thread (AsyncExecutor).
 */
public class LitePal {

    /** Opens the database of assets/litepal.xml and creates missing tables; safe to call again. */
    public static void initialize(Context context) {
        Orm.initialize(context);
    }

    /** The row with this id, or null. */
    public static <T> T find(Class<T> clazz, long id, boolean eager) {
        return first(Orm.find(clazz, new String[]{"id = ?", String.valueOf(id)}, eager, " LIMIT 1"));
    }

    public static <T> AsyncExecutor<FindCallback<T>> findAsync(Class<T> clazz, long id, boolean eager) {
        T row = find(clazz, id, eager);
        return new AsyncExecutor<>(callback -> callback.onFinish(row));
    }

    public static <T> List<T> findAll(Class<T> clazz) {
        return Orm.find(clazz, null, false, "");
    }

    public static <T> AsyncExecutor<FindMultiCallback<T>> findAllAsync(Class<T> clazz) {
        List<T> rows = findAll(clazz);
        return new AsyncExecutor<>(callback -> callback.onFinish(rows));
    }

    /** The row with the smallest id, or null when the table is empty. */
    public static <T> T findFirst(Class<T> clazz) {
        return first(Orm.find(clazz, null, false, " LIMIT 1"));
    }

    /** The row with the largest id, or null when the table is empty. */
    public static <T> T findLast(Class<T> clazz) {
        return first(Orm.find(clazz, null, false, " DESC LIMIT 1"));
    }

    public static boolean isExist(Class<?> clazz, String... conditions) {
        return !Orm.find(clazz, conditions, false, " LIMIT 1").isEmpty();
    }

    /** Saves each entity in turn (insert or update, as save() does). */
    public static <T extends LitePalSupport> void saveAll(Collection<T> collection) {
        for (T entity : collection) {
            entity.save();
        }
    }

    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    private static <T> T first(List<T> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** A condition waiting for the class to search. */
    public static class Query {
        private final String[] conditions;

        Query(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> clazz) {
            return Orm.find(clazz, conditions, false, "");
        }

        public <T> AsyncExecutor<FindMultiCallback<T>> findAsync(Class<T> clazz) {
            return findAsync(clazz, false);
        }

        public <T> AsyncExecutor<FindMultiCallback<T>> findAsync(Class<T> clazz, boolean eager) {
            List<T> rows = Orm.find(clazz, conditions, eager, "");
            return new AsyncExecutor<>(callback -> callback.onFinish(rows));
        }
    }
}
