/* Stand-in for the HighLight guide library (not served here): a dimmed overlay over the activity
 * that leaves chosen views clear and shows a tip layout next to each. */
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnPosCallback;
import zhy.com.highlight.shape.LightShape;

/**
 * show() adds the overlay on top of the activity's content view (android.R.id.content). A tap on
 * it calls the click callback and, with autoRemove (the default), removes it. With intercept (the
 * default) the overlay takes every touch; without it touches go on to the views below.
 */
public class HighLight {
    private static final int DIM_COLOR = 0xCC000000;

    private final Activity mActivity;
    private final List<Light> mLights = new ArrayList<>();
    private boolean mAutoRemove = true;
    private boolean mIntercept = true;
    private HighLightInterface.OnClickCallback mClickCallback;
    private Overlay mOverlay;

    public HighLight(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        mActivity = context instanceof Activity ? (Activity) context : null;
    }

    public HighLight autoRemove(boolean autoRemove) {
        mAutoRemove = autoRemove;
        return this;
    }

    public HighLight intercept(boolean intercept) {
        mIntercept = intercept;
        return this;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback clickCallback) {
        mClickCallback = clickCallback;
        return this;
    }

    /** Leaves view clear in lightShape and shows decorLayoutId where posCallback says. */
    public HighLight addHighLight(View view, int decorLayoutId, OnPosCallback posCallback, LightShape lightShape) {
        mLights.add(new Light(view, decorLayoutId, posCallback, lightShape));
        return this;
    }

    /** Shows the overlay with every highlight added so far (again, if it is showing). */
    public HighLight show() {
        if (mActivity == null) {
            return this;
        }
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        if (content == null) {
            return this;
        }
        remove(false);
        mOverlay = new Overlay(mActivity, mLights);
        for (Light light : mLights) {
            light.tip = LayoutInflater.from(mActivity).inflate(light.layoutId, mOverlay, false);
            mOverlay.addView(light.tip);
        }
        if (mIntercept) {
            mOverlay.setOnClickListener(v -> onTap());
        } else {
            mOverlay.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    onTap();
                }
                return false;
            });
        }
        content.addView(mOverlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /** Takes the overlay away and forgets the highlights added so far. */
    public HighLight remove() {
        return remove(true);
    }

    private HighLight remove(boolean forget) {
        if (mOverlay != null && mOverlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
        }
        mOverlay = null;
        if (forget) {
            mLights.clear();
        }
        return this;
    }

    private void onTap() {
        if (mClickCallback != null) {
            mClickCallback.onClick();
        }
        if (mAutoRemove) {
            remove();
        }
    }

    private static final class Light {
        final View anchor;
        final int layoutId;
        final OnPosCallback posCallback;
        final LightShape shape;
        View tip;

        Light(View anchor, int layoutId, OnPosCallback posCallback, LightShape shape) {
            this.anchor = anchor;
            this.layoutId = layoutId;
            this.posCallback = posCallback;
            this.shape = shape;
        }
    }

    /** Dims everything, clears each anchor's shape and lays each tip where its callback says. */
    private static final class Overlay extends FrameLayout {
        private final List<Light> lights;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context, List<Light> lights) {
            super(context);
            this.lights = new ArrayList<>(lights);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setWillNotDraw(false);
        }

        private RectF anchorRect(View anchor) {
            int[] at = new int[2];
            int[] me = new int[2];
            anchor.getLocationInWindow(at);
            getLocationInWindow(me);
            float left = at[0] - me[0];
            float top = at[1] - me[1];
            return new RectF(left, top, left + anchor.getWidth(), top + anchor.getHeight());
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            for (Light light : lights) {
                if (light.tip == null || light.posCallback == null) {
                    continue;
                }
                int width = light.tip.getMeasuredWidth();
                int height = light.tip.getMeasuredHeight();
                PointF at = light.posCallback.getPosition(anchorRect(light.anchor), width, height, getWidth(), getHeight());
                light.tip.layout((int) at.x, (int) at.y, (int) at.x + width, (int) at.y + height);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(DIM_COLOR);
            for (Light light : lights) {
                if (light.shape != null) {
                    light.shape.draw(canvas, clearPaint, anchorRect(light.anchor));
                }
            }
            canvas.restoreToCount(saved);
        }
    }
}
