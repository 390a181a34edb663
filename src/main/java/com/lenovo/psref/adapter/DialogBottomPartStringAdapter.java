/*
 * Binds each BottomBean into a bottom-dialog list row that shows its title, coloured by whether
 * the bean is enabled.
 */
package com.lenovo.psref.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;
import com.lenovo.psref.bean.BottomBean;

import java.util.List;

public class DialogBottomPartStringAdapter extends BaseQuickAdapter<BottomBean, BaseViewHolder> {
    public DialogBottomPartStringAdapter(int layoutResId, List<BottomBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BottomBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // Enabled items take c_6258b6 and disabled ones c_6F7170; both branches set a colour, so a
        // reused row never keeps the previous item's colour.
        if (item.isEnable()) {
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.c_6258b6));
        } else {
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.c_6F7170));
        }
    }


}
