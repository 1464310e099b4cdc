/*
 * Package-private static hook that takes a handler class, a listener type and the view to attach
 * it to.
 */
package com.melbenix.client.application.utils.viewobject;

import android.view.View;

/**
 * 事件监听类
 */
final class EventManager {

    public static void addListenEvent(Class<?> handleType,Class<?> type, View view){


        if(type == View.OnClickListener.class){

        }
    }
}
