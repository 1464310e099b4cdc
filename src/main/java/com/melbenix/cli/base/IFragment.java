package com.melbenix.cli.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/*********************** 说明：底层接口，表面Fragment的初始化流程 *********/
public interface IFragment {

    /**
     * 提供在线性布局id
     *
     * @return
     */
    int providerLayout();

    /**
     * 是否需要沉浸式，默认需要
     *
     * @return
     */
    boolean immersionBarEnabled();

    /**
     * 初始化界面，比如findviewById
     */
    void initView();

    /**
     * 初始化界面数据， 比如第一次网络数据
     *
     * @param savedInstanceState
     */
    void initData(@Nullable Bundle savedInstanceState);


    /**
     * 初始化界面交互事件，比如按钮点击，输入监听等等
     *
     * @param savedInstanceState
     */
    void initEvent(@Nullable Bundle savedInstanceState);

}
