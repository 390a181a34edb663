/*
 * Keeps three things in step: the Tab list, the TabViews inside the strip in the same index order,
 * and the strip's fractional indicator position. Every selection, whether from a tap, setSelectTab
 * or the pager's onPageSelected, goes through selectTab, which updates the selected state first
 * and notifies the listener last. While a pager is attached, the indicator follows onPageScrolled
 * during a swipe and animates on its own only when the pager is idle or already on that page.
 * Nothing in this class listens for adapter changes, so tabs are rebuilt only when
 * setTabsFromPagerAdapter is called.
 */
package com.lenovo.psref.myView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontally scrolling tab bar: one TabView per page title in a SlidingTabStrip that draws an
 * indicator under the selected tab. Tabs share the width when they fit and scroll otherwise.
 * Tapping a tab selects it even when a click listener is set on its view. Tied to a ViewPager,
 * selecting a tab turns the pager and swiping the pager selects the tab and drags the indicator.
 */
public class MaterialTabLayout extends HorizontalScrollView {

    /**
     * The selected tab's text and the indicator share this colour; COLOR_NORMAL colours every
     * other tab's text.
     */
    private static final int COLOR_SELECTED = 0xFF6258B6;
    private static final int COLOR_NORMAL = 0xFF333333;

    /**
     * Pixels per dp, used for the tab padding and the 2 dp indicator height; at density 3.0 the
     * padding is 36 px.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private final SlidingTabStrip mTabStrip;
    /**
     * Kept in page order: index i holds the Tab whose mPosition is i and whose view is strip child
     * i.
     */
    private final List<Tab> mTabs = new ArrayList<>();
    private Tab mSelectedTab;
    private MaterialTabSelectedListener mListener;
    private ViewPager mViewPager;
    /**
     * The pager's last reported scroll state; selectTab reads it so it does not start an indicator
     * animation while a drag or settle is already moving the indicator.
     */
    private int mScrollState;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page at the left edge and positionOffset how far the swipe has gone
            // toward the next page, so halfway from page 1 to page 2 puts the indicator at 1.5.
            // setIndicatorPosition also cancels any tap animation, so the two never fight.
            mTabStrip.setIndicatorPosition(position + positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // The bounds check covers an adapter with more pages than tabs were built for. The
            // identity check skips the work when a tab tap already selected this tab and then
            // turned the pager.
            if (position < mTabs.size() && mTabs.get(position) != mSelectedTab) {
                selectTab(mTabs.get(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;
        }
    };

    public MaterialTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport stretches the strip to this view's width when the tabs are narrower, so
        // their weights can share the space; when they are wider, the strip keeps its wrap_content
        // width and scrolls.
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new SlidingTabStrip(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public interface MaterialTabSelectedListener {
        void onTabSelected(Tab tab, boolean isReselect);
    }

    public void setOnMaterialTabSelectedListener(MaterialTabSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Builds the tabs from the pager's adapter and keeps tabs and pages in step from then on.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        // Detaching from the previous pager stops its page changes from moving these tabs.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(mPageListener);
        // With no adapter yet, no tabs are built; setTabsFromPagerAdapter has to be called once
        // the adapter is set.
        if (viewPager.getAdapter() != null) {
            setTabsFromPagerAdapter(viewPager.getAdapter());
        }
    }

    /**
     * Replaces the tabs with one per page title of the adapter and selects the pager's current
     * page, or the first tab.
     */
    public void setTabsFromPagerAdapter(PagerAdapter adapter) {
        mTabStrip.removeAllViews();
        mTabs.clear();
        // Cleared so that selectTab below treats its pick as new and not as a reselect of a tab
        // that no longer exists.
        mSelectedTab = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            Tab tab = new Tab(adapter.getPageTitle(i), i);
            mTabs.add(tab);
            // wrap_content with weight 1 gives each tab its natural width plus an equal share of
            // any room left over.
            mTabStrip.addView(tab.mView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        if (!mTabs.isEmpty()) {
            // The pager's page is used only when this adapter is the pager's own. min clamps a
            // current item past the new count, so item 7 with 5 tabs selects tab 4.
            int current = mViewPager != null && mViewPager.getAdapter() == adapter ? Math.min(mViewPager.getCurrentItem(), mTabs.size() - 1) : 0;
            selectTab(mTabs.get(current));
            // Set right after selectTab so the indicator lands at once and does not slide from its
            // old spot; this also cancels any animation selectTab started.
            mTabStrip.setIndicatorPosition(current);
        }
    }

    public Tab getTabAt(int index) {
        // Any index out of range, including a negative one, gives null.
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public SlidingTabStrip getmTabStrip() {
        return mTabStrip;
    }

    /**
     * Selects the tab at position; out of range does nothing.
     */
    public void setSelectTab(int position) {
        Tab tab = getTabAt(position);
        if (tab != null) {
            selectTab(tab);
        }
    }

    /**
     * For a new tab it flips the selected state, which recolours the text through the
     * ColorStateList, moves either the pager or the indicator, and scrolls the bar to centre the
     * tab. For the tab that is already selected it only tells the listener, with isReselect true.
     */
    private void selectTab(Tab tab) {
        boolean reselect = tab == mSelectedTab;
        if (!reselect) {
            if (mSelectedTab != null) {
                mSelectedTab.mView.setSelected(false);
            }
            mSelectedTab = tab;
            tab.mView.setSelected(true);
            // A turning pager moves the indicator through onPageScrolled.
            if (mViewPager != null && mViewPager.getCurrentItem() != tab.mPosition) {
                mViewPager.setCurrentItem(tab.mPosition);
            } else if (mViewPager == null || mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.animateTo(tab.mPosition);
            }
            // smoothScrollTo keeps the target inside the scroll range, so a negative centre for
            // the first tabs scrolls to 0.
            smoothScrollTo(scrollXFor(tab.mPosition), 0);
        }
        if (mListener != null) {
            mListener.onTabSelected(tab, reselect);
        }
    }

    /**
     * The scroll that centres the tab at position.
     */
    private int scrollXFor(int position) {
        View child = mTabStrip.getChildAt(position);
        // A tab at left 300 that is 200 wide, in a bar 400 wide, gives 300 + 100 - 200 = 200. A
        // missing child gives 0.
        return child == null ? 0 : child.getLeft() + child.getWidth() / 2 - getWidth() / 2;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Child positions are known only after layout, so whenever this view's bounds change the
        // selected tab is centred again with the real sizes.
        if (changed && mSelectedTab != null) {
            scrollTo(scrollXFor(mSelectedTab.mPosition), 0);
        }
    }

    /**
     * Ties a page title and its index to the view that shows it; only setTabsFromPagerAdapter
     * creates these.
     */
    public class Tab {
        private final CharSequence mText;
        private final int mPosition;
        // Read by name through reflection (ProductesThreeLevelActivity).
        private final TabView mView;

        Tab(CharSequence text, int position) {
            mText = text;
            mPosition = position;
            mView = new TabView(getContext(), this);
        }

        public CharSequence getText() {
            return mText;
        }

        public int getPosition() {
            return mPosition;
        }
    }

    public class TabView extends TextView {
        private final Tab mTab;

        TabView(Context context, Tab tab) {
            super(context);
            mTab = tab;
            int padding = (int) (12 * density);
            setPadding(padding, padding, padding, padding);
            setGravity(Gravity.CENTER);
            setSingleLine();
            setTextSize(14);
            // The selected state takes the first colour and the empty state set matches everything
            // else, so the order of the two entries matters.
            setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{COLOR_SELECTED, COLOR_NORMAL}));
            setText(tab.mText);
            // Clickable so that taps reach performClick.
            setClickable(true);
        }

        /**
         * Runs any click listener set on this view, then selects the tab.
         */
        @Override
        public boolean performClick() {
            // Returns true even when no listener is set, because the tab selection always handles
            // the click.
            super.performClick();
            selectTab(mTab);
            return true;
        }
    }

    /**
     * The row of tab views; it paints the indicator over them after its children are drawn.
     */
    public class SlidingTabStrip extends LinearLayout {
        private final Paint mPaint = new Paint();
        // Tab index plus the fraction of the way to the next tab.
        private float mPosition;
        private ValueAnimator mAnimator;

        SlidingTabStrip(Context context) {
            super(context);
            mPaint.setColor(COLOR_SELECTED);
        }

        /**
         * Jumps without animation; pager scrolling and tab rebuilding use this path.
         */
        void setIndicatorPosition(float position) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mPosition = position;
            invalidate();
        }

        void animateTo(int position) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            // Starts from wherever the indicator is now, even partway through an earlier
            // animation, so quick repeated taps carry on smoothly over 250 ms.
            mAnimator = ValueAnimator.ofFloat(mPosition, position).setDuration(250);
            mAnimator.addUpdateListener(animator -> {
                mPosition = (float) animator.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            // The int cast picks the tab on the left, and the fraction blends its edges toward the
            // next tab's. At 1.25, with tab 1 spanning 100 to 200 and tab 2 spanning 200 to 350,
            // left is 125 and right is 237.5.
            int index = (int) mPosition;
            View tab = getChildAt(index);
            // No child at that index, as when there are no tabs, means no indicator is drawn.
            if (tab == null) {
                return;
            }
            float fraction = mPosition - index, left = tab.getLeft(), right = tab.getRight();
            View next = getChildAt(index + 1);
            // The last tab has no next tab, so the indicator keeps that tab's own edges.
            if (next != null) {
                left += (next.getLeft() - left) * fraction;
                right += (next.getRight() - right) * fraction;
            }
            // A bar 2 dp high along the strip's bottom edge.
            canvas.drawRect(left, getHeight() - 2 * density, right, getHeight(), mPaint);
        }
    }
}
