/*
 * Handles all touch itself and always returns true, so it receives the whole gesture. Down records
 * the finger's raw screen position and the view's x and y. Each move adds the finger's offset to
 * that start and clamps the result inside the parent. Up or cancel then decides between snapping
 * to an edge and clicking.
 */
package com.lenovo.psref.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Floating button that can be dragged anywhere inside its parent. On release after a drag it
 * slides to the nearer side edge; a touch that does not move past the touch slop is a click.
 */
public class AttachButton extends ImageView {
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mStartX;
    private float mStartY;
    private boolean mDragging;

    public AttachButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent's size bounds the drag, so the button has to sit directly in a View parent.
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running snap so the drag starts from where the button is now.
                animate().cancel();
                // Raw coordinates are screen based, so they do not shift as the view moves under
                // the finger.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartX = getX();
                mStartY = getY();
                mDragging = false;
                setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // A drag starts only once the finger has moved farther than the slop; 10 px right
                // and 10 px down is about 14.1 px.
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                    setPressed(false);
                    // Once the gesture is a drag, a scrolling parent can no longer take it over.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // Clamped between 0 and the parent's size minus the button's own size, so the
                    // button stays fully inside.
                    setX(Math.max(0, Math.min(mStartX + dx, parent.getWidth() - getWidth())));
                    setY(Math.max(0, Math.min(mStartY + dy, parent.getHeight() - getHeight())));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (mDragging) {
                    // Compares the button's centre with the parent's centre; a tie snaps right.
                    boolean left = getX() + getWidth() / 2f < parent.getWidth() / 2f;
                    animate().x(left ? 0 : parent.getWidth() - getWidth()).setDuration(200).start();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                break;
        }
        return true;
    }
}
