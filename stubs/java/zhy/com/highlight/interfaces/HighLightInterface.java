/* Stand-in for the HighLight guide library (not served here): the callback types of a HighLight. */
package zhy.com.highlight.interfaces;

public interface HighLightInterface {
    /** Told when the user taps the guide overlay. */
    interface OnClickCallback {
        void onClick();
    }
}
