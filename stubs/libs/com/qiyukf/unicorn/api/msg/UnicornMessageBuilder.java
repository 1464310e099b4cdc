/**
 * Stand-in for the Qiyu Unicorn customer-service SDK (not served): the service is absent, so no
 * session is ever open and the session id is always "-1".
 */
package com.qiyukf.unicorn.api.msg;

public class UnicornMessageBuilder {

    private static final String NO_SESSION = "-1";

    private UnicornMessageBuilder() {
    }

    public static String getSessionId() {
        return NO_SESSION;
    }

    public static UnicornMessage buildTextMessage(String sessionId, String text) {
        return new UnicornMessage();
    }
}
