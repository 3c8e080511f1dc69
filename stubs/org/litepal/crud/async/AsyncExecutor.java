/* Stand-in for the LitePal ORM, written for this app's calls: the result of an Async operation. */
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

/**
 * Returned by the *Async methods. The work is already done on the calling thread when this is
 * made; listen() hands the result to the callback in a task posted to the main looper, so the
 * callback runs on the main thread after the caller returns. C is the callback type (FindCallback,
 * FindMultiCallback, SaveCallback or DeleteCallback).
 */
public class AsyncExecutor<C> {

    /** Calls one callback with the stored result. */
    public interface Delivery<C> {
        void deliver(C callback);
    }

    private final Delivery<C> delivery;

    public AsyncExecutor(Delivery<C> delivery) {
        this.delivery = delivery;
    }

    public void listen(C callback) {
        new Handler(Looper.getMainLooper()).post(() -> delivery.deliver(callback));
    }
}
