/* Stand-in for the HighLight guide library (not served here): decides where a tip view goes
 * relative to the view it points at. */
package zhy.com.highlight.position;

import android.graphics.PointF;
import android.graphics.RectF;

public abstract class OnPosCallback {
    /** Extra distance, in pixels, between the highlighted view and the tip. */
    protected final float offset;

    protected OnPosCallback(float offset) {
        this.offset = offset;
    }

    /**
     * The top-left corner of the tip, in overlay coordinates, for a highlighted view at anchor,
     * a tip of tipWidth x tipHeight and an overlay of overlayWidth x overlayHeight.
     */
    public abstract PointF getPosition(RectF anchor, int tipWidth, int tipHeight,
                                       int overlayWidth, int overlayHeight);
}
