/* Stand-in for the LitePal library: async work whose result goes to a listener on the main thread. */
package org.litepal.crud.async;

import org.litepal.LitePal;

import java.util.concurrent.Callable;

abstract class AsyncExecutor<R, C> {
    private C callback;
    private R result;

    AsyncExecutor(Callable<R> work, R onFailure) {
        // The work runs even if listen is never called; LitePal starts async work only on listen.
        LitePal.runAsync(() -> {
            R done;
            try {
                done = work.call();
            } catch (Exception e) {
                done = onFailure;
            }
            final R finished = done;
            LitePal.onMain(() -> {
                result = finished;
                if (callback != null) deliver(callback, finished);
            });
        });
    }

    /** The listener hears the result on the main thread, also when it already came. */
    void listenWith(C callback) {
        LitePal.onMain(() -> {
            this.callback = callback;
            if (result != null) deliver(callback, result);
        });
    }

    abstract void deliver(C callback, R result);
}
