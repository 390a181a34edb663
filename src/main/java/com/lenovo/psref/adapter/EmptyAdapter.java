/*
 * List adapter whose rows are all the same non-clickable grey TextView built in code, showing the
 * views_no_data string whatever the entry holds.
 */
package com.lenovo.psref.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lenovo.psref.R;

import java.util.List;

/**
 * Placeholder list: one "No data" row per entry (callers pass one dummy entry); the entries'
 * text is not shown.
 */
public class EmptyAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;

    public EmptyAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is disabled, so taps and selection do nothing.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is already a configured TextView and is returned as it is; position is
        // not used because every row looks the same.
        if (convertView == null) {
            TextView tv = new TextView(context);
            // 20 dp in pixels; for example density 2.0 gives 40 px on each side.
            int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
            tv.setPadding(padding, padding, padding, padding);
            tv.setGravity(Gravity.CENTER);
            // Opaque grey, as an ARGB int with alpha FF.
            tv.setTextColor(0xFF999999);
            tv.setText(R.string.views_no_data);
            convertView = tv;
        }
        return convertView;
    }
}
