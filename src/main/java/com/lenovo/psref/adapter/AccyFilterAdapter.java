/*
 * Builds expandable filter groups, each row showing its title, a comma-joined summary of the
 * current selections and a nested list of choices that is visible only while the group is
 * expanded. Selection state for the choices is owned by AccyFilterItemAdapter, in single or multi
 * mode taken from the bean's is_multi_select flag. On a choice tap, this adapter copies the
 * child's list back into the group bean, collapses the group when its request type is "category1",
 * reports the request type to ChooseCallBack and refreshes the summary.
 */
package com.lenovo.psref.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;
import com.lenovo.psref.bean.AccyFilterBean;

import java.util.List;

public class AccyFilterAdapter extends BaseQuickAdapter<AccyFilterBean, BaseViewHolder> {


    public AccyFilterAdapter(int layoutResId, @Nullable List<AccyFilterBean> data) {
        super(layoutResId, data);
    }

    /**
     * Optional; while it is null, a tap updates only the bean and the row.
     */
    private ChooseCallBack chooseCallBack;

    public void setChooseCallBack(ChooseCallBack chooseCallBack) {
        this.chooseCallBack = chooseCallBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, AccyFilterBean item) {
        helper.setText(R.id.tite, item.getRelatedFacetKeyText());
        ImageView imageView = helper.getView(R.id.img_1);
        helper.setText(R.id.tv_select, getSelectText(item.getSelectList()));
        imageView.setImageResource(item.isSelect()
                ? R.mipmap.icon_right1_up
                : R.mipmap.icon_right1_down);
        RecyclerView recyclerView = helper.getView(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setVisibility(item.isSelect()
                ? View.VISIBLE
                : View.GONE);
        AccyFilterItemAdapter adapter = new AccyFilterItemAdapter(R.layout.item_accy_filter, item.getChoicesArray());
        recyclerView.setAdapter(adapter);
        // The child appends into its own new list, so it starts from a copy of the bean's
        // selections rather than sharing the bean's list.
        adapter.setSelectList(item.getSelectList());
        adapter.setMultiSelect(item.isIs_multi_select());
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ((AccyFilterItemAdapter) adapter1).setSelectListItem(item.getChoicesArray().get(position));
            // After the first tap the bean holds the child's live list object, so later toggles in
            // the child are visible through the bean.
            item.setSelectList(((AccyFilterItemAdapter) adapter1).getSelectList());
            //由于category部分属于单选模型，当选择一个后，要收起来
            if (item.getRequestType().equals("category1")) {
                item.setSelect(false);
                imageView.setImageResource(R.mipmap.icon_right1_down);
                recyclerView.setVisibility(View.GONE);
            }
            if (chooseCallBack != null) {
                chooseCallBack.onChooseCallBack(item.getRequestType());
            }
            // Re-reads the child's list so the summary also reflects a value being toggled off.
            helper.setText(R.id.tv_select, getSelectText(((AccyFilterItemAdapter) adapter1).getSelectList()));
        });

    }

    /**
     * Joins with commas and no spaces, so ["A","B","C"] gives "A,B,C", ["A"] gives "A" and an
     * empty list gives ""; a null list throws.
     */
    public String getSelectText(List<String> data) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < data.size(); i++) {
            stringBuffer.append(data.get(i));
            if (i != data.size() - 1) {
                stringBuffer.append(",");
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Receives the request type of the group whose selection changed.
     */
    public interface ChooseCallBack {
        void onChooseCallBack(String popType);
    }

}
