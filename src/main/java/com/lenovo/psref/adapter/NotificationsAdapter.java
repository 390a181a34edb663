/*
 * Lists notifications, and each row shows the product name, the date, a delete icon reported as a
 * child click, and a nested list of remark lines built fresh on each bind.
 */
package com.lenovo.psref.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;
import com.lenovo.psref.entity.NotificationBean;

import java.util.List;

public class NotificationsAdapter extends BaseQuickAdapter<NotificationBean, BaseViewHolder> {
    public NotificationsAdapter(int layoutResId, List<NotificationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotificationBean item) {
        helper.setText(R.id.tv_name,item.getProduct_name());
        List<String> remark = item.getRemark();
        RecyclerView recyclerView = helper.getView(R.id.rc_item);
        NotificationsItemAdapter notificationsItemAdapter =
                new NotificationsItemAdapter(R.layout.item_txt, remark);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //设置Adapter
        recyclerView.setAdapter(notificationsItemAdapter);
        helper.setText(R.id.tv_time,item.getANNSSDate());
        helper.addOnClickListener(R.id.iv_del);
        // Touches on the nested remark list are passed on to the row itself, so tapping remark
        // lines still acts like tapping the row instead of being taken by the inner list.
        recyclerView.setOnTouchListener((v, event) -> helper.itemView.onTouchEvent(event));
    }
}
