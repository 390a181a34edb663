/*
 * Base class for the table helpers, holding the Context each subclass constructor passes up.
 */
package com.lenovo.psref.dbhelper;

import android.content.Context;

/**
 * 数据库工具
 */

public abstract class DBHelper {
    private Context mContext;

    protected DBHelper(Context context){
        mContext = context;
    }
}
