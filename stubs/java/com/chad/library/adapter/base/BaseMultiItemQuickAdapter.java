/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): an adapter whose items pick
 * their layout by their item type (MultiItemEntity.getItemType()). */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    /** Items whose getItemType() is type are shown with this layout. */
    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        int layoutResId = layouts.get(viewType, 0);
        // A type with no layout added fails here with IllegalStateException; in the library it
        // fails only later, when the missing layout is inflated.
        if (layoutResId == 0) {
            throw new IllegalStateException("no layout added for item type " + viewType);
        }
        return layoutResId;
    }
}
