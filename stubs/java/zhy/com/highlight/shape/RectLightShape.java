/* Stand-in for the HighLight guide library (not served here): a rectangular clear window exactly
 * over the highlighted view. */
package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RectLightShape extends LightShape {
    @Override
    public void draw(Canvas canvas, Paint paint, RectF anchor) {
        canvas.drawRect(anchor, paint);
    }
}
