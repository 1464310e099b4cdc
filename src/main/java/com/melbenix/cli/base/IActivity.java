package com.melbenix.cli.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/*********************** 说明：底层接口，表面Activity的初始化流程 *********/
public interface IActivity {

    /**
     * 提供在线性布局id
     *
     * @param savedInstanceState
     * @return
     */
    int providerLayout(@Nullable Bundle savedInstanceState);

    /**
     * 初始化界面，比如findviewById
     *
     * @param savedInstanceState
     */
    void initView(@Nullable Bundle savedInstanceState);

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
