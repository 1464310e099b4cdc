package stubserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/** SMS codes "sent" by the server: stored by phone and printed to stdout. */
final class SmsBox {
    private static final long VALID_MILLIS = 10 * 60 * 1000L;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> sentAt = new HashMap<>();

    /** "86-13800000000" for a phone; a bare number counts as +86. */
    static String key(String phone) {
        String p = phone == null ? "" : phone.trim();
        if (p.startsWith("+")) {
            p = p.substring(1);
        }
        return p.contains("-") ? p : "86-" + p;
    }

    synchronized String send(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(key(phone), code);
        sentAt.put(key(phone), System.currentTimeMillis());
        System.out.println("[stub-server] SMS to " + key(phone) + " (" + purpose + "): " + code);
        return code;
    }

    synchronized String last(String phone) {
        return codes.get(key(phone));
    }

    /** True when code is the phone's last code and still valid. */
    synchronized boolean check(String phone, String code) {
        String k = key(phone);
        String c = codes.get(k);
        Long at = sentAt.get(k);
        return c != null && at != null && c.equals(code) && System.currentTimeMillis() - at < VALID_MILLIS;
    }

    /** check, then the code is spent (last() still shows it). */
    synchronized boolean use(String phone, String code) {
        if (!check(phone, code)) {
            return false;
        }
        sentAt.remove(key(phone));
        return true;
    }
}
