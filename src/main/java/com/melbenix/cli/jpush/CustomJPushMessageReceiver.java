package com.melbenix.cli.jpush;

import cn.jpush.android.service.JPushMessageReceiver;

//全局接收极光推送消息
public class CustomJPushMessageReceiver extends JPushMessageReceiver {

}
