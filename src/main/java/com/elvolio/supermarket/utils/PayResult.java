/*
 * Keeps the resultStatus entry of Alipay's payV2 result map.
 */
package com.elvolio.supermarket.utils;

import java.util.Map;

/** Alipay's payV2 answer; resultStatus "9000" means paid. */
public class PayResult {

    private String resultStatus;

    /**
     * A null map, or a map without that key, leaves resultStatus null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
