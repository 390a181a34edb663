/* Stand-in for SmartRefreshLayout 1.x (not served here): a vertical layout with its content (a
 * list) above a load-more footer; scrolling or pulling the list past its end asks for more. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * The content children share the height left over by the footer, which is shown only while
 * loading, while a pull past the end is under way, and after finishLoadMoreWithNoMoreData.
 * Load-more starts (onLoadMore once, then the loading state until a finish call) when it is
 * enabled, a listener is set, nothing is loading, no-more-data is not set, and either the list
 * (the first RecyclerView or AbsListView inside) reaches its end after having been seen away from
 * it, or a touch drags upwards past the end. Pull-down refresh is not part of this stand-in.
 * An AbsListView content gets this layout's OnScrollListener.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private RefreshFooter mFooter;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mLoading;
    private boolean mNoMoreData;
    /** The list was seen away from its end since the last state change: reaching it loads. */
    private boolean mArmed;
    private boolean mPulling;
    private float mDownY;
    private View mList;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Content and footer are stacked here as LinearLayout children; the real
        // SmartRefreshLayout extends ViewGroup and lays out its header, content and footer itself.
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) {
            removeView(mFooter.getView());
        }
        mFooter = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateFooter();
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    /** There is no pull-down refresh here, so this changes nothing. */
    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        mArmed = false;
        updateFooter();
        return this;
    }

    /** There is no pull-down refresh here, so this changes nothing. */
    @Override
    public RefreshLayout finishRefresh() {
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // The success flag is ignored here; in SmartRefreshLayout, false makes the footer show its
        // failed state.
        mLoading = false;
        mNoMoreData = false;
        mArmed = false;
        updateFooter();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
        mArmed = false;
        updateFooter();
        return this;
    }

    // ---- load-more ----

    private boolean canLoadMore() {
        return mEnableLoadMore && !mLoading && !mNoMoreData && mLoadMoreListener != null;
    }

    private void startLoadMore() {
        mLoading = true;
        mArmed = false;
        mPulling = false;
        updateFooter();
        mLoadMoreListener.onLoadMore(this);
    }

    private void updateFooter() {
        if (mFooter == null) {
            if (!mLoading && !mNoMoreData && !mPulling) {
                return;
            }
            setRefreshFooter(new ClassicsFooter(getContext()));
            return;
        }
        mFooter.setLoadState(mLoading ? RefreshFooter.STATE_LOADING
                : mNoMoreData ? RefreshFooter.STATE_NO_MORE_DATA : RefreshFooter.STATE_IDLE);
        boolean shown = mEnableLoadMore && (mLoading || mNoMoreData || mPulling);
        mFooter.getView().setVisibility(shown ? VISIBLE : GONE);
    }

    /** Called on every scroll (and layout) of the list. */
    private void onListScrolled() {
        if (!canLoadMore()) {
            return;
        }
        if (!contentAtEnd()) {
            mArmed = true;
        } else if (mArmed) {
            startLoadMore();
        }
    }

    private boolean contentAtEnd() {
        View content = mList != null ? mList : firstContentChild();
        if (content instanceof AbsListView) {
            return !((AbsListView) content).canScrollList(1);
        }
        return content == null || !content.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float pull = mDownY - event.getY();
                if (pull > mTouchSlop && canLoadMore() && contentAtEnd()) {
                    if (pull > 3 * mTouchSlop) {
                        startLoadMore();
                    } else if (!mPulling) {
                        mPulling = true;
                        updateFooter();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    updateFooter();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    // ---- content ----

    private boolean isFooter(View child) {
        return mFooter != null && child == mFooter.getView();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (!isFooter(child)) {
            // The content takes the height the footer leaves.
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            params.height = 0;
            params.weight = 1;
        }
    }

    private View firstContentChild() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!isFooter(getChildAt(i))) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View list = findList(this);
        if (list != mList) {
            mList = list;
            listenToList(list);
        }
    }

    private View findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (isFooter(child)) {
                continue;
            }
            if (child instanceof RecyclerView || child instanceof AbsListView) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void listenToList(View list) {
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (recyclerView == mList) {
                        onListScrolled();
                    }
                }
            });
        } else if (list instanceof AbsListView) {
            ((AbsListView) list).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
                    if (view == mList) {
                        onListScrolled();
                    }
                }
            });
        }
    }
}
