package com.melbenix.cli.module.ui.widget

/**
 * 搜索控件监听
 */
interface SearchViewListener {

    /**
     * 清空内容
     */
    fun clear() {}

    /**
     * 搜索事件
     */
    fun searchByKeyword(keyword: String)

    /**
     * 取消搜索
     */
    fun cancel()

}
