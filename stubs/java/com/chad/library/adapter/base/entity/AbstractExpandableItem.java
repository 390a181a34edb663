/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): an expandable item that keeps
 * its sub items and its expanded flag; subclasses say their level. */
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    // transient: not part of the item's JSON; the list is made again when first asked for
    private transient boolean mExpanded;
    private transient List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    /** Never null: an item with no sub items gives an empty list. */
    @Override
    public List<T> getSubItems() {
        // The library returns null here until a sub item is added; this stub makes an empty list
        // instead.
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        return mSubItems;
    }

    public void addSubItem(T subItem) {
        getSubItems().add(subItem);
    }
}
