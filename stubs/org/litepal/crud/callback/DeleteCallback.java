/* Stand-in for the LitePal ORM, written for this app's calls: callback of an Async operation. */
package org.litepal.crud.callback;

/** Receives the number of rows deleted. Called on the main thread. */
public interface DeleteCallback {
    void onFinish(int rowsAffected);
}
