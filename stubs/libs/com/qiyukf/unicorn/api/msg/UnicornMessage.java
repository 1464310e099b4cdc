/** Stand-in for the Qiyu Unicorn customer-service SDK (not served): a message built for a session. */
package com.qiyukf.unicorn.api.msg;

public final class UnicornMessage {

    UnicornMessage() {
    }
}
