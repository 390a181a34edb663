package com.lenovo.psref.compare;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.psref.R;

import org.robolectric.shadows.ShadowToast;

/** Rows of the compare and news lists, and the text of the app's own-look toast. */
class Lists {
    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks a view in row {@code row} of group {@code group}'s inner list. */
    static void click(RecyclerView list, int group, int row, int id) {
        row(row(list, group).findViewById(R.id.rc_item), row).findViewById(id).performClick();
    }

    static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.mytoast_message)).getText().toString();
    }
}
