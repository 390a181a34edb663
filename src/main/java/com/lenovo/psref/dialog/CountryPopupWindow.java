/*
 * Shows a full-width drop-down list of countries with a select-all header row, and hands the list
 * back when the popup closes. initView builds the content view, adapter and header and registers
 * the click handlers. selectAll keeps the isSelectAll flag and the header's text colour and check
 * icon in step, and allSelectStatus recomputes that flag from the adapter's items. Header and row
 * taps change the CountryBean objects in place, so the list given to OnDismissBack carries the
 * user's choices.
 */
package com.lenovo.psref.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.psref.R;
import com.lenovo.psref.adapter.CountryItemAdapter;
import com.lenovo.psref.bean.CountryBean;

import java.util.List;

public class CountryPopupWindow extends PopupWindow {
    private List<CountryBean> list;
    private CountryItemAdapter mAdapter;
    private RecyclerView rcRegion;
    private ImageView iv_choose;
    private TextView tv_content;
    /**
     * Mirrors whether every country is selected; with an empty starting list initView never calls
     * selectAll, so this stays true and the first header tap turns it to false.
     */
    private boolean isSelectAll = true;
    private Context context;
    private OnDismissBack onClickListener;

    public CountryPopupWindow(Context context, List<CountryBean> list) {
        this.context = context;
        this.list = list;
        initView();
    }


    /**
     * Overloads the platform setOnDismissListener rather than replacing it; the callback stored
     * here is called from the platform listener that initView registers.
     */
    public void setOnDismissListener(OnDismissBack onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The adapter shows the new list and the header is recomputed from it, so a list with any
     * unselected country shows the header unchecked.
     */
    public void setData(List<CountryBean> list) {
        this.list = list;
        if (mAdapter != null) {
            mAdapter.setNewData(list);
            selectAll(allSelectStatus());
        }
    }

    private void initView() {
        View view = View.inflate(context, R.layout.filter_region_popupwindows, null);
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_slow));
        RecyclerView rcRegion = (RecyclerView) view.findViewById(R.id.rc_region);
        rcRegion.startAnimation(AnimationUtils.loadAnimation(context, R.anim.list_top_in));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, with the outside-touchable flag below, a touch
        // outside the window can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        update();
        this.rcRegion = rcRegion;
        mAdapter = new CountryItemAdapter(R.layout.item_filter_setting, this.list);
        rcRegion.setLayoutManager(new LinearLayoutManager(context));
        rcRegion.setAdapter(mAdapter);
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_filter_setting_header, null);
        LinearLayout ll_item = (LinearLayout) inflate.findViewById(R.id.ll_item);
        iv_choose = (ImageView) inflate.findViewById(R.id.iv_header_choose);
        tv_content = (TextView) inflate.findViewById(R.id.tv_header_content);
        mAdapter.addHeaderView(inflate);
        // For a null or empty list this is skipped; otherwise the header starts checked only if
        // every country is selected, e.g. three countries with one unselected start unchecked.
        if (this.list != null && this.list.size() > 0) {
            boolean isAllSelect = true;
            for (int i = 0; i < this.list.size(); i++) {
                if (!this.list.get(i).isSelect()) {
                    isAllSelect = false;
                }
            }
            selectAll(isAllSelect);
        }
        // Inverts the flag and applies it to every row, so a tap while the header shows checked
        // clears every country, and otherwise selects every one.
        ll_item.setOnClickListener(v -> {
            isSelectAll = !isSelectAll;
            List<CountryBean> list = mAdapter.getData();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(isSelectAll);
                }
            }
            mAdapter.setNewData(list);
            selectAll(isSelectAll);
        });
        // Toggles one country and then rechecks all rows: unselecting any one unchecks the header,
        // and selecting the last unselected one checks it.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            CountryBean bean = mAdapter.getItem(position);
            bean.setSelect(!bean.isSelect());
            selectAll(allSelectStatus());
            mAdapter.notifyDataSetChanged();
        });
        // This lambda takes no argument, so it resolves to the platform listener, not the overload
        // above; it passes all current items, selected or not, to the stored callback.
        setOnDismissListener(() -> {
            if (onClickListener != null) {
                List<CountryBean> list = mAdapter.getData();
                onClickListener.onDismiss(list);
            }
        });

    }

    /**
     * Returns true for a null or empty list, since no item fails the check.
     */
    private boolean allSelectStatus() {
        boolean isAllSelect = true;
        List<CountryBean> list = mAdapter.getData();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).isSelect()) {
                    isAllSelect = false;
                }
            }
        }
        return isAllSelect;
    }

    /**
     * Updates only the flag and the header's look; the rows are left unchanged.
     */
    private void selectAll(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
        tv_content.setTextColor(context.getResources().getColor(isSelectAll ? R.color.c_6258b6 : R.color.color_999999));
        iv_choose.setImageResource(isSelectAll ? R.mipmap.icon_region_choose_check : R.mipmap.icon_region_choose_uncheck);
    }


    public interface OnDismissBack {
        void onDismiss(List<CountryBean> countries);
    }

}
