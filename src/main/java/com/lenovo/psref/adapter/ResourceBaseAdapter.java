/*
 * Lists resources grouped by type. Each group is titled with its resource type and holds a nested
 * vertical list, built on every bind with a fresh ResourceItemAdapter over its ResourceBean list.
 * Tapping a resource opens AllWebViewActivity with the resource link as "url" and the fixed title
 * "Resources".
 */
package com.lenovo.psref.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lenovo.psref.R;
import com.lenovo.psref.bean.ResourceBaseBean;
import com.lenovo.psref.bean.ResourceBean;
import com.lenovo.psref.view.AllWebViewActivity;

import java.util.List;

public class ResourceBaseAdapter extends BaseQuickAdapter<ResourceBaseBean, BaseViewHolder> {


    public ResourceBaseAdapter(int layoutResId, List<ResourceBaseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceBaseBean item) {
        helper.setText(R.id.tite, item.getResourceType());
        RecyclerView recycleView = helper.getView(R.id.recycle_item);
        // A new layout manager and adapter on each bind make a recycled row show only this group's
        // resources.
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        ResourceItemAdapter adapter = new ResourceItemAdapter(R.layout.item_resources, item.getResourceBeanList());
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This adapter parameter shadows the outer field and is the nested adapter, so
                // position indexes this group's resource list.
                ResourceBean data = (ResourceBean) adapter.getItem(position);
                Intent intent = new Intent(mContext, AllWebViewActivity.class);
                intent.putExtra("url", data.getResourceLink());
                intent.putExtra("title", "Resources");
                mContext.startActivity(intent);


            }
        });

    }
}
