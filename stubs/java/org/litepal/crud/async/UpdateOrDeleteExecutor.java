/* Stand-in for the LitePal library: an async update or delete whose row count goes to its listener. */
package org.litepal.crud.async;

import org.litepal.LitePal;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.concurrent.Callable;

public class UpdateOrDeleteExecutor {
    private final Callable<Integer> work;
    private UpdateOrDeleteCallback callback;
    private Integer result;

    public UpdateOrDeleteExecutor(Callable<Integer> work) {
        this.work = work;
        LitePal.runAsync(this::run);
    }

    private void run() {
        int rows;
        try {
            rows = work.call();
        } catch (Exception e) {
            rows = 0;
        }
        final int done = rows;
        LitePal.onMain(() -> {
            result = done;
            if (callback != null) callback.onFinish(done);
        });
    }

    /** The listener hears the row count on the main thread, also when it already came. */
    public void listen(UpdateOrDeleteCallback callback) {
        LitePal.onMain(() -> {
            this.callback = callback;
            if (result != null) callback.onFinish(result);
        });
    }
}
