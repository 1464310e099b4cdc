package com.melbenix.cli.interfaces;

import android.view.View;
import android.view.ViewGroup;

/**
 * Item点击 长按监听
 */
public interface OnItemClickListener<T> {

    /**
     * 点击
     *
     * @param group    父容器
     * @param view     当前View
     * @param data     数据
     * @param position item位置
     */
    void onItemClick(ViewGroup group, View view, T data, int position);

    /**
     * 长按
     *
     * @param group    父容器
     * @param view     当前View
     * @param data     数据
     * @param position item位置
     */
    boolean onItemLongClick(ViewGroup group, View view, T data, int position);

}
