// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.entity.MultiItemEntity),
// which no registry serves for the support RecyclerView. Written from the app's callers.
package com.chad.library.adapter.base.entity;

/**
 * 多布局条目：getItemType() 决定 BaseMultiItemQuickAdapter 用哪个布局。
 */
public interface MultiItemEntity {
    int getItemType();
}
