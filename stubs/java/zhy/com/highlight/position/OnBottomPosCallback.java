/* Stand-in for the HighLight guide library (not served here): puts the tip below the highlighted
 * view, offset pixels lower, lined up with its left edge but kept inside the overlay. */
package zhy.com.highlight.position;

import android.graphics.PointF;
import android.graphics.RectF;

public class OnBottomPosCallback extends OnPosCallback {
    public OnBottomPosCallback(float offset) {
        super(offset);
    }

    @Override
    public PointF getPosition(RectF anchor, int tipWidth, int tipHeight, int overlayWidth, int overlayHeight) {
        float left = Math.max(0, Math.min(anchor.left, overlayWidth - tipWidth));
        return new PointF(left, anchor.bottom + offset);
    }
}
