/* Stand-in for the smart-home framework's scan event (not served by Maven): the scanned text and who asked. */
package com.tuyasmart.stencil.event.type;

public class ScanEventModel {

    private String result;
    private String source;

    public void setResult(String result) {
        this.result = result;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getResult() {
        return result;
    }
}
