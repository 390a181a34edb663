/* Stand-in for SmartRefreshLayout 1.x (not served here): the calls a screen makes on its
 * load-more layout. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public interface RefreshLayout {
    RefreshLayout setRefreshFooter(RefreshFooter footer);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout finishRefresh();

    /** Ends loading; the footer hides and load-more can run again (also after no-more-data). */
    RefreshLayout finishLoadMore(boolean success);

    /** Ends loading and shows "no more data"; load-more stays off until finishLoadMore. */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
