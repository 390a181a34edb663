/* Stand-in for SmartRefreshLayout 1.x (not served here): the view shown under the content that
 * tells the load-more state. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The real RefreshFooter has no setLoadState; the layout drives it through state and animation
 * callbacks instead.
 */
public interface RefreshFooter {
    int STATE_IDLE = 0;
    int STATE_LOADING = 1;
    int STATE_NO_MORE_DATA = 2;

    View getView();

    /** One of STATE_IDLE, STATE_LOADING, STATE_NO_MORE_DATA. */
    void setLoadState(int state);
}
