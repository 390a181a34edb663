/*
 * Backs the choice list of a home or menu filter group and keeps a single selection. Seeding
 * appends the given values, while a tap replaces the whole list with the tapped value. Rows show
 * only their text, with no highlight for the selected choice.
 */
package com.lenovo.psref.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;

import java.util.ArrayList;
import java.util.List;

public class AccyHomeFilterItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AccyHomeFilterItemAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    private List<String> selectList = new ArrayList<>();

    public void setSelectList(List<String> data) {
        this.selectList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Unlike AccyFilterItemAdapter there is no toggle-off, so tapping the selected value again
     * keeps it selected.
     */
    public void setSelectListItem(String data) {
        selectList.clear();
        selectList.add(data);
        notifyDataSetChanged();
    }


    /**
     * Live list, which the group bean shares after a tap.
     */
    public List<String> getSelectList() {
        return selectList;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
    }

}
