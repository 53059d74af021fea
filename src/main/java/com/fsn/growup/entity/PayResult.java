package com.fsn.growup.entity;

import java.util.Map;

/**
 * Result of an Alipay payment, read from the map the SDK returns: "resultStatus" ("9000" means
 * paid), "result" and "memo" (the text to show). A null map or a missing key leaves the value
 * null.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
