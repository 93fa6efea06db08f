// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by the registries here): only the members the app calls, written from its callers.
package com.chad.library.adapter.base.entity;

/**
 * An item that names its own view type.
 */
public interface MultiItemEntity {
    int getItemType();
}
