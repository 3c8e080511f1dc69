/* Stand-in for the LitePal ORM, written for this app's calls: base class of the stored entities. */
package org.litepal.crud;

import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.async.AsyncExecutor;
import org.litepal.crud.callback.DeleteCallback;
import org.litepal.crud.callback.SaveCallback;

/**
 * A row of the table named after the subclass. The subclass's own fields are the columns; the
 * fields here are bookkeeping and are not stored.
 */
public class LitePalSupport {
    /** True once inserted or read back: save() then updates the row instead of inserting. */
    boolean saved;
    /** Foreign keys (column → owner id) set by an owner saved before this element; written on the next save. */
    final Map<String, Long> pendingLinks = new HashMap<>();

    /** Inserts or updates the row (and, for an owner, links its list elements); false on failure. */
    public boolean save() {
        return Orm.save(this);
    }

    public AsyncExecutor<SaveCallback> saveAsync() {
        boolean success = save();
        return new AsyncExecutor<>(callback -> callback.onFinish(success));
    }

    /** Deletes the row; returns the rows affected (0 when it was never saved). */
    public int delete() {
        return Orm.delete(this);
    }

    public AsyncExecutor<DeleteCallback> deleteAsync() {
        int rows = delete();
        return new AsyncExecutor<>(callback -> callback.onFinish(rows));
    }
}
