/* Stand-in for the LitePal ORM, written for this app's calls: callback of an Async operation. */
package org.litepal.crud.callback;

/** Receives whether the save succeeded. Called on the main thread. */
public interface SaveCallback {
    void onFinish(boolean success);
}
