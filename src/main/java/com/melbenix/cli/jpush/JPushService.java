/*
 * Subclasses the JPush common service without overriding anything, so all of its behaviour is
 * inherited.
 */
package com.melbenix.cli.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {


}
