/* Stand-in for the smart-home SDK's ZigbeeGroupCreateResultBean (not served by Maven): the devices a gateway could
   not add to or remove from a group, with an error code each. */
package com.tuya.smart.sdk.bean;

import java.util.List;
import java.util.Map;

public class ZigbeeGroupCreateResultBean {

    private final List<String> failure;
    private final Map<String, Integer> errorCode;

    public ZigbeeGroupCreateResultBean(List<String> failure, Map<String, Integer> errorCode) {
        this.failure = failure;
        this.errorCode = errorCode;
    }

    public List<String> getFailure() {
        return failure;
    }

    public Map<String, Integer> getErrorCode() {
        return errorCode;
    }
}
