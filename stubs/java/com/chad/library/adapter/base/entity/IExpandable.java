/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): an item whose sub items the
 * adapter inserts below it on expand(int) and takes out on collapse(int). */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Depth in the tree: 0 for a top item, 1 for its sub items, and so on. */
    int getLevel();
}
