/*
 * Renders zone rows, each showing the zone name, an up or down arrow, and a nested two-column grid
 * of that zone's countries that is visible only while the zone's select flag is set. The adapter
 * never changes that flag itself, so expanding or collapsing depends on the host setting isSelect
 * and refreshing. Tapping a country turns that country into JSON with GsonUtils, stores it through
 * Constants.saveAccyCountryChoose, and then calls the registered OnDismissBack if there is one.
 */
package com.lenovo.psref.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;
import com.lenovo.psref.bean.AccyCountryBean;
import com.lenovo.psref.network.Constants;
import com.lenovo.psref.utils.GsonUtils;

import java.util.List;

public class AccyCountryAdapter extends BaseQuickAdapter<AccyCountryBean, BaseViewHolder> {

    public AccyCountryAdapter(int layoutResId, @Nullable List<AccyCountryBean> data) {
        super(layoutResId, data);
    }

    /**
     * Optional listener; while it is null, a country tap only saves the choice.
     */
    private OnDismissBack onClickListener;

    public void setOnClickListener(OnDismissBack onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AccyCountryBean item) {
        helper.setText(R.id.tv_content, item.getZone_name());
        ImageView imageView = helper.getView(R.id.img_1);
        imageView.setImageResource(item.isSelect()
                ? R.mipmap.icon_right1_up
                : R.mipmap.icon_right1_down);
        RecyclerView recyclerView = helper.getView(R.id.recycle);
        recyclerView.setVisibility(item.isSelect()
                ? View.VISIBLE
                : View.GONE);
        // A fresh layout manager and child adapter are built on every bind, so a recycled row
        // never keeps the previous zone's countries.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        AccyCountryItemAdapter adapter = new AccyCountryItemAdapter(R.layout.item_accy_country_item, item.getCountries());
        recyclerView.setAdapter(adapter);
        // position indexes the nested grid, which was built from item.getCountries(), so it picks
        // the same country from that list.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            //保存默认国家
            Constants.saveAccyCountryChoose(mContext, GsonUtils.toJson(item.getCountries().get(position)));
            if (onClickListener != null) {
                onClickListener.onDismiss();
            }
        });
    }

    /**
     * Lets the host close the picker once a country has been saved.
     */
    public interface OnDismissBack {
        public void onDismiss();
    }

}
