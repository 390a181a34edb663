/* Stand-in for the LitePal library: told on the main thread whether an async save worked. */
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
