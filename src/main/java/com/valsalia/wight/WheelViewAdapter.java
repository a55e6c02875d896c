package com.valsalia.wight;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮适配器WheelViewAdapter
 * 滚轮操作包括：个数，条目视图，注册监听
 */
public interface WheelViewAdapter {
	
    /**
     * Gets items count
     * @return the count of wheel items
     * 获取条目个数
     */
    int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @param cachedView the cached view
     * @param parent the parent
     * @return the wheel item View
     * 获取条目视图
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * Gets a empty item view, or creates a new one.
     * @param cachedView the cached view
     * @param parent the parent ViewGroup
     * @return the empty item view
     * 获取空条目视图
     */
    View getEmptyItem(View cachedView, ViewGroup parent);
    
    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the observer to be registered
     * 注册数据监听
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this adapter.
     * @param observer the observer to be unregistered
     * 注销数据监听
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
