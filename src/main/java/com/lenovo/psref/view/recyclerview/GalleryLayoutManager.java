/*
 * Anchors one row or column of items on the parent's centre. attach() installs the manager, a
 * LinearSnapHelper and an idle-scroll listener. onLayoutChildren places the centre item first, and
 * fill() grows the row outward. scrollBy() shifts the children, clamps the two ends and recycles
 * views that leave the padded area. After every layout or scroll, transform() updates
 * mCenterPosition and passes each child its fraction to the ItemTransformer. dispatchSelected()
 * reports the centred item when scrolling is idle, and only when its position has changed.
 */
package com.lenovo.psref.view.recyclerview;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out in one row (or column) around the centre of the RecyclerView. The first and
 * last items stop at the centre, the item nearest the centre snaps into it, and once scrolling
 * stops that item is reported as selected. smoothScrollToPosition centres the target.
 */
public class GalleryLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * fraction is the item's distance from the centre in item sizes: 0 centred, -1/1 one item
     * before/after.
     */
    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    /**
     * RecyclerView.HORIZONTAL or VERTICAL; it decides which canScroll method answers true and
     * which axis layout() places views on.
     */
    private final int mOrientation;
    /**
     * Maps start, end and size onto the chosen axis, so the placement code below is written once
     * for both orientations.
     */
    private final OrientationHelper mHelper;
    /**
     * Set only in attach(); while it is null, onLayoutCompleted posts no selection, and without
     * attach() there is no idle listener either.
     */
    private RecyclerView mRecyclerView;
    // Adapter position of the item nearest the centre, kept while the views are gone.
    private int mCenterPosition;
    /**
     * The last position reported; it starts at NO_POSITION so the first idle check reports, and an
     * adapter change resets it so new data is reported even at the same position.
     */
    private int mSelectedPosition = RecyclerView.NO_POSITION;
    private ItemTransformer mItemTransformer;
    private OnItemSelectedListener mOnItemSelectedListener;

    public GalleryLayoutManager(int orientation) {
        mOrientation = orientation;
        mHelper = OrientationHelper.createOrientationHelper(this, orientation);
    }

    /**
     * Installs this manager and a snap helper on recyclerView, with selectedPosition centred.
     */
    public void attach(RecyclerView recyclerView, int selectedPosition) {
        mRecyclerView = recyclerView;
        // A negative start such as NO_POSITION becomes 0; a position past the end is clamped
        // later, at layout time.
        mCenterPosition = Math.max(0, selectedPosition);
        recyclerView.setLayoutManager(this);
        // LinearSnapHelper only predicts fling targets for managers that are
        // ScrollVectorProviders, which is why this class implements
        // computeScrollVectorForPosition.
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // Idle comes after the snap helper's settling scroll, so the item reported is the
                // snapped one.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    dispatchSelected();
                }
            }
        });
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        mItemTransformer = itemTransformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // WRAP_CONTENT both ways lets each item keep its own size; layout() then centres it across
        // the scroll axis.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == RecyclerView.VERTICAL;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        mSelectedPosition = RecyclerView.NO_POSITION;
    }

    /**
     * Rebuilds all children around the item nearest the centre, keeping that item's offset so a
     * relayout in mid-scroll does not jump.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        // An empty adapter just drops every view; mCenterPosition is kept for when items return.
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        // The centre item keeps its place across layouts.
        int offset = 0;
        View center = findCenterView();
        if (center != null) {
            mCenterPosition = getPosition(center);
            // For example, a centre item whose centre is at 530 in a parent centred at 540 gives
            // offset -10, so the rebuilt item lands 10 px before centre again.
            offset = centerOf(center) - parentCenter();
        }
        // Scrapping first lets getViewForPosition reuse these views instead of inflating new ones.
        detachAndScrapAttachedViews(recycler);
        // Clamps after removals: with mCenterPosition 7 and 5 items, position 4 is laid out.
        View view = recycler.getViewForPosition(Math.min(mCenterPosition, count - 1));
        addView(view);
        measureChildWithMargins(view, 0, 0);
        // Parent centre 540, offset 0 and a 200 px item give a start of 440, so the item spans 440
        // to 640.
        layout(view, parentCenter() + offset - mHelper.getDecoratedMeasurement(view) / 2);
        fill(recycler, count);
        transform();
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        if (mRecyclerView != null && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            mRecyclerView.post(this::dispatchSelected);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state.getItemCount());
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state.getItemCount());
    }

    /**
     * Moves the children by -delta and returns how much of delta was used, which is less than
     * delta when an end item would pass the centre.
     */
    private int scrollBy(int delta, RecyclerView.Recycler recycler, int count) {
        // Returning 0 tells RecyclerView that nothing moved.
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        mHelper.offsetChildren(-delta);
        // Filling before the clamp makes sure the first and last items checked below are the real
        // outermost ones.
        fill(recycler, count);
        // Pull back so that the first or last item stops at the centre, then drop the views
        // wholly outside.
        View first = getChildAt(0);
        View last = getChildAt(getChildCount() - 1);
        int overshoot = 0;
        // For example, with a parent centre of 540 and the first item's centre at 570, overshoot
        // is 30.
        if (getPosition(first) == 0 && centerOf(first) > parentCenter()) {
            overshoot = centerOf(first) - parentCenter();
        } else if (getPosition(last) == count - 1 && centerOf(last) < parentCenter()) {
            overshoot = centerOf(last) - parentCenter();
        }
        if (overshoot != 0) {
            mHelper.offsetChildren(-overshoot);
            // Shifting back can open a gap at the other end, so the row is filled again.
            fill(recycler, count);
        }
        // The loop runs backwards because removing a child shifts the indices of those after it.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View view = getChildAt(i);
            // Only views wholly outside the padded area are recycled; a view that is partly
            // visible stays.
            if (mHelper.getDecoratedEnd(view) <= mHelper.getStartAfterPadding() || mHelper.getDecoratedStart(view) >= mHelper.getEndAfterPadding()) {
                removeAndRecycleView(view, recycler);
            }
        }
        transform();
        // Delta -50 with overshoot 30 reports -20, so the caller sees that only 20 px of the
        // requested 50 were moved.
        return delta + overshoot;
    }

    /**
     * Adds views before the first and after the last child until the space is filled.
     */
    private void fill(RecyclerView.Recycler recycler, int count) {
        // Needs at least one child; onLayoutChildren adds one first, and scrollBy returns early
        // when there are none.
        View first = getChildAt(0);
        int edge = mHelper.getDecoratedStart(first);
        // Prepends earlier positions, each placed just before the previous start, until the start
        // padding is covered or position 0 is reached.
        for (int p = getPosition(first) - 1; p >= 0 && edge > mHelper.getStartAfterPadding(); p--) {
            View view = recycler.getViewForPosition(p);
            addView(view, 0);
            measureChildWithMargins(view, 0, 0);
            edge -= mHelper.getDecoratedMeasurement(view);
            layout(view, edge);
        }
        View last = getChildAt(getChildCount() - 1);
        edge = mHelper.getDecoratedEnd(last);
        // Appends later positions from the last child's end until the end padding is passed or the
        // items run out.
        for (int p = getPosition(last) + 1; p < count && edge < mHelper.getEndAfterPadding(); p++) {
            View view = recycler.getViewForPosition(p);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layout(view, edge);
            edge += mHelper.getDecoratedMeasurement(view);
        }
    }

    /**
     * Places a measured view at start along the scroll axis, centred across it.
     */
    private void layout(View view, int start) {
        int size = mHelper.getDecoratedMeasurement(view);
        int other = mHelper.getDecoratedMeasurementInOther(view);
        if (mOrientation == RecyclerView.HORIZONTAL) {
            // A 600 px tall parent with no padding and a 400 px tall item gives top = 100.
            int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - other) / 2;
            layoutDecoratedWithMargins(view, start, top, start + size, top + other);
        } else {
            int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - other) / 2;
            layoutDecoratedWithMargins(view, left, start, left + other, start + size);
        }
    }

    /**
     * Recomputes mCenterPosition and, if a transformer is set, gives each child its offset from
     * the centre in units of its own size.
     */
    private void transform() {
        View center = findCenterView();
        if (center != null) {
            mCenterPosition = getPosition(center);
        }
        for (int i = 0; mItemTransformer != null && i < getChildCount(); i++) {
            View view = getChildAt(i);
            // A 200 px item centred at 740 in a parent centred at 540 gives 1.0; Math.max(1, …)
            // avoids dividing by zero for a zero-size item.
            float fraction = (float) (centerOf(view) - parentCenter()) / Math.max(1, mHelper.getDecoratedMeasurement(view));
            mItemTransformer.transformItem(this, view, fraction);
        }
    }

    /**
     * Without a listener, nothing is recorded, so the first idle check after a listener is set
     * reports the current item.
     */
    private void dispatchSelected() {
        View center = findCenterView();
        if (center == null || mOnItemSelectedListener == null) {
            return;
        }
        int position = getPosition(center);
        if (position != mSelectedPosition) {
            mSelectedPosition = position;
            mOnItemSelectedListener.onItemSelected(mRecyclerView, center, position);
        }
    }

    /**
     * Returns the child whose centre is nearest the parent's centre, or null when there are no
     * children; on a tie the lower child index wins because the comparison is strict.
     */
    private View findCenterView() {
        View center = null;
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            int distance = Math.abs(centerOf(getChildAt(i)) - parentCenter());
            if (distance < min) {
                min = distance;
                center = getChildAt(i);
            }
        }
        return center;
    }

    private int centerOf(View view) {
        // Integer midpoints round down, as does parentCenter().
        return (mHelper.getDecoratedStart(view) + mHelper.getDecoratedEnd(view)) / 2;
    }

    private int parentCenter() {
        return (mHelper.getStartAfterPadding() + mHelper.getEndAfterPadding()) / 2;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Each target's centre is aligned with the box's centre, whatever the snap
                // preference; a box of 0 to 1080 and a view at 700 to 900 give 540 - 800 = -260.
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // The scroller follows this direction until the target is laid out; a target at or after
        // the centre position scrolls forward.
        int direction = targetPosition < mCenterPosition ? -1 : 1;
        return mOrientation == RecyclerView.HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }
}
