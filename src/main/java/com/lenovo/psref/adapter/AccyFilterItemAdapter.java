/*
 * Backs the choice list inside one filter group and owns that group's selection state. selectList
 * starts empty and is seeded through setSelectList, and setSelectListItem toggles a tapped value,
 * first clearing the others in single-select mode. Every change redraws all rows; convert then
 * highlights selected rows and shows a check icon only in multi-select mode.
 */
package com.lenovo.psref.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;

import java.util.ArrayList;
import java.util.List;

public class AccyFilterItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private boolean isMultiSelect;
    /**
     * Membership uses String.equals, so choices with identical labels highlight together.
     */
    private List<String> selectList = new ArrayList<>();

    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    public AccyFilterItemAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    /**
     * Appends rather than replaces, so calling this twice duplicates entries; a null list throws.
     */
    public void setSelectList(List<String> data) {
        this.selectList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Tapping a selected value removes it even in single-select mode, so a group can end up empty;
     * for example, single-select ["A"] becomes ["B"] after tapping B, then [] after tapping B
     * again.
     */
    public void setSelectListItem(String data) {
        //选中重复做处理
        if (selectList.contains(data)) {
            selectList.remove(data);
        } else {
            if (!isMultiSelect) {
                selectList.clear();
            }
            selectList.add(data);
        }
        notifyDataSetChanged();
    }



    /**
     * Returns the live list, not a copy, so holders of it see later toggles.
     */
    public List<String> getSelectList() {
        return selectList;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
        // The boolean argument is the visible flag, so the check icon appears only in multi-select
        // mode.
        helper.setGone(R.id.iv_choose, isMultiSelect);
        helper.setTextColor(R.id.tv_content, selectList.contains(item)
                ? mContext.getResources().getColor(R.color.color_ffffff)
                : mContext.getResources().getColor(R.color.c_222222));
        if (isMultiSelect) {
            helper.setImageResource(R.id.iv_choose, selectList.contains(item)
                    ? R.mipmap.icon_modle_unselect
                    : R.mipmap.icon_choose_uncheck);
        }
        helper.setBackgroundRes(R.id.ll_bg, selectList.contains(item)
                ? R.drawable.bg_solid_6258b6_radius_3
                : R.drawable.bg_solid_30ebebeb_radius_3);

    }

}
