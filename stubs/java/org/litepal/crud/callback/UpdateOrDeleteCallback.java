/* Stand-in for the LitePal library: told on the main thread how many rows an async change touched. */
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {
    void onFinish(int rowsAffected);
}
