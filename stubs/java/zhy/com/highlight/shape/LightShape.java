/* Stand-in for the HighLight guide library (not served here): the shape of the clear window that
 * the dimmed overlay leaves over the highlighted view. */
package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class LightShape {
    /** Draws the window over anchor (overlay coordinates) with paint, which clears the dimming. */
    public abstract void draw(Canvas canvas, Paint paint, RectF anchor);
}
