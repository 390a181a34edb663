/*
 * Finds a laid-out RecyclerView row by adapter position, and clicks a view by id in a row of the
 * nested R.id.rc_item list inside a group row.
 */
package com.lenovo.psref.compare;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.psref.R;

/** Rows of the compare and news lists. */
class Lists {
    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks a view in row {@code row} of group {@code group}'s inner list. */
    static void click(RecyclerView list, int group, int row, int id) {
        row(row(list, group).findViewById(R.id.rc_item), row).findViewById(id).performClick();
    }
}
