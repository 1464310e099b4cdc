package com.melbenix.client.application.others.alipay;

import android.text.TextUtils;

/**
 * The result string of Alipay's PayTask.pay, "resultStatus={9000};memo={...};result={...}", read
 * for its status: 9000 is paid, 8000 is being confirmed.
 */
public class PayResult {
    private static final String STATUS_PREFIX = "resultStatus={";

    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith(STATUS_PREFIX) && part.endsWith("}")) {
                resultStatus = part.substring(STATUS_PREFIX.length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
