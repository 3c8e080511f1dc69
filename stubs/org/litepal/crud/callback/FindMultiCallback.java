/* Stand-in for the LitePal ORM, written for this app's calls: callback of an Async operation. */
package org.litepal.crud.callback;

import java.util.List;

/** Receives the rows found, in id order. Called on the main thread. */
public interface FindMultiCallback<T> {
    void onFinish(List<T> list);
}
