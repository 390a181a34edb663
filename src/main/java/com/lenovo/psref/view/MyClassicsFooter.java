/*
 * Adds nothing to the SmartRefreshLayout classic footer except a constructor for building it in
 * code.
 */
package com.lenovo.psref.view;

import android.content.Context;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * The load-more footer of the model list.
 */
public class MyClassicsFooter extends ClassicsFooter {

    public MyClassicsFooter(Context context) {
        super(context);
    }
}
