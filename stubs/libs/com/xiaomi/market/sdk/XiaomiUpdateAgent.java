/** Stand-in for the Xiaomi market update SDK (not served): the market is absent, so there is never an update. */
package com.xiaomi.market.sdk;

import android.content.Context;

public class XiaomiUpdateAgent {

    private XiaomiUpdateAgent() {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void update(Context context) {
    }
}
