/* Stand-in for the LitePal library: its debug log. */
package org.litepal.util;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
