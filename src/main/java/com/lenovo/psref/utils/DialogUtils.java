/*
 * Builds a sheet from a layout, docks its window to the bottom at full width, fills its list from
 * the given beans and shows it before returning it, so the caller can dismiss it later. Taps look
 * up the bean by position in the same list, so that list has to stay unchanged while the sheet is
 * open.
 */
package com.lenovo.psref.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.psref.R;
import com.lenovo.psref.adapter.DialogBottomPartStringAdapter;
import com.lenovo.psref.bean.BottomBean;
import com.lenovo.psref.listener.IChangePartCallBack;

import java.util.List;

public class DialogUtils {

    /**
     * A sheet at the bottom of the screen listing the titles; tapping an enabled one closes the
     * sheet and hands that entry to the callback.
     */
    public static Dialog showRecycleBottomAllDialog(Context context, List<BottomBean> list, IChangePartCallBack<BottomBean> callBack) {
        final Dialog dialog = new Dialog(context, R.style.DarkDialog);
        dialog.setContentView(R.layout.dialog_bottom_list);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The width spans the screen and the height wraps the list.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialogAnim);
        RecyclerView recyclerView = dialog.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Every row uses the item_new_header layout.
        DialogBottomPartStringAdapter adapter = new DialogBottomPartStringAdapter(R.layout.item_new_header, list);
        adapter.setOnItemClickListener((a, view, position) -> {
            BottomBean bean = list.get(position);
            // A disabled entry ignores the tap and the sheet stays open; for an enabled one the
            // callback runs only after the dismiss.
            if (bean.isEnable()) {
                dialog.dismiss();
                callBack.onCallBack(bean);
            }
        });
        recyclerView.setAdapter(adapter);
        // Cancel closes the sheet without calling the callback.
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        return dialog;
    }
}
