/*
 * Shows a PopupWindow that is four fifths of the screen wide and as tall as its content. A
 * ListView inside it renders the strings through ArrayAdapter, and a row tap passes that string
 * and its index to the caller's OnSureClickListener.
 */
package com.lenovo.psref.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lenovo.psref.R;

import java.util.List;

/**
 * Picker popup: a title over the list of choices. Tapping a choice closes it and reports that
 * choice; there is no other way to close it. It does not take focus, so touches outside it go to
 * the activity underneath.
 */
public class SithdrawnPopWindow extends PopupWindow {

    public interface OnSureClickListener {
        void onSureListener(String str, int position);
    }

    public SithdrawnPopWindow(Context context, List<String> list, String title, OnSureClickListener listener) {
        super(View.inflate(context, R.layout.pop_withdrawn_choose, null),
                context.getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = getContentView();
        ((TextView) view.findViewById(R.id.pop_withdrawn_title)).setText(title);
        ListView lv = view.findViewById(R.id.pop_withdrawn_lv);
        lv.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, list));
        lv.setOnItemClickListener((parent, item, position, id) -> {
            // The popup is dismissed before the listener runs, so the listener finds it already
            // closed.
            dismiss();
            // The row position indexes the same list the adapter shows, so the string and its
            // index always match.
            listener.onSureListener(list.get(position), position);
        });
    }
}
