/* Stand-in for the LitePal library: an async save whose result goes to its listener. */
package org.litepal.crud.async;

import org.litepal.crud.callback.SaveCallback;

import java.util.concurrent.Callable;

public class SaveExecutor extends AsyncExecutor<Boolean, SaveCallback> {

    public SaveExecutor(Callable<Boolean> work) {
        super(work, false);
    }

    public void listen(SaveCallback callback) {
        listenWith(callback);
    }

    @Override
    void deliver(SaveCallback callback, Boolean success) {
        callback.onFinish(success);
    }
}
