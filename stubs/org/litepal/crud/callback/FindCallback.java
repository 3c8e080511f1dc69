/* Stand-in for the LitePal ORM, written for this app's calls: callback of an Async operation. */
package org.litepal.crud.callback;

/** Receives the row found, or null. Called on the main thread. */
public interface FindCallback<T> {
    void onFinish(T t);
}
