/* Stand-in for the smart-home SDK's product bean (not served by Maven): a product's panel description. */
package com.tuya.smart.sdk.bean;

public class ProductBean {

    public static class UiInfo {
        private final String type;
        private final String name;

        public UiInfo(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }

    private final String id;
    private final UiInfo uiInfo;
    private final long i18nTime;

    public ProductBean(String id, UiInfo uiInfo, long i18nTime) {
        this.id = id;
        this.uiInfo = uiInfo;
        this.i18nTime = i18nTime;
    }

    public String getId() {
        return id;
    }

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public long getI18nTime() {
        return i18nTime;
    }
}
