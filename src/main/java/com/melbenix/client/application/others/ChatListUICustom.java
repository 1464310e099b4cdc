/*
 * Customizes the Alibaba IM conversation list UI by always hiding its title bar, whatever fragment
 * hosts the list.
 */
package com.melbenix.client.application.others;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;

/**
 * 会话列表UI定制，隐藏标题栏
 */
public class ChatListUICustom extends IMConversationListUI{

	public ChatListUICustom(Pointcut pc) {
		super(pc);
	}

	@Override
	public boolean needHideTitleView(Fragment fragment) {
		// Returning true for every fragment hides the title bar on every conversation list screen.
		return true;
	}
}
