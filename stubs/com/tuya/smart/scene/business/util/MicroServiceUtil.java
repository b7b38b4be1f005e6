/* Stand-in for the smart-home scene bundle's service helper (not served by Maven). */
package com.tuya.smart.scene.business.util;

public class MicroServiceUtil {

    private static final RecommendService RECOMMEND = new RecommendService();

    public static RecommendService getRecommendService() {
        return RECOMMEND;
    }
}
