/* Stand-in for the LitePal library: an async update or delete whose row count goes to its listener. */
package org.litepal.crud.async;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.concurrent.Callable;

public class UpdateOrDeleteExecutor extends AsyncExecutor<Integer, UpdateOrDeleteCallback> {

    public UpdateOrDeleteExecutor(Callable<Integer> work) {
        super(work, 0);
    }

    public void listen(UpdateOrDeleteCallback callback) {
        listenWith(callback);
    }

    @Override
    void deliver(UpdateOrDeleteCallback callback, Integer rows) {
        callback.onFinish(rows);
    }
}
