/* Stand-in for SmartRefreshLayout 1.x (not served here): a footer line of text that reads
 * "Load more", "Loading…" or "No more data". */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    protected final TextView mTitleText;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        // This footer is only a line of text; the real ClassicsFooter also shows an arrow and a
        // progress image beside it.
        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mTitleText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLoadState(STATE_IDLE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setLoadState(int state) {
        mTitleText.setText(state == STATE_LOADING ? "Loading…"
                : state == STATE_NO_MORE_DATA ? "No more data" : "Load more");
    }
}
