/* Stand-in for the LitePal library: an async save whose result goes to its listener. */
package org.litepal.crud.async;

import org.litepal.LitePal;
import org.litepal.crud.callback.SaveCallback;

import java.util.concurrent.Callable;

public class SaveExecutor {
    private final Callable<Boolean> work;

    public SaveExecutor(Callable<Boolean> work) {
        this.work = work;
        LitePal.runAsync(this::run);
    }

    private SaveCallback callback;
    private Boolean result;

    private void run() {
        boolean success;
        try {
            success = work.call();
        } catch (Exception e) {
            success = false;
        }
        final boolean done = success;
        LitePal.onMain(() -> {
            result = done;
            if (callback != null) callback.onFinish(done);
        });
    }

    /** The listener hears the result on the main thread, also when it already came. */
    public void listen(SaveCallback callback) {
        LitePal.onMain(() -> {
            this.callback = callback;
            if (result != null) callback.onFinish(result);
        });
    }
}
