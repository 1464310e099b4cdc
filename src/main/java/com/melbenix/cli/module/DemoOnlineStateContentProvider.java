/*
 * Supplies the online-state label for an account in two forms, both produced by getDisplayContent:
 * a short form wrapped in brackets and a plain detailed form.
 */
package com.melbenix.cli.module;

import android.text.TextUtils;

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;

/**
 * 自己扩展的在线状态内容显示方式
 */

public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {

    @Override
    public String getSimpleDisplay(String account) {
        String content = getDisplayContent(account, true);
        // Non-empty text is bracketed, e.g. "在线" becomes "[在线]"; an empty result stays empty, so
        // no "[]" is shown.
        return !TextUtils.isEmpty(content) ? String.format("[%s]", content) : content;
    }

    @Override
    public String getDetailDisplay(String account) {
        return getDisplayContent(account, false);
    }

    private String getDisplayContent(String account, boolean simpleSpec) {
        // A null account or the logged-in account itself gets no label.
        if (account == null || account.equals(DemoCache.getAccount())) {
            return "";
        }

        // Accounts accepted by subscribeFilter always show "在线", without subscribing or reading
        // the state cache.
        if (OnlineStateEventSubscribe.subscribeFilter(account)) {
            return "在线";
        }

        // 订阅监听在线状态
        OnlineStateEventManager.checkSubscribe(account);

        // 获取当前账号的在线状态描述结构
        OnlineState state = OnlineStateEventCache.getOnlineState(account);
        // 根据自身的规则来展示结构
        return OnlineStateEventManager.getOnlineClientContent(DemoCache.getContext(), state, simpleSpec);
    }
}
