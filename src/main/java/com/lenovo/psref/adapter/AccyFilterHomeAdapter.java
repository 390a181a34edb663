/*
 * Shows the same expandable filter groups as AccyFilterAdapter, but with no selection summary and
 * with choices rendered by AccyHomeFilterItemAdapter, which keeps a single selection. The type
 * field picks the child row layout: "menu" uses the menu layout, while anything else, including
 * null, uses the home layout. A tap stores the choice into the group bean and passes both the
 * group's request type and the tapped text to ChooseCallBack. Whether a group is expanded depends
 * only on isSelect, which is set outside this adapter.
 */
package com.lenovo.psref.adapter;

import android.text.TextUtils;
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

public class AccyFilterHomeAdapter extends BaseQuickAdapter<AccyFilterBean, BaseViewHolder> {

    public AccyFilterHomeAdapter(int layoutResId, @Nullable List<AccyFilterBean> data) {
        super(layoutResId, data);
    }

    private ChooseCallBack chooseCallBack;

    public void setChooseCallBack(ChooseCallBack chooseCallBack) {
        this.chooseCallBack = chooseCallBack;
    }

    /**
     * Read on each bind, so rows that were already bound keep their old child layout until they
     * are rebound.
     */
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, AccyFilterBean item) {
        helper.setText(R.id.tite, item.getRelatedFacetKeyText());
        ImageView imageView = helper.getView(R.id.img_1);
        imageView.setImageResource(item.isSelect()
                ? R.mipmap.icon_right1_up
                : R.mipmap.icon_right1_down);
        RecyclerView recyclerView = helper.getView(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setVisibility(item.isSelect()
                ? View.VISIBLE
                : View.GONE);
        // TextUtils.equals accepts null, so an unset type falls back to item_accy_home_filter.
        AccyHomeFilterItemAdapter adapter = new AccyHomeFilterItemAdapter(TextUtils.equals(type, "menu") ? R.layout.item_accy_menu_filter : R.layout.item_accy_home_filter, item.getChoicesArray());
        recyclerView.setAdapter(adapter);
        adapter.setSelectList(item.getSelectList());
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ((AccyHomeFilterItemAdapter) adapter1).setSelectListItem(item.getChoicesArray().get(position));
            item.setSelectList(((AccyHomeFilterItemAdapter) adapter1).getSelectList());
            if (chooseCallBack != null) {
                // seleStr is the tapped choice, which is also the only entry left in the child's
                // list after setSelectListItem.
                chooseCallBack.onChooseCallBack(item.getRequestType(), item.getChoicesArray().get(position));
            }
        });
    }


    /**
     * Receives the group's request type and the chosen text.
     */
    public interface ChooseCallBack {
        void onChooseCallBack(String popType, String seleStr);
    }

}
