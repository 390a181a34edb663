/*
 * Shows a full-width drop-down list of regions with a select-all header, and when it closes
 * reports the countries of every chosen region together with the region list. initView builds the
 * content view, adapter and header and registers the handlers. selectAll keeps the isSelectAll
 * flag and the header's text colour and check icon in step, and allSelectStatus recomputes that
 * flag from the adapter's items. Header and row taps change the choose flag on the FilterReginBean
 * objects in place, and the dismiss handler flattens the chosen regions into one country list.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lenovo.psref.R;
import com.lenovo.psref.adapter.RegionItemAdapter;
import com.lenovo.psref.bean.CountryBean;
import com.lenovo.psref.entity.FilterReginBean;

import java.util.ArrayList;
import java.util.List;

public class FilterRegionPopupWindow extends PopupWindow {
    private RecyclerView rcRegion;
    private List<FilterReginBean> list;
    private RegionItemAdapter mAdapter;
    private ImageView iv_choose;
    private TextView tv_content;
    /**
     * Starts false; with an empty starting list initView never calls selectAll, so the first
     * header tap chooses every region.
     */
    private boolean isSelectAll = false;
    private Context context;
    private OnDismissBack onClickListener;

    public FilterRegionPopupWindow(Context context, List<FilterReginBean> list) {
        this.context = context;
        this.list = list;
        initView();
    }

    /**
     * Overloads the platform setOnDismissListener; the callback stored here is called from the
     * platform listener that initView registers.
     */
    public void setOnDismissListener(OnDismissBack onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The adapter shows the new list and the header is recomputed, so any unchosen region leaves
     * the header unchecked.
     */
    public void setData(List<FilterReginBean> list) {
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
        mAdapter = new RegionItemAdapter(R.layout.item_filter_setting, this.list);
        rcRegion.setLayoutManager(new LinearLayoutManager(context));
        rcRegion.setAdapter(mAdapter);
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_filter_setting_header, null);
        LinearLayout ll_item = (LinearLayout) inflate.findViewById(R.id.ll_item);
        iv_choose = (ImageView) inflate.findViewById(R.id.iv_header_choose);
        tv_content = (TextView) inflate.findViewById(R.id.tv_header_content);
        mAdapter.setHeaderView(inflate);
        // For a null or empty list this is skipped; otherwise the header starts checked only if
        // every region is chosen.
        if (this.list != null && this.list.size() > 0) {
            boolean isAllSelect = true;
            for (int i = 0; i < this.list.size(); i++) {
                if (!this.list.get(i).isChoose()) {
                    isAllSelect = false;
                }
            }
            selectAll(isAllSelect);
        }
        // Inverts the flag and applies it to every region, so a tap while the header shows checked
        // clears every region, and otherwise chooses every one.
        ll_item.setOnClickListener(v -> {
            isSelectAll = !isSelectAll;
            List<FilterReginBean> list = mAdapter.getData();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChoose(isSelectAll);
                }
            }
            mAdapter.setNewData(list);
            selectAll(isSelectAll);
        });
        // Toggles one region and then rechecks all rows: unchoosing any one unchecks the header,
        // and choosing the last unchosen one checks it.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FilterReginBean bean = mAdapter.getItem(position);
                bean.setChoose(!bean.isChoose());
                selectAll(allSelectStatus());
                mAdapter.notifyDataSetChanged();
            }
        });
        // This lambda takes no argument, so it resolves to the platform listener rather than the
        // overload above.
        setOnDismissListener(() -> {
            if (onClickListener != null) {
                List<FilterReginBean> list = mAdapter.getData();
                List<CountryBean> dismissList = new ArrayList<>();
                // Countries are joined in region order: with region A chosen (2 countries), B not
                // chosen (3) and C chosen (1), the list holds A's two and then C's one; a country
                // listed under two chosen regions appears twice.
                for (int i = 0; i < list.size(); i++) {
                    FilterReginBean bean = list.get(i);
                    if (bean.isChoose()) {
                        // A chosen region with no country list adds nothing.
                        if (bean.getCountryBeanList() != null) {
                            dismissList.addAll(bean.getCountryBeanList());
                        } else {
                            dismissList.addAll(new ArrayList<>());
                        }
                    }
                }
                // The second argument is the whole region list, unchosen regions included.
                onClickListener.onDismiss(dismissList, list);
            }
        });

    }

    /**
     * Returns true for a null or empty list, since no item fails the check.
     */
    private boolean allSelectStatus() {
        boolean isAllSelect = true;
        List<FilterReginBean> list = mAdapter.getData();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).isChoose()) {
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
        void onDismiss(List<CountryBean> countries, List<FilterReginBean> regionList);
    }
}
