/*
 * Binds one model row inside a comparison group: the model name, the underlined product title, the
 * message, and a check icon that reflects the choose flag.
 */
package com.lenovo.psref.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;
import com.lenovo.psref.entity.ModelEntity;

import java.util.List;

public class ModelCompareItemAdapter extends BaseQuickAdapter<ModelEntity, BaseViewHolder> {
    public ModelCompareItemAdapter(int layoutResId, List<ModelEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelEntity item) {
        helper.setText(R.id.tv_model_title, item.getName());
        helper.setText(R.id.tv_model_name, item.getpTitle());
        helper.setText(R.id.tv_model_content, item.getMessage());
        helper.setImageResource(R.id.iv_choose, item.isChoose() ? R.mipmap.icon_choose_check : R.mipmap.icon_choose_uncheck);
        TextView tvModelName = helper.getView(R.id.tv_model_name);
        // setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
        // switched back on right after.
        tvModelName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvModelName.getPaint().setAntiAlias(true);//抗锯齿
        // These ids are reported through this adapter's child-click listener, which the group
        // adapter sets.
        helper.addOnClickListener(R.id.iv_choose);
        helper.addOnClickListener(R.id.ll_model_item);
        helper.addOnClickListener(R.id.tv_model_name);

    }
}
